/*
 * Copies each frame of the 50 ms linear rms rise into the widget's rmsLevel and redraws, growing
 * the listening ring toward the new level.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

class MicRmsLinearListener implements ValueAnimator.AnimatorUpdateListener {
	final MicButtonWidget widget;

	MicRmsLinearListener(MicButtonWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.rmsLevel = (Float)valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
