/*
 * Shows one of four states over a single content child: loading, error, empty or content. The
 * error and empty layouts are added during construction, before the XML children, and the loading
 * layout is added in onFinishInflate after them. The loading overlay therefore draws above the
 * content, while the error and empty views sit beneath it, which is why those states hide the
 * content. setState can be called from any thread and hands work to setStateChecked on the main
 * thread. That method sets visibilities, the touch-intercept flag, the LoadCallback hooks and the
 * retry binding.
 */
package com.torletix.libwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.refresh.LoadCallback
import com.blankj.utilcode.util.ThreadUtils

/**
 * 建议不要在这个View上添加子view, 不然处理事件可能会有问题
 */
class WidgetStatefulView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled from the styleable layout attributes or from the library defaults. errorView and
     * emptyView are children from construction onward; loadingView becomes one only in
     * onFinishInflate.
     */
    private val errorView: View
    private val loadingView: View
    private val emptyView: View
    /**
     * Stays null until onFinishInflate, and also stays null when the error layout has no
     * stateful_retry_id.
     */
    private var retryView: View? = null
    private var contentView: View? = null
    private var errorTitleView: TextView? = null
    private var errorDesView: TextView? = null
    private var emptyImage: ImageView? = null
    private var emptyText: TextView? = null

    /**
     * Set only through setViewStates and read on every later error or loading transition.
     */
    private var skipLoadingView = false
    private var skipErrorView = false

    /**
     * Becomes true only when the loading overlay is actually shown. Every error, empty and content
     * transition clears it.
     */
    private var intercepting = false

    init {
        // The TypedArray is recycled at the end of init, after all three resource ids have been
        // read.
        val att = context.obtainStyledAttributes(attrs, R.styleable.WidgetStatefulView)
        val errorViewId = att.getResourceId(R.styleable.WidgetStatefulView_widget_error_layout, R.layout.widget_net_bad_view)
        // Inflating with a null root drops the root's layout_ attributes, so addView attaches it
        // with default FrameLayout params.
        errorView = LayoutInflater.from(context).inflate(errorViewId, null)
        errorView.visibility = View.GONE
        addView(errorView)

        val loadingViewId = att.getResourceId(R.styleable.WidgetStatefulView_widget_loading_layout, R.layout.widget_loading_view)
        loadingView = LayoutInflater.from(context).inflate(loadingViewId, null)
        // Not added yet, so that it can be added after the XML children and draw on top of them.
        loadingView.visibility = View.GONE

        val emptyViewId = att.getResourceId(R.styleable.WidgetStatefulView_widget_empty_data_layout, R.layout.widget_empty_data_view)
        emptyView = LayoutInflater.from(context).inflate(emptyViewId, null)
        // Either view is null when a custom empty layout lacks that id, and showEmpty then skips
        // it.
        emptyImage = emptyView.findViewById<ImageView>(R.id.imageView4)
        emptyText = emptyView.findViewById<TextView>(R.id.textView7)
        emptyView.visibility = View.GONE
        addView(emptyView)
        att.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout preview, no views are looked up and loadingView is never attached.
        if (isInEditMode) {
            return
        }
        // Searches the whole tree, including the already attached errorView, so custom error
        // layouts can supply these ids.
        errorTitleView = findViewById(R.id.widget_error_view_title)
        errorDesView = findViewById(R.id.widget_error_view_des)
        contentView = findViewById(R.id.widget_stateful_content_id)
        // A content child with widget_stateful_content_id is required, and inflation fails without
        // it.
        if (null == contentView) {
            throw IllegalStateException("StatefulView的contentView需要R.id.stateful_content_id作为view的id")
        }
        retryView = errorView.findViewById(R.id.stateful_retry_id)
        // Added last, so it is the topmost child and covers the content while visible.
        addView(loadingView)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true takes each touch away from the children, so the content under the loading
        // overlay gets none.
        return if (intercepting) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * 单个页面针对性的配置: 是否跳过加载视图, 是否跳过出错视图, 出错之后是否隐藏重试按钮
     */
    fun setViewStates(skipLoading: Boolean = false, skipError: Boolean = false, hideRetry: Boolean = false) {
        // The flags affect only later setState calls. They do not change what is currently shown.
        skipLoadingView = skipLoading
        skipErrorView = skipError

        // Has no effect before onFinishInflate, because retryView is still null then. A hidden
        // retry view also makes bindRetryClick skip binding, so the error callback is then never
        // invoked.
        if (!hideRetry) {
            retryView?.visibility = View.VISIBLE
        } else {
            retryView?.visibility = View.GONE
        }
    }

    /**
     * A null callback does nothing. A null retryView calls back false at once. An invisible
     * retryView binds nothing and never calls back. Otherwise the callback is called with true on
     * each accepted click.
     */
    fun bindRetryClick(retryView: View?, callback: ((canReload: Boolean) -> Unit)?) {
        if (null == callback) {
            return
        }
        if (null == retryView) {
            callback(false)
            return
        }
        if (retryView.visibility != View.VISIBLE) {
            return
        }
        // Replaces any listener from an earlier error, so only the latest callback fires.
        retryView.setOnClickListener(WidgetStatefulViewClickListener(callback))
    }

    fun setErrorState(state: Int, cause: WidgetError, callback: ((canReload: Boolean) -> Unit)?) {
        setState(state, cause, callback)
    }

    /**
     * 切换状态, 可以在任意线程调用, 不在主线程时切换到主线程处理
     *
     * 出错状态下: 如果跳过出错视图, 直接回调 false; 否则展示出错视图, 点击重试时回调 true,
     * 没有重试视图时回调 false
     *
     * [skipLoadingView] 表示不展示loading默认页面
     * [skipErrorView] 表示不展示error默认页面
     */
    fun setState(state: Int, error: WidgetError? = null, callback: ((canReload: Boolean) -> Unit)? = null) {
        // Off the main thread, the change is posted to this view's queue and applied later, not
        // synchronously.
        if (ThreadUtils.isMainThread()) {
            setStateChecked(state, error, callback)
        } else {
            post { setStateChecked(state, error, callback) }
        }
    }

    /**
     * 处理UI显示, 这里只能接收来自UI主线程的调用
     */
    private fun setStateChecked(state: Int, error: WidgetError?, callback: ((Boolean) -> Unit)?) {
        // Any state value not listed leaves every view and flag unchanged.
        when (state) {
            // 出错
            2, 6, 7 -> {
                intercepting = false
                (loadingView as? LoadCallback)?.onLoadEnd()
                // With skipErrorView, only the content is made visible and the callback gets false
                // synchronously.
                if (skipErrorView) {
                    contentView?.visibility = View.VISIBLE
                    callback?.invoke(false)
                } else {
                    errorView.visibility = View.VISIBLE
                    // A null error sets null text, which shows as empty.
                    errorTitleView?.text = error?.title
                    errorDesView?.text = error?.des
                    loadingView.visibility = View.INVISIBLE
                    emptyView.visibility = View.INVISIBLE
                    contentView?.visibility = View.INVISIBLE
                    // For example, setState(7, err, cb) with a visible retry view shows err's
                    // title and description, and a later retry click calls cb(true).
                    bindRetryClick(retryView, callback)
                }
            }
            // 数据为空
            4 -> {
                intercepting = false
                (loadingView as? LoadCallback)?.onLoadEnd()
                errorView.visibility = View.INVISIBLE
                emptyView.visibility = View.VISIBLE
                loadingView.visibility = View.INVISIBLE
                contentView?.visibility = View.INVISIBLE
            }
            // 加载中
            0 -> {
                (loadingView as? LoadCallback)?.onLoadStart()
                // onLoadStart above runs even when skipping. In that case, intercepting and the
                // error, empty and content views keep their previous state.
                if (!skipLoadingView) {
                    intercepting = true
                    loadingView.visibility = View.VISIBLE
                    errorView.visibility = View.INVISIBLE
                    emptyView.visibility = View.INVISIBLE
                    // The content stays visible beneath the overlay, and the overlay's touch
                    // blocking comes from intercepting.
                    contentView?.visibility = View.VISIBLE
                } else {
                    loadingView.visibility = View.INVISIBLE
                }
            }
            // 加载完成
            5 -> {
                intercepting = false
                contentView?.visibility = View.VISIBLE
                errorView.visibility = View.INVISIBLE
                loadingView.visibility = View.INVISIBLE
                emptyView.visibility = View.INVISIBLE
                (loadingView as? LoadCallback)?.onLoadEnd()
            }
        }
    }

    fun showContent() {
        setState(5)
    }

    fun showLoading() {
        setState(0)
    }

    fun showEmpty(txt: String) {
        // The image and text change immediately on the calling thread, while the state switch may
        // be posted. An empty txt keeps the previous text.
        emptyImage?.setImageResource(R.drawable.mainpage_no_lesson)
        if (txt.isNotEmpty()) {
            emptyText?.text = txt
        }
        setState(4)
    }

    /**
     * title and des are what the error state writes into the error layout's title and description
     * views.
     */
    class WidgetError(val title: String, val des: String, cause: Throwable) : Exception(cause)
}
