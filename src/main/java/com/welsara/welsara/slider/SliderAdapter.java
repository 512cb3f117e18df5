package com.welsara.welsara.slider;

import android.view.View;

/**
 * An adapter that provides the pages of the InfinitySlider.
 *
 */
public abstract class SliderAdapter {

    /**
     * Creates a new view to display the bound data objects
     *
     * @return A new View that will display bound data
     */
    public abstract View createView();

    /**
     * Test if there is a previous entry
     *
     * @return true if there is a previous entry
     */
    public abstract boolean hasPrevious();

    /**
     * Test if there is a next entry
     *
     * @return true if there is a next entry
     */
    public abstract boolean hasNext();

    /**
     * Gets the id of the previous view
     *
     * @param currentView the previous view
     * @return the id of the data shown in the view
     */
    public abstract Integer getPreviousId(View currentView);

    /**
     * Gets the id of the next view
     *
     * @param currentView the next view
     * @return the id of the data shown in the view
     */
    public abstract Integer getNextId(View currentView);

    /**
     * Gets the id of the center view
     *
     * @param currentView the center view
     * @return the id of the data shown in the view
     */
    public abstract Integer getCenterId(View currentView);
}
