/*
 * Draws a microphone button with one visual for each MicState: a dark mic when off, a ring with an
 * orbiting dot while preparing, a ring that grows with input loudness while listening, and the
 * correct icon with text. setState switches the visual and starts or stops a repeating spin, and
 * setRms feeds loudness into two animators. The listener classes write the package-visible fields
 * spinAngle and rmsLevel on each animation frame and call invalidate. Centers, paints and drawable
 * bounds are computed on the first onDraw, once the view has a width and height.
 */
package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.welsara.welsara.R;
import com.welsara.welsara.Styleables;

/**
 * Provides visuals for a button for the speech recognition Microphone. Manages
 * the various states and animations around it.
 */
public class MicButtonWidget extends ImageView {
	/**
	 * Cleared by the first onDraw and never set again here, so centers, paints, bounds and the
	 * text baseline are computed once.
	 */
	private boolean needsLayout = true;

	private String listeningText;
	private String waitText;
	private String correctText;

    private float strokeWidth;
    private int strokeColor;
    private int textColor;
	private float centerX;
	private float centerY;

	private float iconRadius;
    private float textBaseline;
	private MicState state;

	private Drawable micDarkIcon;
	private Drawable micGreenIcon;
	private Drawable micCorrectIcon;

	private Paint strokePaint;
	private Paint dotPaint;
	private Paint textPaint;
	private RectF arcRect;

	/**
	 * Angle in radians, from 0 to 2π. MicSpinListener writes it, which is why it is
	 * package-visible.
	 */
	float spinAngle;
	private ValueAnimator spinAnimator;
	private ValueAnimator listeningAnimator;
	private ValueAnimator rmsAnimator;
	/**
	 * Extra ring radius in pixels, added to iconRadius while listening. The two rms listeners
	 * write it on each frame of setRms's animations.
	 */
	float rmsLevel;

	public MicButtonWidget(Context context) {
		this(context, null);
	}
	
