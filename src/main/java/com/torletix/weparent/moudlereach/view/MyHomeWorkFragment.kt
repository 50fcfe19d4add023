package com.torletix.weparent.moudlereach.view

import androidx.fragment.app.Fragment
import com.torletix.weparent.moudlereach.R
import i.a.u
import i.a.w

class MyHomeWorkFragment : Fragment() {
    class CheckModeSubscriber(private val fragment: MyHomeWorkFragment) :
        w<Int> {

        /**
         * uploadType 2 emits 3 at once, and any value other than 1 or 2 emits 4; only type 1
         * leaves the result to the dialog.
         */
        override fun subscribe(emitter: u<Int>) {
            if (fragment.uploadType == 2) {
                emitter.onSuccess(3)
            } else if (fragment.uploadType == 1) {
                ChooseDialog(this, emitter, fragment.requireContext(),
                    R.style.reach_Choose_Dialog
                ).show()
            } else {
                emitter.onSuccess(4)
            }
        }
    }
}
