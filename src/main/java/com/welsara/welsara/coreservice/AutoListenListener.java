/*
 * Keeps CoreService's auto-listen flag in step with the default shared preferences. When the
 * auto-listen switch key changes, it records an analytics event, reads the new boolean into the
 * service's package-private autoListen field, and logs it; skip and recognition broadcasts then
 * attach that flag.
 */
package com.welsara.welsara.coreservice;

import android.content.SharedPreferences;

import com.welsara.welsara.AnalyticsTracker;
import com.welsara.welsara.R;

/**
 * Слушает какие настройки были изменены.
 */
class AutoListenListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final CoreService service;

    AutoListenListener(CoreService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Other keys are ignored; the key comes from the same string resource that loadUserData
        // reads, so both paths agree on one preference.
        if (service.getString(R.string.pref_switch_auto_listen).equals(key)) {
            AnalyticsTracker.getInstance(service.getApplicationContext())
                    .trackEvent(service.getString(R.string.tracker_settings),
                            service.getString(R.string.tracker_auto_listing),
                            service.getString(R.string.tracker_change));
            // getBoolean falls back to false if the key was removed rather than set.
            service.autoListen =
                    sharedPreferences.getBoolean(key, false);
            CoreService.logger
                    .debug("Preference {} was changed = {}",
                            key, service.autoListen);
        }
    }
}