	public MicButtonWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MicButtonWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by index into the Styleables.MicButtonWidget array: 0 is the initial
		// rms, 1 to 3 are the three texts, 4 is the stroke color and 5 is the text color.
		final TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.MicButtonWidget, defStyle, 0);

        // A missing attribute gives null, so each of the three texts falls back to its built-in
        // default.
        String listeningStringValue = ta.getString(1);
        if (listeningStringValue == null) {
            listeningText = "Listening";
        } else {
            listeningText = listeningStringValue;
        }

        String waitTextValue = ta.getString(2);
        if (waitTextValue == null) {
            waitText = "Wait...";
        } else {
            waitText = waitTextValue;
        }
        String correctTextValue = ta.getString(3);
        if (correctTextValue == null) {
            correctText = "OK!";
        } else {
            correctText = correctTextValue;
        }

        centerX = 0;
        centerY = 0;
        textBaseline = 0;

        spinAngle = 0;
        strokeWidth = 1.5f;
        arcRect = new RectF();

        strokeColor = ta.getColor(4, Color.parseColor("#ff1e1e"));
        textColor = ta.getColor(5, Color.parseColor("#70ab1b"));

		micDarkIcon = getResources().getDrawable(R.drawable.ce_mic_dark);
		micGreenIcon = getResources().getDrawable(R.drawable.ce_mic_green);
		micCorrectIcon = getResources().getDrawable(R.drawable.ce_mic_correct);

        state = MicState.STATE_OFF;

		listeningAnimator = new ValueAnimator();
		listeningAnimator.setInterpolator(new LinearInterpolator());
		// The rise toward a louder level takes 50 ms and is linear. The fall, below, takes 150 ms
		// and decelerates.
		listeningAnimator.setDuration(50);
		listeningAnimator.addUpdateListener(new MicRmsLinearListener(this));

		rmsAnimator = new ValueAnimator();
		rmsAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
		rmsAnimator.setDuration(150);
		rmsAnimator.addUpdateListener(new MicRmsDecayListener(this));

		spinAnimator = new ValueAnimator();
		spinAnimator.setInterpolator(new LinearInterpolator());
		// One full turn every 1.5 seconds, repeating until setState leaves STATE_PREPARE or the
		// view is detached.
		spinAnimator.setDuration(1500);
		spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
		spinAnimator.addUpdateListener(new MicSpinListener(this));

        // The ring radius is 10% larger than half the green icon's minimum height, so the ring
        // clears the icon. For example, a 100 px icon gives 55 px. initPaints also derives the
        // text size from this value.
        iconRadius = 1.1f*micGreenIcon.getMinimumHeight()/2.0f;

        // Must run after both rms animators are built, since setRms starts one of them. The
        // TypedArray is recycled only after this read.
        setRms(ta.getInteger(0, 0));

		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// getWidth and getHeight are zero before layout, so geometry is worked out here on the
		// first draw and not in the constructor.
		if (needsLayout) {
			int width = getWidth();
			int height = getHeight();
            centerX = width/2.0f;
            centerY = height/2.0f;

			initPaints();

			centerDrawable(micGreenIcon, width, height);
			centerDrawable(micDarkIcon, width, height);
			centerDrawable(micCorrectIcon, width, height);

			// Puts the baseline halfway through the space above the ring, then nudges it by 20% of
			// ascent plus descent. Ascent is negative, so that sum is usually negative and the
			// text moves down. For example, centerY 100 and iconRadius 55 give 22.5 before the
			// nudge.
			textBaseline = (centerY-iconRadius)/2.0f - (textPaint.descent() + textPaint.ascent()) * 0.2f;
			needsLayout = false;
		}

		switch(state) {
			case STATE_OFF:
				micDarkIcon.draw(canvas);
				break;

			case STATE_PREPARE:
				arcRect.set(centerX-iconRadius, centerY-iconRadius, centerX+iconRadius, centerY+iconRadius);
				canvas.drawArc(arcRect, 0, 360, false, strokePaint);

				// Using sin for x and minus cos for y puts angle 0 at the top of the ring and
				// moves the dot clockwise, because screen y grows downward. At π/2 the dot sits at
				// the right edge.
				canvas.drawPoint(centerX + iconRadius * (float)Math.sin(spinAngle),
						centerY - iconRadius * (float)Math.cos(spinAngle), dotPaint);
				micGreenIcon.draw(canvas);
				canvas.drawText(waitText, centerX, textBaseline, textPaint);
				break;

			case STATE_LISTENING:
				// At rms 5, rmsLevel settles at 10, so a 55 px ring grows to 65 px.
				float radius = iconRadius + rmsLevel;
                arcRect.set(centerX - radius, centerY - radius, centerX + radius, radius + centerY);
				canvas.drawArc(arcRect, 0, 360, false, strokePaint);
				micGreenIcon.draw(canvas);
				canvas.drawText(listeningText, centerX, textBaseline, textPaint);
				break;

			case STATE_CORRECT:
				micCorrectIcon.draw(canvas);
				canvas.drawText(correctText, centerX, textBaseline, textPaint);
				break;

			default: // nothing to do
		}

	}

	/**
	 * Keeps the drawable at its intrinsic size, without scaling. If the view is smaller than the
	 * drawable, x or y is negative and the drawable spills evenly past both edges.
	 */
	private void centerDrawable(Drawable drawable, int width, int height) {
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int x = (width - drawableWidth)/2;
		int y = (height - drawableHeight)/2;
		drawable.setBounds(x, y, x+drawableWidth, y+drawableHeight);
	}

	/**
	 * Paints are rebuilt inside the needsLayout block because the text size is 0.25 × iconRadius.
	 * The dot paint's round cap and 8× stroke width, 12 px at 1.5, make drawPoint render a round
	 * dot.
	 */
	private void initPaints() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);

		dotPaint = new Paint();
		dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		dotPaint.setColor(strokeColor);
		dotPaint.setStrokeWidth(strokeWidth*8.0f);
		dotPaint.setStrokeCap(Paint.Cap.ROUND);
		dotPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		float textSize = iconRadius*0.25f;
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setTypeface(Typeface.DEFAULT);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The spin repeats forever, so it stops once the view leaves its window.
		spinAnimator.cancel();
		super.onDetachedFromWindow();
	}

	public MicState getState() {
		return state;
	}

	/**
	 * An rms of zero or below clamps to 0, and a positive rms is doubled, so 3 becomes 6 px. At
	 * this point oldRmsLevel may be a value in the middle of an animation.
	 */
	public void setRms(float rms) {
		float oldRmsLevel = rmsLevel;
		if (rms <= 0.0f) {
			rmsLevel = 0.0f;
		} else {
			rmsLevel = 2.0f*rms;
		}

		// Bias values toward zero...
		if (oldRmsLevel <= rmsLevel) {
			rmsAnimator.cancel();
			listeningAnimator.setFloatValues(oldRmsLevel, rmsLevel);
			listeningAnimator.start();
		} else {
			listeningAnimator.cancel();
			rmsAnimator.setFloatValues(oldRmsLevel, 0.0f);
			rmsAnimator.start();
		}
	}

	/**
	 * Entering STATE_PREPARE restarts the spin from angle 0, even if it is already spinning. Any
	 * other state cancels the spin. invalidate then redraws the view in the new state.
	 */
	public void setState(MicState state) {
		this.state = state;

		if (this.state == MicState.STATE_PREPARE) {
			spinAnimator.setFloatValues(0, (float) (2*Math.PI));
			spinAnimator.start();
		} else if (spinAnimator.isStarted()) {
			spinAnimator.cancel();
		}

		invalidate();
	}

	/**
	 * Each text setter replaces the text drawn in its own state. The new text appears only while
	 * that state is active.
	 */
	public void setTextListening(String string) {
		listeningText = string;
		invalidate();
	}

	public void setTextWait(String string) {
		waitText = string;
		invalidate();
	}

	public void setTextCorrect(String string) {
		correctText = string;
		invalidate();
	}
}
