/*
 * Applies dark status bar icons or a transparent status bar to a Window, picking a strategy from
 * RomUtil checks in a fixed order, with plain API 23 system flags as the fallback. setDarkMode and
 * clearDarkMode call the same helper with true or false. Each public method catches and discards
 * exceptions, so a failing strategy leaves the window as it was instead of throwing. One branch
 * delegates to DarkStatusBarUtil, the others set flags directly.
 */
package app.ui.statusbar;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */

public class StatusBarUtil {


    /**
     * 设置状态栏为深色模式
     */
    public static void setDarkMode(Window window) {
        // Only the first RomUtil check that returns true runs, so a system matching several checks
        // gets the earlier strategy.
        try {
            if (RomUtil.isMiui()) {
                applyMiuiDarkMode(window, true);
            } else if (RomUtil.isFlyme()) {
                applyFlymeDarkMode(window, true);
            } else if (RomUtil.isLightStatusBarRom()) {
                applyLightStatusFlags(window, true);
            } else {
                setSystemDarkFlag(window, true);
            }
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 清理状态栏的深色模式
     */
    public static void clearDarkMode(Window window) {
        try {
            if (RomUtil.isMiui()) {
                applyMiuiDarkMode(window, false);
            } else if (RomUtil.isFlyme()) {
                applyFlymeDarkMode(window, false);
            } else if (RomUtil.isLightStatusBarRom()) {
                applyLightStatusFlags(window, false);
            } else {
                setSystemDarkFlag(window, false);
            }
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 设置状态栏透明
     */
    public static void makeStatusBarTranslucent(Window window) {
        try {
            // The first two branches behave alike: API 21+ gets a fully transparent bar, API 19-20
            // only the translucent flag. Other systems need API 21 with the light-status check, or
            // API 23 otherwise; below that nothing changes.
            if (RomUtil.isMiui() ) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    setTransparentStatusBar(window);
                } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                
            } else if (RomUtil.isFlyme() ) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    setTransparentStatusBar(window);
                } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                
            } else if (RomUtil.isLightStatusBarRom()&& android.os.Build.VERSION.SDK_INT >= 21) {
                setTransparentStatusBar(window);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    setTransparentStatusBar(window);
                }
            }
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 设置透明度状态栏
     */
    @TargetApi(21)
    public static void setTransparentStatusBar(Window window) {
        try {
            // The bar background flag must be set and the translucent flag cleared for
            // setStatusBarColor to take effect; the layout flags let content extend under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 设置自定义状态栏标志
     */
    public static void setSystemDarkFlag(Window window, boolean darkMode) {
        try {
            // Below API 23 this does nothing. Each branch replaces the whole visibility value
            // instead of merging, so other bits already on the decor view, such as LAYOUT_STABLE,
            // are cleared.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (darkMode) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception ignored) {
            
        }
    }
    /**
     * 应用Flyme样式的深色
     */
    public static void applyFlymeDarkMode(Window window, boolean darkMode) {
        try {
            {
                DarkStatusBarUtil.setFlymeDarkMode(window, darkMode);
            }
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 应用MIUI样式的深色
     */
    public static void applyMiuiDarkMode(Window window, boolean darkMode) {
        try {
            // Below API 23 an extra window flag is set by reflection; setExtraFlags takes a value
            // and a mask, so passing 0 with the flag as mask clears it. The system flag is then
            // applied as well, which only acts on API 23+.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                Class<?> layoutParamsClass = window.getClass();
                Class<?> layoutParamsExtCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsExtCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParamsExtCls);
                Method extraFlagField = layoutParamsClass.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            }
            setSystemDarkFlag(window, darkMode);
        } catch (Exception ignored) {
            
        }
    }

    /**
     * 通过系统界面标志设置深色
     */
    public static void applyLightStatusFlags(Window window, boolean darkMode) {
        try {
            // Starts from the current visibility and toggles a single bit, so other flags survive,
            // unlike setSystemDarkFlag.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (darkMode) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (android.os.Build.VERSION.SDK_INT >= 21) {
                // On API 21-22 the raw bit 0x10 is toggled instead; below 21 the flags are written
                // back unchanged.
                if (darkMode) {
                    flags |= 0x10;
                } else {
                    flags &= ~0x10;
                }
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } catch (Exception ignored) {
        }
    }
}
