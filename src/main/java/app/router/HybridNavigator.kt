/*
 * Turns URIs into ARouter postcards and opens them, logging routing events through an optional
 * logger that Router.setLogger installs. Router-scheme URIs map to a postcard for the URI path.
 * Their query parameters become bundle strings, and launch_param is Base64-decoded back to JSON.
 * Web and file URIs map to the fixed hybrid page, which receives the whole URI as JSON under
 * launch_param. handleIntent and navigate pick a builder by scheme and navigate with this object
 * as the callback.
 */
package app.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.torletix.exposed.hybrid.HybridParam

object HybridNavigator : NavigationCallback {
    fun setLogger(log: LogCallback) {
        logger = log
    }

    fun buildHybridPostcard(uri: Uri, ignoreInterceptor: Boolean): Postcard {
        logUri(uri)
        val hybridParam = HybridParam(path = uri.toString())

        val bundle = Bundle()
        val hybridParamStr = Gson().toJson(hybridParam)
        logger?.log("hybridParam = " + hybridParamStr)
        bundle.putString("launch_param", hybridParamStr)

        val postcard: Postcard = ARouter.getInstance()
            .build("/hybrid/webpagenavigator")
            .with(bundle)

        return if (ignoreInterceptor) {
            postcard.greenChannel()
        } else {
            postcard
        }
    }

    /**
     * Each callback logs the postcard path; onInterrupt also logs the postcard's tag as the
     * reason.
     */
    override fun onArrival(postcard: Postcard?) {
        logger?.log("ARouter进入页面 -> ${postcard?.path}")
    }

    override fun onFound(postcard: Postcard?) {
        logger?.log("ARouter发现页面 -> ${postcard?.path}")
    }

    override fun onInterrupt(postcard: Postcard?) {
        logger?.log("ARouter页面${postcard?.path}被拦截 原因: ${postcard?.tag}")
    }

    override fun onLost(postcard: Postcard?) {
        logger?.log("ARouter没有发现页面 -> ${postcard?.path}")
    }

    /**
     * 根据Intent中的action和uri进行页面路由
     */
    fun handleIntent(activity: FragmentActivity, intent: Intent) {
        // Intents lacking an action or data are dropped. ACTION_VIEW routes only schemes starting
        // with jyxb, and the custom action routes only http and https to the hybrid page; anything
        // else leaves postcard null, so nothing opens.
        logger?.log("开始页面路由")
        val action = intent.action
        if (action == null) {
            logger?.log("空action")
            return
        }

        val uri = intent.data
        if (uri == null) {
            logger?.log("空uri")
            return
        }
        // 外部传入的Intent始终经过拦截器
        val ignoreInterceptor = false
        var postcard: Postcard? = null
        when (action) {
            Intent.ACTION_VIEW -> {
                val scheme = uri.scheme
                if (scheme == null) {
                    logger?.log("scheme为null")
                    return
                }

                if (Router.isRouterUrl(scheme)) {
                    postcard = buildRouterPostcard(uri, ignoreInterceptor)
                }
            }
            "com.torletix.action.VIEW" -> {
                // 自定义的路由
                when (uri.scheme) {
                    "http", "https" -> {
                        postcard = buildHybridPostcard(uri, ignoreInterceptor)
                    }
                }
            }
        }
        postcard?.navigation(activity.applicationContext, this)
    }

    /**
     * 在当前页面打开新页面。
     */
    fun navigate(context: Context, uri: Uri, ignoreInterceptor: Boolean) {
        val scheme = uri.scheme

        if (scheme == null) {
            logger?.log("空scheme!!")
            return
        }

        val postcard = postcardForScheme(scheme, uri, ignoreInterceptor)

        if (postcard == null) {
            logger?.log("解析uri失败，没有获取到postcard")
            return
        }

        postcard.navigation(context, this)
    }

    /**
     * Returns null unless the scheme is exactly jyxb, file, http or https; unlike handleIntent,
     * file URIs reach the hybrid page here and the router scheme must match exactly, not by
     * prefix.
     */
    fun postcardForScheme(
        scheme: String,
        uri: Uri,
        ignoreInterceptor: Boolean
    ): Postcard? {
        var postcard: Postcard? = null
        when (scheme) {
            "jyxb" -> {
                postcard = buildRouterPostcard(uri, ignoreInterceptor)
            }
            "file", "http", "https" -> {
                postcard = buildHybridPostcard(uri, ignoreInterceptor)
            }
        }
        return postcard
    }


    /**
     * Written by Router.Builder.navigate before each navigation and kept on the singleton until
     * the next write.
     */
    private var greenChannelEnabled = false

    fun setGreenChannelEnabled(enabled: Boolean) {
        greenChannelEnabled = enabled
    }

    /**
     * @param ignoreInterceptor 是否忽略interceptor
     * @return 返回构建好的Postcard
     */
    fun buildRouterPostcard(uri: Uri, ignoreInterceptor: Boolean): Postcard? {
        logUri(uri)

        // A missing query yields an empty map, so no bundle is attached to the postcard.
        val query = uri.query ?: ""
        val params = parseQuery(query)
        val bundle: Bundle? = if (params.isNotEmpty()) {
            Bundle().apply {
                for (key in params.keys) {
                    // 参数是通过base64且json的方式进行传输的
                    if (key == "launch_param") {
                        val encodedValue = params[key]
                        // An empty launch_param is left out of the bundle; invalid Base64 is
                        // stored as a null string, so the key is still present.
                        if (encodedValue != null && encodedValue.isNotEmpty()) {
                            val decodeValue = try {
                                Base64.decode(encodedValue, Base64.NO_WRAP)
                                    .toString(Charsets.UTF_8)
                            } catch (e: IllegalArgumentException) {
                                logger?.log("launch_param解码失败")
                                null
                            }
                            logger?.log("decodeValue = $decodeValue")
                            putString(key, decodeValue)
                        }
                    } else {
                        putString(key, params[key])
                    }
                }
            }
        } else {
            null
        }

        val path = uri.path
        if (path == null) {
            this.logger?.log("空path 当 调用 openAppPage")
            return null
        }

        val postcard = ARouter.getInstance()
            .build(path).run {
                bundle?.run {
                    with(this)
                } ?: this
            }

        if (ignoreInterceptor) {
            return postcard.greenChannel()
        }
        return postcard
    }

    fun logUri(uri: Uri) {
        logger?.log("uri = $uri")
    }

    /**
     * 解析形如 id=2&name=aa 的query字符串
     */
    fun parseQuery(str: String): Map<String, String> {
        val params = HashMap<String, String>()
        if (str.isEmpty()) return params

        val kvArr = str.split("&")
        if (kvArr.isEmpty()) return params

        // Values stay raw and undecoded. Pairs without = are skipped, and a later duplicate key
        // overwrites an earlier one. Limit 2 keeps further = signs in the value, so
        // id=2&flag&x=a=b gives id to 2 and x to a=b, while x= stores an empty string.
        for (kvStr in kvArr) {
            if (kvStr.contains("=")) {
                val kv = kvStr.split("=", limit = 2)
                if (kv.size > 1) params[kv[0]] = kv[1]
            }
        }
        return params
    }

    private var logger: LogCallback? = null
}
