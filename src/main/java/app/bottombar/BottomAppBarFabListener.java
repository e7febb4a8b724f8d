/*
 * Animator listener tied to one BottomAppBar: each start increments the bar's b0 field, and each
 * end passes the bar to the static x method and then sets its U field to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarFabListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    bottomAppBar.b0++;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.x(bottomAppBar);
    bottomAppBar.U = null;
  }
}
