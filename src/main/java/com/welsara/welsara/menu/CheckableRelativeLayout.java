/*
 * Lets a list row act as a checkable view. Each setChecked call stores the flag, mirrors it onto a
 * toggle button among its children, and refreshes the drawable state. onCreateDrawableState then
 * adds the checked state, so the background selectors follow it too.
 */
package com.welsara.welsara.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.welsara.welsara.R;

/**
 * Переключаемый RelativeLayout, передающий своё состояние иконке выбора как Checkable.
 */
public class CheckableRelativeLayout
        extends RelativeLayout
        implements Checkable {

    /**
     * The extra state merged into the drawable state while the row is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked = false;
    private ToggleButton toggleButton;

    /**
     * Конструктор.
     * @param context  контекст
     * @param attrs    атрибуты
     * @param defStyle базовый стиль
     */
    public CheckableRelativeLayout(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Конструктор.
     * @param context контекст
     */
    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Конструктор.
     * @param context контекст
     * @param attrs   атрибуты
     */
    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The toggle button is looked up on the first setChecked, once the children exist, and is
        // cached for later calls.
        if (null == toggleButton) toggleButton = (ToggleButton) findViewById(R.id.menuIconChecked);
        toggleButton.setChecked(this.checked);
        // This makes the framework call onCreateDrawableState again, so drawables pick up the new
        // checked flag.
        refreshDrawableState();
    }


    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One more slot is asked for than the base needs, leaving room for the checked state
        // merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
