/*
 * Fragment base that forwards each IView state call to the SimpleStatefulView1 returned by
 * getStatefulView0(). If that returns null, it posts one retry on the main looper 100 ms later; if
 * the view is still null then, the call is dropped. It also shares the host BaseActivity's event
 * bus with bus-aware views: onViewCreated passes it to the root view and its direct children, and
 * registerEventBus/unRegisterEventBus subscribe this fragment to the same bus. All of this needs
 * the fragment to be attached to a BaseActivity.
 */
package com.torletix.base.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.torletix.base.BaseActivity

/**
 * 状态切换交给 getStatefulView0()，若其尚未就绪则在 100ms 后重试一次
 */
abstract class SimpleStatefulFragmentV1 : BaseFragment(), IView<Fragment> {
    /**
     * Resolved on first access, so it must not be read before the fragment is attached; a host
     * that is not a BaseActivity makes the cast throw.
     */
    protected val argsViewModel by lazy {
        (requireActivity() as BaseActivity).argsModel
    }
    /**
     * Main-looper handler used for the 100 ms retries below.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun host(): Fragment {
        return this
    }

    /**
     * May return null while the stateful view is not built yet; each state method below then
     * defers once.
     */
    abstract fun getStatefulView0(): SimpleStatefulView1?

    override fun showLoading() {
        // Example: called before the layout exists, getStatefulView0() is null, so the elvis
        // branch posts a retry; if the view exists 100 ms later, loading is shown, otherwise
        // nothing happens.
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
     * The type check skips hosts that are not a BaseActivity, but requireActivity() still throws
     * if the fragment is detached.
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

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the fragment's root view is a ViewGroup; a plain View root throws
        // ClassCastException.
        injectEventBusIfPossible(view as ViewGroup)
    }

    private fun injectEventBusIfPossible(view: ViewGroup) {
        if (view is IEventBusInjector) {
            (view as IEventBusInjector).injectEventBus((requireActivity() as BaseActivity).eventBus)
        }
        val start = SystemClock.elapsedRealtime()
        // children yields only direct children, so an injector nested more than one level down
        // does not receive the bus.
        view.children.forEach { child ->
            if (child is IEventBusInjector) {
                (child as IEventBusInjector).injectEventBus((requireActivity() as BaseActivity).eventBus)
            }
        }
        LogUtils.d("injectEventBus cost time -> ${SystemClock.elapsedRealtime() - start}ms")
    }
}
