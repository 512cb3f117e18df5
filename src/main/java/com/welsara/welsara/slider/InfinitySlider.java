package com.welsara.welsara.slider;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.HashMap;

/**
 * A slider that supports animations and has only three pages at a time:
 * left, center and right. The page sizes are based on the slider size.
 *
 */
public class InfinitySlider extends ViewGroup {

    /* These fields describe how pages are sized in the layout on the screen */
    int pageWidth;
    int pageHeight;

    /**
     * Data sources for the slider
     */
    SliderAdapter adapter;
    /**
     * Pager view indexes (position in the children array)
     */
    PageCursor pageCursor;
    /**
     * Ids of the data shown in each child slot
     */
    HashMap<Integer, Integer> slotIds;
    /**
     * currentPage is the last page handled by SliderPageListener; currentIndex is the page under
     * the scroll position. They differ until a posted page update runs.
     */
    int currentPage = 0;
    int currentIndex;
    /**
     * Listeners for page changes
     */
    OnPageChangeListener pageChangeListener;
    final OnPageChangeListener pageListener = new SliderPageListener(this);
    private final Runnable pageUpdater = new PageSelectRunnable(this);
    /**
     * Status flags
     */
    private boolean dragging;
    private boolean touchLocked;
    private boolean needsSizing;
    private boolean needsMeasure;
    private boolean scrolling;
    /**
     * LayoutParams for the child views
     */
    private LayoutParams childLayoutParams;
    /**
     * Scrolling parameters
     */
    private Scroller scroller;
    private Point touchDownPoint = new Point();
    private Point touchUpPoint = new Point();
    private Point scrollOrigin = new Point();
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Interpolator for smooth scrolling
     */
    private static final Interpolator scrollInterpolator = new QuarticEaseOutInterpolator();

    /**
     * Scrolls to the next page
     */
    public void scrollNext() {
        if (adapter.hasNext()) {
            touchLocked = true;
            fling(-1.5f);
        }
    }

    public InfinitySlider(Context context) {
        this(context, null);
    }

