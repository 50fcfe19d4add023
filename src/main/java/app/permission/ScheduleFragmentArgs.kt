/*
 * Packs the schedule, classroom id, lesson number and type into a new Bundle and sets it as the
 * fragment's arguments, replacing any arguments it had.
 */
package app.permission

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torletix.weparent.mainpage.repository.entity.ScheduleList

object ScheduleFragmentArgs {

    fun attachArguments(schedule: ScheduleList?, classId: Int, ord: Int, type: String, fragment: Fragment) {

        val bundle = Bundle()
        // A null schedule leaves the "schedule" key absent.
        if (schedule != null)
            bundle.putSerializable("schedule", schedule)

        bundle.putInt("classroomId", classId)

        bundle.putInt("lessonNo", ord)

        bundle.putString("type", type)

        fragment.arguments = bundle

    }

}
