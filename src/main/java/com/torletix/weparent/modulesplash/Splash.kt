package com.torletix.weparent.modulesplash

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torletix.base.module.splash.ISplash

/**
 * 描述: 启动页模块公开实现类.
 *
 */
class Splash : ISplash {

  /**
   * 打开闪屏页（无 extras）.
   *
   * @param context [Context].
   * @param path    闪屏页路由地址（未使用）.
   *
   */
  override fun openActivity(context: Context, path: String) =
    openActivity(context, path, null)

  /**
   * 打开闪屏页.
   *
   * @param context [Context].
   * @param path    闪屏页路由地址（未使用）.
   * @param extras  传给闪屏页的附加数据.
   *
   */
  override fun openActivity(context: Context, path: String, extras: Bundle?) {
    // The path argument is ignored; this always opens SplashActivity.
    val intent = Intent(context, SplashActivity::class.java)
    // A null bundle, as the two-argument overload passes, leaves the intent without extras.
    if (extras != null) {
      intent.putExtras(extras)
    }
    context.startActivity(intent)
  }
}
