package com.welsara.welsara.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welsara.welsara.R;

/**
 * Shows this week's score and the all-time best as two lines over the stat circle.
 */
public class TopScoresWidget extends ImageView {
	private int weekScore = 0;
	private int allScore = 0;

	private float density;
	private Paint labelPaint;
	private Paint valuePaint;

	public TopScoresWidget(Context context) {
		this(context, null);
	}

	public TopScoresWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopScoresWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The base image is a circle drawn by the superclass; the scores are painted over it.
		super.setImageResource(R.drawable.ce_stat_cricle);
		super.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		density = getResources().getDisplayMetrics().density;
		initPaints();
	}

	private void initPaints() {
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		// 11 dp labels under 16 dp values.
		labelPaint.setTextSize(11.0f * density);
		labelPaint.setColor(Color.parseColor("#888888"));
		labelPaint.setTypeface(Typeface.DEFAULT);

		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(16.0f * density);
		valuePaint.setColor(Color.parseColor("#333333"));
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Draws "week N" above the center line and "best M" below it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		// Small gap between the two lines, e.g. 6 px at density 3.
		float gap = 2.0f * density;

		// Upper line ends just above the center, lower line starts just below it.
		float upperBaseline = centerY - gap - valuePaint.descent();
		float lowerBaseline = centerY + gap - valuePaint.ascent();

		drawLine(canvas, "week ", String.valueOf(weekScore), centerX, upperBaseline);
		drawLine(canvas, "best ", String.valueOf(allScore), centerX, lowerBaseline);
	}

	/**
	 * Draws a small label followed by a larger value, centered as one line on centerX.
	 */
	private void drawLine(Canvas canvas, String label, String value, float centerX, float baseline) {
		float labelWidth = labelPaint.measureText(label);
		float valueWidth = valuePaint.measureText(value);
		float left = centerX - (labelWidth + valueWidth) / 2.0f;
		canvas.drawText(label, left + labelWidth / 2.0f, baseline, labelPaint);
		canvas.drawText(value, left + labelWidth + valueWidth / 2.0f, baseline, valuePaint);
	}

	public void setWeekScores(int score) {
		weekScore = score;
		invalidate();
	}

	public void setAllScores(int score) {
		allScore = score;
		invalidate();
	}

	public int getWeekScores() {
		return weekScore;
	}

	public int getAllScores() {
		return allScore;
	}
}
