package com.welsara.welsara;

import android.view.View;
import android.widget.Toast;

/**
 * Click listener of the Post button: needs a network, then logs in and posts the story.
 * Only relevant to {@link com.welsara.welsara.PromotionActivity}.
 */
class PromotionClickListener implements View.OnClickListener {

    final PromotionActivity activity;

    PromotionClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNetworkAvailable()) {
            Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // sendResult hides the progress bar and enables the button again.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.postButton.setEnabled(false);
        activity.postStep = PostStep.POST_STORY;
        activity.ensureLoggedIn();
    }
}
