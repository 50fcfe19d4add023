/*
 * Linear layout manager whose smooth scrolls use a SnapSmoothScroller instead of the default
 * scroller.
 */
package com.torletix.weparent.coursetimetable.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scroll.SnapSmoothScroller

class SmoothLinearLayoutManager protected constructor(): LinearLayoutManager(null) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // recyclerView is dereferenced with !!, so a null argument throws; the scroller takes its
        // context.
        val linearSmoothScroller: RecyclerView.SmoothScroller = SnapSmoothScroller(recyclerView!!.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
