package com.welsara.welsara;

/**
 * Reveals the sidebar fragment.
 * Only relevant to {@link com.welsara.welsara.MainActivity}.
 */
class ShowFragmentRunnable implements Runnable {

    final MainActivity activity;

    ShowFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens only when hidden, so a repeated post does not reopen an open menu.
        if (activity.menuFragment.isHidden()) {
            activity.openMenu();
        }
    }

}
