/*
 * Builds the timetable rows for a RecyclerView from their view type. Types 1 to 3 each inflate
 * their own row layout, cast its root to the matching course view and wrap it in a
 * SimpleBindHolder, together with the data type that view binds. Any other type throws
 * IllegalArgumentException.
 */
package app.core.list.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.holder.BaseViewHolder
import app.widget.adapter.SimpleBindHolder
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.Course1
import com.torletix.weparent.coursetimetable.repository.entity.Course23
import com.torletix.weparent.coursetimetable.view.ChineseCourseItemView
import com.torletix.weparent.coursetimetable.view.CourseItemViewList
import com.torletix.weparent.coursetimetable.view.PublicCourseItemView

/**
 * Rows of the course timetable: 1 main course, 2 Chinese review / trial course, 3 public course.
 */
class ScrollViewFactory : BaseViewHolder.ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        val inflater = LayoutInflater.from(parent.context)
        // Rows are inflated with attachToRoot false, so that the RecyclerView attaches them
        // itself. If a layout's root is not the expected view class, the cast throws
        // ClassCastException.
        return when (viewType) {
            1 -> SimpleBindHolder<CourseItemViewList, Course1>(
                false,
                inflater.inflate(R.layout.coursetimetable_row_main_course, parent, false) as CourseItemViewList,
                viewType
            )
            // Types 2 and 3 bind the same Course23 data, but each to its own view class.
            2 -> SimpleBindHolder<ChineseCourseItemView, Course23>(
                false,
                inflater.inflate(R.layout.coursetimetable_row_chinese_course, parent, false) as ChineseCourseItemView,
                viewType
            )
            3 -> SimpleBindHolder<PublicCourseItemView, Course23>(
                false,
                inflater.inflate(R.layout.coursetimetable_row_public_course, parent, false) as PublicCourseItemView,
                viewType
            )
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }
}
