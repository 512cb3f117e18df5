package com.welsara.welsara.slider;

/**
 * Interface definition for a callback to be invoked when the current page changed.
 * Also, this callback will be invoked, with additional parameter, while the scrolling.
 *
 */
public interface OnPageChangeListener {

    /**
     * Callback for on page selected.
     *
     * @param slotId slot id of selected view
     */
    void onPageSelected(int slotId);

    /**
     * Callback for on page scrolled.
     *
     * @param slotId slot id of selected view
     * @param currentProgress scroll progress
     */
    void onPageScrolled(int slotId, int currentProgress);
}
