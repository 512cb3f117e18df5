package com.welsara.welsara.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welsara.welsara.R;

/**
 * Preference for preference screens with one sub preference to open a separate preference screen.
 *
 */
public final class CustomPreferenceScreen extends PreferenceGroup
        implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

    private Context context;

    public CustomPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }


    @Override
    protected boolean isOnSameScreenAsChildren() {
        // Returning false makes the framework treat the children as a separate screen, not rows
        // listed under this one.
        return false;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        //-- get state text view
        if (getPreferenceCount() >= 1) {
            Preference preference = getPreference(0);
            if (preference instanceof CustomSwitchPreference) {
                // The bound layout must contain textViewStateText, or setText below throws on a
                // null view.
                TextView stateText = (TextView) view.findViewById(R.id.textViewStateText);
                if (((CustomSwitchPreference) preference).isChecked()) {
                    //-- if switch is on, set text view to "on" and set the "on" color
                    stateText.setText("on");
                    // The on/off text is fixed here rather than taken from the switch's own on/off
                    // texts.
                    stateText.setTextColor(context.getResources().getColor(R.color.setting_listitem_state_text_on));
                } else {
                    //-- if switch is off, set text view to "off" and set the "off" color
                    stateText.setText("off");
                    stateText.setTextColor(context.getResources().getColor(R.color.setting_listitem_state_text_off));
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onClick() {
        super.onClick();
        PreferenceManager pm = getPreferenceManager();
        PreferenceScreen screen = pm.createPreferenceScreen(getContext());
        // Assumes at least one child; with none, getPreference(0) gives no preference to add to
        // the new screen.
        screen.addPreference(getPreference(0));
        // Depends on SettingFragment having run onCreate, since getInstance returns the last
        // created fragment and is null before that.
        SettingFragment.getInstance().showScreen(screen);
    }
}
