package com.torletix.weparent

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.JarURLConnection
import java.time.Duration
import stubs.server.ApiServer

/**
 * The host's part under Robolectric. On a device ARouter finds its generated route classes by scanning the dex files
 * (or the Gradle register plugin injects them); here they are registered from the class path, then ARouter's
 * after-init (which builds the interceptor service) runs again.
 */
object AppHost {
    private const val ROUTES = "com/alibaba/android/arouter/routes"
    private val routeClasses by lazy { routeClassNames() }

    /**
     * Robolectric makes a new Application for each test while ARouter's state is static, so each call starts ARouter
     * afresh for the current Application, as a new process would: its context, its tables, its interceptors.
     */
    fun registerRoutes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val aRouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        staticField(aRouter, "mContext").set(null, app)
        staticField(LogisticsCenter::class.java, "mContext").set(null, app)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        staticField(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit")
            .setBoolean(null, false)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        routeClasses.forEach { register.invoke(null, it) }
        aRouter.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
    }

    private fun staticField(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    private fun routeClassNames(): List<String> {
        val names = mutableListOf<String>()
        val urls = AppHost::class.java.classLoader!!.getResources(ROUTES)
        for (url in urls) {
            val files = if (url.protocol == "jar") {
                (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                    .filter { it.startsWith("$ROUTES/") }.map { it.substringAfterLast('/') }
            } else {
                File(url.toURI()).list()!!.toList()
            }
            files.filter { it.endsWith(".class") && !it.contains("\$\$Group\$\$") }
                .mapTo(names) { ROUTES.replace('/', '.') + "." + it.removeSuffix(".class") }
        }
        return names
    }

    /**
     * The API server replacement, started once and handed to the app through the weparent.api.url setting. Call it
     * from a @BeforeClass: the App reads the setting when it is created, before each test.
     */
    val server: ApiServer by lazy {
        ApiServer.start(0).also { System.setProperty("weparent.api.url", it.baseUrl()) }
    }

    /** Runs the main looper (with its clock) until [done] holds, letting background steps post to it; fails after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }
}
