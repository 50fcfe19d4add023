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
        val day = Math.floor((milSecond + target.get(Calendar.ZONE_OFFSET) + target.get(Calendar.DST_OFFSET)) / 86400000.0).toInt()
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        val today = Math.floor((now.timeInMillis + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 86400000.0).toInt()
        // Only the local calendar day is compared, so the hour never matters: the same calendar day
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
