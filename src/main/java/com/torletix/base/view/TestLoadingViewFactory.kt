/*
 * Supplies the loading view for SimpleStatefulView1 by inflating the test loading layout with no
 * parent.
 */
package com.torletix.base.view

import android.content.Context
import android.view.View
import com.torletix.base.R

class TestLoadingViewFactory : SimpleStatefulView1.LoadingViewFactory {
    override fun create(context: Context): View {
        return View.inflate(context, R.layout.view_test_loading, null)
    }
}
