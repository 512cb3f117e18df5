/*
 * Copies each frame of the 150 ms falling rms animation into the widget's rmsLevel and redraws,
 * shrinking the listening ring.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

class MicRmsDecayListener implements ValueAnimator.AnimatorUpdateListener {
	final MicButtonWidget widget;

	MicRmsDecayListener(MicButtonWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.rmsLevel = (Float)valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
