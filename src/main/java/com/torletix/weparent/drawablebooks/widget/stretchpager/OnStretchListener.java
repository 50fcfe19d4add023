package com.torletix.weparent.drawablebooks.widget.stretchpager;

/**
 * Told when the pager is pulled past its first or last page: direction is
 * StretchPager.STRETCH_LEFT or STRETCH_RIGHT, distance the pull in pixels.
 */
public interface OnStretchListener {
    void onStretchStart(int direction);

    void onStretching(int direction, int distance);

    void onStretchEnd(int direction, int distance);
}
