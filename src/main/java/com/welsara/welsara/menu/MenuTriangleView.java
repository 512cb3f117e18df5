/*
 * Draws a line along the view's bottom edge with an upward triangular notch, filled in one color
 * and outlined in another. Size, position and colors come from styled attributes in the
 * constructor. onDraw builds the paint and both paths lazily and then reuses them. onSizeChanged
 * clears the ready flag, so the next draw rebuilds the paths for the new size.
 */
package com.welsara.welsara.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welsara.welsara.Styleables;

public class MenuTriangleView
        extends View {

    private float centerX;
    private float triangleHeight;
    private float strokeWidth;
    private int fillColor;
    private int strokeColor;
    private Paint paint;
    private boolean pathsReady = false;
    private Path fillPath;
    private Path strokePath;

    public MenuTriangleView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Attributes are read by index into the Styleables.MenuTriangleView array, and a default
        // is used when one is absent. Sizes are in pixels: the center defaults to 0, the height to
        // 20, and the stroke width to 1.5.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.MenuTriangleView, defaultStyle, 0);
        this.centerX = a.getDimensionPixelSize(0, 0);
        this.triangleHeight = a.getDimensionPixelSize(1, 20);
        this.strokeWidth = a.getFloat(4, 1.5f);
        this.fillColor = a.getColor(2, Color.parseColor("#eeeeee"));
        this.strokeColor = a.getColor(3, Color.parseColor("#a3a3a3"));
        a.recycle();
    }

    public MenuTriangleView(Context context) {
        this(context, null);
    }

    public MenuTriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // By name these are swapped: bottom holds the view's width and right holds its height.
        final int bottom = getWidth();
        final int right = getHeight();

        // Paths are built from the first drawn size and again after each size change.
        if (!pathsReady) {
            initPaint();
            buildPaths(bottom, right);
            pathsReady = true;
        }

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(strokePath, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next onDraw sees the flag cleared and rebuilds the paths with the new width and
        // height.
        pathsReady = false;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * The triangle's half-base equals its height. With centerX 100, triangleHeight 20 and a view
     * height of 40, the fill runs through (80,40), (100,20) and (120,40).
     */
    private void buildPaths(int bottom, int right) {
        fillPath = new Path();
        fillPath.moveTo(centerX - triangleHeight, right);
        fillPath.lineTo(centerX, right - triangleHeight);
        fillPath.lineTo(centerX + triangleHeight, right);
        fillPath.close();

        // Stroke runs along the bottom edge and around the triangle
        strokePath = new Path();
        // Each point is raised by half the stroke width so the whole stroke stays inside the view.
        // A 1.5 stroke on a view 40 high sits at y 39.25, and the line runs from x 0 to the full
        // width.
        strokePath.moveTo(0, right - strokeWidth / 2);
        strokePath.lineTo(centerX - triangleHeight, right - strokeWidth / 2);
        strokePath.lineTo(centerX, right - triangleHeight - strokeWidth / 2);
        strokePath.lineTo(centerX + triangleHeight, right - strokeWidth / 2);
        strokePath.lineTo(bottom, right - strokeWidth / 2);
    }
}
