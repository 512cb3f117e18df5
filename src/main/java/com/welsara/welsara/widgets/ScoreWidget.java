package com.welsara.welsara.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.welsara.welsara.R;

/**
 * Shows the round score over the stat circle, with a countdown ring that shrinks from a full
 * circle to nothing while the round runs.
 */
public class ScoreWidget extends ImageView {
	/**
	 * Round length in seconds; ScoreStartRunnable turns it into the animator duration.
	 */
	int countdownSeconds = 60;

	/**
	 * True only while a countdown runs; ScoreAnimationEndListener finishes the countdown only
	 * when it is still set, and stop() clears it first.
	 */
	boolean countdownStarted = false;

	/**
	 * Remaining countdown arc in degrees, 360 to 0, written by ScoreProgressListener. Zero when
	 * no countdown runs, so no ring is drawn.
	 */
	float sweepAngle = 0.0f;

	ValueAnimator countdownAnimator;
	CompletionCallback completionCallback;

	private final ScoreStartRunnable startRunnable;
	private final ScoreAnimationEndListener endListener;

	private int score = 0;

	private float density;
	private Paint ringPaint;
	private Paint textPaint;
	private RectF arcRect;

	public ScoreWidget(Context context) {
		this(context, null);
	}

	public ScoreWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScoreWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The base image is a circle drawn by the superclass; ring and score are painted over it.
		super.setImageResource(R.drawable.ce_stat_cricle);
		super.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		density = getResources().getDisplayMetrics().density;
		arcRect = new RectF();
		initPaints();

		startRunnable = new ScoreStartRunnable(this);
		endListener = new ScoreAnimationEndListener(this);

		countdownAnimator = new ValueAnimator();
		// A countdown runs at constant speed; values and duration are set by ScoreStartRunnable.
		countdownAnimator.setInterpolator(new LinearInterpolator());
		countdownAnimator.addUpdateListener(new ScoreProgressListener(this));
		countdownAnimator.addListener(endListener);
	}

	private void initPaints() {
		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.parseColor("#70ab1b"));
		ringPaint.setStrokeWidth(3.0f * density);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		ringPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 24 dp text, e.g. 72 px at density 3.
		textPaint.setTextSize(24.0f * density);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Draws the remaining countdown arc clockwise from the top, then the score in the middle.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;

		if (sweepAngle > 0.0f && ringBounds(this, ringPaint.getStrokeWidth(), arcRect)) {
			canvas.drawArc(arcRect, -90.0f, sweepAngle, false, ringPaint);
		}

		// Baseline shifted by half the font height so the digits are vertically centered.
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2.0f;
		canvas.drawText(String.valueOf(score), centerX, baseline, textPaint);
	}

	/**
	 * Sets rect to a ring just inside the view's base circle, or the view when there is no image.
	 *
	 * @return false when no ring of the given stroke width fits
	 */
	static boolean ringBounds(ImageView view, float strokeWidth, RectF rect) {
		float diameter = Math.min(view.getWidth(), view.getHeight());
		Drawable base = view.getDrawable();
		if (base != null && base.getIntrinsicWidth() > 0) {
			diameter = Math.min(diameter, base.getIntrinsicWidth());
		}
		float radius = diameter / 2.0f - strokeWidth;
		float centerX = view.getWidth() / 2.0f;
		float centerY = view.getHeight() / 2.0f;
		rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		return radius > 0.0f;
	}

	/**
	 * Sets the round score shown in the middle; the countdown is left as it is.
	 */
	public void setScores(int score) {
		this.score = score;
		invalidate();
	}

	public int getScores() {
		return score;
	}

	/**
	 * The callback fires each time the countdown animator ends on its own, i.e. when time runs
	 * out; stop() does not fire it.
	 */
	public void setTimerListener(CompletionCallback callback) {
		completionCallback = callback;
	}

	/**
	 * Starts a new countdown from a full ring. A running countdown is dropped silently first, so
	 * a restart never reports completion.
	 */
	public void start() {
		stop();
		// The animator needs a looper thread; off the main thread the start is posted instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			startRunnable.run();
		} else {
			post(startRunnable);
		}
	}

	/**
	 * Stops the countdown without finishing it: neither finishCountdown nor the completion
	 * callback runs, so the round score is not reset. The ring is cleared.
	 */
	public void stop() {
		removeCallbacks(startRunnable);
		// Cleared first, so even an end notification would not count as a finished countdown.
		countdownStarted = false;
		if (countdownAnimator.isStarted()) {
			// cancel() notifies onAnimationEnd, which always calls the completion callback, so the
			// end listener is detached for the duration of the cancel.
			countdownAnimator.removeListener(endListener);
			countdownAnimator.cancel();
			countdownAnimator.addListener(endListener);
		}
		sweepAngle = 0.0f;
		invalidate();
	}

	public boolean isCountdownRunning() {
		return countdownStarted;
	}

	/**
	 * Freezes the countdown where it is; does nothing when no countdown runs.
	 */
	public void pauseTimer() {
		countdownAnimator.pause();
	}

	/**
	 * Continues a countdown frozen by pauseTimer; does nothing otherwise.
	 */
	public void resumeTimer() {
		countdownAnimator.resume();
	}

	/**
	 * Called once when the countdown ran out; clears the ring.
	 */
	void finishCountdown() {
		sweepAngle = 0.0f;
		invalidate();
	}
}
