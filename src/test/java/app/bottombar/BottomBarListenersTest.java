/*
 * Drives the bottom bar's menu, end and fab animation listeners with plain ValueAnimators and
 * checks the bar fields they change. Setup lays out a BottomAppBar holding a menu view at its end.
 * menuAnimator attaches the menu and end listeners and stores the animator in the bar's T field,
 * where the end listener is expected to clear it. The tests read the counter b0, the waiting menu
 * resource c0 and the menu's translation against A.
 */
package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.nainfomatics.learn.speakkorean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarListenersTest {

    private BottomAppBar bar;
    private ActionMenuView menuView;

    @Before
    public void showBarWithMenuAtItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new BottomAppBar(activity);
        menuView = new ActionMenuView(activity);
        bar.addView(menuView, new Toolbar.LayoutParams(100, 40, Gravity.END));
        activity.setContentView(bar);
        // Running the layout gives the menu view a real left edge, which A needs in order to
        // return a nonzero offset.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ValueAnimator menuAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(new BottomAppBarMenuListener(bar, menuView, 1, true));
        animator.addListener(new BottomAppBarEndListener(bar));
        bar.T = animator;
        return animator;
    }

    @Test
    public void endSwapsWaitingMenuThenTranslates() {
        bar.c0 = R.menu.bar_menu;
        ValueAnimator animator = menuAnimator();
        animator.start();
        assertEquals(1, bar.b0);
        animator.end();
        assertEquals(0, bar.b0);
        assertNull(bar.T);
        assertEquals(0, bar.c0);
        assertEquals(1, bar.getMenu().size());
        assertEquals(R.id.bar_item, bar.getMenu().getItem(0).getItemId());
        assertEquals(0, menuView.getTranslationX(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // In left-to-right layout A returns minus the menu's left edge, so a menu whose left edge
        // sits at 220 is moved by -220 to the bar's start.
        assertTrue(bar.A(menuView, 1, true) < 0);
        assertEquals(bar.A(menuView, 1, true), menuView.getTranslationX(), 0);
    }

    @Test
    public void noSwapTranslatesAtOnceCancelKeepsMenuFabClearsU() {
        ValueAnimator animator = menuAnimator();
        animator.start();
        animator.end();
        assertEquals(bar.A(menuView, 1, true), menuView.getTranslationX(), 0);
        assertTrue(menuView.getTranslationX() < 0);
        // Alignment mode 0 takes A's first branch and yields 0.
        assertEquals(0, bar.A(menuView, 0, true));

        menuView.setTranslationX(0);
        bar.c0 = R.menu.bar_menu;
        animator = menuAnimator();
        animator.start();
        // ValueAnimator.cancel also ends the animator, so this checks that the cancel path keeps
        // the waiting menu and leaves the translation at 0.
        animator.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.menu.bar_menu, bar.c0);
        assertEquals(0, bar.getMenu().size());
        assertEquals(0, menuView.getTranslationX(), 0);

        ValueAnimator fab = ValueAnimator.ofFloat(0, 1);
        fab.addListener(new BottomAppBarFabListener(bar));
        bar.U = fab;
        fab.start();
        // The counter reads 1 here only because the cancelled run above brought it back to 0.
        assertEquals(1, bar.b0);
        fab.end();
        assertEquals(0, bar.b0);
        assertNull(bar.U);
    }
}
