/*
 * Inflates a container layout and, on first creation, adds the timetable fragment built with the
 * CourseParams parsed from this activity's launch.
 */
package com.torletix.weparent.coursetimetable

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.course.params.CourseParams
import app.router.LaunchParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.weparent.coursetimetable.view.CourseTimeTableMainFragment

/**
 * Course timetable screen: the launch params pick the timetable (type, classroom, course, lesson).
 */
@Route(path = "/coursetimetable/main")
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coursetimetable_activity_main)
        // Skipped when restoring, since the fragment manager recreates the fragment itself and
        // adding another would stack two.
        if (savedInstanceState == null) {
            val params = LaunchParams.parseFromActivity(this, CourseParams::class.java)
            supportFragmentManager.beginTransaction()
                .add(R.id.coursetimetable_fragment_container, CourseTimeTableMainFragment(params))
                .commit()
        }
    }
}
