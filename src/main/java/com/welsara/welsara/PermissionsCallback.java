/*
 * Outcomes that end the flow set the activity's resultAction before calling sendResult, because
 * sendResult reads that field when it reports to CoreService. The success path sends nothing and
 * re-enters ensureLoggedIn, which runs its checks again.
 */
package com.welsara.welsara;

import java.util.List;

/**
 * Permission outcomes: success retries ensureLoggedIn, an exception reports an error, a refusal or
 * failure reports a cancel.
 */
class PermissionsCallback extends com.c.a.a.c.e {
	final PromotionActivity activity;

	PermissionsCallback(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String tokens, List<com.c.a.a.a_2> permissions) {
		activity.ensureLoggedIn();
	}

	@Override
	public void a(com.c.a.a.b_2 acceptingPermission) {
		activity.resultAction = ResultAction.RESULT_ACTION_CANCEL;
		activity.sendResult();
		PromotionActivity.logger.error("onNotAcceptingPermissions: {}", acceptingPermission);
	}

	/**
	 * Only logs, leaving resultAction, the progress bar and the button unchanged while the answer
	 * is pending.
	 */
	@Override
	public void b() {
		PromotionActivity.logger.info("onThinking");
	}

	@Override
	public void a(Throwable throwable) {
		activity.resultAction = ResultAction.RESULT_ACTION_ERROR;
		activity.sendResult();
		PromotionActivity.logger.error("onException", throwable);
	}

	@Override
	public void a(String error) {
		activity.resultAction = ResultAction.RESULT_ACTION_CANCEL;
		activity.sendResult();

		PromotionActivity.logger.error("Get new permissions failed: {}", error);
	}
}
