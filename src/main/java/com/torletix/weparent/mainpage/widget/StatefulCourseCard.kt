/*
 * Shows one course as a card and routes taps on it. onBindData stores the Course and styles the
 * card from its id and is_course() value. The container's click listener later reads that stored
 * Course to send an analytics event. It then opens a web page through the lazily resolved
 * INavigator, shows a dial dialog, or asks a hosting MainActivity to reset its main page. The
 * views must be found in onFinishInflate before onBindData runs, and a tap before the first
 * onBindData throws because course is still unset.
 */
package com.torletix.weparent.mainpage.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.base.statistics.SensorUtil
import com.torletix.base.view.IBindDataCallback
import com.torletix.weparent.mainpage.MainActivity
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Course
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONObject

class StatefulCourseCard(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs), IBindDataCallback<Course> {
    private lateinit var name: TextView
    private lateinit var img: ImageView
    private lateinit var icon: ImageView
    private lateinit var des: TextView
    private lateinit var register: TextView
    private lateinit var look: TextView
    private lateinit var course: Course

    private lateinit var container: ConstraintLayout
    /**
     * Resolved from moduleRegister on first use, which is the first web navigation; the cast
     * throws if the registered module is not an INavigator.
     */
    private val navigator: INavigator by lazy {
        moduleRegister.getModuleInterface("INavigator") as INavigator
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        name = findViewById<TextView>(R.id.course_card_name)
        img = findViewById<ImageView>(R.id.course_card_img_bg)
        icon = findViewById<ImageView>(R.id.course_card_icon)
        des = findViewById<TextView>(R.id.course_card_des)
        look = findViewById<TextView>(R.id.course_card_look)
        container = findViewById<ConstraintLayout>(R.id.stateful_course_card_container)
        // Each tap first tracks an event, then branches on whether the course is owned
        // (is_course() non-zero) and on its id.
        container.setOnClickListener{
            // JSON properties for the event: is_course maps 0 to "无课" and any other value to "有课".
            val key = """
                        {
                            "is_course":"${if (course.is_course() == 0) "无课" else "有课"}"
                        }
                    """.trimIndent()
            // Ids 1, 4 and 5 each send their own event name; id 2 and any other id send none.
            when {
                course.id == 1 -> {
                    SensorUtil.track("class_principalline_click",JSONObject(key))
                }
                course.id == 2 -> {
                    // no tracking event for this course type
                }
                course.id == 4 -> {
                    SensorUtil.track("class_Openclass_click",JSONObject(key))
                }
                course.id == 5 -> {
                    SensorUtil.track("class_experience_click",JSONObject(key))
                }
            }
            // Not owned: id 5 asks before dialing the service number, id 4 asks a MainActivity
            // host to reset, id 1 opens the intro page, and other ids do nothing beyond tracking.
            if (course.is_course() == 0) { //未购买
                if(course.is_course() == 0 && course.id == 5) { //未购买体验课点击拨打电话
                    val builder: AlertDialog.Builder =  AlertDialog.Builder(it.context)
                    builder.setMessage("请联系课程顾问，预约体验课确认拨打客服电话: 400-000-0000")
                    // Both buttons report the dialog click to the Sensors SDK; only the positive
                    // one opens the dialer, and ACTION_DIAL only pre-fills the number without
                    // placing the call.
                    builder.setPositiveButton("确定") { di, i ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data: Uri = Uri.parse("tel:400-000-0000")
                        intent.data = data
                        it.context.startActivity(intent)
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    }
                    builder.setNegativeButton("取消") { di, i ->
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    }
                    builder.show()
                } else if(course.id == 4) {
                    // Shadows the clicked view with the card's own context, so the reset happens
                    // only when that context is a MainActivity itself rather than a wrapper around
                    // one.
                    val it = context
                    if (it is MainActivity) {
                        it.resetMainPage()
                    }
                } else if(course.id == 1) {
                    startWeb("courseIntr")
                }
            } else {
                // Owned: the page path carries the id as type, e.g. id 4 opens
                // "publicClassRoom?type=4"; any other id opens nothing.
                if(course.id == 1) {
                    startWeb("schedule?type=${course.id}")
                } else if (course.id == 2) {
                    //国学诵读
                    startWeb("chineseReviewClass?type=${course.id}")
                } else if(course.id == 4) {
                    startWeb("publicClassRoom?type=${course.id}")
                } else if(course.id == 5) {
                    startWeb("experienceClassRoom?type=${course.id}")
                }
            }
            // Runs after whichever branch was taken, so every tap is reported once.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Must be found here, before onBindData, because updateImgColor toggles its visibility.
        register = findViewById<TextView>(R.id.course_card_register)
    }

    private fun startWeb(path: String) {
        navigator.open(context, path)
    }

    /**
     * A value of 0 gives a light background, black name and the register label; any other value
     * gives a blue background, white name and the look label.
     */
    private fun updateImgColor(isCourse: Int) {
        if (isCourse == 0) {
            img.setBackgroundColor(Color.parseColor("#eaf6f9"))
            showRegister()
            name.setTextColor(Color.BLACK)
        } else {
            img.setBackgroundColor(Color.parseColor("#02b1ff"))
            showLook()
            name.setTextColor(Color.WHITE)
        }
    }

    override fun onBindData(data: Course) {
        course = data
        // Each known id restyles the card and sets its icon; an unknown id only logs, keeping the
        // colors, labels and icon from any earlier bind, while name and intro below still update.
        when (course.id) {
            1 -> {
                updateImgColor(course.is_course())
                icon.setImageResource(R.drawable.course_main)
            }
            2 -> {
                updateImgColor(course.is_course())
                icon.setImageResource(R.drawable.course_learn)
            }
            4 -> {
                updateImgColor(course.is_course())
                icon.setImageResource(R.drawable.course_publish)
            }
            5 -> {
                updateImgColor(course.is_course())
                icon.setImageResource(R.drawable.course_experiement)
            }
            else -> {
                LogUtils.e("无效的字段")
            }
        }
        name.text = course.name
        des.text = course.intro
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden label's space, so swapping the two labels does
     * not shift the layout.
     */
    private fun showLook() {
        look.visibility = View.VISIBLE
        register.visibility = View.INVISIBLE
    }

    private fun showRegister() {
        register.visibility = View.VISIBLE
        look.visibility = View.INVISIBLE
    }
}
