package app.net.interceptor

import org.json.JSONArray
import org.json.JSONObject

/**
 * Pretty-prints JSON text for the network log; text that is not a JSON object or array comes back unchanged.
 */
object JsonFormatter {

    fun compact(json: String): String {
        val text = json.trim()
        return when {
            text.startsWith("{") -> JSONObject(text).toString()
            text.startsWith("[") -> JSONArray(text).toString()
            else -> json
        }
    }

    fun format(json: String): String {
        val text = json.trim()
        return when {
            text.startsWith("{") -> JSONObject(text).toString(4)
            text.startsWith("[") -> JSONArray(text).toString(4)
            else -> json
        }
    }
}
