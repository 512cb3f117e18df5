package com.welsara.welsara;

/**
 * Clears the skip flag set while a word is being skipped.
 * Only relevant to {@link com.welsara.welsara.MainActivityReceiver}.
 */
class SkipResetRunnable implements Runnable {

    final MainActivityReceiver receiver;

    SkipResetRunnable(MainActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Runs 1000 ms after a skip and reopens the window for delayed slider refreshes.
        receiver.activity.screenReady = false;
    }

}
