package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.welsara.welsara.R;

/**
 * Shows how far through the word list the user is, as an arc and a "count/max" label.
 */
public class WordCountWidget extends ImageView {
	/**
	 * Drawn fraction of the arc, 0 to 1, written by WordCountProgressListener.
	 */
	float progress = 0.0f;

	private int wordCount = 0;
	private int maxWordCount = 0;

	private ValueAnimator progressAnimator;

	private float density;
	private Paint trackPaint;
	private Paint arcPaint;
	private Paint textPaint;
	private RectF arcRect;

	public WordCountWidget(Context context) {
		this(context, null);
	}

	public WordCountWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WordCountWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The base image is a circle drawn by the superclass; arc and label are painted over it.
		super.setImageResource(R.drawable.ce_stat_cricle);
		super.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		density = getResources().getDisplayMetrics().density;
		arcRect = new RectF();
		initPaints();

		progressAnimator = new ValueAnimator();
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		// Short ease-out from the old fraction to the new one.
		progressAnimator.setDuration(400);
		progressAnimator.addUpdateListener(new WordCountProgressListener(this));
	}

	private void initPaints() {
		float strokeWidth = 3.0f * density;

		trackPaint = new Paint();
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(Color.parseColor("#dddddd"));
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setAntiAlias(true);

		arcPaint = new Paint();
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(Color.parseColor("#70ab1b"));
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 16 dp text, so a three-digit "count/max" still fits inside the circle.
		textPaint.setTextSize(16.0f * density);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Draws a faint full track, the progress arc clockwise from the top, and the label.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;

		if (ScoreWidget.ringBounds(this, arcPaint.getStrokeWidth(), arcRect)) {
			canvas.drawArc(arcRect, 0.0f, 360.0f, false, trackPaint);
			if (progress > 0.0f) {
				canvas.drawArc(arcRect, -90.0f, 360.0f * progress, false, arcPaint);
			}
		}

		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2.0f;
		canvas.drawText(wordCount + "/" + maxWordCount, centerX, baseline, textPaint);
	}

	public void setMaxWordCount(int maxWordCount) {
		this.maxWordCount = maxWordCount;
		animateProgress();
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
		animateProgress();
	}

	public int getMaxWordCount() {
		return maxWordCount;
	}

	public int getWordCount() {
		return wordCount;
	}

	/**
	 * Target fraction wordCount/maxWordCount clamped to 0..1; a non-positive maximum gives 0.
	 */
	float getTargetProgress() {
		if (maxWordCount <= 0) {
			return 0.0f;
		}
		float fraction = (float) wordCount / maxWordCount;
		return Math.max(0.0f, Math.min(1.0f, fraction));
	}

	/**
	 * Animates from the currently drawn fraction, so an update mid-animation continues smoothly.
	 */
	private void animateProgress() {
		progressAnimator.cancel();
		progressAnimator.setFloatValues(progress, getTargetProgress());
		progressAnimator.start();
		invalidate();
	}
}
