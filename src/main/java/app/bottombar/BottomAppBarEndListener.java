/*
 * Animator listener tied to one BottomAppBar: each start increments the bar's b0 field, and each
 * end passes the bar to the static x method and then sets its T field to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarEndListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarEndListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    bottomAppBar.b0++;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // onAnimationEnd also runs after a cancel, so x and the clearing of T happen whether the
    // animation finished or was canceled.
    BottomAppBar.x(bottomAppBar);
    bottomAppBar.T = null;
  }
}
