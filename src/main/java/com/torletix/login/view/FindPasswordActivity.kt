package com.torletix.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.login.util.ResultCallback
import com.torletix.login.R

/**
 * 显示找回密码(reset页)
 */
class FindPasswordActivity : AppCompatActivity(), ResultCallback<Unit> {

  companion object {}

  override fun onBackPressed() {
    // the result is set before super finishes the activity, which delivers it
    onCancel()

    super.onBackPressed()
  }

  /**
   * Cancel also reports RESULT_OK; the caller can tell the outcomes apart only by the "key" extra,
   * "onCancel" versus "onFinish".
   */
  override fun onCancel() {
    val intent = Intent()
    intent.putExtra("key", "onCancel")
    setResult(Activity.RESULT_OK, intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The fragment takes constructor arguments, so the saved one is not re-created; the replace below adds a new one.
    savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
    super.onCreate(savedInstanceState)
    setContentView(R.layout.login_activity_stack)

    // Without a sendType extra the fragment gets "3".
    val sendType = intent.getStringExtra("sendType") ?: "3"

    // The fragment reports back through this activity.
    supportFragmentManager
      .beginTransaction()
      .replace(R.id.stack_fragment_container, FindPasswordFragment(sendType, this))
      .commitAllowingStateLoss()
  }

  /**
   * 重置成功后返回结果并关闭页面
   */
  override fun onResult(result: Unit) {
    val intent = Intent()
    intent.putExtra("key", "onFinish")
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

}
