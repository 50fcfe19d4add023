/*
 * Pins a copy of the current section's header above a RecyclerView while the list scrolls. On
 * every draw it walks back from the first visible item to the nearest item of the header view type
 * and hands that position to the container. It then checks whether the next header has reached the
 * bottom of the pinned one, to work out how far the pinned header is pushed up. The listener is
 * told either to show the header with that offset or to hide it.
 */
package app.books.list.widget.sticky;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletix.weparent.drawablebooks.widget.stickyItem.StickyHeadContainer;

/**
 * Pins the header of the section in view: finds the last header item (of stickyHeadType) at or
 * above the first visible item, has the container show it, and lets the next header push it up.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int stickyHeadType;
    private StickyChangeListener stickyListener;

    public StickyItemDecoration(StickyHeadContainer container, int stickyHeadType) {
        this.container = container;
        this.stickyHeadType = stickyHeadType;
    }

    public void setStickyListener(StickyChangeListener listener) {
        this.stickyListener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            hide();
            return;
        }
        int firstVisible = firstVisiblePosition(parent);
        int headPosition = -1;
        // The search starts at the first visible item, capped to the last index, and walks back.
        // For example, with headers at 0 and 5 and first visible item 7, it stops at 5. A first
        // visible value of -1 skips the loop.
        for (int i = Math.min(firstVisible, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyHeadType) {
                headPosition = i;
                break;
            }
        }
        // When nothing is visible or no header lies at or above the first visible item, the
        // listener is told to hide.
        if (firstVisible < 0 || headPosition < 0) {
            hide();
            return;
        }
        container.onDataChange(headPosition);
        int offset = 0;
        // This probes the horizontal centre just below the pinned header's height, to find the row
        // that the pinned header overlaps.
        View below = parent.findChildViewUnder(parent.getWidth() / 2f, container.getChildHeight() + 0.01f);
        if (below != null) {
            int belowPosition = parent.getChildAdapterPosition(below);
            if (belowPosition != RecyclerView.NO_POSITION && belowPosition != headPosition
                    && adapter.getItemViewType(belowPosition) == stickyHeadType && below.getTop() > 0) {
                // This only applies when that row is a different header still below the top. It
                // then yields a negative offset that pushes the pinned header up. For example, a
                // top of 30 with a height of 50 gives -20.
                offset = below.getTop() - container.getChildHeight();
            }
        }
        if (stickyListener != null) {
            stickyListener.onStickyShown(offset);
        }
    }

    private void hide() {
        if (stickyListener != null) {
            stickyListener.onStickyHidden();
        }
    }

    private int firstVisiblePosition(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the cast holds for both. Any other
        // manager falls back to the adapter position of the first attached child.
        if (lm instanceof GridLayoutManager || lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (parent.getChildCount() == 0) {
            return -1;
        }
        return parent.getChildAdapterPosition(parent.getChildAt(0));
    }
}
