/*
 * A vertical header that stacks a status-bar-high spacer above the inflated header_layout. It
 * reads its title text from the header_name attribute. After XML inflation it binds the title and
 * close button and shows that stored text. The setter and the close-button call work only after
 * that binding.
 */
package com.torletix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.torletix.base.R

class SimpleHeader : LinearLayout {

    /**
     * Empty when the header_name attribute is absent.
     */
    private lateinit var header: String

    /**
     * Bound only in onFinishInflate, which runs on XML inflation outside edit mode. Accessing this
     * or button before then throws.
     */
    lateinit var title: TextView

    lateinit var button: ImageButton

    /**
     * With no attributes, header ends up as an empty string.
     */
    constructor(context: Context) : super(context) {
        init0(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        init0(context, attrs, defStyleAttr)
    }

    private fun init0(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = LinearLayout.VERTICAL
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val statusHeight = FrameLayout(context)
        statusHeight.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        addView(statusHeight)

        // Passing this as root attaches the layout's views after the spacer. Children declared for
        // SimpleHeader in XML come after those.
        View.inflate(context, R.layout.header_layout, this);

        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleHeader)
        header = array.getString(R.styleable.SimpleHeader_header_name) ?: ""
        array.recycle()
    }

    fun setTitle(title: String) {
        this.title.text = title
    }


    fun showCloseButton() {
        button.visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        title = findViewById(R.id.header_title)
        // Shows the name read in init0. A later setTitle call replaces it.
        title.text = header
        button = this.findViewById(R.id.simple_header_close_button)
    }

}
