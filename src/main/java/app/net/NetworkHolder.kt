package app.net

import android.content.Context
import h.net.cache.NetCache
import app.log.LogDelegate
import app.download.DownloadTaskFactory
import retrofit2.Retrofit

object NetworkHolder {

    private var initialized = false
    lateinit var globalRetrofit: Retrofit
    var logger: LogDelegate? = null
        private set

    fun init(
        context: Context,
        baseUrl: String,
        hook: TokenHook,
        logger: LogDelegate,
        debug: Boolean,
    ) {
        // The flag is set before the steps below run. Later calls return immediately, even with
        // other arguments or after an earlier call threw.
        if (!initialized) {
            initialized = true
            this.logger = logger

            NetCache.init(context, logger)

            DownloadTaskFactory.setLogger(logger)
            RetrofitProvider.init(context, baseUrl, hook, logger, debug)
            // This must come after RetrofitProvider.init, because reading the lateinit retrofit
            // earlier throws UninitializedPropertyAccessException.
            globalRetrofit = RetrofitProvider.retrofit
        }
    }
}
