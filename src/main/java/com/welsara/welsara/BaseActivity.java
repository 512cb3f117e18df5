package com.welsara.welsara;

import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * A base activity for other activities in this app. The only piece of functionality implemented
 * here is keeping a state of resumed property when the activity is active, subject to certain state
 * changes, such as {@link #onSaveInstanceState(Bundle)},  {@link #onResumeFragments()} and
 * {@link #onCreate(Bundle, PersistableBundle)}.
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {

    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before the superclass saves state, so from here on callers can see that fragment
        // transactions are not allowed.
        resumed = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Set only after the superclass call returns, so the flag becomes true once the superclass
        // work is done.
        resumed = true;
    }

    /**
     * @return True if the activity is in a resumed state, meaning that transactions can take place.
     */
    public boolean isActivityResumed() {
        // Starts false until onCreate with a persistent state or onResumeFragments() runs.
        return resumed;
    }

}
