package com.torletix.weparent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import dalvik.system.DexFile
import login.TokenStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.JarURLConnection
import java.time.Duration
import java.util.Collections
import java.util.Enumeration
import stubs.server.ApiServer

/**
 * The host's part under Robolectric. On a device ARouter finds its generated route classes by scanning the dex files
 * (or the Gradle register plugin injects them); here they are registered from the class path, then ARouter's
 * after-init (which builds the interceptor service) runs again. AndServer's registers are listed the same way
 * ([ClassPathDexFile]).
 */
object AppHost {
    private const val ROUTES = "com/alibaba/android/arouter/routes"
    private val routeClasses by lazy { classNamesUnder(ROUTES).filter { !it.contains("\$\$Group\$\$") } }

    /**
     * On a device AndServer's ComponentRegister finds its register classes in the app's dex files; with this shadow
     * (`@Config(shadows = [AppHost.ClassPathDexFile::class])`) a dex file lists them from the class path.
     */
    @Implements(DexFile::class)
    class ClassPathDexFile {
        @Implementation
        fun __constructor__(fileName: String) {
        }

        @Implementation
        fun entries(): Enumeration<String> = Collections.enumeration(classNamesUnder("com/yanzhenjie/andserver/register"))

        @Implementation
        fun close() {
        }
    }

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
        // utilcode's activity tracker is static too: it starts with no activities and in the foreground, as in a new process
        val tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        val instance = staticField(tracker, "INSTANCE").get(null)
        (staticField(tracker, "mActivityList").get(instance) as MutableList<*>).clear()
        listOf("mForegroundCount", "mConfigCount").forEach { staticField(tracker, it).setInt(instance, 0) }
        staticField(tracker, "mIsBackground").setBoolean(instance, false)
    }

    private fun staticField(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    private fun classNamesUnder(dir: String): List<String> {
        val names = mutableListOf<String>()
        for (url in AppHost::class.java.classLoader!!.getResources(dir)) {
            val files = if (url.protocol == "jar") {
                (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                    .filter { it.startsWith("$dir/") }.map { it.substringAfterLast('/') }
            } else {
                File(url.toURI()).list()!!.toList()
            }
            files.filter { it.endsWith(".class") }.mapTo(names) { dir.replace('/', '.') + "." + it.removeSuffix(".class") }
        }
        return names
    }

    /**
     * The API server replacement, started once and handed to the app through the weparent.api.url setting. Call it
     * from a @BeforeClass: the App reads the setting when it is created, before each test.
     */
    val server: ApiServer by lazy {
        ApiServer.start(0).also {
            System.setProperty("weparent.api.url", it.baseUrl())
            System.setProperty("weparent.cos.url", it.baseUrl() + "cos/")
        }
    }

    /** Signs [mobile] in at the server and keeps its tokens as the app does after a login; the start notice counts as agreed. */
    fun signIn(mobile: String = "13800138001", password: String = "abc12345") {
        val body = JSONObject(mapOf("mobile" to mobile, "password" to password)).toString()
            .toRequestBody("application/json".toMediaType())
        val reply = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "v3/login/login").post(body).build())
            .execute().body!!.string()
        val data = JSONObject(reply).getJSONObject("data")
        TokenStore.saveToken(data.getString("newToken"), data.getString("oldToken"))
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
            .edit().putBoolean("splash_User_Grand", true).commit()
    }

    /** Runs the next activity the app started, as the system would. */
    fun next(): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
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
