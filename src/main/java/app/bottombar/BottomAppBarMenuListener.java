/*
 * Runs when a BottomAppBar menu animation ends. If the animation was not canceled, it swaps in any
 * pending menu resource held in the bar's c0 field and then applies the menu's X translation
 * through MenuTranslateRunnable. The translation runs immediately when the menu was kept, or is
 * posted to the menu view when the menu was replaced.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuListener extends AnimatorListenerAdapter {

  public boolean canceled;
  public final ActionMenuView menuView;
  public final int menuAlignment;
  public final boolean animateMenu;
  public final BottomAppBar bottomAppBar;

  public BottomAppBarMenuListener(
          BottomAppBar bottomAppBar,
          final ActionMenuView actionMenuView,
          final int menuAlignmentMode,
          final boolean shouldAnimateMenuItems) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = actionMenuView;
    this.menuAlignment = menuAlignmentMode;
    this.animateMenu = shouldAnimateMenuItems;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Nothing resets this flag, so once a cancel is seen, this listener instance skips its end
    // work for good.
    canceled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // onAnimationEnd is also delivered after onAnimationCancel, so this check is what keeps a
    // canceled animation from replacing or moving the menu.
    if (!canceled) {
      int pendingMenuResId = bottomAppBar.c0;
      boolean menuReplaced = pendingMenuResId != 0;
      if (pendingMenuResId != 0) {
        // c0 is zeroed before n runs, so the pending id is used once. Example: with c0 = 5,
        // menuReplaced is true, c0 becomes 0, the menu is cleared, n(5) is called and the
        // translation is posted.
        bottomAppBar.c0 = 0;
        bottomAppBar.getMenu().clear();
        bottomAppBar.n(pendingMenuResId);
      }
      MenuTranslateRunnable translateRunnable =
              new MenuTranslateRunnable(bottomAppBar, menuView, menuAlignment, animateMenu);
      // After the menu was replaced, wait for the new layout before translating.
      if (menuReplaced) {
        menuView.post(translateRunnable);
      } else {
        translateRunnable.run();
      }
    }
  }
}
