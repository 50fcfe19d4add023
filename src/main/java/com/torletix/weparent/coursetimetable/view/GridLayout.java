/*
 * A platform GridLayout whose children are built from an adapter in one pass; each child gets a
 * click handler that reports its index.
 */
package com.torletix.weparent.coursetimetable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid of icon cells built from an adapter; a tap on a cell reports the cell and its position.
 */
public class GridLayout extends android.widget.GridLayout {

    public interface GridAdapter {
        int getCount();

        View getView(int position);
    }

    /**
     * Adds nothing to GridAdapter; either type can be passed to setGridAdapter.
     */
    public interface Adapter extends GridAdapter {
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private GridAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGridAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        // Every call rebuilds from scratch: old cells are removed, a null adapter leaves the grid
        // empty, and later data changes show only after another call.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View cell = adapter.getView(i);
            cell.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the adapter still receives
                // taps; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            addView(cell);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
