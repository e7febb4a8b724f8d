/*
 * Captures a bar, its menu view, an alignment mode and an animate flag, so the menu's X
 * translation can be applied later, either run directly or posted to the view's queue.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslateRunnable implements Runnable {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int menuAlignment;
  public final boolean animateMenu;

  public MenuTranslateRunnable(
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
  public void run() {
    // The offset comes from the bar's A method at run time, not at construction, so it reflects
    // the layout at that moment; this is why BottomAppBarMenuListener posts the runnable after
    // replacing the menu.
    float translationX = bottomAppBar.A(menuView, menuAlignment, animateMenu);
    menuView.setTranslationX(translationX);
  }
}
