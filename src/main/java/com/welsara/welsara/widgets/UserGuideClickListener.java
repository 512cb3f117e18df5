/*
 * Handles the guide's Go button: it closes the guide popup, then reports the main screen to
 * AnalyticsTracker using the screen name from resources.
 */
package com.welsara.welsara.widgets;

import android.view.View;

import com.welsara.welsara.AnalyticsTracker;
import com.welsara.welsara.R;

class UserGuideClickListener implements View.OnClickListener {
    final UserGuidePopup popup;

    UserGuideClickListener(UserGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.popupWindow.dismiss();

        // Report the main screen to the tracker
        {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(popup.context);
            tracker.trackScreen(popup.context.getString(R.string.tracker_main_screen));
        }
    }
}
