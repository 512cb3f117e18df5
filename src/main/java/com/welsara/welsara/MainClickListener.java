package com.welsara.welsara;

import android.view.View;

/**
 * Click listener that toggles the sidebar menu.
 * For use on {@link com.welsara.welsara.MainActivity}.
 */

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Toggling here means a second click closes the menu it opened.
        activity.toggleMenu();
    }

}
