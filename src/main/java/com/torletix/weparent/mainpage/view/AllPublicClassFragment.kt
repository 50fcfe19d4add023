/*
 * Shows the parent's public classes in a pull-to-refresh list. onViewCreated wires the refresh
 * layout and the list to an adapter over the shared items, then calls loadClasses. Each pull calls
 * loadClasses again. loadClasses fetches through HomeRepository and, on the main thread, replaces
 * the items and redraws the list. Every subscription goes into the CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.item.TypedItem
import app.log.Logger
import app.mainpage.adapter.HomeViewHolderFactory
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.PublicClass
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * First tab of [PublicClassActivity]: every public class of the parent, one row each.
 */
class AllPublicClassFragment : Fragment() {

    /**
     * Nullable, unlike the other two views, so every state call on it goes through a safe call.
     */
    private var statefulView: WidgetStatefulView? = null
    private lateinit var swipeView: SmartRefreshLayout
    private lateinit var listView: RecyclerView
    /**
     * A field of the fragment, not of its view, so the adapter that a recreated view builds in
     * onViewCreated reads the same items.
     */
    private val items = ListDataSource()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mainpage_public_class_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statefulView = view.findViewById(R.id.sateful)
        swipeView = view.findViewById(R.id.main_smart_refresh_layout)
        // Only pull-to-refresh is on; the list loads everything in one request and has no paging.
        swipeView.setEnableLoadMore(false)
        swipeView.setOnRefreshListener { loadClasses() }
        listView = view.findViewById(R.id.introduce_video_recycler_view)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = ListAdapter(items, HomeViewHolderFactory())
        loadClasses()
    }

    override fun onDestroyView() {
        // clear, not dispose, so the container still accepts the subscriptions of a view created
        // later. Dropping the pending request keeps onNext from touching the views of a destroyed
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    private fun loadClasses() {
        HomeRepository.Factory.create().getPublicClass()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<PublicClass>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: List<PublicClass>) {
                    // The first automatic load also ends the refresh indicator, as a success.
                    swipeView.finishRefresh(true)
                    statefulView?.setViewStates(true)
                    // Replaces rather than appends: a refresh that returns 2 classes after an
                    // earlier 5 leaves 2 rows.
                    items.clearItems()
                    for (publicClass in t) {
                        // Every row gets the same type, 106, with its class as the data.
                        items.addItem(TypedItem(106, publicClass))
                    }
                    // An empty result shows the empty state, with empty text, after the list has
                    // been cleared.
                    if (t.isEmpty()) {
                        statefulView?.showEmpty("")
                    }
                    listView.adapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    // On failure the indicator ends as failed, and the rows and view state keep
                    // what they showed before.
                    swipeView.finishRefresh(false)
                    Logger.instance.reportException(e)
                }

                override fun onComplete() {
                }
            })
    }
}
