package com.welsara.welsara.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsara.welsara.MainActivity;
import com.welsara.welsara.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment of the setting screen.
 *
 */
public class SettingFragment extends PreferenceFragment {

    /**
     * Instance
     */
    private static SettingFragment instance;

    /**
     * Instance variables
     */
    private boolean atRoot = true;
    private TextView titleView;
    private ImageButton backButton;
    private PreferenceScreen rootScreen;

    /**
     * Logger
     */
    private static final Logger logger = LoggerFactory.getLogger(SettingFragment.class);

    /**
     * Holds the fragment that ran onCreate most recently; null until then, and not cleared when
     * the fragment goes away.
     */
    public static SettingFragment getInstance() {
        return instance;
    }

    /**
     * Gets whether the setting is in the first screen or not.
     *
     * @return true, if the setting is in the first screen, otherwise false
     */
    public boolean isAtRoot() {
        return atRoot;
    }

    /**
     * Changes the preference screen to the root preference screen.
     */
    public void returnToRoot() {
        // Does nothing when already at the root, so the back button is not animated out twice.
        if (!atRoot) {
            //-- set to root preference screen
            setPreferenceScreen(rootScreen);
            //-- enable divider line
            updateListDivider(true);
            //-- slide out the back button
            animateHeader(false);
            atRoot = true;
        }
    }

    /**
     * Changes the current preference screen to the given one.
     * Slides in the back button.
     *
     * @param newScreen the new preference screen
     */
    public void showScreen(PreferenceScreen newScreen) {
        //-- set the current preference screen to the new one
        setPreferenceScreen(newScreen);
        // The back button slides in even if the list divider was not changed, because only
        // onPreferenceTreeClick updates it.
        animateHeader(true);
        atRoot = false;
    }

    /**
     * Sets the visibility of the back button with a slide animation.
     *
     * @param visible true is visible otherwise invisible
     */
    private void animateHeader(boolean visible) {
        Animation animation;
        int visibility;
        if (visible) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            visibility = View.VISIBLE;
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
            visibility = View.INVISIBLE;
        }
        // Visibility is set right after the animation starts; the animation plays over the final
        // state rather than deciding it.
        backButton.startAnimation(animation);
        backButton.setVisibility(visibility);
    }

    /**
     * Set instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_setting);
        // Saved right after inflating, so returnToRoot can restore the top screen after showScreen
        // replaces it.
        rootScreen = getPreferenceScreen();
        // Set last so getInstance only hands out a fragment whose root screen is already loaded.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //-- get layout
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        //-- inflate header
        LayoutInflater mInflater = LayoutInflater.from(getActivity().getApplicationContext());
        View header = mInflater.inflate(R.layout.setting_header, container, false);
        //-- insert header
        if (root != null) {
            // Index 0 puts the header above the preference list; when the layout is not a
            // LinearLayout the header is never added.
            root.addView(header, 0);
        }
        return root;
    }

    /**
     * Initialize the UI.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //-- get back button and set its onClick listener
        backButton = (ImageButton) view.findViewById(R.id.settingHeaderButtonBack);
        // Starts invisible because the fragment opens at the root screen.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        //-- get title
        titleView = (TextView) view.findViewById(R.id.settingHeaderTitle);
        //-- set onClick listener for title
        titleView.setOnClickListener(new TitleClickListener(this));

        //-- update divider
        updateListDivider(true);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference instanceof CustomPreferenceScreen) {
            //-- disable divider line
            updateListDivider(false);
            atRoot = false;
        } else if (preference instanceof CustomButtonPreference) {
            int resourceId = ((CustomButtonPreference) preference).getResourceId();
            //-- the help button was selected
            if (resourceId == R.id.settingButtonHelp) {
                ((MainActivity) getActivity()).closeDrawerAndMenu();
            }
            //-- the select button was selected
            if (resourceId == R.id.settingButtonSelect) {
                ((MainActivity) getActivity()).closeDrawer();
            }
        }
        // Always falls through to the default handling, so the click itself is still processed
        // after these side effects.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Enables or disables divider line of the preference list
     *
     * @param visible true, for enabling divider line otherwise disable divider
     */
    private void updateListDivider(boolean visible) {
        //-- get view
        View view = this.getView();
        if (view != null) {
            //-- get list view
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                //-- remove padding
                listView.setPadding(0, 0, 0, 0);
                if (visible) {
                    //-- set divider line
                    listView.setDivider(getResources().getDrawable(R.drawable.setting_divider_line));
                } else {
                    //-- remove divider line
                    listView.setDivider(null);
                }
            } else {
                logger.error("Can`t get listView");
            }
        } else {
            logger.error("Can`t get view");
        }
    }

}
