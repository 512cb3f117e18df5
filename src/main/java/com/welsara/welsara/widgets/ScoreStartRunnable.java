/*
 * Starts ScoreWidget's countdown: marks it running, then animates countdownAnimator from 360 to 0
 * over countdownSeconds seconds.
 */
package com.welsara.welsara.widgets;

class ScoreStartRunnable implements Runnable {
	final ScoreWidget widget;

	ScoreStartRunnable(ScoreWidget widget) {
		this.widget = widget;
	}

	public void run() {
		widget.countdownStarted = true;
		// For example, a countdownSeconds of 10 gives a 10000 ms animation.
		widget.countdownAnimator.setDuration(widget.countdownSeconds * 1000);
		widget.countdownAnimator.setFloatValues(360.0f, 0.0f);
		widget.countdownAnimator.start();
	}
}
