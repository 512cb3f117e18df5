/*
 * Reads the poster bundle from the broadcast and stores the post type and word list on the
 * activity. It then sets the title by type and fills or clears the list's description, title and
 * icon. Posting is enabled only when a list came with the data.
 */
package com.welsara.welsara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welsara.welsara.coreservice.PostType;
import com.welsara.welsara.utils.LevelResourceMaps;

/**
 * Fills the poster from the data CoreService answers POSTER_INIT with.
 * Only relevant to {@link com.welsara.welsara.PromotionActivity}.
 */
class PromotionReceiver extends BroadcastReceiver {

    final PromotionActivity activity;

    PromotionReceiver(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without this bundle the method logs and returns, so the screen and the activity's fields
        // keep their earlier values.
        Bundle data = intent.getBundleExtra("com.welsara.welsara.extra.POST_DATA");
        if (data == null) {
            PromotionActivity.logger.error("poster data == null");
            return;
        }
        // The cast assumes the sender stored a PostType under this key.
        activity.postType = (PostType) data.getSerializable("post_type");
        // Coming soon carries no list, and then nothing can be posted.
        activity.wordListData = data.getParcelable("word_list_data");

        // A post type with no case here keeps whatever title was shown before.
        switch (activity.postType) {
            case POST_UNLOCK:
                activity.titleView.setText(R.string.poster_title_unlock_rewards);
                break;
            case POST_CELEBRATE:
                activity.titleView.setText(R.string.poster_title_celebrate);
                break;
            case POST_COMING_SOON:
                activity.titleView.setText(R.string.poster_title_coming_soon);
                break;
        }

        if (activity.wordListData != null) {
            activity.descView.setText(R.string.base_wordlist_description);
            activity.wordListTitleView.setText(activity.wordListData.getTitle());
            // The icon resource is looked up by list id, so the map needs an entry for each id
            // that can arrive here.
            activity.wordListIconView.setImageResource(
                    LevelResourceMaps.wordListIconsByLevel.get(activity.wordListData.getListId()));
        } else {
            // Cleared rather than left alone, so a previous list's text and icon do not stay on
            // screen.
            activity.descView.setText("");
            activity.wordListTitleView.setText("");
            activity.wordListIconView.setImageDrawable(null);
        }
        // With no list, the Post button stays disabled, so PromotionClickListener cannot start
        // posting.
        activity.postButton.setEnabled(activity.wordListData != null);
    }
}
