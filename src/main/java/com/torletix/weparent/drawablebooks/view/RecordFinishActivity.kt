/*
 * Shows the screen that follows a finished recording. On creation it logs a page view, plays a
 * bundled success sound, sets up the title bar, and passes the book detail from the intent to a
 * RecordFinishFragment. The MediaPlayer in player is created in onCreate, prepared asynchronously,
 * started once it is ready, and released in onDestroy.
 */
package com.torletix.weparent.drawablebooks.view

import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.SensorsTracker
import com.google.gson.Gson
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail

class RecordFinishActivity : AppCompatActivity() {

    var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SensorsTracker.instance.trackEvent("recPicSettlement_pageview")

        setContentView(R.layout.drawablebooks_activity_record_finish)

        // The player must exist before playSuccessSound runs, because that method dereferences it
        // with !!.
        player = MediaPlayer()
        playSuccessSound()

        val bookString = intent.getStringExtra("PAGE_DETAIL")
        val bookDetail = Gson().fromJson(bookString, BookDetail::class.java)
        findViewById<WidgetTitleBar>(R.id.simple_header).apply {
            setTitleBarImmerse(window, 0)
            addLeftCallback {
                finish()
                true
            }
            middleTextView?.text = "录制完成"
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(
                R.id.drawablebooks_activity_record_finish_container,
                RecordFinishFragment.newInstance(Gson().toJson(bookDetail))
            )
        }.commit()
    }

    fun playSuccessSound() {
        val fdl = assets.openFd("drawablebooks_sounds/success.wav")
        player!!.setDataSource(fdl.fileDescriptor, fdl.startOffset, fdl.length)
        // The MediaPlayer API lets the caller close the asset descriptor as soon as setDataSource
        // has returned.
        fdl.close()
        player!!.setOnErrorListener { _, _, _ -> false }
        player!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    this@RecordFinishActivity.player!!.start()
                }
        })
        // prepareAsync returns immediately. Playback starts later, in the prepared listener,
        // through the activity's player field.
        player!!.prepareAsync()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Clearing the field after release keeps player?.release() from running on a released
        // player.
        player = null
    }

    override fun onResume() {
        super.onResume()
    }

    companion object
}
