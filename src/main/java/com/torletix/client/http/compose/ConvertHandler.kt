/*
 * Turns raw response bodies into the typed payload of a BaseJson envelope, mapping failures to app
 * exceptions that the callback may retry. On each subscription onStart fires, convert parses each
 * body and rejects non-200 codes or null data, and retryStrategy maps the error, reports it and
 * asks the callback whether to resubscribe.
 */
package com.torletix.client.http.compose

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.exception.ApiException
import com.torletix.client.http.exception.NetBadException
import com.torletix.client.http.exception.NetErrorException
import com.torletix.client.http.exception.NetOtherException
import com.torletix.client.http.exception.ServerJsonSyntaxException
import com.torletix.client.http.exception.ServerOkJsonSyntaxException
import com.torletix.client.http.exception.ServerRespondException

import app.net.NetworkHolder
import app.request.RequestCallback

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

/**
 * typeOfT is handed straight to Gson as the type of the whole BaseJson<T>, so it must describe the
 * wrapper, not T alone.
 */
class ConvertHandler<T>(private val typeOfT: Type, private val callback: RequestCallback? = null) :
    ObservableTransformer<ResponseBody, T> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<T> {
        // doOnSubscribe sits upstream of retryWhen, so every retry resubscribes through it and
        // onStart fires again.
        return upstream.doOnSubscribe {
            callback?.onStart()
        }.map {
            convert(it)
        }.retryWhen {
            return@retryWhen retryStrategy(it)
        }
    }

    /**
     * 解析失败的情况：
     * 后端返回的json数据不规范，数据示例参照 [removeEmptyArrays]
     */
    private fun convert(source: ResponseBody): T {
        // A ResponseBody can be consumed only once, so the text is kept for the fallback parses
        // below.
        val jsonString = source.string()
        val jsonConverter = Gson()
        val result: BaseJson<T> = try {
            jsonConverter.fromJson<BaseJson<T>>(jsonString, typeOfT)
        } catch (exception: JsonSyntaxException) {
            // Gson rejected the shape; reparsing with org.json separates malformed text, error
            // codes and fixable empty arrays. Example: {"code":401,"message":"x","data":[]} with
            // an object T ends as ServerRespondException(401, "x").
            val json = try {
                JSONObject(jsonString)

            } catch (exception: Exception) {
                throw ServerJsonSyntaxException(jsonString, exception)
            }
            // optInt yields 0 when code is missing or not numeric, which also takes the error
            // branch.
            val code = json.optInt("code")
            if (code != 200) {
                val message = json.optString("message")
                throw ServerRespondException(code, message)
            }
            try {
                // Mutates json in place before the second Gson pass, so the exception below
                // carries the repaired text.
                removeEmptyArrays(json)
                jsonConverter.fromJson<BaseJson<T>>(json.toString(), typeOfT)
            } catch (exception: Exception) {
                throw ServerOkJsonSyntaxException(json.toString(), exception)
            }
        }
        if (result.code != 200) throw ServerRespondException(
            result.code,
            result.message
        )
        // Gson leaves data null when the field is absent or JSON null, so a 200 without payload
        // still fails.
        if (result.data != null) {
            callback?.onSuccess()
            return result.data
        } else {
            throw ServerOkJsonSyntaxException()
        }
    }

    /**
     * The returned observable drives retryWhen: each emitted item resubscribes upstream, and an
     * error ends the stream with that error.
     */
    private fun retryStrategy(errorHandler: Observable<Throwable>): Observable<String> {
        return errorHandler.flatMap { error ->
            Observable.create<String> { s ->
                val apiErr = when (error) {
                    /**
                     * IOExcetpion的子类有：
                     * EOFException - 程序循环读取数据时到达文件末尾时抛异常
                     * FileNotFoundException - 当访问的文件未找到时抛异常
                     * InterruptedIOException - 响应线程中断而抛异常
                     * UnsupportedDataTypeException - 当打开的文件不支持该数据类型时抛异常
                     */
                    is IOException -> {
                        // An IO failure while connected becomes NetBadException; with no
                        // connection it becomes NetErrorException.
                        if (NetworkUtils.isConnected()) {
                            NetBadException(cause = error)
                        } else {
                            NetErrorException(cause = error)
                        }
                    }
                    is ApiException -> {
                        error
                    }
                    is HttpException -> {
                        ServerRespondException(
                            error.code(),
                            error.message(),
                            cause = error
                        )
                    }
                    else -> {
                        NetOtherException(cause = error)
                    }
                }
                // Reporting happens before the retry decision, so retried errors are reported too.
                NetworkHolder.logger?.report(apiErr)
                // Without a callback there is no retry: the mapped error goes straight to the
                // subscriber.
                if (callback == null) {
                    s.onError(apiErr)
                    return@create
                }
                // The callback answers through this lambda: true emits a dummy item to retry,
                // false fails with the mapped error. Until it answers, the chain stays pending.
                callback.onFailure(apiErr) {
                    if (it) {
                        s.onNext("")
                    } else {
                        s.onError(apiErr)
                    }
                }
            }
        }
    }

    /**
     * Walks a parsed org.json tree and deletes object keys whose value is an empty array, at any
     * depth. Example: {"a":{"b":[],"c":[1]}} becomes {"a":{"c":[1]}}.
     */
    private fun removeEmptyArrays(any: Any?) {
        // 只要是json就调用这个
        val isObj = any is JSONObject
        if (!isObj && any !is JSONArray) return
        if (isObj) {
            any as JSONObject
            val it = any.keys()
            while (it.hasNext()) {
                val nextKey = it.next()
                val value = any.opt(nextKey)
                if (value != null && value is JSONArray && value.length() == 0) {
                    // Removing the key makes Gson see the field as absent rather than as an array.
                    it.remove()
                } else {
                    value?.let { removeEmptyArrays(value) }
                }
            }
        } else {
            any as JSONArray
            if (any.length() == 0) {
                return
            }
            for (i in 0..any.length()) {
                val value = any.opt(i)
                if (value != null && value is JSONArray && value.length() == 0) {
                    // Empty arrays directly inside an array stay in place; only other elements are
                    // descended into.
                    continue
                } else {
                    value?.let { removeEmptyArrays(value) }
                }
            }
        }
    }

    /**
     * 示例
     *   {
     *       "code": 200,
     *       "message": "海量图片，每日更新~",
     *       "time": 1536812758,
     *       "data": [
     *           {
     *               "user": "https://api.weixin.qq.com/sns/userinfo? access_token=ACCESS_TOKEN&openid=OPENID&lang=zh_CN",
     *               "comments": [
     *                   {
     *                           "id": 60,
     *                           "videoid": 1521,
     *                           "addtime": "1536142804"
     *                   }
     *            ]
     *       },
     *           {
     *               "user": "https://api.weixin.qq.com/sns/userinfo? access_token=ACCESS_TOKEN&openid=OPENID&lang=zh_CN",
     *               "comments": []
     *       }
     *     ]
     *   }
     *
     * 本来是数组的内容，直接返回空的内容 "comments": []
     * 其正确格式应该是无这个字段
     */
    private fun removeEmptyArrays(json: JSONObject) {
        // The cast to Any selects the Any? overload; without it this call would resolve to itself
        // and recurse forever.
        this.removeEmptyArrays(json as Any)
    }
}
