package app.books.list.widget.sticky;

/**
 * Told by StickyItemDecoration when the pinned header shows (with its vertical offset) or hides.
 */
public interface StickyChangeListener {
    void onStickyShown(int itemPosition);

    void onStickyHidden();
}
