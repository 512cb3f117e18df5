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
        // The reset is done by the service; this callback only forwards the action.
        Intent intent = new Intent(activity.getApplicationContext(), CoreService.class);
        intent.setAction("com.welsara.welsara.action.RESET_TIMER");
        activity.startService(intent);
    }

}
