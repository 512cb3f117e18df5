package com.welsara.welsara;

import android.content.Intent;
import android.view.View;

import com.welsara.welsara.coreservice.CoreService;

/**
 * Action listener for retry event triggered after a recognition did not understand, or alternatives
 * were not correct.
 * Only relevant to {@link com.welsara.welsara.RecognizerResultFragment}.
 */
class RetryListener implements View.OnClickListener {

    final RecognizerResultFragment fragment;

    RetryListener(RecognizerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Retry goes through the service rather than the activity, so the service decides how the
        // retry is broadcast back.
        Intent intent = new Intent(fragment.getActivity(), CoreService.class);
        // This action string must match the one the activity's receiver handles to swap back to
        // the mic fragment.
        intent.setAction("com.welsara.welsara.action.RECOGNITION_RETRY");
        fragment.getActivity().startService(intent);
    }

}
