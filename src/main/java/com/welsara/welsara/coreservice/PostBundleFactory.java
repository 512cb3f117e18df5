/*
 * Builds the Bundle that tells the post screen what to show. A completed list that has not been
 * posted yet gives a celebrate post carrying that list's data; in every other case the post is
 * "coming soon".
 */
package com.welsara.welsara.coreservice;

import android.os.Bundle;

import com.welsara.welsara.db.ContentRepository;
import com.welsara.welsara.db.WordListData;

public class PostBundleFactory {
    public static Bundle buildPostBundle(ContentRepository contentRepository, Integer completedWordList) {
        Bundle bundle = new Bundle();
        // Checking if post has to be posted
        if (completedWordList != null) {
            WordListData wordListData = contentRepository.getWordList(completedWordList);
            // getWordList throws for ids below 1, so this check only sees a completed list id of 1
            // or more.
            if (!wordListData.getPosted()) { // The post wasn't posted before
                bundle.putSerializable("post_type", PostType.POST_CELEBRATE);
                bundle.putParcelable("word_list_data", wordListData);
                return bundle;
            }
        }
        // Reached when no list was completed or the list was already posted; no word_list_data
        // entry is added then.
        bundle.putSerializable("post_type", PostType.POST_COMING_SOON);
        return bundle;
    }
}
