/*
 * Shows one remote image, passed as the "path" extra, full screen with Glide. A progress bar stays
 * up until the load succeeds or fails, and the title bar's left button closes the activity.
 */
package com.torletix.weparent.moudlereach.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.moudlereach.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PreviewActivity : AppCompatActivity() {
    /**
     * Hides the progress bar when an image arrives or when the load fails.
     */
    class ProgressHideListener(private val progressBar: ProgressBar) :
        RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visibility = View.INVISIBLE
            // Returning false leaves the result to Glide's normal handling, so the target is still
            // updated.
            return false
        }

        override fun onResourceReady(
            drawable: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            source: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visibility = View.INVISIBLE
            return false
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.reach_activity_preview)
        val titleBar = findViewById<WidgetTitleBar>(R.id.reach_titlebar)
        val progressBar = findViewById<ProgressBar>(R.id.reach_progressbar)
        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            finish()
            true
        }
        val imageView = findViewById<ImageView>(R.id.reach_imageview5)
        // MyHomeWorkFragment puts the item's work_url here; a missing extra reaches Glide as null.
        val path = intent.getStringExtra("path")
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(path)
        requestBuilder.listener(
            ProgressHideListener(
                progressBar
            )
        )
        requestBuilder.into(imageView)
    }
}
