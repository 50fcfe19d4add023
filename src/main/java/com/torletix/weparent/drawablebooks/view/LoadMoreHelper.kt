/*
 * Turns a RecyclerView's scroll-idle events into an Observable that emits the RecyclerView
 * whenever the last item is fully visible, so the subscriber can load more. The emission stops
 * when the subscription is disposed or when the owner reaches ON_DESTROY. If the item before last
 * is the lowest fully visible one, the list is instead nudged so the gap below that item shrinks
 * down to offset pixels.
 */
package com.torletix.weparent.drawablebooks.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Observable

object LoadMoreHelper {
    fun loadMore(owner: LifecycleOwner, recyclerView: RecyclerView, offset: Int): Observable<RecyclerView> {
        return Observable.create<RecyclerView> {
            // The listener is added on subscribe and removed again when the subscription is disposed.
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.run {
                            // Only a GridLayoutManager is accepted; any other layout manager
                            // throws ClassCastException here.
                            val layoutManager = recyclerView.layoutManager as GridLayoutManager
                            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                            // Only the last two positions trigger anything; an idle state anywhere
                            // else does nothing.
                            when (lastCompletelyVisibleItemPosition) {
                                layoutManager.itemCount - 1 -> {
                                    // The check skips emitting after disposal, since the listener
                                    // may still fire before it is removed.
                                    if (!it.isDisposed) it.onNext(this)
                                }
                                layoutManager.itemCount - 2 -> {
                                    val findViewByPosition = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition)
                                    // If that view cannot be found, this leaves
                                    // onScrollStateChanged without scrolling.
                                    findViewByPosition ?: return
                                    findViewByPosition.run {
                                        val deltaDistance = recyclerView.bottom - paddingBottom - bottom
                                        // The first-item check skips the nudge when the list still
                                        // starts at its top; for example, deltaDistance 120 and
                                        // offset 40 scroll by -80, leaving a 40 px gap.
                                        if (deltaDistance > 0 && firstCompletelyVisibleItemPosition != 0 && (deltaDistance - offset) > 0) {
                                            recyclerView.smoothScrollBy(0, -(deltaDistance - offset))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            recyclerView.addOnScrollListener(listener)
            it.setCancellable { recyclerView.removeOnScrollListener(listener) }
        }.bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
    }
}
