/*
 * Feeds each frame of the repeating 0-to-2π spin into spinAngle and redraws, moving the dot around
 * the preparing ring.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

class MicSpinListener implements ValueAnimator.AnimatorUpdateListener {
	final MicButtonWidget widget;

	MicSpinListener(MicButtonWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.spinAngle = (Float) valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
