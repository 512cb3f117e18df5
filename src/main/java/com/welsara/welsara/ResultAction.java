/*
 * The outcome PromotionActivity.sendResult reports to CoreService; NONE until a callback sets
 * another.
 */
package com.welsara.welsara;

public enum ResultAction {
	RESULT_ACTION_NONE,
	RESULT_ACTION_POST,
	RESULT_ACTION_CANCEL,
	RESULT_ACTION_ERROR,
}
