package com.welsara.welsara;

import android.view.View;

/**
 * Listener used to start pronunciation of third word alternative.  Used during a wrong answer from
 * the recognition system.
 * Only relevant to {@link com.welsara.welsara.RecognizerResultFragment}.
 */
class ThirdAlternativeListener implements View.OnClickListener {

    final RecognizerResultFragment fragment;

    ThirdAlternativeListener(RecognizerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads index 2 at click time, so the fragment's list must still hold at least three
        // entries.
        AnalyticsTracker.getInstance(fragment.getActivity().getApplication()).trackEvent(
                fragment.getString(R.string.tracker_alternative_word),
                fragment.getString(R.string.tracker_pronounce),
                fragment.alternatives.get(2));
        // Same entry as the one recorded above; speech may instead show a toast if the engine is
        // not ready.
        fragment.speak(fragment.alternatives.get(2));
    }

}
