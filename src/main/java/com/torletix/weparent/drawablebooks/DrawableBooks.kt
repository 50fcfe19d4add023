/*
 * Routes a path string to one of two activities and copies any given extras into the launch
 * intent. The two-argument form passes null extras, so no extras are added.
 */
package com.torletix.weparent.drawablebooks

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torletix.base.module.drawablebooks.IDrawableBooks
import com.torletix.weparent.drawablebooks.view.BookActivity

/**
 * 描述　: drawablebooks 模块的对外接口
 *
 */
class DrawableBooks : IDrawableBooks {
  override fun openActivity(context: Context, path: String) {
    openActivity(context, path, null)
  }

  override fun openActivity(context: Context, path: String, extras: Bundle?) {
    // An unmatched path takes no branch, so nothing is started and no error is raised.
    when (path) {
      "/drawablebooks/main" -> {
        val intent = Intent(context, MainActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        context.startActivity(intent)
      }
      "/drawablebooks/book" -> {
        val intent = Intent(context, BookActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        context.startActivity(intent)
      }
    }
  }
}
