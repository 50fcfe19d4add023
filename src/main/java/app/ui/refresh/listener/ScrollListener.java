/*
 * Callback contract reporting scroll state, offset pairs and size changes to implementers.
 */
package app.ui.refresh.listener;

/**
 * 滚动监听
 */

public interface ScrollListener {

    void onStateChanged(int state);

    void onOffsetChanged(int mainOffset, int heightOffset);

    void onSizeChanged(int width, int height);
}
