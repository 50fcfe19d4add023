/*
 * Full-screen landscape image preview that hides the status and navigation bars, then hands the
 * image path to a WidgetPreviewFragment with "isPort" set to false. The path is kept in
 * currentPath and written back on save, so a recreated activity shows the same image. Auto-size
 * adaptation is turned off through CancelAdapt.
 */
package com.torletix.libwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import me.jessyan.autosize.internal.CancelAdapt

class WidgetLandscapePreviewActivity:AppCompatActivity(), CancelAdapt {
    var currentPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        setContentView(R.layout.activity_preview_picture)
        // When saved state exists, getString with a "" default never returns null, so the intent
        // extra is read only on a first launch.
        currentPath = savedInstanceState?.getString("path", "") ?: intent.getStringExtra("path")?: ""
        val fragment = WidgetPreviewFragment()
        val bundle = Bundle()
        bundle.putString("path", currentPath)
        // With false, the fragment hides its title bar and shows the floating back button instead.
        bundle.putBoolean("isPort", false)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.preview_picture_container, fragment).commitAllowingStateLoss()


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("path", currentPath)
    }
}
