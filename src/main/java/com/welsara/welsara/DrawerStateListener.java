/*
 * Keeps the border shadow on the drawer's moving edge and fades the shadow layer in step with it;
 * only onDrawerSlide does any work, and the other three drawer events are left empty.
 */
package com.welsara.welsara;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the border shadow with the drawer's edge and fades the shadow layer with the slide.
 * Only relevant to {@link com.welsara.welsara.MainActivity}.
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;
    final int drawerWidth;
    final ImageView borderShadow;
    final View shadowLayer;

    DrawerStateListener(MainActivity activity, int drawerWidth, ImageView borderShadow, View shadowLayer) {
        this.activity = activity;
        this.drawerWidth = drawerWidth;
        this.borderShadow = borderShadow;
        this.shadowLayer = shadowLayer;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset goes from 0 when closed to 1 when open, so with a 300 px drawerWidth a
        // half-open drawer (0.5) translates the shadow by 150 px.
        borderShadow.setTranslationX(slideOffset * drawerWidth);
        // The same offset is used as alpha: transparent when closed, opaque when fully open.
        shadowLayer.setAlpha(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
