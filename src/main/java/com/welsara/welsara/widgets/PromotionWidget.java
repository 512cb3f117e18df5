/*
 * Draws a circle image as the background, with a lock or unlock icon centered over it that is
 * chosen from the current PromotionState. Each setState call fades the chosen icon in from
 * transparent to opaque over 250 ms. PromotionAlphaListener writes the package-visible alpha field
 * and invalidates on each frame.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welsara.welsara.R;

/**
 * Maintains the unlock promotion state and animations.
 */
public class PromotionWidget extends ImageView {
	/**
	 * Starts at 255, so the icon is fully opaque until the first setState. onDraw applies it to
	 * whichever icon it draws.
	 */
	int alpha = 255;

	private Drawable unlockIcon = getResources().getDrawable(R.drawable.ce_unlock_icon);
	private Drawable lockIcon = getResources().getDrawable(R.drawable.ce_unlock_icon_off);
	private PromotionState state = PromotionState.STATE_NONE;

	private ValueAnimator fadeAnimator;

	public PromotionWidget(Context context) {
		this(context, null);
	}
	
	public PromotionWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PromotionWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The circle is drawn by ImageView itself in super.onDraw. The icon is painted on top of
		// it afterwards.
		super.setImageResource(R.drawable.ce_stat_cricle);
		super.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		fadeAnimator = new ValueAnimator();
		fadeAnimator.setDuration(250);
		fadeAnimator.addUpdateListener(new PromotionAlphaListener(this));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Drawable drawable;
		switch (state) {
            case STATE_NONE:            // fall through...
            case STATE_COMING_SOON:
                drawable = lockIcon;
                break;

            case STATE_UNLOCK_REWARD:   // fall through...
            case STATE_CELEBRATE:
                drawable = unlockIcon;
                break;

            default:
                drawable = lockIcon;
        }

		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int width = getWidth();
		int height = getHeight();
		// Integer centering at the icon's intrinsic size: a 100 px wide view and a 40 px icon give
		// x = 30.
		int x = (width - drawableWidth)/2;
		int y = (height - drawableHeight)/2;
		
		drawable.setBounds(x, y, x+drawableWidth, y+drawableHeight);
		drawable.setAlpha(alpha);
		drawable.draw(canvas);
	}

	public PromotionState getState() {
		return state;
	}

	/**
	 * Any call, even one that keeps the current state, restarts the fade from 0, so the icon
	 * briefly disappears and fades back in.
	 */
	public void setState(PromotionState newState) {
		state = newState;

		startFade();
	}

	private void startFade() {
		// setIntValues makes the animated values Integers, which is the type
		// PromotionAlphaListener casts them to.
		fadeAnimator.setIntValues(0, 255);
		fadeAnimator.start();
	}
}