    public InfinitySlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfinitySlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, scrollInterpolator);
        velocityTracker = VelocityTracker.obtain();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The drag threshold is 16 dp, for example 32 px at density 2.0.
        touchSlop = (int) (metrics.density * 16.0f);
        childLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        slotIds = new HashMap<>();
        // Three child slots with the cursor on slot 1, so slot 0 is previous and slot 2 is next.
        pageCursor = new PageCursor(this, 3, 1);
        /* Because the index of the first child we need is 0, we initialize the indexes as follows */
        currentPage = 0;
        currentIndex = 0;
        needsMeasure = true;
        needsSizing = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The pages exist only once setAdapter has added them.
        if (adapter == null) {
            return;
        }
        int offset = 0;
        // The page size is taken from the first layout only; later size changes are not picked up.
        if (needsSizing) {
            pageWidth = r - l;
            pageHeight = b - t;
            needsSizing = false;
        }
        /* Lay out the previous, center and next page side by side, starting one page
         * left of the current index. Each visible page after the first moves the offset on. */
        offset = currentIndex;
        View currentView = getChildAt(pageCursor.getPreviousIndex());
        // A GONE previous page keeps the offset unchanged, so the center takes the previous page's
        // place.
        if (currentView.getVisibility() != GONE) {
            currentView.layout(
                    (offset - 1) * pageWidth,
                    0,
                    offset * pageWidth,
                    pageHeight);
        }
        currentView = getChildAt(pageCursor.getIndex());
        if (currentView.getVisibility() != GONE) {
            offset++;
            currentView.layout(
                    (offset - 1) * pageWidth,
                    0,
                    offset * pageWidth,
                    pageHeight);
        }
        currentView = getChildAt(pageCursor.getNextIndex());
        if (currentView.getVisibility() != GONE) {
            offset++;
            currentView.layout(
                    (offset - 1) * pageWidth,
                    0,
                    offset * pageWidth,
                    pageHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until the first layout, the page size is the measured size of the slider.
        if (needsSizing) {
            pageWidth = getMeasuredWidth();
            pageHeight = getMeasuredHeight();
        }
        if (adapter == null) {
            return;
        }
        // All three children are measured only after the adapter or pages change; otherwise only
        // the center page is measured again.
        if (needsMeasure) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View currentView = getChildAt(i);
                if (currentView.getVisibility() != GONE) {
                    currentView.measure(
                            MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST));
                }
            }
            needsMeasure = false;
        } else {
            View currentView = getChildAt(pageCursor.getIndex());
            if (currentView.getVisibility() != GONE) {
                currentView.measure(
                        MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /* Called if onInterceptTouchEvent returns true or if we have touch focus */
        handleTouch(event);
        // Always consumes the event so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        /* Touch events are always tracked, but only intercepted while dragging */
        handleTouch(event);
        // Children still receive taps until the slop is passed, then the slider takes over the
        // gesture.
        return dragging;
    }

    /**
     * Handles the touch events
     *
     * @param event the touch event
     */
    private void handleTouch(MotionEvent event) {
        // While a programmatic fling runs, touches are ignored until computeScroll sees the scroll
        // finish.
        if (!touchLocked) {
            Integer action = new Integer(event.getAction());
            int command = action & MotionEvent.ACTION_MASK;
            int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK)
                    >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            switch (command) {
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint.set((int) event.getX(), (int) event.getY());
                    scrollOrigin.set(getScrollX(), getScrollY());
                    velocityTracker.addMovement(event);
                    scrolling = false;
                    dragging = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    touchDownPoint.set((int) event.getX(), (int) event.getY());
                    scrollOrigin.set(getScrollX(), getScrollY());
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Delta is positive when the finger moves left, which scrolls toward the next
                    // page.
                    int touchDelta = touchDownPoint.x - (int) event.getX(pointerId);
                    if ((Math.abs(touchDelta) > touchSlop) || dragging) {
                        if (!dragging) {
                            // On the first drag the start point is reset, so the page does not
                            // jump by the slop distance.
                            touchDownPoint.set((int) event.getX(), (int) event.getY());
                            touchDelta = touchDownPoint.x - (int) event.getX(pointerId);
                        }
                        dragging = true;
                        // At either end the drag is stopped and the velocity of this move is not
                        // recorded.
                        if (!adapter.hasNext() && touchDelta > 0 || !adapter.hasPrevious() && touchDelta < 0) {
                            return;
                        }
                        scrollTo(touchDelta + scrollOrigin.x, getScrollY());
                    }
                    velocityTracker.addMovement(event);
                    break;

                // A cancel, such as a parent taking over the gesture, settles like a release.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchUpPoint.set((int) event.getX(), (int) event.getY());
                    dragging = false;
                    velocityTracker.addMovement(event);
                    // Units of 1 give velocity in pixels per millisecond, which the ±1.5
                    // thresholds in fling compare against.
                    velocityTracker.computeCurrentVelocity(1);
                    fling(velocityTracker.getXVelocity());
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Tracking moves to the pointer with the next index, and only if that index
                    // exists.
                    int newId = pointerId + 1;
                    if (newId < event.getPointerCount()) {
                        scrollOrigin.set(getScrollX(), getScrollY());
                        touchDownPoint.set((int) event.getX(newId), (int) event.getY(newId));
                    }
                    break;
            }
        }
    }

    /**
     * Flings the view in a given velocity.
     *
     * @param velocityX the given velocity in x direction
     */
    private void fling(float velocityX) {
        int duration = 600;
        float absVelocity = Math.abs(velocityX);
        if (absVelocity > 0) {
            /* The duration of the fling decreases with speed: lower speeds give
             * longer durations, capped at 600 ms */
            duration = Math.round(Math.abs(pageWidth / absVelocity)) * 4;
        }
        duration = Math.min(duration, 600);

        int halfX = pageWidth / 2;
        float currentX = getScrollX();
        int deltaX = 0;

        /* Round the scroll position to the nearest page */
        if (currentX < 0) {
            /* The scroll position is left of the origin */
            int currentPage = (int) Math.ceil((currentX - halfX) / pageWidth);
            deltaX = currentPage * pageWidth - (int) currentX;
        } else {
            /* The scroll position is right of the origin */
            int currentPage = (int) Math.floor((currentX + halfX) / pageWidth);
            deltaX = currentPage * pageWidth - (int) currentX;
        }
        // A fast swipe moves a whole page even when rounding would snap back, but only if a page
        // exists that way.
        if (velocityX >= 1.5f && deltaX >= 0 && adapter.hasPrevious()) {
            deltaX -= pageWidth;
        } else if (velocityX <= -1.5f && deltaX <= 0 && adapter.hasNext()) {
            deltaX += pageWidth;
        }
        // When already aligned nothing is started, so scrolling stays false and the touch lock is
        // not cleared here.
        if (deltaX != 0) {
            scroller.startScroll((int) currentX, 0, deltaX, 0, duration);
            scrolling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        /* Triggers an update of the current page information if the page is different to the
         * current index, and advances a running scroll animation. We keep the index of the
         * center page so we are able to detect scrolling direction */
        int page = (int) Math.floor(getScrollX() / pageWidth);
        if (currentIndex != page) {
            /* We have scrolled over the center into another page */
            currentIndex = page;
            /* Handle the page change later on the view's message queue */
            post(pageUpdater);
        }
        if (scrolling) {
            if (!scroller.isFinished()) {
                /* We are still scrolling, update the scroll position */
                scroller.computeScrollOffset();
                /* Sets the position of the view to the desired one */
                scrollTo(scroller.getCurrX(), getScrollY());
            } else {
                /* Scrolling finished, the view now displays the center page filling the entire screen */
                scrolling = false;
                touchLocked = false;
                // If the center slot has no id, get returns null and unboxing it into int throws.
                pageListener.onPageScrolled(slotIds.get(pageCursor.getIndex()), 0);
            }
            /* Invalidates the view so the draw method is called and new animation frames
             * are rendered */
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * Sets the listener to be notified on page change. Set to null to remove the listener.
     *
     * @param listener the listener which will be notified of page changes
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Sets the adapter and creates the initial views based on the pageCursor.
     *
     * @param adapter The adapter that holds the data sources
     */
    public void setAdapter(SliderAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            // Three views are always added, but the edge slots only get an id when the adapter has
            // data for them.
            View leftView = this.adapter.createView();
            if (this.adapter.hasPrevious()) {
                Integer slotId = this.adapter.getPreviousId(leftView);
                slotIds.put(0, slotId);
            }
            this.addViewInLayout(
                    leftView,
                    0,
                    childLayoutParams,
                    true
            );
            View centerView = this.adapter.createView();
            Integer slotId = this.adapter.getCenterId(centerView);
            slotIds.put(1, slotId);
            this.addViewInLayout(
                    centerView,
                    1,
                    childLayoutParams,
                    true
            );
            View rightView = this.adapter.createView();
            if (this.adapter.hasNext()) {
                slotId = this.adapter.getNextId(rightView);
                slotIds.put(2, slotId);
            }
            this.addViewInLayout(
                    rightView,
                    2,
                    childLayoutParams,
                    true
            );
            needsMeasure = true;
            requestLayout();
            // A listener must be set before setAdapter to receive this first selection.
            if (pageChangeListener != null) {
                slotId = slotIds.get(pageCursor.getIndex());
                if (slotId != null) {
                    pageChangeListener.onPageSelected(slotId);
                }
            }
        }
    }

    /**
     * Slots with no neighbour keep their old ids; includeCenter false keeps the center page and
     * skips the selection callback.
     */
    public void refreshPages(boolean includeCenter) {
        if (adapter.hasPrevious()) {
            int index = pageCursor.getPreviousIndex();
            Integer slotId = adapter.getPreviousId(getChildAt(index));
            slotIds.put(index, slotId);
        }
        if (includeCenter) {
            int index = pageCursor.getIndex();
            Integer slotId = adapter.getCenterId(getChildAt(index));
            slotIds.put(index, slotId);
        }
        if (adapter.hasNext()) {
            int index = pageCursor.getNextIndex();
            Integer slotId = adapter.getNextId(getChildAt(index));
            slotIds.put(index, slotId);
        }
        needsMeasure = true;
        requestLayout();
        if (pageChangeListener != null && includeCenter) {
            Integer slotId = slotIds.get(pageCursor.getIndex());
            if (slotId != null) {
                pageChangeListener.onPageSelected(slotId);
            }
        }
    }

    /**
     * Refreshes all pages, the center one included.
     */
    public void refresh() {
        refreshPages(true);
    }

    public View getCurrentView() {
        return getChildAt(pageCursor.getIndex());
    }
}
