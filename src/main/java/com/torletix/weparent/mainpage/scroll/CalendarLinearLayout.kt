package com.torletix.weparent.mainpage.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The vertical container under the calendar on the study calendar page.
 */
class CalendarLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle)
