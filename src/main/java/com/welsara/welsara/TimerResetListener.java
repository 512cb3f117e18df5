package com.welsara.welsara;

import android.content.Intent;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.widgets.CompletionCallback;

/**
 * Called on completion; sends an intent to the core service to reset the timer.
 * Only relevant to {@link com.welsara.welsara.MainActivity}.
 */
class TimerResetListener implements CompletionCallback {

    final MainActivity activity;

    TimerResetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // The countdown has ended, so the next listening starts a new one; the reset is done by
        // the service.
        activity.timerActive = false;
        Intent intent = new Intent(activity.getApplicationContext(), CoreService.class);
        intent.setAction("com.welsara.welsara.action.RESET_TIMER");
        activity.startService(intent);
    }

}
