/*
 * Makes the view holder for each homework list row. Type 9 inflates coursetimetable_row_homework
 * and wraps it in a SimpleBindHolder that binds ExerciseListItem data.
 */
package lib.base.widget.recycler.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.holder.BaseViewHolder
import app.widget.adapter.SimpleBindHolder
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListItem
import com.torletix.weparent.coursetimetable.view.HomeWorkItemList

/**
 * Rows of the homework list: 9 is one exercise.
 */
class ScrollFactory : BaseViewHolder.ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return when (viewType) {
            // The cast requires the layout's root view to be a HomeWorkItemList. Any type other
            // than 9 throws, so the adapter may hand this factory only type 9.
            9 -> SimpleBindHolder<HomeWorkItemList, ExerciseListItem>(
                false,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.coursetimetable_row_homework, parent, false) as HomeWorkItemList,
                viewType
            )
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }
}
