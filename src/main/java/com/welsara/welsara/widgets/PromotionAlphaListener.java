/*
 * Writes each frame of the 0-to-255 fade into the widget's alpha and redraws, so the icon fades in
 * after each setState.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;

class PromotionAlphaListener implements ValueAnimator.AnimatorUpdateListener {
	final PromotionWidget widget;

	PromotionAlphaListener(PromotionWidget widget) {
		this.widget = widget;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		widget.alpha = (Integer)valueAnimator.getAnimatedValue();
		widget.invalidate();
	}
}
