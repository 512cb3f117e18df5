package com.welsara.welsara.slider;

/**
 * A cursor to traverse the children of the slider view group.
 *
 */
class PageCursor {
    private int pageCount;
    private int pageIndex;
    final InfinitySlider slider;

    /**
     * Creates a new <code>PageCursor</code>.
     *
     * @param slider    the infinity slider
     * @param pageCount the number of page elements (for typical infinity slider 3)
     * @param offset    offset at the middle of the infinity slider (center: 1, index = [left, center, right] = [0, 1, 2 ])
     */
    public PageCursor(InfinitySlider slider, int pageCount, int offset) {
        this.slider = slider;
        this.pageCount = pageCount;
        this.pageIndex = offset;
    }

    /**
     * Advances the pageCursor by a given offset.
     *
     * @param offset the given offset
     */
    public void advance(int offset) {
        pageIndex += offset;
        // Java's % keeps the sign, so -1 % 3 is -1, and adding pageCount brings it to 2.
        pageIndex = pageIndex % pageCount;
        if (pageIndex < 0) {
            pageIndex += pageCount;
        }
    }

    /**
     * Gets the index of the cursor
     *
     * @return index of the cursor
     */
    public int getIndex() {
        return pageIndex;
    }

    /**
     * Gets the index of the next page
     *
     * @return next page index
     */
    public int getNextIndex() {
        return (pageIndex + 1) % pageCount;
    }

    /**
     * Gets the index of the previous page
     *
     * @return previous page index
     */
    public int getPreviousIndex() {
        // Adding pageCount before % keeps the result non-negative: index 0 gives (0 - 1 + 3) % 3 =
        // 2.
        return (pageIndex - 1 + pageCount) % pageCount;
    }
}
