/*
 * Fragment base whose root view is a SimpleStatefulView1 built by the subclass in onCreateView0;
 * its IView state calls for loading, error and content are forwarded to that root view. When the
 * view does not exist yet, each state call is retried once on the main looper 100 ms later, and
 * the call is dropped if the view is still missing. After the view is created, the hosting
 * BaseActivity's EventBus is injected into the root and its direct children that implement
 * IEventBusInjector. registerEventBus and unRegisterEventBus subscribe and unsubscribe the
 * fragment itself on that same bus.
 */
package com.torletix.base.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.torletix.base.BaseActivity

abstract class SimpleStatefulFragment : BaseFragment(), IView<Fragment> {
    /**
     * Must return the root view; it becomes the fragment's view, which getStatefulView0 and
     * requireStatefulView0 cast back to SimpleStatefulView1.
     */
    abstract fun onCreateView0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SimpleStatefulView1

    override fun host(): Fragment {
        return this
    }

    override fun showLoading() {
        // With no view, as before onCreateView returns or after onDestroyView, the call runs once
        // more 100 ms later; a second miss drops it silently.
        getStatefulView0()?.showLoading() ?: Handler(Looper.getMainLooper()).postDelayed({
            getStatefulView0()?.showLoading()
        }, 100)
    }

    override fun hideLoading() {
        getStatefulView0()?.hideLoading() ?: handler.postDelayed({
            getStatefulView0()?.hideLoading()
        }, 100)
    }

    override fun showError() {
        getStatefulView0()?.showError() ?: handler.postDelayed({
            getStatefulView0()?.showError()
        }, 100)
    }

    override fun hideError() {
        getStatefulView0()?.hideError() ?: handler.postDelayed({
            getStatefulView0()?.hideError()
        }, 100)
    }

    override fun showContent() {
        getStatefulView0()?.showContent() ?: handler.postDelayed({
            getStatefulView0()?.showContent()
        }, 100)
    }

    override fun hideContent() {
        getStatefulView0()?.hideContent() ?: handler.postDelayed({
            getStatefulView0()?.hideContent()
        }, 100)
    }

    override fun showContentAndHideOthers() {
        getStatefulView0()?.showContentAndHideOthers() ?: handler.postDelayed({
            getStatefulView0()?.showContentAndHideOthers()
        }, 100)
    }

    override fun showLoadingAndHideOthers() {
        getStatefulView0()?.showLoadingAndHideOthers() ?: handler.postDelayed({
            getStatefulView0()?.showLoadingAndHideOthers()
        }, 100)
    }

    override fun showErrorAndHideOthers() {
        getStatefulView0()?.showErrorAndHideOthers() ?: handler.postDelayed({
            getStatefulView0()?.showErrorAndHideOthers()
        }, 100)
    }

    /**
     * Subscribes only when the activity is a BaseActivity; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    protected fun registerEventBus() {
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).eventBus.register(this)
        }
    }

    protected fun unRegisterEventBus() {
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).eventBus.unregister(this)
        }
    }

    /**
     * Lazy, and cast without a check: the first read needs an attached fragment whose activity is
     * a BaseActivity, and the result is then cached for the life of this fragment instance.
     */
    protected val argsViewModel: ArgsViewModel by lazy {
        (requireActivity() as BaseActivity).argsModel
    }

    /**
     * Main-looper handler for the delayed state retries.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs without the isInDebug check. It skips BaseFragment.onCreateView, so that class's
        // debug log for this step does not run.
        Log.d("fragmentLifecycle", "${javaClass.simpleName} -> onCreateView")
        return onCreateView0(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after BaseFragment's logging and tracking, so the bus is in place before any
        // subclass code that follows super.onViewCreated; hence @CallSuper.
        injectEventBusIfPossible(view as ViewGroup)
    }

    private fun injectEventBusIfPossible(view: ViewGroup) {
        if (view is IEventBusInjector) {
            view.injectEventBus((requireActivity() as BaseActivity).eventBus)
        }
        val t0 = SystemClock.elapsedRealtime()
        // children lists only direct children, so deeper views do not get the bus here. For
        // example, with root > FrameLayout injector > Button, the FrameLayout is injected and the
        // Button reaches that bus through findEventBus.
        view.children.forEach {
            if (it is IEventBusInjector) {
                it.injectEventBus((requireActivity() as BaseActivity).eventBus)
            }
        }

        val t1 = SystemClock.elapsedRealtime()
        LogUtils.d("injectEventBus cost time -> ${t1 - t0}ms")
    }

    /**
     * Throws if called while the fragment has no view, because a null view cannot be cast to the
     * non-null type.
     */
    protected fun requireStatefulView0(): SimpleStatefulView1 {
        return view as SimpleStatefulView1
    }

    /**
     * Null when there is no view; every state method uses this to decide between calling now and
     * retrying later.
     */
    protected fun getStatefulView0(): SimpleStatefulView1? {
        return view as SimpleStatefulView1?
    }
}
