/*
 * A ToggleButton used as a display-only indicator: it refuses every touch event, so its checked
 * state changes only through code.
 */
package com.welsara.welsara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ToggleButton;

public class IconIndicator extends ToggleButton {
	public IconIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IconIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconIndicator(Context context) {
		super(context);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no touch reaches the button's own handlers.
        return false;
    }
}
