/*
 * Turns each raw response body into a T by parsing its text with Gson against the runtime Type the
 * caller supplies. If Gson rejects the JSON, the failure is logged and reported through
 * SentryUtils with the body and the stack trace. The "data" field is then removed and the rest is
 * parsed again, so the envelope still arrives, just without data.
 */
package com.torletix.base.repository.compose

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.torletix.base.util.SentryUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.sentry.event.EventBuilder
import okhttp3.ResponseBody
import org.json.JSONObject
import java.lang.reflect.Type

class Cast<T>(private val typeOfT: Type) :
    ObservableTransformer<ResponseBody, T> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<T> {
        return upstream.map {
            // Read into a string once, because the same text is needed again for the fallback
            // parse.
            val stringBody = it.string()
            val gson = Gson()
            try {
                gson.fromJson<T>(stringBody, typeOfT)
            } catch (e: JsonSyntaxException) {
                LogUtils.e(e)
                SentryUtils.sendException(
                    EventBuilder()
                        .withMessage(
                            "$stringBody \n\n" +
                                    " gson解析失败(typeOfT:${typeOfT})" +
                                    " \n\n ${Log.getStackTraceString(e)}"
                        )
                )
                //gson解析失败，remove data节点再解析一次
                val jsonObject = JSONObject(stringBody)
                jsonObject.remove("data")
                val jsonStringWithoutData = jsonObject.toString()
                gson.fromJson<T>(jsonStringWithoutData, typeOfT)
            }
        }
    }
}
