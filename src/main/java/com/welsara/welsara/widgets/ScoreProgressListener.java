package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

/**
 * Writes each frame's animated value into ScoreWidget's sweepAngle and requests a redraw.
 */
class ScoreProgressListener implements ValueAnimator.AnimatorUpdateListener {
	final ScoreWidget widget;

	ScoreProgressListener(ScoreWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.sweepAngle = (Float) valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
