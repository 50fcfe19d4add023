/*
 * Shows one image, loaded by Glide from a path given in the fragment arguments, in an ImageView
 * with a progress bar that is hidden once loading ends. The "isPort" argument chooses the close
 * control: portrait keeps the title bar, landscape hides it and shows a back button. Both controls
 * finish the hosting activity. The arguments are read in onCreate, before onViewCreated uses them.
 */
package com.torletix.libwidget

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torletix.libwidget.bar.WidgetTitleBar

class WidgetPreviewFragment : Fragment() {
    /**
     * Passed to Glide as the load model; filled from the "path" argument.
     */
    var path = ""
    var isPortrait = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = arguments?.getString("path") ?: ""
        // A missing flag gives false, so the landscape layout becomes the default.
        isPortrait = arguments?.getBoolean("isPort") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.widget_view_activity_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titlebar = view.findViewById<WidgetTitleBar>(R.id.widget_preview_titlebar)
        val progressBar = view.findViewById<ProgressBar>(R.id.widget_preview_progressbar)

        titlebar.setTitleBarImmerse(requireActivity().window, 0)
        titlebar.addLeftCallback {
            requireActivity().finish()
            true
        }

        val back = view.findViewById<ImageButton>(R.id.widget_preview_back)
        // In portrait the back button keeps the visibility set in the layout, yet its click
        // listener below is attached in both modes.
        if (!isPortrait) {
            titlebar.visibility = View.GONE
            back.visibility = View.VISIBLE
        }
        back.setOnClickListener {
            requireActivity().finish()
        }

        val pinchImageView = view.findViewById<ImageView>(R.id.widget_preview_pinch_image_view)
        // The listener is set before into, so the request is started with it attached.
        Glide.with(requireActivity()).load(path).also { requestBuilder ->
            requestBuilder.listener(PreviewLoadListener(progressBar))
            requestBuilder.into(pinchImageView)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Hides the progress bar when an image arrives or when the load fails.
     */
    class PreviewLoadListener(private val progressBar: ProgressBar) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visibility = View.INVISIBLE
            // Returning false lets Glide go on with its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visibility = View.INVISIBLE
            // Returning false lets Glide still place the drawable into the ImageView.
            return false
        }
    }
}
