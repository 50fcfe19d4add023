package com.torletix.weparent.drawablebooks.widget.stickyItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Holds the pinned copy of a list section header above a RecyclerView. Its one child is moved up
 * by the offset StickyItemDecoration reports while the next header pushes it away.
 */
public class StickyHeadContainer extends ViewGroup {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private int offset;
    private int lastOffset = Integer.MIN_VALUE;
    private int lastStickyHeadPosition = Integer.MIN_VALUE;
    private DataCallback dataCallback;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the header copy takes the touches, so the list below does not scroll under it
        setOnClickListener(v -> { });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin + offset;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Moves the header child to the given vertical offset (0 = pinned at the top). */
    public void scrollChild(int offset) {
        if (getChildCount() == 0) {
            return;
        }
        if (lastOffset != offset) {
            int from = lastOffset == Integer.MIN_VALUE ? this.offset : lastOffset;
            this.offset = offset;
            ViewCompat.offsetTopAndBottom(getChildAt(0), offset - from);
        }
        lastOffset = offset;
    }

    public int getChildHeight() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    /** Hands the position of the header now pinned to the callback when it changes. */
    public void onDataChange(int stickyHeadPosition) {
        if (dataCallback != null && lastStickyHeadPosition != stickyHeadPosition) {
            dataCallback.onDataChange(stickyHeadPosition);
        }
        lastStickyHeadPosition = stickyHeadPosition;
    }

    /** Forgets the pinned position, so the next onDataChange binds again. */
    public void reset() {
        lastStickyHeadPosition = Integer.MIN_VALUE;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
