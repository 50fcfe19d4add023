package app.net

import android.content.Context
import android.util.Log
import app.log.LogDelegate
import app.device.DeviceConfig
import app.net.interceptor.BasicAuthInterceptor
import app.net.interceptor.BodyLoggingInterceptor
import app.net.interceptor.LoggingAdapter
import app.net.interceptor.UserAgentInterceptor
import com.torletix.client.http.exception.BaseBodyNotExtendException
import java.io.File
import java.lang.reflect.Type
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    /**
     * Both properties are lateinit and throw if read before init. Calling init again replaces
     * both; NetworkHolder calls it only once.
     */
    lateinit var retrofit: Retrofit
    lateinit var okHttpClient: OkHttpClient

    fun init(
        context: Context,
        baseUrl: String,
        hook: TokenHook,
        log: LogDelegate,
        isDebug: Boolean
    ) {
        // Throws RuntimeException before anything is built if toHttpUrlOrNull returns null for the base URL.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw RuntimeException("unKnow url -> $baseUrl")
        // The client is built first because the retrofit builder below takes it.
        this.okHttpClient = createOkHttpClient(context, hook, isDebug, log, baseUrl)
        this.retrofit = Retrofit.Builder()
            .baseUrl(httpUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ErrorCallAdapterFactory(logger = log))
            .client(okHttpClient)
            .build()
    }

    private fun createOkHttpClient(
        context: Context,
        hook: TokenHook,
        isDebug: Boolean,
        logger: LogDelegate,
        baseUrl: String
    ): OkHttpClient {
        val cacheDirectory = File(context.cacheDir, "net_client_downloader_cache")
        // 512 shl 20 = 536,870,912 bytes (512 MiB), stored under context.cacheDir.
        val cache = Cache(cacheDirectory, 512L shl 20)
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(UserAgentInterceptor())
        builder.addInterceptor(BasicAuthInterceptor(hook, listOf(baseUrl)))

        // Exactly one logging interceptor is added. Debug builds log full bodies to Logcat through
        // RetrofitLogger; other builds use BodyLoggingInterceptor with the app logger.
        if (isDebug) {
            val loggerAdapter = LoggingAdapter("OkHttp", RetrofitLogger())
            val httpLoggingInterceptor = HttpLoggingInterceptor(loggerAdapter)
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(httpLoggingInterceptor)
        }
        if (!isDebug) {
            val loggerAdapter = LoggingAdapter("NetClient", logger)
            builder.addInterceptor(BodyLoggingInterceptor(loggerAdapter))
        }
        // Only debug builds pass the 10-minute values; other builds keep the builder's own values.
        if (isDebug) {
            builder.readTimeout(10, TimeUnit.MINUTES)
            builder.connectTimeout(10, TimeUnit.MINUTES)
        }
        // use cache
        builder.cache(cache)
        return builder.build()
    }

    class TrustAllManager : X509TrustManager {
        /**
         * Created on first use from the default algorithm with a null KeyStore, which JSSE
         * resolves to the system trust store. Every check is forwarded to it.
         */
        private val delegate: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

    class ErrorCallAdapterFactory(private val logger: LogDelegate) : Converter.Factory() {
        private val delegate = GsonConverterFactory.create()

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            return delegate.responseBodyConverter(type, annotations, retrofit)
        }

        /**
         * The request type must be DeviceConfig or a class whose direct superclass is
         * DeviceConfig. Deeper subclasses and interfaces are reported too. A report never blocks
         * the request, because delegation always follows.
         */
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            val typeToken = com.google.gson.reflect.TypeToken.get(type)
            if (typeToken.rawType != DeviceConfig::class.java && typeToken.rawType.superclass != DeviceConfig::class.java) {
                logger.e(null, "requestBody: ${typeToken.rawType.name}")
                logger.report(
                    BaseBodyNotExtendException("requestBody should extend ${DeviceConfig::class.java.name}")
                )
            }
            return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }

    }

    class RetrofitLogger : LogDelegate {
        /**
         * Intentionally empty. Null tags fall back to "OkHttp".
         */
        override fun report(cause: Throwable) {
        }

        override fun d(tag: String?, msg: String) {
            Log.d(tag ?: "OkHttp", msg)
        }

        override fun e(tag: String?, msg: String, throwable: Throwable?) {
            Log.e(tag ?: "OkHttp", msg, throwable)
        }

    }
}
