/*
 * Shows the mainpage_me_tip_dialog layout in a themed Dialog, and a tap on its ll_me_task_tip view
 * closes it without storing anything.
 */
package mainpage.popup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import com.torletix.weparent.mainpage.R

class MeTaskTipDialog(context: FragmentActivity, @StyleRes themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_me_tip_dialog)
        val queryPlanTaskListRetryButton = findViewById<View>(R.id.ll_me_task_tip)
        // Any tap on this view dismisses the dialog.
        queryPlanTaskListRetryButton.setOnClickListener {
            dismiss()
        }
    }
}
