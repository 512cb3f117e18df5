package com.welsara.welsara;

import android.view.View;

/**
 * Listener used to start pronunciation of first word alternative.  Used during a wrong answer from
 * the recognition system.
 * Only relevant to {@link com.welsara.welsara.RecognizerResultFragment}.
 */
class FirstAlternativeListener implements View.OnClickListener {

    final RecognizerResultFragment fragment;

    FirstAlternativeListener(RecognizerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads index 0 of the fragment's list at click time, so the list must still hold at least
        // one entry when clicked.
        AnalyticsTracker.getInstance(fragment.getActivity().getApplication()).trackEvent(
                fragment.getString(R.string.tracker_alternative_word),
                fragment.getString(R.string.tracker_pronounce),
                fragment.alternatives.get(0));
        // Speaks the same entry that was just recorded, so the event and the spoken word always
        // match.
        fragment.speak(fragment.alternatives.get(0));
    }

}
