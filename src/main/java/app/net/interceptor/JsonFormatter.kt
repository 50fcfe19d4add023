package app.net.interceptor

import org.json.JSONArray
import org.json.JSONObject

/**
 * Re-indents JSON text for the network log. Text that is not a JSON object or array is returned
 * as it is; malformed JSON throws JSONException.
 */
object JsonFormatter {
    private const val INDENT = 2

    fun format(json: String): String {
        val text = json.trim()
        return when {
            text.startsWith("{") -> JSONObject(text).toString(INDENT)
            text.startsWith("[") -> JSONArray(text).toString(INDENT)
            else -> json
        }
    }

    fun compact(json: String): String {
        val text = json.trim()
        return when {
            text.startsWith("{") -> JSONObject(text).toString()
            text.startsWith("[") -> JSONArray(text).toString()
            else -> json
        }
    }
}
