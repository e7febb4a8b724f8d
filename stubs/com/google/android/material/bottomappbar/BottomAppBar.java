// Stand-in for Material's BottomAppBar: a Toolbar with the members that app.bottombar calls.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {

    /** How many of the bar's animations are running. */
    public int b0;
    /** The menu resource waiting to be swapped in; 0 for none. */
    public int c0;
    /** The bar's running animators. */
    public Animator T;
    public Animator U;

    public BottomAppBar(Context context) {
        super(context);
    }

    /** Counts one of the bar's animations as ended. */
    public static void x(BottomAppBar bottomAppBar) {
        bottomAppBar.b0--;
    }

    /** Puts the menu resource into the bar's menu. */
    public void n(int menuRes) {
        inflateMenu(menuRes);
    }

    /** The menu's translation: at the end (1) and animated, the offset to the bar's start edge. */
    public int A(ActionMenuView actionMenuView, int fabAlignmentMode, boolean animate) {
        if (fabAlignmentMode != 1 || !animate)
            return 0;
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? getWidth() - actionMenuView.getRight() : -actionMenuView.getLeft();
    }
}
