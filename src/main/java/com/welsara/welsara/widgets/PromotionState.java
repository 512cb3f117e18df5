/*
 * States for PromotionWidget, which shows the unlock icon only for UNLOCK_REWARD and CELEBRATE.
 */
package com.welsara.welsara.widgets;

public enum PromotionState {
	STATE_NONE,
	STATE_UNLOCK_REWARD,
	STATE_CELEBRATE,
	STATE_COMING_SOON
}
