/*
 * FrameLayout that treats its single inflated child as content, stacks an error view and a loading
 * view over it, and switches between the three by visibility. The loading and error views come
 * from the bundled layouts or from factory classes named in XML attributes and built by
 * reflection. Each public state method checks whether it runs on the main looper; if not, it
 * reposts itself with View.post. Either way, it delegates to a private OnlyInMainThread method
 * that makes the change. An event bus passed to injectEventBus is only stored and handed back by
 * fetchEventBus.
 */
package com.torletix.base.view

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.R
import org.greenrobot.eventbus.EventBus

/**
 * 处理 showLoading showError hideLoading hideError showContent
 *
 * 必须有且只有一个子控件，即最先展示的那个界面
 *
 * 支持的属性：
 * 1、loadingViewFactory: 自定义 loading view 视图
 * 2、errorViewFactory: 自定义 error view 视图
 */
class SimpleStatefulView1 : FrameLayout, com.torletix.base.view.IView<View>, com.torletix.base.view.IEventBusInjector {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleStatefulView1)
        // An absent attribute reads as null and is stored as an empty name, which makes the lazy
        // views fall back to the bundled layouts.
        loadingViewFactoryClassName = array.getString(R.styleable.SimpleStatefulView1_loadingViewFactory) ?: ""
        errorViewFactoryClassName = array.getString(R.styleable.SimpleStatefulView1_errorViewFactory) ?: ""
        array.recycle()
    }

    private var eventBus: EventBus? = null
    /**
     * True while the loading overlay is shown; set in showLoadingOnlyInMainThread and cleared in
     * hideLoadingOnlyInMainThread.
     */
    private var disableTouch = false

    /**
     * 第一个展示的view
     */
    lateinit var contentView: View

    /**
     * 加载页
     */
    private val loadingView: View by lazy {
        // The named class needs a public no-argument constructor and must implement
        // LoadingViewFactory. A missing class, a failed construction or a wrong type is caught
        // below, logged, and replaced by the default layout.
        try {
            if (TextUtils.isEmpty(loadingViewFactoryClassName)) {
                View.inflate(context, R.layout.loading_view_layout, null)
            } else {
                (Class.forName(loadingViewFactoryClassName)
                    .newInstance() as LoadingViewFactory).create(context)
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            View.inflate(context, R.layout.loading_view_layout, null)
        }
    }

    /**
     * 失败页
     */
    private val errorView: View by lazy {
        // Same reflection and fallback as loadingView, using ErrorViewFactory.
        try {
            if (TextUtils.isEmpty(errorViewFactoryClassName)) {
                View.inflate(context, R.layout.error_view_layout, null)
            } else {
                (Class.forName(errorViewFactoryClassName)
                    .newInstance() as ErrorViewFactory).create(context)
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            View.inflate(context, R.layout.error_view_layout, null)
        }
    }

    /**
     * These initializers run before the constructor body, which then overwrites them with the
     * attribute values.
     */
    private var loadingViewFactoryClassName = ""
    private var errorViewFactoryClassName = ""

    /**
     * create must return a view with no parent, since onFinishInflate adds it with addView.
     */
    interface ErrorViewFactory {
        fun create(context: Context): View
    }

    interface LoadingViewFactory {
        fun create(context: Context): View
    }

    override fun injectEventBus(eventBus: EventBus) {
        this.eventBus = eventBus
    }

    override fun fetchEventBus(): EventBus? {
        return eventBus
    }

    override fun host(): View {
        return this
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun showLoading() {
        // Off the main thread the change is queued with View.post, so the views are only touched
        // on the UI thread.
        if (isInMainThread()) {
            showLoadingOnlyInMainThread()
        } else {
            post { showLoadingOnlyInMainThread() }
        }
    }

    private fun showLoadingOnlyInMainThread() {
        disableTouch = true
        loadingView.visibility = View.VISIBLE
        // Custom loading views that implement IShowAnimate have their animation started and
        // stopped along with their visibility.
        if (loadingView is IShowAnimate) {
            (loadingView as IShowAnimate).startAnimation()
        }
    }

    private fun isInMainThread(): Boolean {
        // myLooper() is null on threads without a looper, which counts as not main.
        return Looper.myLooper()?.let {
            it == Looper.getMainLooper()
        } ?: false
    }

    override fun hideLoading() {
        if (isInMainThread()) {
            hideLoadingOnlyInMainThread()
        } else {
            post { hideLoadingOnlyInMainThread() }
        }
    }

    private fun hideLoadingOnlyInMainThread() {
        disableTouch = false
        // INVISIBLE leaves the overlay in the hierarchy but undrawn; it is never removed, only
        // toggled.
        loadingView.visibility = View.INVISIBLE
        if (loadingView is IShowAnimate) {
            (loadingView as IShowAnimate).stopAnimation()
        }
    }

    override fun showError() {
        if (isInMainThread()) {
            showErrorOnlyInMainThread()
        } else {
            post { showErrorOnlyInMainThread() }
        }
    }

    private fun showErrorOnlyInMainThread() {
        errorView.visibility = View.VISIBLE
    }

    override fun hideError() {
        if (isInMainThread()) {
            hideErrorOnlyInMainThread()
        } else {
            post { hideErrorOnlyInMainThread() }
        }
    }

    private fun hideErrorOnlyInMainThread() {
        errorView.visibility = View.INVISIBLE
    }

    override fun showContent() {
        if (isInMainThread()) {
            showContentOnlyInMainThread()
        } else {
            post { showContentOnlyInMainThread() }
        }
    }

    private fun showContentOnlyInMainThread() {
        contentView.visibility = View.VISIBLE
    }

    override fun hideContent() {
        if (isInMainThread()) {
            hideContentOnlyInMainThread()
        } else {
            post { hideContentOnlyInMainThread() }
        }
    }

    private fun hideContentOnlyInMainThread() {
        contentView.visibility = View.INVISIBLE
    }

    override fun showContentAndHideOthers() {
        if (isInMainThread()) {
            // Hiding the others before showing the target, inside one call or one posted runnable,
            // keeps the three changes together instead of spreading them over separate queued
            // messages.
            hideLoadingOnlyInMainThread()
            hideErrorOnlyInMainThread()
            showContentOnlyInMainThread()
        } else {
            post {
                hideLoadingOnlyInMainThread()
                hideErrorOnlyInMainThread()
                showContentOnlyInMainThread()
            }
        }
    }

    override fun showLoadingAndHideOthers() {
        if (isInMainThread()) {
            hideContentOnlyInMainThread()
            hideErrorOnlyInMainThread()
            showLoadingOnlyInMainThread()
        } else {
            post {
                hideContentOnlyInMainThread()
                hideErrorOnlyInMainThread()
                showLoadingOnlyInMainThread()
            }
        }
    }

    override fun showErrorAndHideOthers() {
        if (isInMainThread()) {
            hideContentOnlyInMainThread()
            hideLoadingOnlyInMainThread()
            showErrorOnlyInMainThread()
        } else {
            post {
                hideContentOnlyInMainThread()
                hideLoadingOnlyInMainThread()
                showErrorOnlyInMainThread()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Zero or several XML children are rejected because contentView is taken as child 0.
        if (childCount > 1 || childCount == 0) {
            throw RuntimeException("SimpleStatefulView can only have one child")
        }
        contentView = getChildAt(0)
        // Added after the content so the overlays draw above it, with loading above error.
        addView(errorView)
        addView(loadingView)
        // Initial state: content visible, error and loading invisible; contentView is already set,
        // which the content methods need because it is lateinit.
        showContentAndHideOthers()
    }

}
