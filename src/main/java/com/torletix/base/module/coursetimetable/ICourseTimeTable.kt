/*
 * Opens course timetable screens by route path; the constant holds the main page route.
 */
package com.torletix.base.module.coursetimetable

import android.content.Context

interface ICourseTimeTable {
    fun open(context: Context, path: String)

    companion object {
        /**
         *  课程主页。
         */
        const val COURSE_TIME_TABLE = "/coursetimetable/main"
    }
}
