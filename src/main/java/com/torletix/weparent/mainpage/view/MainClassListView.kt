/*
 * Binds a CourseData to a list item with a count text, a course name and a colored cover, and
 * opens StudyAllClassActivity when the item is tapped. Every constructor inflates the same layout.
 * The lateinit views and the click listener are set in onFinishInflate, which the inflater calls
 * for XML-built items and the one-argument constructor calls itself. bindWithPosition must run
 * after that, since reading an unset lateinit field throws. It stores the data in courseData,
 * which the click handler reads later.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.analytics.SensorsTracker
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallbackV0
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.CourseData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MainClassListView : FrameLayout, IBindDataCallbackV0<CourseData> {
    lateinit var cover: View
    lateinit var nameCN: TextView
    lateinit var nameEN: TextView
    lateinit var container: View
    var courseData: CourseData? = null

    constructor(context: Context) : super(context) {
        inflateLayout()
        // Built in code, the view gets no onFinishInflate from an inflater.
        onFinishInflate()
    }

    /**
     * The two counts are joined with empty separators, so a total_cnt of 10 and a done_cnt of 3
     * show as "103". A null schedule or count becomes the text "null".
     */
    override fun bindWithPosition(data: CourseData, position: Int) {
        courseData = data
        nameCN.text = "" + data.schedule?.total_cnt + "" + data.schedule?.done_cnt + ""
        nameEN.text = data.course?.name_CN
        // Only main_type 1, 2, 4 and 5 set a color. Any other value, or null, leaves the cover's
        // existing background, including one from an earlier bind of this view.
        when (data.course?.main_type) {
            1 -> cover.setBackgroundColor(Color.parseColor("#FF6A3D"))
            2 -> cover.setBackgroundColor(Color.parseColor("#4A90E2"))
            5 -> cover.setBackgroundColor(Color.parseColor("#7ED321"))
            4 -> cover.setBackgroundColor(Color.parseColor("#9B59B6"))
            else -> {
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        cover = findViewById<View>(R.id.tv_public_class_color)
        nameCN = findViewById<TextView>(R.id.name_cn)
        nameEN = findViewById<TextView>(R.id.name_en)
        container = findViewById<View>(R.id.item_container)
        container.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SensorsTracker.setViewPropertiesWithMap(v, "", "")
                // Both paths report the click to trackViewOnClick, but a click that ClickGuard
                // flags as repeated returns before the activity starts.
                if (ClickGuard.isRepeatClick(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val intent = Intent(context, StudyAllClassActivity::class.java)
                // The title extra is whatever nameEN shows, which is the course's name_CN.
                // classroom_id is null if no data has been bound.
                intent.putExtra("class_title", nameEN.text.toString())
                intent.putExtra("classroom_id", courseData?.classroom_id)
                intent.putExtra("type", "type")
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        inflateLayout()
    }


    fun inflateLayout() {
        inflate(getContext(), R.layout.mainpage_public_class_list_item, this)
    }
}
