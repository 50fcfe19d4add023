package app.date

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

/**
 * Labels a timestamp relative to today, with TimeUtils.millis2String formatting any day outside the one-day window.
 */
object RelativeDateFormatter  {
    fun format(milSecond:Long):String{
        val target = Calendar.getInstance()
        target.timeInMillis = milSecond
        val day = target.get(Calendar.DAY_OF_YEAR)
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        val today = now.get(Calendar.DAY_OF_YEAR)
        // Only the day of the year is compared, so the hour never matters: the same calendar day
        // gives 0.
        val dateString = when (day - today) {
            0 -> "今天"
            1 -> "明天"
            -1 -> "昨天"
            else -> ""
        }
        // Any difference other than -1, 0 or 1 leaves the label empty and falls back to TimeUtils.millis2String.
        return if (TextUtils.isEmpty(dateString)) {
            TimeUtils.millis2String(milSecond)
        } else {
            dateString
        }
    }
}
