/*
 * Shows one public-class row and opens that class's introduction on tap. bindWithPosition stores
 * the item and its list position and fills the two text views. The click listener set in
 * onFinishInflate reads both of these to set tracking and to build the route path.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.analytics.SensorsTracker
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallbackV0
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.PublicClass

class PublicClassListView : FrameLayout, IBindDataCallbackV0<PublicClass> {

    private lateinit var container: View
    private lateinit var nameCN: TextView
    private lateinit var nameEN: TextView
    private var publicClass: PublicClass? = null
    /**
     * Zero-based list position. Tracking reports it plus one, so position 0 is sent as 1.
     */
    private var position = 0

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        nameCN = findViewById(R.id.name_cn)
        nameEN = findViewById(R.id.name_en)
        container = findViewById(R.id.item_container)
        container.setOnClickListener{
            // Tracking is set before the repeat-click check, so it is recorded even for clicks
            // that ClickGuard then drops.
            SensorsTracker.instance.setViewProperties(it, "", "${position + 1}")
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            val builder = Router.newBuilder()

            // courseId and courseNo come from the bound item's id and no, and go into the path's
            // query string.
            builder.setPath("openCourseIntroduction?courseId=${publicClass?.id}&courseNo=${publicClass?.no}")
            builder.navigate(context)
        }
    }

    override fun bindWithPosition(data: PublicClass, position: Int) {
        this.position = position
        publicClass = data
        // nameCN shows the lesson number, while nameEN shows name_CN.
        nameCN.text = "${data.lesson_num}"
        nameEN.text = data.name_CN
    }

    private fun inflateView() {
        inflate(context, R.layout.mainpage_public_class_list_item, this)
    }
}
