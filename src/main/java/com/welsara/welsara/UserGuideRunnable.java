package com.welsara.welsara;

import android.view.View;

import com.welsara.welsara.widgets.UserGuidePopup;

/**
 * Runnable used to show the user guide popup anchored to the mic fragment's view.
 * Used by {@link com.welsara.welsara.MainActivity}.
 */
class UserGuideRunnable implements Runnable {

    final MainActivity activity;

    UserGuideRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        View view = activity.micFragment.getView();
        // The popup needs an attached anchor view and a live activity; otherwise nothing is shown
        // or tracked.
        if (view != null && !activity.isFinishing()) {
            UserGuidePopup helpPopup = new UserGuidePopup(activity.getApplicationContext());
            helpPopup.showAnchoredTo(view);
            AnalyticsTracker.getInstance(activity.getApplicationContext()).trackScreen(
                    activity.getString(R.string.tracker_show_user_screen));
        }
    }

}
