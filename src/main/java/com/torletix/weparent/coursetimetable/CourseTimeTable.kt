/*
 * Opens the course timetable screen: only the exact path "/coursetimetable/main" starts
 * MainActivity, and any other path is ignored silently.
 */
package com.torletix.weparent.coursetimetable

import android.content.Context
import android.content.Intent

import com.torletix.base.module.coursetimetable.ICourseTimeTable

class CourseTimeTable: ICourseTimeTable {

    override fun open(context: Context, path: String) {
        if (path == "/coursetimetable/main"){
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

}
