package com.welsara.welsara.slider;

import android.view.View;

/**
 * Listener for page changes
 *
 */
class SliderPageListener implements OnPageChangeListener {

    final InfinitySlider slider;

    SliderPageListener(InfinitySlider slider) {
        this.slider = slider;
    }

    @Override
    public void onPageSelected(int position) {
        int index = 0;
        //-- view to refresh
        View currentView = null;
        //-- slot id for the view
        Integer slotId = 0;
        //-- if we scrolled to the previous view
        if (this.slider.currentPage > position) {
            //-- move to the previous entry of the page cursor
            this.slider.pageCursor.advance(-1);
            //-- get index of the previous page from the page cursor
            index = this.slider.pageCursor.getPreviousIndex();
        } else {
            //-- move the page cursor to the next entry
            this.slider.pageCursor.advance(1);
            //-- get index of the next page from the page cursor
            index = this.slider.pageCursor.getNextIndex();
        }
        //-- get current view
        currentView = this.slider.getChildAt(index);
        //-- if we scrolled to the previous view
        if (this.slider.currentPage > position) {
            //-- get the previous slot id for the view
            slotId = this.slider.adapter.getPreviousId(currentView);
        } else {
            //--  get the next slot id for the view
            slotId = this.slider.adapter.getNextId(currentView);
        }
        //-- update slotIds with the correct slot id for the view
        this.slider.slotIds.put(index, slotId);
        //-- measure the currentView to update the layout
        currentView.measure(View.MeasureSpec.makeMeasureSpec(this.slider.pageWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(this.slider.pageHeight, View.MeasureSpec.AT_MOST));
        //-- update currentPage to the current selected page
        this.slider.currentPage = position;
        //-- if there is a page change listener register
        if (this.slider.pageChangeListener != null) {
            //-- get the slot id for the center view of the slider
            slotId = this.slider.slotIds.get(this.slider.pageCursor.getIndex());
            if (slotId != null) {
                //-- notify the page change listener about the current selected view
                this.slider.pageChangeListener.onPageSelected(slotId);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, int currentProgress) {
        //-- if there is a page change listener register
        if (this.slider.pageChangeListener != null) {
            //-- notify the page change listener about the current scroll state
            this.slider.pageChangeListener.onPageScrolled(position, currentProgress);
        }
    }
}
