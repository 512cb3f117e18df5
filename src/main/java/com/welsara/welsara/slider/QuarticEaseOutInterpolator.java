package com.welsara.welsara.slider;

import android.view.animation.Interpolator;

/**
 * An interpolator where the rate of change starts out quickly and goes to zero by the end.
 *
 */
final class QuarticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Example: t = 0.5 gives -0.03125 + 1, about 0.97, so most of the move happens early.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
