/*
 * Shows a two-step guide whose top, middle and bottom views are swapped in place. The
 * constructor's mode picks whether the report view, the video view or neither is shown. Tapping
 * step one's bottom view moves to step two, and tapping step two's bottom view stores
 * "study_first" = true in SPUtils and dismisses the dialog.
 */
package mainpage.popup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.torletix.weparent.mainpage.R

/**
 * mode is read only once, in onCreate.
 */
class StudyTipDialog( context: FragmentActivity, @StyleRes themeResId: Int ,private var mode: Int) : Dialog(context, themeResId) {
    private lateinit var stepOneTop: View
    private lateinit var stepOneMiddle: View
    private lateinit var stepOneBottom: View
    private lateinit var stepTwoTop: View
    private lateinit var stepTwoMiddle: View
    private lateinit var stepTwoBottom: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_study_tip_dialog_one)
        val queryPlanTaskListRetryButton = findViewById<View>(R.id.ll_me_task_tip)
        // This no-op listener takes clicks on ll_me_task_tip, so here they do nothing, unlike in
        // MeTaskTipDialog where the same id dismisses the dialog.
        queryPlanTaskListRetryButton.setOnClickListener(TrackingClickListener)

        // mode=1 是有报告的tip mode=2是有视频课的tip mode=3是什么都没有
        if (mode == 1) {
            // A mode outside 1 to 3 matches no branch, so vv_report and vv_video keep the
            // visibility the layout gives them.
            findViewById<View>(R.id.vv_report).visibility = View.VISIBLE
            findViewById<View>(R.id.vv_video).visibility = View.GONE
        } else if (mode == 2) {
            findViewById<View>(R.id.vv_report).visibility = View.GONE
            findViewById<View>(R.id.vv_video).visibility = View.VISIBLE
        } else if (mode == 3) {
            findViewById<View>(R.id.vv_report).visibility = View.GONE
            findViewById<View>(R.id.vv_video).visibility = View.GONE
        }

        // These lateinit fields are set only here, so reading them before onCreate throws.
        stepOneTop = findViewById<View>(R.id.user_step_one_top)
        stepOneMiddle = findViewById<View>(R.id.user_step_one_middle)
        stepOneBottom = findViewById<View>(R.id.user_step_one_bottom)
        stepTwoTop = findViewById<View>(R.id.user_step_two_top)
        stepTwoMiddle = findViewById<View>(R.id.user_step_two_middle)
        stepTwoBottom = findViewById<View>(R.id.user_step_two_bottom)

        // Step one's views are hidden and step two's are shown, and nothing leads back to step
        // one.
        stepOneBottom.setOnClickListener {
            stepOneTop.visibility = View.GONE
            stepOneMiddle.visibility = View.GONE
            stepOneBottom.visibility = View.GONE
            stepTwoTop.visibility = View.VISIBLE
            stepTwoMiddle.visibility = View.VISIBLE
            stepTwoBottom.visibility = View.VISIBLE
        }
        stepTwoBottom.setOnClickListener {
            // The flag is written only when step two is finished. Closing the dialog any other way
            // leaves it unset.
            SPUtils.getInstance().put("study_first", true)
            dismiss()
        }
    }

    // 只拦截点击，不做其他处理
    private object TrackingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }
}
