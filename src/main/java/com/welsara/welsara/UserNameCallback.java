/*
 * Receives the user's name fetched by postUserStory and opens MessageActivity with it for a result
 * under RESULT_CODE_MESSAGE, which PromotionActivity.onActivityResult handles.
 */
package com.welsara.welsara;

import android.content.Intent;

class UserNameCallback extends com.c.a.a.c.f {
	final PromotionActivity activity;

	UserNameCallback(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.c.a.a.b.o user) {
		Intent msgIntent = new Intent(activity.getApplication(), com.welsara.welsara.MessageActivity.class);
		msgIntent.putExtra("user_first_name", user.a());
		msgIntent.putExtra("user_last_name", user.b());
		activity.startActivityForResult(msgIntent, Constants.RESULT_CODE_MESSAGE);
	}

	/**
	 * Failures only log; sendResult is not called here, so CoreService gets no result for them.
	 */
	@Override
	public void a(String reason) {
		PromotionActivity.logger.error("Fail to get use name. Reason: {}", reason);
	}

	@Override
	public void a(Throwable throwable) {
		PromotionActivity.logger.error("Fail to get use name. Exception: {}", throwable.getMessage());
	}
}
