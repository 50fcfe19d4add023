package com.torletix.weparent.mainpage.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.torletix.weparent.mainpage.view.ClassTypeFragment;

import app.home.schedule.FragmentAdapter;

/**
 * Expects two children: child 0 is the header and child 1 the content. Scrolling this layout
 * between 0 and headerHeight slides the header out of view, and isExpanded is true once the header
 * is fully scrolled away.
 */
public class DragTopLayout extends FrameLayout {

    /**
     * View to scroll
     */
    public View targetView;

    public PointF lastTouch = new PointF();

    /**
     * the direction of drag: 1 when sliding down (collapses on release), 2 when sliding up (expands on release)
     */
    public int dragDirection = 0;

    /**
     * Maximum scroll, taken from the header's measured height.
     */
    public int headerHeight;

    /**
     * change scroll distance
     */
    public Scroller scroller;

    /**
     * maintain the expanded state of view
     */
    public boolean isExpanded = false;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initScroller();
    }

    public final void initScroller() {
        scroller = new Scroller(getContext().getApplicationContext());
    }

    @Override
    public void computeScroll() {
        // Keeps scrolling and redrawing until the Scroller animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //while the target view can still scroll up, the event is passed to the child view
        if (canTargetScrollUp()) {
            return false;
        }

        // getAction is not masked here, so CANCEL and pointer-down or pointer-up events land in
        // default and are intercepted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(ev.getX(), ev.getY());

                //do not intercept the down event
                return false;
            case MotionEvent.ACTION_UP:
                // Re-derives the expanded state from the actual scroll position when a gesture
                // ends.
                isExpanded = getScrollY() >= headerHeight;
                lastTouch.set(ev.getX(), ev.getY());
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                //intercept any other action
                return true;
        }

        //compare the horizontal and vertical movement to find the direction of the slide
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //the difference between X and Y between the last point and the current point

                if (Math.abs(ev.getX() - lastTouch.x) > Math.abs(ev.getY() - lastTouch.y)) {
                    lastTouch.set(ev.getX(), ev.getY());
                    return super.onInterceptTouchEvent(ev);
                } else {

                    //slide down
                    if (ev.getY() > lastTouch.y) {
                        dragDirection = 1;
                        lastTouch.set(ev.getX(), ev.getY());
                        // When expanded, a downward drag is taken only if the current page's list
                        // is at its top; otherwise the list scrolls first.
                        if (isExpanded) {
                            if (isPagerFragmentAtTop()) {
                                return true;
                            }
                            return false;
                        } else {
                            return super.onInterceptTouchEvent(ev);

                        }
                        //slide up
                    } else if (ev.getY() < lastTouch.y) {
                        dragDirection = 2;
                        lastTouch.set(ev.getX(), ev.getY());
                        // An upward drag is taken only while the header is still visible.
                        if (isExpanded) {
                            return super.onInterceptTouchEvent(ev);
                        } else {
                            return true;
                        }
                    }

                    // With no vertical change this falls through into the UP branch, which also
                    // re-derives isExpanded.
                    lastTouch.set(ev.getX(), ev.getY());

                }

            case MotionEvent.ACTION_UP:
                isExpanded = getScrollY() >= headerHeight;
                lastTouch.set(ev.getX(), ev.getY());
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up. dy is clamped so scrollY stays within
                // 0..headerHeight: at scrollY 100, headerHeight 120 and a 50 px upward move, dy
                // becomes 20.
                float dy = -event.getY() + lastTouch.y;
                float newScrollerY = getScrollY() + dy;
                if (newScrollerY < 0) {
                    dy = 0 - getScrollY();
                } else if (newScrollerY > headerHeight) {
                    dy = headerHeight - getScrollY();
                }

                // The int cast drops the fractional part of dy; lastTouch keeps it, so the next move
                // adds it back.
                scrollBy(0, (int) dy);
                lastTouch.set(event.getX(), event.getY() + dy - (int) dy);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                lastTouch.set(0, 0);
                //expand or collapse
                if (dragDirection == 1) {
                    collapse();
                } else if (dragDirection == 2) {
                    expand();
                }

                break;
        }
        return true;
    }

    /**
     * Animates from the current scroll to headerHeight: from 30 with a header of 120, it scrolls
     * by 90.
     */
    public final void expand() {
        isExpanded = true;
        //roll expanding animation according the current scrolling distance
        scroller.startScroll(0, getScrollY(), 0, headerHeight - getScrollY());
        invalidate();
    }

    public final void collapse() {
        isExpanded = false;
        //roll collapsing animation according the current scrolling distance
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        headerHeight = getChildAt(0).getMeasuredHeight();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View header = getChildAt(0);

        //after layout the header of view,layout the remain subviews and specify the maximum sliding distance
        // of the header of view
        //positioning from the lower position in the header of view

        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        View child = getChildAt(1);
        // The content extends headerHeight below the view's bottom, so it still fills the whole
        // view once the header is scrolled away.
        child.layout(0, header.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight() + headerHeight);
    }

    /**
     * Assign the view for the need to change the layout of the scrolling
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * judge whether the view that not need to support to slide can slide up, that there is already on top
     *
     * @return true,can slide up;false,return to the top
     */
    public boolean canTargetScrollUp() {

        // On older platforms, lists are checked by first visible position and first child top
        // instead.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(targetView, -1) || targetView.getScrollY() > 0;
            }
        } else {
            // -1 asks whether the target can still scroll toward its top.
            return ViewCompat.canScrollVertically(targetView, -1);
        }

    }

    /**
     * judge whether the event is need to disallow
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // With an old platform and a list target, or when the target has nested scrolling
        // disabled, the request is ignored so this layout can keep intercepting.
        if (Build.VERSION.SDK_INT >= 21 || !(targetView instanceof AbsListView)) {
            // support nested scrolling
            if (targetView == null || ViewCompat.isNestedScrollingEnabled(targetView)) {
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    public boolean isPagerFragmentAtTop() {
        FragmentAdapter adapter = null;
        if (targetView != null && targetView instanceof ViewPager) {
            if (((ViewPager) targetView).getAdapter() != null && ((ViewPager) targetView)
                    .getAdapter() instanceof FragmentAdapter) {
                adapter = (FragmentAdapter) ((ViewPager) targetView).getAdapter();
            }
        }
        // Returns false unless the target is a ViewPager with a FragmentAdapter. The current
        // fragment must be a ClassTypeFragment, or this cast throws ClassCastException.
        return adapter != null && adapter.getCurrentFragment() != null && ((ClassTypeFragment) adapter
                .getCurrentFragment()).isScrolledToTop();
    }
}
