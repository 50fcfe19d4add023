/*
 * Shows a read-only screen of build and environment settings. onCreate inflates the debug layout,
 * looks up one TextView per setting, and fills each with a label and a value read from EnvConfig.
 * The one exception is the build type, which comes from the installed app's own flags.
 */
package com.torletix.login.view

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torletix.login.R
import h.config.EnvConfig

class DebugActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before the findViewById calls below, because they search the layout it
    // inflates.
    setContentView(R.layout.login_activity_debug)
    val versionCode: TextView = findViewById(R.id.version_code)
    val versionName: TextView = findViewById(R.id.version_name)
    val serverUrl: TextView = findViewById(R.id.server_url)
    val webUrl: TextView = findViewById(R.id.web_url)
    val umChannel: TextView = findViewById(R.id.um_channel)
    val saSensor: TextView = findViewById(R.id.sa_sensor)
    val debugable: TextView = findViewById(R.id.debugable)
    val env: TextView = findViewById(R.id.env)
    val flavor: TextView = findViewById(R.id.flavor)
    val applicationid: TextView = findViewById(R.id.applicationid)
    val isInDebug: TextView = findViewById(R.id.isInDebug)
    val isInMock: TextView = findViewById(R.id.isInMock)

    versionCode.text = "编译版本：" + EnvConfig.versionCode
    versionName.text = "版本号：" + EnvConfig.versionName
    serverUrl.text = "服务器地址：" + EnvConfig.serverUrl
    webUrl.text = "web端地址：" + EnvConfig.webUrl
    umChannel.text = "友盟渠道号：" + EnvConfig.umChannel
    saSensor.text = "神策地址：" + EnvConfig.saSensor
    // Masking with FLAG_DEBUGGABLE keeps one bit of the installed package's flags, so this line
    // does not depend on EnvConfig; any nonzero result shows debug.
    debugable.text = "编译环境：" + if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "debug" else "release"
    env.text = "运行环境：" + EnvConfig.env
    flavor.text = "flavor：" + EnvConfig.flavor
    applicationid.text = "applicationId：" + EnvConfig.applicationId

    isInDebug.text = "isInDebug: ${EnvConfig.isInDebug}"
    isInMock.text = "isInMock: ${EnvConfig.isMock}"
  }
}
