/*
 * Switches status bar icons between dark and light through reflection, so it still runs where the
 * looked-up members are missing. A static block caches the statusBarColor field and the
 * light-status-bar flag value at class load; failed lookups leave null or 0, which later methods
 * treat as no-ops. setFlymeDarkMode chooses window flag bits below API 23, and view visibility
 * plus a transparent color otherwise.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * An util class to hack something about StatusBar.
 */

public class DarkStatusBarUtil {

    static {
        try {
            Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException ignore) {}
        try {
            Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException ignore) {}
    }
    public static Field statusBarColorField;
    public static int lightStatusBarFlag;

    static {
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException ignore) {}
        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException ignore) {}
    }


    public static boolean setWindowFlagBits(
            WindowManager.LayoutParams layoutParams,
            String key,
            boolean value) {

        try {
            // key names a static int mask on the params class; its value is the set of bits to
            // toggle in the hidden flags field read next.
            Field f1 = layoutParams.getClass().getDeclaredField(key);
            f1.setAccessible(true);
            int bits = f1.getInt(layoutParams);
            Field f2 = layoutParams.getClass().getDeclaredField("meizuFlags");
            f2.setAccessible(true);
            int meizuFlags = f2.getInt(layoutParams);

            int oldFlags = meizuFlags;
            // E.g. flags 0b0100 with bits 0b0010: setting gives 0b0110 and returns true, while
            // clearing leaves 0b0100 and returns false, so the caller skips setAttributes.
            if (value) {
                meizuFlags |= bits;
            } else {
                meizuFlags &= ~bits;
            }
            if (oldFlags == meizuFlags) {
                return false;
            } else {
                f2.setInt(layoutParams, meizuFlags);
                return true;
            }
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static void setViewLightStatus(View decorView, boolean dark) {
        int vis = decorView.getSystemUiVisibility();
        int oldVis = vis;
        // The light-status-bar flag gives dark icons; the comparison skips a redundant visibility
        // update.
        if (dark) {
            vis |= lightStatusBarFlag;
        } else {
            vis &= ~lightStatusBarFlag;
        }
        if (oldVis == vis) return;
        decorView.setSystemUiVisibility(vis);
    }

    public static void setStatusBarColor(Window window, int color) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (statusBarColorField == null) return;
        try {
            int oldColor = statusBarColorField.getInt(layoutParams);
            if (oldColor != color) {
                statusBarColorField.set(layoutParams, color);
                window.setAttributes(layoutParams);
            }
        } catch (IllegalAccessException ignore) {}
    }

    public static void setFlymeDarkMode(final Window window, boolean dark) {
        // The light-status-bar visibility flag needs API 23, so older systems take the window
        // attribute route.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (setWindowFlagBits(lp, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark)) {
                window.setAttributes(lp);
            }
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) return;
        setViewLightStatus(decorView, dark);
        setStatusBarColor(window, Color.TRANSPARENT);
    }
}
