package com.torletix.weparent.modulesplash

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.widget.adapter.IBindDataCallback
import com.bumptech.glide.Glide
import com.torletix.modulesplash.R
import splash.route.PermissionItem

class PermissionItemView : FrameLayout, IBindDataCallback<PermissionItem> {
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    /**
     * Every constructor inflates the item layout into this view.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so initView runs once.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These fields are set only when onFinishInflate runs. Until then bind leaves the item
        // empty.
        iconView = findViewById(R.id.splash_imageview2)
        titleView = findViewById(R.id.splash_textview2)
        descriptionView = findViewById(R.id.splash_textview3)
    }
    fun initView() {
        inflate(context, R.layout.splash_dialog_permission_item, this)
    }

    override fun bind(data: PermissionItem) {
        if (iconView != null) {
            // Glide ties this image load to this view's lifecycle.
            Glide.with(this).load(data.icon).into(iconView!!)
        }
        titleView?.text = data.name
        descriptionView?.text = data.des
    }
}
