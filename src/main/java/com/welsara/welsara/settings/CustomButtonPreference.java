package com.welsara.welsara.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welsara.welsara.Styleables;

/**
 * Preference for custom buttons identified by a resource id
 *
 */
public class CustomButtonPreference extends Preference {

    /**
     * Resource id of the custom button
     */
    private int resourceId;

    /**
     * Delegates through the two-argument constructor, so a preference built in code has no
     * attributes and keeps resource id 0.
     */
    public CustomButtonPreference(Context context) {
        this(context, null);
    }

    public CustomButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.CustomButtonPreference, defStyleAttr, 0);

        // Index 0 is the first attribute of the Styleables.CustomButtonPreference array; without
        // it resourceId stays 0, which matches no button id.
        if (a.hasValue(0)) {
            //-- get resource id and save it
            this.resourceId = a.getResourceId(0, 0);
        }
        // The TypedArray is recycled only after the value is read; it must not be used afterwards.
        a.recycle();
    }

    /**
     * Gets the resource id of the custom button
     *
     * @return resource id of the custom button
     */
    public int getResourceId() {
        return resourceId;
    }
}
