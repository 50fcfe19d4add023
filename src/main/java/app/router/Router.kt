/*
 * Builds a URL from a path, or from an ARouter path plus Base64-encoded JSON parameters, and hands
 * it to HybridNavigator for navigation. Setting the logger here also sets it on HybridNavigator.
 */
package app.router

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.base.config.HostConfig
import com.google.gson.Gson

object Router {
    fun setLogger(callback: LogCallback) {
        this.logger = callback
        HybridNavigator.setLogger(callback)
    }

    fun getLogger(): LogCallback? {
        return logger
    }

    /**
     * A prefix test only, so any scheme beginning with jyxb matches.
     */
    fun isRouterUrl(path: String): Boolean {
        return path.startsWith("jyxb")
    }

    fun newBuilder(): Builder {
        return Builder()
    }

    private var logger: LogCallback? = null

    // 相对路径前要拼接的地址
    private val baseUrl = HostConfig.getBaseUrl()

    class Builder {
        private var url = ""
        private var greenChannel = false

        fun setPath(path: String): Builder {
            // Any other value, such as /user/detail, is treated as relative and appended to
            // baseUrl.
            if (path.startsWith("http") || path.startsWith("jyxb") || path.startsWith("file")) {
                url = path
            } else {
                this.url = Router.baseUrl + path
            }

            return this
        }

        fun setGreenChannel(greenChannel: Boolean): Builder {
            this.greenChannel = greenChannel
            return this
        }

        /**
         *
         * @param aRouterPath ARouter路径
         * @param launchParam 启动参数，转成json并经base64编码后拼接到url的launch_param中
         */
        fun withParams(
            aRouterPath: String,
            launchParam: Any? = null
        ): Builder {
            val jsonParam = launchParam?.run {
                Gson().toJson(launchParam)
            }
            // This replaces any URL set by setPath, so whichever of the two is called last wins.
            // With a parameter, the JSON is Base64-encoded without line breaks, which
            // buildRouterPostcard reverses into the launch_param bundle string.
            url = if (jsonParam != null) {
                "jyxb://router.example$aRouterPath?launch_param=" +
                        Base64.encode(
                            jsonParam.toByteArray(),
                            Base64.NO_WRAP
                        ).toString(Charsets.UTF_8)
            } else {
                "jyxb://router.example$aRouterPath"
            }

            return this
        }

        fun navigate(context: Context, ignoreInterceptor: Boolean = false) {
            if (url.isEmpty()) {
                Router.getLogger()?.log("尝试打开一个空页面!!")
                return
            }
            val uri = Uri.parse(url)
            // The builder's greenChannel flag is stored on HybridNavigator, while interceptor
            // bypass comes from the ignoreInterceptor argument.
            HybridNavigator.setGreenChannelEnabled(greenChannel)
            HybridNavigator.navigate(context, uri, ignoreInterceptor)
        }
    }
}
