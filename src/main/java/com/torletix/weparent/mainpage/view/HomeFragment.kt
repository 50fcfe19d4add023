/*
 * Shows the home screen: a stateful root wraps a pull-to-refresh layout and a RecyclerView, and
 * data is requested from HomePresenter once when the view is created and again on every pull. Each
 * emitted ModuleBannerWrapper is flattened into typed rows in dataList, which the ListAdapter
 * renders through HomeViewHolderFactory. A scroll listener sums vertical scroll to fade the tip
 * bar's background. Load subscriptions are gathered in loadDisposables and cleared in
 * onDestroyView, and the IView callbacks forward to the WidgetStatefulView.
 */
package com.torletix.weparent.mainpage.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.item.TypedItem
import app.log.Logger
import app.mainpage.adapter.HomeViewHolderFactory
import app.net.ErrorHandler
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource

import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.presenter.HomePresenter
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.ModuleBannerWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.view.IView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import me.jingbin.library.ByRecyclerView

/**
 * 首页
 */
@SensorsDataFragmentTitle(title = "首页")
class HomeFragment : Fragment(), IView<Fragment> {

    /**
     * Holds the fragment's own root view, assigned in onViewCreated, so it is null before that
     * point.
     */
    var statefulView: WidgetStatefulView? = null
    private var closeButton: ImageButton? = null
    private var closeCard: View? = null

    private lateinit var homeListView: ByRecyclerView
    private lateinit var swipeView: SmartRefreshLayout
    private lateinit var bindView: TextView
    /**
     * Being lazy, the presenter is first built on the initial loadData call, after the views
     * exist.
     */
    private val homePresenter by lazy {
        HomePresenter(this, HomeRepository.Factory.create())
    }


    /**
     * The adapter and showModules share this one source, so rows change by mutating it and then
     * notifying the adapter.
     */
    private val dataList = ListDataSource()

    /**
     * Collects every load subscription, including overlapping ones started by repeated pulls, so
     * onDestroyView can drop them together.
     */
    private val loadDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_container, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the layout root is not a WidgetStatefulView.
        statefulView = view as WidgetStatefulView?

        swipeView = view.findViewById(R.id.fragment_home_container_swipe)
        // Each pull starts a new loadData, and the refresh indicator stops only in onNext or
        // onError.
        swipeView.setOnRefreshListener { loadData() }

        homeListView = view.findViewById(R.id.home_container1_recycler_view)

        try {
            homeListView.layoutManager = LinearLayoutManager(context)
        } catch (e: Exception) {
            Logger.instance.reportException(e)
        }

        val listAdapter = ListAdapter(dataList, HomeViewHolderFactory())
        homeListView.adapter = listAdapter
        closeButton = view.findViewById(R.id.imageView6)
        closeCard = view.findViewById(R.id.cardview0)
        closeCard?.visibility = View.GONE

        val tv = view.findViewById<TextView>(R.id.textView43)

        closeButton?.setOnClickListener {
            closeCard?.visibility = (View.GONE)
            // Writes the key "test_close" to the default SPUtils preferences; this file never
            // reads it back.
            SPUtils.getInstance().put("test_close", "test_close")
        }

        bindView = view.findViewById(R.id.home_container1_tip)
        bindView?.text = AppUtils.getAppName()

