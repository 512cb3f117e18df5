/*
 * Opens the settings drawer on a click after logging the settings screen, then stops the mic
 * fragment's listening and hides the soft keyboard.
 */
package com.welsara.welsara;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click listener which shows the settings drawer, stops listening and hides the soft keyboard.
 * Relevant to {@link com.welsara.welsara.MainActivity}.
 */
class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance(activity.getApplicationContext()).trackScreen(
                activity.getString(R.string.tracker_settings_screen));
        activity.drawerLayout.openDrawer(activity.leftDrawer);
        activity.micFragment.stopListening();
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the clicked view's window token; flags 0 asks for no
        // special hiding behavior.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
