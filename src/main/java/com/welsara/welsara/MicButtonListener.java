package com.welsara.welsara;

import android.view.View;

/**
 * Listener for clicking the microphone button to start input.
 * Only relevant to {@link com.welsara.welsara.RecognizerFragment}.
 */
class MicButtonListener implements View.OnClickListener {

    final RecognizerFragment fragment;

    MicButtonListener (RecognizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before listening starts, so a click is counted even if starting
        // the recognizer then fails.
        AnalyticsTracker.getInstance(fragment.activity).trackEvent(
                fragment.getString(R.string.tracker_mic_button),
                fragment.getString(R.string.tracker_click),
                fragment.getString(R.string.tracker_start_listening));
        // Starting input is left entirely to the fragment; this listener keeps no state of its
        // own.
        fragment.startListening();
    }

}
