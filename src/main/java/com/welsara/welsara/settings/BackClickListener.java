package com.welsara.welsara.settings;

import android.view.View;

/**
 * OnClickListener for the back button
 *
 */
class BackClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    BackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //-- return to root
        this.fragment.returnToRoot();
    }
}
