/*
 * Fetches temporary STS credentials through a Retrofit service and returns them as an
 * Observable<Soe>. The raw response body goes through Cast, which parses it with Gson into
 * BaseJson<Soe>. It then goes through UnWrapBaseJson, which passes on the data only when the
 * server code is 200. Finally the three credential strings are decrypted in place with EasyAES.
 * The service is built lazily from the global Retrofit instance, and Factory hands out one shared
 * repository.
 */
package com.torletix.hybrid.plugin.soe

import app.net.NetworkHolder
import app.device.DeviceConfig
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import sts.credentials.StsKeyApi
import org.json.JSONObject
import java.lang.reflect.Type

class TaiSdkRepository private constructor() {

    /**
     * Built on first use, with synchronized initialisation so concurrent first callers get the
     * same service instance.
     */
    private val service: StsKeyApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkHolder.globalRetrofit.create(StsKeyApi::class.java)
    }

    fun taiSdk1(): Observable<Soe> {
        return service.fetchStsKeys(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(object : TypeToken<BaseJson<Soe>>() {}.type.let {
                Cast<BaseJson<Soe>>(it)
            })
            .compose(UnWrapBaseJson())
            .map {
                // The credentials are delivered encrypted
                it.credentials.sessionToken = EasyAES.decryptString(it.credentials.sessionToken)
                it.credentials.tmpSecretId = EasyAES.decryptString(it.credentials.tmpSecretId)
                it.credentials.tmpSecretKey = EasyAES.decryptString(it.credentials.tmpSecretKey)
                // The same Soe object is mutated and emitted, so subscribers only ever see
                // decrypted values.
                it
            }
    }



    object Factory {
        private var repository: TaiSdkRepository? = null

        /**
         * The first call builds the repository and later calls return that same instance.
         */
        fun create(): TaiSdkRepository {
            if (repository == null) {
                repository = TaiSdkRepository()
            }
            return repository!!
        }
    }

    class Cast<T>(private val typeOfT: Type) : ObservableTransformer<ResponseBody, T> {
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<T> {
            return upstream.map {
                // string() consumes the body, so the text is kept in a local for reuse by the
                // fallback parse.
                val string = it.string()
                val json = Gson()
                try {
                    json.fromJson<T>(string, typeOfT)
                } catch (e: JsonSyntaxException) {
                    LogUtils.e(e)
                    // Parse again without the "data" field when it does not match the expected type
                    val jsonObject = JSONObject(string)
                    // Only JsonSyntaxException triggers this retry, and JSONObject throws if the
                    // text is not a JSON object.
                    jsonObject.remove("data")
                    json.fromJson<T>(jsonObject.toString(), typeOfT)
                }
            }
        }
    }

    class UnWrapBaseJson<T> : ObservableTransformer<BaseJson<T>, T> {
        override fun apply(upstream: Observable<BaseJson<T>>): ObservableSource<T> {
            return upstream.flatMap {
                // Any other code, for example 401, ends the stream with BaseApiError(401, message)
                // instead of emitting data.
                if (it.code == 200) {
                    Observable.just(it.data)
                } else {
                    Observable.error(BaseApiError(it.code, it.message))
                }
            }
        }
    }


    open class BaseApiError(val code: Int, message: String?) : Exception(message)
}
