/*
 * Handles the publish outcome. Success resets postStep, reports a post and logs an analytics event
 * named after postType with the list title as label. An exception reports an error and a refusal
 * reports a cancel; each outcome goes through PromotionActivity.sendResult.
 */
package com.welsara.welsara;

class PublishCallback extends com.c.a.a.c.g {
	final PromotionActivity activity;

	PublishCallback(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object id) {
		// The cast expects the success value to be a String id; any other type throws
		// ClassCastException before anything is reported.
		handlePublished((String)id);
	}

	public void handlePublished(String id) {
		activity.postStep = PostStep.NONE;
		activity.resultAction = ResultAction.RESULT_ACTION_POST;
		activity.sendResult();

		PromotionActivity.logger.debug("Published successfully. id: {}", id);

		// Stays empty for a postType with no case, so the event is still tracked, with an empty
		// action.
		String event = "";

		switch (activity.postType) {
			case POST_UNLOCK:
				event = activity.getString(R.string.tracker_unlock);
				break;
			case POST_CELEBRATE:
				event = activity.getString(R.string.tracker_celebrate);
				break;
		}

		AnalyticsTracker.getInstance(activity.getApplication()).trackEvent(
			activity.getString(R.string.tracker_facebook),
			event,
			activity.wordListData.getTitle());
	}

	@Override
	public void a(Throwable error) {
		activity.resultAction = ResultAction.RESULT_ACTION_ERROR;
		activity.sendResult();
		PromotionActivity.logger.error("Occurred some exception while performing publish story", error);
	}

	@Override
	public void a(String reason) {
		activity.resultAction = ResultAction.RESULT_ACTION_CANCEL;
		activity.sendResult();
		PromotionActivity.logger.error("Published failed: {}", reason);
	}
}
