package app.analytics

import android.view.View
import app.log.Logger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策数据埋点 定义
 */
object SensorsTracker {
    fun setElementContent(view: View, elementContent: String) {
        try {
            JSONObject().apply {
                put("\$element_content", elementContent)
                SensorsDataAPI.sharedInstance().setViewProperties(view, this)
            }
        } catch (e: Exception) {
            Logger.reportException(e)
        }
    }

    /**
     * 无参数
     *
     * @param eventName 事件id
     */
    fun trackEvent(eventName: String) {
        trackEventWithProperties(eventName, null)
    }


    /**
     * 事件
     *
     * @param eventName 事件id
     */
    fun trackEventWithProperties(eventName: String, obj: JSONObject?) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, obj)
        } catch (e: Exception) {
            Logger.reportException(e)
        }
    }

    /**
     * 页面预览
     *
     * @param title title
     */
    fun trackScreen(title: String?) {
        val obj: JSONObject? = try {
            JSONObject().apply {
                title?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$title", t)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }

        try {
            SensorsDataAPI.sharedInstance().trackViewScreen(null, obj)
        } catch (e: java.lang.Exception) {
            Logger.reportException(e)
        }
    }


    /**
     * 事件
     *
     * @param view           view
     * @param elementContent elementContent
     */
    fun setViewTitleAndContent(
        view: View,
        title: String,
        elementContent: String,
    ) {
        try {
            JSONObject().apply {
                if (elementContent.isNotEmpty()) {
                    put("\$element_content", elementContent)
                }
                if (title.isNotEmpty()) {
                    put("\$title", title)
                }
                SensorsDataAPI.sharedInstance().setViewProperties(view, this)
            }
        } catch (e: Exception) {
            Logger.reportException(e)
        }
    }


    fun setViewPropertiesWithMap(
        view: View, title: String?, elementContent: String?, map: Map<String, String>? = null,
    ) {
        try {
            JSONObject().apply {
                title?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$title", t)
                    }
                }
                elementContent?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$element_content", t)
                    }
                }
                map?.forEach { (key: String, value: String) ->
                    put(key, value)
                }
                SensorsDataAPI.sharedInstance().setViewProperties(view, this)
            }
        } catch (e: Exception) {
            Logger.reportException(e)
        }
    }

    /**
     * 事件
     *
     * @param title          title 名称For List:列表项 Name For Button:按钮名称 For
     *               Tab:选项卡标题 For Link(含商详):链接名称
     * @param elementContent elementContent
     */
    fun setViewProperties2(
        view: View,
        title: String? = null,
        elementContent: String? = null,
        map: Map<String, String>? = null,
    ) {
        val obj: JSONObject? = try {
            JSONObject().apply {
                title?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$title", t)
                    }
                }
                elementContent?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$element_content", t)
                    }
                }
                map?.forEach { (key: String, value: String) ->
                    put(key, value)
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }
        try {
            SensorsDataAPI.sharedInstance().setViewProperties(view, obj);
        } catch (e: java.lang.Exception) {
            Logger.reportException(e)
        }
    }

    /**
     * 通用点击事件
     *
     * @param title          For List:列表项 Name For Button:按钮名称 For Tab:选项卡标题 For
     *               Link(含商详):链接名称
     * @param elementContent elementContent
     * @param map            map
     */
    fun trackViewAppClick2(
        view: View,
        elementContent: String? = null,
        title: String? = null,
        map: Map<String, String>? = null,
    ) {

        val obj: JSONObject? = try {
            JSONObject().apply {
                title?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$title", t)
                    }
                }
                elementContent?.also { t ->
                    if (t.isNotEmpty()) {
                        put("\$element_content", t)
                    }
                }
                map?.forEach { (key: String, value: String) ->
                    put(key, value)
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }
        try {
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, obj);
        } catch (e: java.lang.Exception) {
            Logger.reportException(e)
        }
    }
}
