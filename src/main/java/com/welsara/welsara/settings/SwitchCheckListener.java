package com.welsara.welsara.settings;

import android.widget.CompoundButton;

/**
 * On checked change listener for the Switch preference
 */
class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CustomSwitchPreference preference;

    SwitchCheckListener(CustomSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changed in the Switch - so we write it into the Preference
        if (!preference.callChangeListener(isChecked)) {
            // Listener didn't like it, change it back.
            // CAUTION: This will also call this method!
            buttonView.setChecked(!isChecked);
        } else {
            preference.setChecked(isChecked);
        }
    }

}
