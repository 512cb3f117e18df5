package com.welsara.welsara;

/**
 * Records the name the icon upload returned for the list, null included, and publishes again.
 * Only relevant to {@link com.welsara.welsara.PromotionActivity}.
 */
class WordListIconUploadListener implements UploadListener {

    final PromotionActivity activity;

    WordListIconUploadListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploaded(String uri) {
        activity.iconNamesById.put(activity.wordListData.getListId(), uri);
        activity.publishPost();
    }
}
