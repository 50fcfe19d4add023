/*
 * Recognises ROMs that need special status bar handling. It reads system properties through
 * reflection on the hidden SystemProperties class, and checks the build display string and the
 * manufacturer.
 */
package app.ui.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 识别需要特殊处理状态栏的 ROM
 */
public class RomUtil {

    /**
     * 小米 MIUI
     */
    public static boolean isMiui() {
        // A missing or empty version property, or a failed lookup, counts as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * 魅族 Flyme
     */
    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    /**
     * OPPO ColorOS: API 21–22 take the light status bar bit 0x10 before the platform flag exists.
     */
    public static boolean isLightStatusBarRom() {
        // This is true if the OPPO ROM property is set, or if the manufacturer equals "oppo" in
        // any case.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
                || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            // Any reflection failure yields null, which the callers treat as an absent property.
            return null;
        }
    }
}
