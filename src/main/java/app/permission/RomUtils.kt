/*
 * Recognises phone makers by matching brand names against the device's manufacturer and brand
 * strings, and opens an app's details page in a store app. Each is* check differs only in the
 * names it passes to one shared matcher.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.LogUtils

/**
 * 按厂商识别 ROM, 打开应用市场的详情页
 */
object RomUtils {

    fun isHuawei(): Boolean = isBrand("huawei", "honor")

    fun isXiaomi(): Boolean = isBrand("xiaomi", "redmi")

    fun isOppo(): Boolean = isBrand("oppo", "realme", "oneplus")

    fun isVivo(): Boolean = isBrand("vivo", "iqoo")

    private fun isBrand(vararg names: String): Boolean {
        val manufacturer = Build.MANUFACTURER?.lowercase() ?: ""
        val brand = Build.BRAND?.lowercase() ?: ""
        // This is a lowercase substring match on either field. For example, a brand of "HONOR"
        // matches "honor", so isHuawei returns true.
        return names.any { manufacturer.contains(it) || brand.contains(it) }
    }

    /**
     * Opens the details page of [appPackage]; with [marketPackage] the given market app handles it,
     * and if that market is missing any market may.
     */
    fun openMarket(context: Context, appPackage: String, marketPackage: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            if (marketPackage != null) {
                // With a package set, only that store app may handle the intent. If it is not
                // installed, startActivity throws and the code reaches the fallback.
                intent.setPackage(marketPackage)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(e)
            try {
                // Clearing the package lets any app that handles market links open the page. A
                // second failure is only logged.
                intent.setPackage(null)
                context.startActivity(intent)
            } catch (e1: Exception) {
                LogUtils.e(e1)
            }
        }
    }
}
