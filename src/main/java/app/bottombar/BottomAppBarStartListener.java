/*
 * Animator listener holding one BottomAppBar that overrides only the start callback; the end,
 * cancel and repeat callbacks keep the adapter's empty defaults.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarStartListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarStartListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
