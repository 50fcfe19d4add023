package app.ui.statusbar;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme's own dark status bar icons: the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit of the window's meizuFlags.
 */
public class DarkStatusBarUtil {

    public static void setFlymeDarkMode(Window window, boolean darkMode) throws Exception {
        WindowManager.LayoutParams lp = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        meizuFlags.setInt(lp, darkMode ? value | bit : value & ~bit);
        window.setAttributes(lp);
    }
}
