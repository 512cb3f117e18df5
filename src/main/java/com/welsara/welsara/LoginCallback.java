package com.welsara.welsara;

/**
 * Login outcomes: success moves ensureLoggedIn on; refusal or failure reports a cancel, an
 * exception an error.
 */
class LoginCallback implements com.c.a.a.c.c_2 {
	final PromotionActivity activity;

	LoginCallback(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.ensureLoggedIn();
		PromotionActivity.logger.info("Logged in");
	}

	@Override
	public void a(com.c.a.a.b_2 notAcceptingPermissions) {
		activity.resultAction = ResultAction.RESULT_ACTION_CANCEL;
		activity.sendResult();
		PromotionActivity.logger.warn("You didn't accept {} permissions", notAcceptingPermissions.name());
	}

	/**
	 * b, the wait for an answer, is ignored, so no result is sent for it.
	 */
	@Override
	public void b() {
		// no op
	}

	@Override
	public void a(Throwable throwable) {
		activity.resultAction = ResultAction.RESULT_ACTION_ERROR;
		activity.sendResult();
		PromotionActivity.logger.error("Login failed", throwable);
	}

	@Override
	public void a(String error) {
		activity.resultAction = ResultAction.RESULT_ACTION_CANCEL;
		activity.sendResult();
		PromotionActivity.logger.warn("Login failed: {}", error);
	}
}
