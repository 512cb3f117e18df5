package com.welsara.welsara;

import android.view.View;

/**
 * Second click listener that toggles the sidebar menu.
 * For use on {@link com.welsara.welsara.MainActivity}.
 */
class SecondMainClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondMainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same toggle as MainClickListener, used on a second view.
        activity.toggleMenu();
    }

}