        // A one-element array gives the listener a mutable running total; it sums dy for every
        // scroll since view creation and is not reset when the list reloads.
        val offset = intArrayOf(0)
        // 列表滑动时透明度渐变
        homeListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstView = homeListView.layoutManager?.findViewByPosition(0)
                val miniView = firstView?.height
                offset[0] = offset[0].plus(dy)
                val iHeight = offset[0]
                val bigView = bindView.height
                LogUtils.d("iposition$iHeight")
                LogUtils.d("height$bigView")
                // Worked case: with a tip bar 100 px high and offset 50, the middle branch sets
                // alpha 50*255/100 = 127 on white. If the bar's height is still 0, the range 1..-1
                // is empty, so any positive offset takes the last branch and no division by zero
                // occurs.
                when {
                    iHeight <= 0 -> {
                        bindView?.visibility = (View.GONE)
                        // Alpha 0 makes the background fully transparent, so the colour channels
                        // have no visible effect.
                        bindView?.setBackgroundColor(Color.argb((0), 227, 29, 26))
                    }
                    iHeight in 1..(bigView - 1) -> {
                        bindView?.visibility = (View.VISIBLE)
                        val lFactor = iHeight * 255 / bigView
                        LogUtils.d("alpha$lFactor")
                        bindView?.setBackgroundColor(Color.argb((lFactor), 255, 255, 255))
                    }
                    iHeight >= bigView -> {
                        bindView?.visibility = (View.VISIBLE)
                        bindView?.setBackgroundColor(
                            resources.getColor(
                                R.color.all_white
                            )
                        )
                    }
                }
            }
        })

        loadData()
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        // The !! throws if the presenter returns null, and observeOn moves callbacks to the main
        // thread because they touch views.
        homePresenter.loadData()!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<ModuleBannerWrapper> {
                override fun onNext(t: ModuleBannerWrapper) {
                    swipeView.finishRefresh(true)
                    statefulView?.setViewStates(true)
                    statefulView?.showContent()
                    showModules(t)
                }

                override fun onSubscribe(d: Disposable) {
                    loadDisposables.add(d)
                }

                // On failure the refresh indicator stops and the error view offers "重新加载", which loads again.
                override fun onError(e: Throwable) {
                    swipeView.finishRefresh(false)
                    Logger.instance.reportException(e)
                    // Only ApiException reaches the error widget; any other failure is logged and
                    // leaves the current view state as it is.
                    if (e is ApiException) {
                        ErrorHandler.showWidgetError(statefulView, e) { if (it) loadData() }
                    }
                }

                override fun onComplete() {
                }
            })
    }

    fun showModules(wrapper: ModuleBannerWrapper) {
        // Clearing first makes each load replace the rows rather than append to them.
        dataList.clearItems()

        val banners = wrapper.banners
        if (banners != null && banners.isNotEmpty()) {
           // All banners go into a single row, added only when the list is non-empty.
           dataList.addItem(TypedItem(3, banners))
        }

        wrapper.content?.let {
            for (content in it){
                // Rows follow the order of the content list; idx 1 is accepted even with an empty
                // list, while idx 2 and 3 need at least one entry.
                if (content.idx==1&&content.list!=null){
                    dataList.addItem(TypedItem(17, content))
                }
                if (content.idx==2&&content.list!=null&&content.list.isNotEmpty()){
                    dataList.addItem(TypedItem(18, content))
                }
                if (content.idx==3&&content.list!=null&&content.list.isNotEmpty()){
                    dataList.addItem(TypedItem(19, content))
                }
            }
        }

        try {
            // Rebinds every row, since the whole list was rebuilt; a failure is logged with a
            // fixed message instead of crashing.
            homeListView.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.error(message = "主页加载失败")
        }

    }

    override fun onDestroyView() {
        // Clearing disposes of loads still pending so their callbacks do not touch destroyed
        // views, while the container stays usable if the view is created again.
        loadDisposables.clear()
        super.onDestroyView()
    }

    /**
     * These IView methods act on statefulView through safe calls, so they do nothing before
     * onViewCreated has assigned it.
     */
    override fun showLoading() {
        statefulView?.showLoading()
    }

    override fun hideLoading() {
        statefulView?.showContent()
    }

    override fun showError() {
    }

    override fun hideError() {
        statefulView?.showContent()
    }

    override fun showContent() {
        statefulView?.showContent()
    }

    override fun hideContent() {
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun showContentAndHideOthers() {
        statefulView?.showContent()
    }

    override fun showLoadingAndHideOthers() {
        statefulView?.showLoading()
    }

    override fun showErrorAndHideOthers() {
    }

    override fun host(): Fragment = this


}
