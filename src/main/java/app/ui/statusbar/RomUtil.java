package app.ui.statusbar;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

/**
 * Which ROM the device runs, for StatusBarUtil's choice of dark-status-bar method.
 */
public class RomUtil {

    public static boolean isMiui() {
        return RomUtils.isXiaomi();
    }

    public static boolean isFlyme() {
        return RomUtils.isMeizu();
    }

    /**
     * Light status bar flags exist from Android 6.0 (API 23) on.
     */
    public static boolean isLightStatusBarRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
