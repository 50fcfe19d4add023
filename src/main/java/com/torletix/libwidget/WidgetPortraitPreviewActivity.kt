/*
 * Portrait image preview that reads a path from the intent or saved state and shows it in a
 * WidgetPreviewFragment with "isPort" set to true. currentPath is saved again on save, so
 * recreation keeps the same image.
 */
package com.torletix.libwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class WidgetPortraitPreviewActivity : AppCompatActivity() {
    var currentPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_picture)
        // A saved bundle always wins over the intent, because getString with a default never
        // yields null.
        currentPath = savedInstanceState?.getString("path", "") ?: intent.getStringExtra("path")?: ""


        val fragment = WidgetPreviewFragment()
        val bundle = Bundle()
        bundle.putString("path",currentPath)
        bundle.putBoolean("isPort", true)
        fragment.arguments = bundle
        // replace runs on every onCreate, so a fresh fragment is created on each recreation.
        supportFragmentManager.beginTransaction().replace(R.id.preview_picture_container, fragment).commitAllowingStateLoss()


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("path", currentPath)
    }
}
