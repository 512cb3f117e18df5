/*
 * Keeps the bound Switch widget in step with the stored checked state and sends user toggles
 * through a SwitchCheckListener. On each bind, that listener calls callChangeListener, overridden
 * here only to widen access within the package. It then either commits the value or flips the
 * switch back.
 */
package com.welsara.welsara.settings;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.Switch;

import com.welsara.welsara.R;

/**
 * Preference with a switch button and a check listener.
 *
 */
public class CustomSwitchPreference extends SwitchPreference {

    /**
     * One listener per preference, reused on every rebind.
     */
    private final SwitchCheckListener listener = new SwitchCheckListener(this);

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitchPreference(Context context) {
        this(context, null);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reachable for SwitchCheckListener in this package.
     */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View switchView = view.findViewById(R.id.switchWidget);
        if ((switchView != null) && (switchView instanceof Checkable)) {
            // Detaching first keeps setChecked during bind from firing SwitchCheckListener and
            // calling the change listener again.
            if (switchView instanceof Switch) {
                // Remove the listener before applying the state
                ((Switch) switchView).setOnCheckedChangeListener(null);
            }
                // Apply current state to Checkbox
            ((Checkable) switchView).setChecked(isChecked());

            // Only a Switch gets the on/off texts and the listener; any other Checkable just
            // mirrors the state.
            if (switchView instanceof Switch) {
                final Switch switchViewTmp = (Switch) switchView;

                // Apply texts to Switch
                switchViewTmp.setTextOn(getSwitchTextOn());
                switchViewTmp.setTextOff(getSwitchTextOff());

                // Apply Listener to Switch
                switchViewTmp.setOnCheckedChangeListener(listener);
            }
        }
    }
}
