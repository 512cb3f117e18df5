package com.welsara.welsara.settings;

import android.view.View;

/**
 * OnClick listener for the title
 *
 */
class TitleClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    TitleClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //-- return to root
        this.fragment.returnToRoot();
    }
}
