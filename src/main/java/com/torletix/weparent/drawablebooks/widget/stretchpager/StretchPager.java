/*
 * Watches touches before ViewPager sees them. When a horizontal move pulls outward from the first
 * or last page and the mode allows that edge, it cancels ViewPager's own drag and takes over the
 * gesture. While pulled, each move shifts every page view by half the pull and reports the
 * distance. On release or cancel the shift goes back to zero and the end is reported. direction
 * holds the edge of the current pull and is STRETCH_NONE between pulls.
 */
package com.torletix.weparent.drawablebooks.widget.stretchpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be pulled past its first page (STRETCH_LEFT) and/or its last page
 * (STRETCH_RIGHT), as set by setStretchModel; the pages follow the pull at half the distance and
 * spring back on release, and the listener hears the pull's start, progress and end.
 */
public class StretchPager extends ViewPager {

    /**
     * These are bit flags: STRETCH_BOTH is LEFT and RIGHT combined, and edgeFor tests each bit
     * with a mask.
     */
    public static final int STRETCH_NONE = 0x00;
    public static final int STRETCH_LEFT = 0x01;
    public static final int STRETCH_RIGHT = 0x10;
    public static final int STRETCH_BOTH = 0x11;

    private int stretchModel = STRETCH_NONE;
    private OnStretchListener listener;
    private float lastX;
    private float startX;
    private int direction = STRETCH_NONE;

    public StretchPager(Context context) {
        super(context);
    }

    public StretchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStretchModel(int model) {
        this.stretchModel = model;
    }

    public void setOnStretchListener(OnStretchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                startX = ev.getX();
                direction = STRETCH_NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float dx = x - lastX;
                lastX = x;
                if (direction == STRETCH_NONE) {
                    int edge = edgeFor(dx);
                    if (edge != STRETCH_NONE) {
                        direction = edge;
                        // Counts the pull from where this move began, so the first step already
                        // counts: moving from 100 to 112 gives distance 12.
                        startX = x - dx;
                        // ViewPager gets a cancel copy, so it drops its own drag state before this
                        // view takes the moves that follow.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (listener != null) {
                            listener.onStretchStart(direction);
                        }
                    }
                }
                if (direction != STRETCH_NONE) {
                    int distance = pullDistance(x);
                    // A pull of 60 px to the right at the first page shifts the pages 30 px right;
                    // at the last page they shift left instead.
                    translatePages(direction == STRETCH_LEFT ? distance / 2f : -distance / 2f);
                    if (listener != null) {
                        listener.onStretching(direction, distance);
                    }
                    // Stretch moves are consumed and never reach ViewPager, even if the finger
                    // turns back; pullDistance then gives 0.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != STRETCH_NONE) {
                    int distance = pullDistance(ev.getX());
                    int ended = direction;
                    // Cleared, and the pages put back, before the listener runs, with the saved
                    // edge passed on.
                    direction = STRETCH_NONE;
                    translatePages(0f);
                    if (listener != null) {
                        listener.onStretchEnd(ended, distance);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The edge a move of dx pulls past, if the pager sits on that edge and the model allows it. */
    private int edgeFor(float dx) {
        PagerAdapter adapter = getAdapter();
        // Without pages or without horizontal movement, no pull starts.
        if (adapter == null || adapter.getCount() == 0 || dx == 0f) {
            return STRETCH_NONE;
        }
        int current = getCurrentItem();
        // A positive dx is a finger moving right, which pulls past the first page.
        if (dx > 0 && current == 0 && (stretchModel & STRETCH_LEFT) != 0) {
            return STRETCH_LEFT;
        }
        if (dx < 0 && current == adapter.getCount() - 1 && (stretchModel & STRETCH_RIGHT) != 0) {
            return STRETCH_RIGHT;
        }
        return STRETCH_NONE;
    }

    private int pullDistance(float x) {
        float d = direction == STRETCH_LEFT ? x - startX : startX - x;
        return (int) Math.max(0f, d);
    }

    private void translatePages(float translation) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(translation);
        }
    }
}
