package com.welsara.welsara;

/**
 * Refreshes the words slider after a delay, unless a word skip is in progress.
 * Only relevant to {@link com.welsara.welsara.MainActivityReceiver}.
 */
class ListenDelayRunnable implements Runnable {

    final MainActivityReceiver receiver;

    ListenDelayRunnable(MainActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // screenReady set means a skip started within the last second, and the skip path refreshes
        // instead.
        if (!receiver.activity.screenReady) {
            receiver.activity.wordsSlider.refresh();
        }
    }

}
