package com.welsara.welsara.slider;

/**
 * Runnable that notifies the slider's page listener of the current index.
 *
 */
class PageSelectRunnable implements Runnable {

    final InfinitySlider slider;

    PageSelectRunnable(InfinitySlider slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        //-- raise selected page when view was changed in order to perform a view update
        this.slider.pageListener.onPageSelected(this.slider.currentIndex);
    }
}
