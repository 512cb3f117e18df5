/*
 * Single-method callback that ScoreAnimationEndListener invokes when a ScoreWidget animation ends.
 */
package com.welsara.welsara.widgets;

public interface CompletionCallback {
	public void onComplete();
}
