/*
 * Shows a share sheet at the bottom of the screen with three choices and reports the pick as an
 * RxJava Observable. observeChoice shows the dialog on subscribe and keeps the emitter. Each
 * button dismisses the dialog and may tag its view for analytics with the text given to
 * setShareTexts. It then emits 0 for friend, 1 for moment or 2 for cancel, and completes.
 */
package app.lyrics.model

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import app.analytics.SensorsTracker
import com.torletix.weparent.drawablebooks.R
import io.reactivex.Emitter
import io.reactivex.Observable

class ShareDialog(context: Context, theme: Int) : Dialog(context, theme) {
    private var friendText: String? = null
    private var momentText: String? = null
    private var cancelText: String? = null
    /**
     * Holds only the latest subscriber's emitter; each new subscription shows the dialog again and
     * replaces it.
     */
    private var emitter: Emitter<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.drawablebooks_wx_share)

        val friend = findViewById<ImageButton>(R.id.imageView14)
        val moment = findViewById<ImageButton>(R.id.imageView16)
        val cancel = findViewById<Button>(R.id.textView22)

        friend.setOnClickListener {
            dismiss()
            // Tagging is skipped when setShareTexts was not called or gave an empty string; the
            // choice is emitted either way.
            if(friendText.isNullOrEmpty().not()) {
                SensorsTracker.setViewPropertiesWithMap(it,"",friendText!!)
                SensorsTracker.setViewPropertiesWithMap(it,"",friendText!!)
            }
            emitter?.onNext(0)
            emitter?.onComplete()
        }

        moment.setOnClickListener {
            dismiss()
            if(momentText.isNullOrEmpty().not()) {
                SensorsTracker.setViewPropertiesWithMap(it,"",momentText!!)
                SensorsTracker.setViewPropertiesWithMap(it,"",momentText!!)
            }
            emitter?.onNext(1)
            emitter?.onComplete()
        }

        cancel.setOnClickListener {
            dismiss()
            if(cancelText.isNullOrEmpty().not()) {
                SensorsTracker.setViewPropertiesWithMap(it,"",cancelText!!)
                SensorsTracker.setViewPropertiesWithMap(it,"",cancelText!!)
            }
            emitter?.onNext(2)
            emitter?.onComplete()
        }

        // closing the dialog any other way counts as cancel (2)
        setOnDismissListener {
            // Dialog dismiss listeners run from a posted message, so after a button tap its own
            // value and onComplete arrive first, and RxJava's create emitter drops this later 2.
            emitter?.onNext(2)
            emitter?.onComplete()
        }
    }

    fun setShareTexts(cancel: String, friend: String, moment: String) {
        friendText = friend
        momentText = moment
        cancelText = cancel
    }

    fun observeChoice(): Observable<Int> {
        return Observable.create {
            show()
            emitter = it
        }
    }
}
