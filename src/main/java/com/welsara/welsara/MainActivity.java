/*
 * Hosts the main screen. onCreate wires the widgets, the settings drawer, the word-list menu and
 * the two recognizer fragments, then starts CoreService with an INIT_UI action. While resumed it
 * handles the local broadcasts listed in registerUpdateReceiver through MainActivityReceiver, and
 * start and stop are forwarded to CoreService as lifecycle events. Menu, mic and result fragments
 * are swapped by fragment transactions that are skipped unless isActivityResumed reports true. One
 * TtsController is shared by the words slider and the result fragment and is released in
 * onDestroy.
 */
package com.welsara.welsara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.coreservice.LifecycleEvent;
import com.welsara.welsara.menu.MenuTriangleView;
import com.welsara.welsara.menu.MenuWordListFragment;
import com.welsara.welsara.settings.SettingFragment;
import com.welsara.welsara.slider.WordsSliderFragment;
import com.welsara.welsara.tts.TtsController;
import com.welsara.welsara.widgets.PromotionWidget;
import com.welsara.welsara.widgets.ScoreWidget;
import com.welsara.welsara.widgets.TopScoresWidget;
import com.welsara.welsara.widgets.WordCountWidget;
import com.facebook.AppEventsLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Static
    // -------------------------------------------------------------------------------------------------------------------------------------

    final static Logger logger = LoggerFactory.getLogger(MainActivity.class);
    public static String lastMessage;

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------------------------------------------------------------------

    //UI
    boolean screenReady;
    // Widgets
    ScoreWidget scoreWidget;
    WordCountWidget wordCountWidget;
    TopScoresWidget topScoresWidget;
    TextSwitcher titleSwitcher;
    PromotionWidget promotionWidget;
    TextView promotionTitle;
    WordsSliderFragment wordsSlider;

    /**
     * Constructed with the activity on the main thread, so its runnables run on the main looper;
     * closeDrawer and closeDrawerAndMenu post delayed work through it.
     */
    final Handler handler = new Handler();

    //Menu
    MenuWordListFragment menuFragment;
    FrameLayout leftDrawer;
    ImageView settingsButton;
    DrawerLayout drawerLayout;

    // Mic Widget
    RelativeLayout contentFrame;

    /**
     * Both recognizer fragments are added to the same R.id.recognizer container; setup shows the
     * mic fragment and hides the result fragment, and showMicFragment restores that pairing.
     */
    RecognizerFragment micFragment;
    RecognizerResultFragment resultFragment;

    //mic utils
    private TtsController mRecognitionController;

    /// receives broadcasts from CoreService component
    private final BroadcastReceiver updateReceiver = new MainActivityReceiver(this);

    /**
     * Delegates to the shared controller, which is assigned only in onCreate, so calling this or
     * isMicEnabled earlier throws NullPointerException.
     */
    public void setMicEnabled(boolean enabled) {
        mRecognitionController.setMicEnabled(enabled);
    }

    public boolean isMicEnabled() {
        return mRecognitionController.isMicEnabled();
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Override
    // -------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs after setContentView because it looks up the footer sections by id, and
        // findViewById returns null before a layout is set.
        setupFooterSections();

        wordsSlider = (WordsSliderFragment) getSupportFragmentManager().findFragmentById(R.id.wordSlider);
        scoreWidget = (ScoreWidget) findViewById(R.id.myWidget);
        // The listener receives the activity so the score widget's timer callbacks can act on it.
        scoreWidget.setTimerListener(new TimerResetListener(this));
        wordCountWidget = (WordCountWidget) findViewById(R.id.myWordCountWidget);
        topScoresWidget = (TopScoresWidget) findViewById(R.id.myTopWidget);

        titleSwitcher = (TextSwitcher) findViewById(R.id.mainWordListTitle);
        titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.title_slide_in_up));
        titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.title_slide_out_down));
        titleSwitcher.setText("");

        // title1, the word-list button and the icons panel share MainClickListener, while title2
        // gets its own listener.
        findViewById(R.id.title1).setOnClickListener(new MainClickListener(this));
        findViewById(R.id.title2).setOnClickListener(new SecondMainClickListener(this));

        settingsButton = (ImageButton) findViewById(R.id.buttonSetting);
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        wordListButton = (ImageButton) findViewById(R.id.imageButtonWordList);
        wordListButton.setOnClickListener(new MainClickListener(this));

        promotionWidget = (PromotionWidget) findViewById(R.id.promotionWidget);
        promotionWidget.setOnClickListener(new PromotionWidgetClickListener(this));

        promotionTitle = (TextView) findViewById(R.id.promotionTitle);

        //mic utilities
        mRecognitionController = new TtsController(this);
        // The controller must exist before setupResultFragment runs below, which hands this same
        // instance to the result fragment.
        wordsSlider.setTts(mRecognitionController);

        // Gates the soft-keyboard hiding in openMenu.
        inputActive = false;

        //menu
        contentFrame = (RelativeLayout) findViewById(R.id.content_frame);
        leftDrawer = (FrameLayout) findViewById(R.id.left_drawer);
        // Needs leftDrawer from the line above, since it resizes that view and inflates the
        // settings layout into it.
        setupSettingsDrawer();

        // Each setup method either creates its fragment or fetches the one the fragment manager
        // restored, using the keys written in onSaveInstanceState.
        setupMenuFragment(savedInstanceState);
        setupMicFragment(savedInstanceState);
        setupResultFragment(savedInstanceState);

        bindIconsPanel();

        //================================
        //Start Core-Service
        //================================
        startCoreService();

        logger.info("onCreate");
    }

    private void bindIconsPanel() {
        findViewById(R.id.linearLayoutIconsPanel).setOnClickListener(new MainClickListener(this));
    }

    private ImageView wordListButton;

    private void setupSettingsDrawer() {
        // get Resolution
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // The drawer is the screen width minus the header drawable's height. For example, a 1080
        // px wide screen and a 120 px tall drawable give 960 px, leaving a 120 px strip of content
        // uncovered.
        int drawerWidth = displaymetrics.widthPixels - getResources().getDrawable(R.drawable.ce_settings_header).getIntrinsicHeight();

        //resize the drawer
        leftDrawer.getLayoutParams().width = drawerWidth;

        //add settings layout
        View view = LayoutInflater.from(this).inflate(R.layout.settings, leftDrawer, false);
        // Inflating with attachToRoot false gives the view layout params from leftDrawer without
        // attaching it, so it is attached explicitly here.
        leftDrawer.addView(view);
        final View settingShadowLayerView = findViewById(R.id.settingShadowLayer);
        final ImageView settingBorderShadowView = (ImageView) findViewById(R.id.settingsBorderShadow);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //remove drawer default scrim color
        drawerLayout.setScrimColor(0);
        //don't allow sliding from edges
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //attach the handlers
        drawerLayout.setDrawerListener(new DrawerStateListener(this, drawerWidth, settingBorderShadowView, settingShadowLayerView));

        //setting version name
        TextView settingsVersionName = (TextView) findViewById(R.id.settingVersionText);
        // If the package lookup fails, the version shows as "0.0" and the error is logged instead
        // of crashing.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            settingsVersionName.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            settingsVersionName.setText(getString(R.string.version) + " " + "0.0");
            logger.error("Could not get version name", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared controller and stops CoreService before the activity is torn down by
        // super.onDestroy.
        mRecognitionController.release();
        stopCoreService();
        logger.info("onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        logger.info("onStart");
        super.onStart();
        // Sent after super.onStart, through startService with the ACTIVITY_LIFECYCLE action;
        // onStop sends ON_STOP the same way.
        sendLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        logger.info("onStop");
        super.onStop();
        sendLifecycleEvent(LifecycleEvent.ON_STOP);
    }

    /**
     * Read by onResume and onPause. It starts false, so the score timer is not paused or resumed
     * until it is set true.
     */
    boolean timerActive = false;

    @Override
    protected void onResume() {
        logger.info("onResume");
        super.onResume();

        if (timerActive) scoreWidget.resumeTimer();
        // Registered here and unregistered in onPause, so MainActivityReceiver only handles
        // broadcasts while the activity is in the foreground.
        registerUpdateReceiver();

        // The screen stays on only between onResume and onPause.
        contentFrame.setKeepScreenOn(true);
        AppEventsLogger.activateApp(this);

        AnalyticsTracker analytics = AnalyticsTracker.getInstance(getApplicationContext());
        analytics.trackScreen(getString(R.string.tracker_main_screen));

    }

    @Override
    protected void onPause() {
        logger.info("onPause");
        if (timerActive) scoreWidget.pauseTimer();
        // Mirrors the registration in onResume; an unmatched unregister or register would leave
        // the receiver missing or attached twice.
        unregisterUpdateReceiver();

        contentFrame.setKeepScreenOn(false);
        AppEventsLogger.deactivateApp(this);

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in setupMenuFragment, setupMicFragment and
        // setupResultFragment, or the restored lookup returns null.
        getSupportFragmentManager().putFragment(outState, "mMenuFragment", menuFragment);
        getSupportFragmentManager().putFragment(outState, "micFragment", micFragment);
        getSupportFragmentManager().putFragment(outState, "resultFragment", resultFragment);
    }

    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only the actions added here reach MainActivityReceiver; a new action broadcast to this
        // screen must also be added to this filter.
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_WORDS_SLIDER");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_SCORE_WIDGET");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_TOP_SCORE_WIDGET");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_WORD_COUNT_WIDGET");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_PROMOTION_WIDGET");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_ICONS_PANEL");
        intentFilter.addAction("com.welsara.welsara.action.UPDATE_WORD_LIST_TITLE");
        intentFilter.addAction("com.welsara.welsara.action.RECOGNITION_CHECK");
        intentFilter.addAction("com.welsara.welsara.action.RECOGNITION_RETRY");
        intentFilter.addAction("com.welsara.welsara.action.SKIP_WORD");
        intentFilter.addAction("com.welsara.welsara.action.EDIT_MODE");
        intentFilter.addAction("com.welsara.welsara.action.SHOW_USER_GUIDE");
        intentFilter.addAction("com.welsara.welsara.action.DISABLE_TIMER");
        intentFilter.addAction("com.welsara.welsara.action.ENABLE_TIMER");
        intentFilter.addAction("com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED");
        // LocalBroadcastManager delivers only intents sent within this process, not system-wide
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, intentFilter);
        logger.info("register local broadcast receiver");
    }

    private void unregisterUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        logger.info("unregister local broadcast receiver");
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Service Communication
    // -------------------------------------------------------------------------------------------------------------------------------------

    private void startCoreService() {
        //Init Core-Service
        Intent serviceIntent = new Intent(this, CoreService.class);
        // The INIT_UI action tells CoreService the screen has been created; startService creates
        // the service first if it is not running.
        serviceIntent.setAction("com.welsara.welsara.action.INIT_UI");
        startService(serviceIntent);
    }

    private void stopCoreService() {
        Intent serviceIntent = new Intent(this, CoreService.class);
        // stopService stops the service no matter how many startService calls reached it.
        stopService(serviceIntent);
    }

    private void sendLifecycleEvent(LifecycleEvent event) {
        Intent serviceIntent = new Intent(this, CoreService.class);
        serviceIntent.setAction("com.welsara.welsara.action.ACTIVITY_LIFECYCLE");
        // The enum is passed as a Serializable extra, and CoreService reads it under this key.
        serviceIntent.putExtra("com.welsara.welsara.extra.TYPE_LIFECYCLE", event);
        startService(serviceIntent);
    }

    private void setupMenuFragment(Bundle savedInstanceState) {
        // With a saved bundle the fragment manager has already re-added the fragment, so only the
        // reference is fetched here.
        if (savedInstanceState != null) {
            menuFragment = (MenuWordListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMenuFragment");
            if (menuFragment != null) {
                //show triangle
                if (!menuFragment.isHidden()) {
                    // An open restored menu needs its header triangle shown again; a hidden one
                    // leaves the header as the layout defines it.
                    findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
                }
                logger.debug("get mMenuFragment from savedInstanceState bundle");
            } else {
                logger.error("mMenuFragment not found in savedInstanceState bundle");
            }
            logger.debug("Restored state from savedInstanceState");
        } else {
            //Init Menu in "closed" state
            menuFragment = new MenuWordListFragment();
            // Adding and hiding in one transaction means the menu starts closed, so the first
            // toggleMenu call opens it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menuFragmentContainer, menuFragment)
                    .hide(menuFragment) //START menu closed
                    .commit();
            logger.debug("default onCreate without savedInstanceState");
        }
    }

    private void setupMicFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            micFragment = (RecognizerFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, "micFragment");
            if (micFragment != null) {
                logger.debug("get mMicWidgetFragment from savedInstanceState bundle");
            } else {
                logger.error("mMicWidgetFragment not found in savedInstanceState bundle");
            }
        } else {
            micFragment = new RecognizerFragment();
            // The mic fragment starts visible; the result fragment is added hidden into the same
            // container below.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recognizer, micFragment)
                    .show(micFragment)
                    .commit();
            logger.debug("default onCreate without savedInstanceState, create new mMicWidgetFragment instance");
        }
    }

    private void setupResultFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            resultFragment = (RecognizerResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "resultFragment");
            if (resultFragment != null) {
                resultFragment.setTts(mRecognitionController);
                logger.debug("get mResultFragment from savedInstanceState bundle");
            } else {
                logger.error("mResultFragment not found in savedInstanceState bundle");
            }
        } else {
            resultFragment = new RecognizerResultFragment();
            // The controller is handed over before the fragment is added, matching the restored
            // branch, which sets it again on the restored instance.
            resultFragment.setTts(mRecognitionController);
            // START showing mic active fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recognizer, resultFragment)
                    .hide(resultFragment)
                    .commit();
            logger.debug("default onCreate without savedInstanceState, create new mResultFragment instance");
        }
    }

    private void setupFooterSections() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        final int jDp = getResources().getDimensionPixelSize(R.dimen.footer_padding_left_right);

        // Three equal sections share the width left after the left and right padding. For example,
        // 1080 px with 30 px padding gives (1080 - 60) / 3 = 340 px; integer division drops any
        // remainder.
        int width = (size.x - 2 * jDp) / 3;

        // The same params object is applied to all three sections, so each gets the computed width
        // and matches its parent's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

        findViewById(R.id.linearLayoutFooterSection1).setLayoutParams(params);
        findViewById(R.id.linearLayoutFooterSection2).setLayoutParams(params);
        findViewById(R.id.linearLayoutFooterSection3).setLayoutParams(params);
    }

    /**
     * Menu will be opened if it is closed
     * Menu will be closed if it is open
     */
    final void toggleMenu() {
        // The menu's open or closed state is read from whether its fragment is hidden, so no
        // separate flag is kept.
        if (menuFragment.isHidden()) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    /**
     * Shows the mic fragment, hides the result fragment and resets the mic state.
     * Do nothing if Activity state don't allow fragment transaction now
     */
    final void showMicFragment() {
        // Committing a transaction after state has been saved throws IllegalStateException; this
        // guard skips the swap instead.
        if (isActivityResumed()) {
            getSupportFragmentManager().beginTransaction()
                    .show(micFragment)
                    .hide(resultFragment)
                    .setTransition(4097)
                    .commit();
            // Listening is stopped whenever the mic fragment is brought back, which resets it
            // alongside the swap.
            micFragment.stopListening();
        } else {
            logger.warn("Cant show mic fragment and reset state, fragment transaction not allowed");
        }
    }
    // -------------------------------------------------------------------------------------------------------------------------------------
    // Activity Overrides
    // -------------------------------------------------------------------------------------------------------------------------------------
    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     * MENU BUTTON => open/close menu
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Returning true consumes the menu key so the default handling does not also run.
                toggleMenu();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    boolean inputActive;

    @Override
    public void onBackPressed() {
        //Note: handle correct navigation in case of opened settings and menu at the same time
        //We close settings, 2 times back will close menu separately
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            // At the settings root, back closes the drawer; in a nested settings page, back first
            // returns to the root, so leaving takes two presses.
            if (SettingFragment.getInstance().isAtRoot()) {
                drawerLayout.closeDrawer(leftDrawer);
            } else {
                SettingFragment.getInstance().returnToRoot();
            }
        } else if (menuFragment.isVisible()) {
            // With settings closed and the menu open, back closes the menu instead of leaving the
            // activity.
            toggleMenu();
        } else {
            super.onBackPressed();
        }
    }

    public void closeDrawerAndMenu() {
        // The drawer closes even when closeMenu skips its work because the activity is not
        // resumed.
        drawerLayout.closeDrawer(leftDrawer);
        closeMenu();
        wordsSlider.setEditMode(false);
        // The user-guide runnable runs 300 ms later on the main thread, after edit mode has been
        // turned off.
        handler.postDelayed(new UserGuideRunnable(MainActivity.this), 300);

    }

    public void closeDrawer( ) {
        drawerLayout.closeDrawer(leftDrawer);
        // ShowFragmentRunnable runs 300 ms later on the main thread, after the close request has
        // been issued.
        handler.postDelayed(new ShowFragmentRunnable(MainActivity.this), 300);

    }

    /**
     * Opens menu, close keyboard if needed.
     * Do nothing if Activity state don't allow fragment transaction now
     */
    final void openMenu() {
        if (!isActivityResumed()) {
            logger.warn("Cant open menu, fragment transaction not allowed");
            return;
        }
        // The keyboard is hidden only when inputActive is true; the flag starts false in onCreate.
        if (inputActive) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        AnalyticsTracker analytics = AnalyticsTracker.getInstance(getApplicationContext());
        analytics.trackScreen(getString(R.string.tracker_word_list_screen));

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_up)
                .show(menuFragment)
                .commit();
        // The word-list icon switches to its "on" drawable while the menu is open, and closeMenu
        // switches it back.
        wordListButton.setImageDrawable(getResources().getDrawable(R.drawable.ce_list_menu_on));
        MenuTriangleView triangle = (MenuTriangleView) findViewById(R.id.menuHeader);
        triangle.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.abc_fade_in));
        triangle.setVisibility(View.VISIBLE);

        // Opening the menu stops the mic from listening.
        micFragment.stopListening();
    }

    /**
     * Closes menu
     * Do nothing if Activity state don't allow fragment transaction now
     */
    final void closeMenu() {
        if (!isActivityResumed()) {
            logger.warn("Cant close menu, fragment transaction not allowed");
            return;
        }

        AnalyticsTracker analytics = AnalyticsTracker.getInstance(getApplicationContext());
        analytics.trackEvent(getString(R.string.tracker_word_list), getString(R.string.tracker_open), getString(R.string.tracker_main_screen));
        analytics.trackScreen(getString(R.string.tracker_main_screen));

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_up)
                .hide(menuFragment)
                .commit();
        // Restores the normal word-list icon set by openMenu.
        wordListButton.setImageDrawable(getResources().getDrawable(R.drawable.ce_list_menu));

        MenuTriangleView triangle = (MenuTriangleView) findViewById(R.id.menuHeader);
        triangle.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.abc_fade_out));
        // INVISIBLE rather than GONE keeps the triangle's space in the layout, so nothing shifts
        // when the menu closes.
        triangle.setVisibility(View.INVISIBLE);
    }

}
