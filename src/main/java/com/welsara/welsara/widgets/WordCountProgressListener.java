/*
 * Writes each frame's animated value into WordCountWidget's progress and redraws the widget.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

class WordCountProgressListener implements ValueAnimator.AnimatorUpdateListener {
	final WordCountWidget widget;

	WordCountProgressListener(WordCountWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.progress = (Float) valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
