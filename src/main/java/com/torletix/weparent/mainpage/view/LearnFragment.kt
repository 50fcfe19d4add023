/*
 * A page that loads menus from LearnRepository and, when they arrive, binds a LearnCourseHeader
 * tab bar and a ViewPager of child fragments built from those menus. The RequestCallback drives
 * the WidgetStatefulView: content on success, or an error widget with retry on failure. The
 * Observer receives the menu list on the main thread. The subscription is kept in menuDisposable
 * and disposed in onDestroyView, so late results cannot reach a destroyed view.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.log.Logger
import app.mainpage.CourseFragmentAdapter
import app.net.ErrorHandler
import app.request.RequestCallback
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.Menu
import com.torletix.weparent.mainpage.widget.LearnCourseHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@SensorsDataFragmentTitle(title = "学习")
class LearnFragment : Fragment() {

    private var statefulView: WidgetStatefulView? = null
    private var viewPager: ViewPager? = null
    private var menuDisposable: Disposable? = null
    
    private fun setupViewPager(menus: MutableList<Menu>) {
        // With this behaviour only the visible page reaches RESUMED, while retained neighbours
        // stay STARTED.
        val adapter = CourseFragmentAdapter(menus, childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewPager?.apply {
            this.adapter = adapter
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them on swipe.
            offscreenPageLimit = 4
        }
    }

    private fun loadMenu() {
        LearnRepository.Factory.create().getMenu(object : RequestCallback {
            override fun onSuccess() {
                statefulView?.showContent()
            }

            override fun onFailure(exception: ApiException?, retryAction: (Boolean) -> Unit) {
                // A null exception shows no error state. retryAction is handed to the error widget
                // so it can rerun the request.
                exception?.let { ErrorHandler.showWidgetError(statefulView, it, retryAction) }
            }

            override fun onStart() {
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MutableList<Menu>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                menuDisposable = d
            }

            override fun onNext(menus: MutableList<Menu>) {
                // Failures while binding the menus are reported to Logger instead of propagating
                // out of onNext.
                try {
                    showMenus(menus)
                } catch (e: Exception) {
                    Logger.reportException(e)
                }
            }

            override fun onError(e: Throwable) {
                Logger.reportException(e)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_learn_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated root must be a WidgetStatefulView, or this cast throws.
        statefulView = view as WidgetStatefulView
        viewPager = view.findViewById(R.id.fragment_container)

        loadMenu()
    }

    override fun onDestroyView() {
        // Disposing here stops menu results from calling showMenus after the view is gone.
        menuDisposable?.dispose()
        menuDisposable = null
        super.onDestroyView()
    }

    private fun showMenus(menus: MutableList<Menu>) {
        // The header is bound before the pager gets its adapter. If the header is absent, only the
        // pager is set up.
        statefulView?.findViewById<LearnCourseHeader>(R.id.drawablebooks_fragment_tab)?.bindViewPager(menus, viewPager)
        setupViewPager(menus)
    }
}
