/*
 * Shows an upgrade prompt built from a VCheck. The description fills a scrollable text view, and
 * the dismiss button is hidden for forced updates. The upgrade button sends the user to an app
 * market or a browser download. Each click is tracked as an analytics event before the dialog acts
 * on it. For a forced update the dialog stays open after the upgrade click, so neither button
 * closes it.
 */
package app.mainpage

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import app.analytics.SensorsTracker
import app.permission.RomUtils
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.VCheck
import com.blankj.utilcode.util.LogUtils

class UpgradeDialog(context: FragmentActivity, @StyleRes themeRes: Int, private val check: VCheck) :
    Dialog(context, themeRes) {

    private var upgradeButton: ImageButton? = null

    /**
     * Maps a ROM name to the package of that vendor's app market, which is passed to
     * RomUtils.openMarket.
     */
    private val marketMap: MutableMap<String, String>

    init {

        marketMap = HashMap()
        marketMap["huawei"] = "com.huawei.appmarket"
        marketMap["xiaomi"] = "com.xiaomi.market"
        marketMap["oppo"] = "com.oppo.market"
        marketMap["vivo"] = "com.bbk.appstore"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // A transparent window background lets the layout's own background show instead of the
        // default dialog background.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(R.layout.mainpage_dialog_upgrade)
        //取消
        val back = findViewById<ImageButton>(R.id.splash_next_time)
        back.setOnClickListener {
            SensorsTracker.instance.trackEvent("Nextime_click")
            cancel()
        }
        val updateType = check.update_type//2：可选更新；3：强制更新
        if (updateType != null) {
            if (updateType == 3) {
                // Hiding it leaves the upgrade button as the only control in the dialog for a
                // forced update.
                back.visibility = View.GONE
            }
        }
        val textView2 = findViewById<TextView>(R.id.splash_textview2)
        textView2.movementMethod = ScrollingMovementMethod.getInstance()
        textView2.text = check.description
        upgradeButton = findViewById(R.id.splash_upgrade)
        upgradeButton!!.setOnClickListener {
            // Any type other than 2, null included, is logged as a forced click.
            if (check.update_type != null && check.update_type == 2) {
                SensorsTracker.instance.trackEvent("upgrade_unforced_click")
            } else {
                SensorsTracker.instance.trackEvent("upgrade_forced_click")
            }
            // The "market" check runs first, so a URL that also contains "http" still goes to the
            // market.
            if (check.download_url != null && check.download_url!!.contains("market")) {
                LogUtils.d("跳转到应用市场")
                var packageName: String? = null
                // When no ROM check matches, packageName stays null for openMarket.
                when {
                    RomUtils.isHuawei() -> packageName = marketMap["huawei"]
                    RomUtils.isXiaomi() -> packageName = marketMap["xiaomi"]
                    RomUtils.isOppo() -> packageName = marketMap["oppo"]
                    RomUtils.isVivo() -> packageName = marketMap["vivo"]
                }
                RomUtils.openMarket(context, "com.torletix.weparent", packageName)
            } else if (check.download_url != null && check.download_url!!.contains("http")) {
                LogUtils.d("跳转到浏览器下载")
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val content_url = Uri.parse(check.download_url)
                intent.data = content_url
                context.startActivity(intent)
            }
            val updateType1 = check.update_type
            //3：强制更新时不关闭
            if (updateType1 == null || updateType1 != 3) {
                cancel()
            }
        }

    }

}
