/*
 * Runs when a ScoreWidget animation ends. If a countdown was running, it clears the flag and calls
 * finishCountdown, then it notifies the CompletionCallback if one is set.
 */
package com.welsara.welsara.widgets;

import android.animation.Animator;

class ScoreAnimationEndListener implements Animator.AnimatorListener {
	final ScoreWidget widget;

	ScoreAnimationEndListener(ScoreWidget widget) {
		this.widget = widget;
	}

	public void onAnimationStart(Animator animator) { // empty
	}

	public void onAnimationEnd(Animator animator) {
		// The flag is cleared before finishCountdown, so each started countdown is finished once.
		if (widget.countdownStarted) {
			widget.countdownStarted = false;
			widget.finishCountdown();
		}

		if (widget.completionCallback != null) {
			widget.completionCallback.onComplete();
		}
	}

	public void onAnimationCancel(Animator animator) { // empty
	}

	public void onAnimationRepeat(Animator animator) { // empty
	}
}
