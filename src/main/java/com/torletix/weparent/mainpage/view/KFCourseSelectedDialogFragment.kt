/*
 * A single-choice course picker dialog that reports the picked Check through an Observable.
 * showForResult stores the Checks and shows the dialog. onViewCreated then builds one
 * KFCourseItemView per Check and gives each a listener that keeps the selection exclusive and
 * restyles the confirm button. Confirm emits the Check whose customInnerCheckState is set and
 * dismisses the dialog. Any dismissal completes the stream and finishes the host activity.
 */
package com.torletix.weparent.mainpage.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.refresh.ClickGuard
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Check
import com.torletix.weparent.mainpage.repository.entity.Checks
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Emitter
import io.reactivex.Observable

internal class KFCourseSelectedDialogFragment : DialogFragment() {

    private var checks: Checks? = null
    private var itemContainer: LinearLayout? = null
    private var emitter: Emitter<Check>? = null
    private var confirmButton: Button? = null

    /**
     * When a row is checked, the listener clears every other row and highlights confirm. When a
     * row is unchecked, it only greys confirm.
     */
    private class ItemCheckListener(val fragment: KFCourseSelectedDialogFragment,
                                    private val itemView: KFCourseItemView) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                //取消其他选择
                fragment.clearOtherChecks(itemView)
                // This runs after clearOtherChecks because unchecking a previously selected row
                // fires that row's listener, which greys this button. Restyling here restores the
                // active look.
                fragment.confirmButton?.setBackgroundResource(R.drawable.button_circle_shape)
                fragment.confirmButton?.setTextColor(Color.parseColor("#DEFFFF"))
            } else {
                fragment.confirmButton?.setBackgroundResource(R.drawable.button_circle_shape1_dark)
                fragment.confirmButton?.setTextColor(Color.parseColor("#9E9B9E"))
            }
        }
    }

    /**
     * The cast assumes every child is a KFCourseItemView, which holds because onViewCreated adds
     * only those. The view flags and data flags are both updated, so findCheckedCourse sees the
     * same selection the user does.
     */
    private fun clearOtherChecks(itemView: View) {
        itemContainer?.apply {
            for (i in 0 until this.childCount) {
                val child = this.getChildAt(i)
                if (child != itemView) {
                    (child as KFCourseItemView).reset()
                    child.data?.customInnerCheckState = false
                } else {
                    val item = child as KFCourseItemView
                    item.data?.customInnerCheckState = true
                }
            }
        }
    }

    /**
     * Returns the first flagged Check in list order, or null when checks was never set or nothing
     * is selected.
     */
    private fun findCheckedCourse(): Check? {
        for (check in checks?.list ?: listOf()) {
            if (check.customInnerCheckState) {
                return check
            }
        }
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mainpage_view_course_list, container, false)
    }

    /**
     * Subscribers see either one Check followed by completion, or only completion when the dialog
     * closed without a choice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        emitter?.onComplete()
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        itemContainer = view.findViewById(R.id.linearlayout)
        view.findViewById<ImageButton>(R.id.imageButton4)?.setOnClickListener {
            if (!ClickGuard.isRepeatClick(it)) {
                dismiss()
            }
        }
        // Rows come from checks stored by showForResult. If checks is null here, the list stays
        // empty.
        for (check in checks?.list ?: listOf()) {
            val itemView = LayoutInflater.from(view.context)
                .inflate(R.layout.mainpage_view_kf_course_item, itemContainer, false) as KFCourseItemView
            itemView.bindWithPosition(check, 0)
            // The listener is attached after binding, so the initial checked state from
            // bindWithPosition does not trigger the single-selection logic.
            itemView.checkbox?.setOnCheckedChangeListener(ItemCheckListener(this, itemView))
            itemContainer?.addView(itemView)
        }
        confirmButton = view.findViewById<Button>(R.id.button3)
        confirmButton?.setOnClickListener {
            if (!ClickGuard.isRepeatClick(it)) {
                // With nothing selected, a toast is shown and the dialog stays open.
                findCheckedCourse()?.let {
                    emitter?.onNext(it)
                    dismissAllowingStateLoss()
                } ?: ToastUtils.showShort("请选择咨询的课程名称")
            }
        }
    }

    /**
     * Observable.create runs its block once per subscription, so emitter is only set once someone
     * subscribes, and each new subscriber replaces the previous one.
     */
    fun showForResult(fm: FragmentManager, checks: Checks): Observable<Check> {
        this.checks = checks
        show(fm, "")
        return Observable.create {
            emitter = it
        }
    }
}
