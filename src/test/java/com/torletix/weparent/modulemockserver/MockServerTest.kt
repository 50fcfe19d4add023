/*
 * Runs the app in mock mode and checks that its local HTTP server answers direct OkHttp posts and
 * the app's own repository calls, and that the picture-book screen lists the served books. The
 * weparent.env system property is set before the first test and cleared after the last one, and
 * Config adds AppHost.ClassPathDexFile as a shadow. The test first polls until the server answers,
 * because the app starts it rather than the test.
 */
package com.torletix.weparent.modulemockserver

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletix.weparent.AppHost
import com.torletix.weparent.drawablebooks.MainActivity
import com.torletix.weparent.drawablebooks.repository.MainRepository
import h.config.EnvConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Mock mode (weparent.env=mock): the App's start runs the in-app AndServer, the app's API calls reach it, and the
 * picture-book list shows the mock file's books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppHost.ClassPathDexFile::class])
class MockServerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun mockMode() {
            // Set for the whole class so the app reads mock mode at start; it is cleared
            // afterwards so other test classes run with the default.
            System.setProperty("weparent.env", "mock")
        }

        @AfterClass
        @JvmStatic
        fun backToDefault() {
            System.clearProperty("weparent.env")
        }
    }

    /**
     * Posts raw JSON to a path under ServerManager.BASE_URL and parses the reply; throws if the
     * server cannot be reached or the body is not JSON.
     */
    private fun post(path: String, json: String): JSONObject {
        val body = json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(ServerManager.BASE_URL + path).post(body).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

    @Test
    fun mockModeServesTheMockFilesToTheApp() {
        assertEquals(ServerManager.BASE_URL, EnvConfig.serverUrl)
        // runCatching turns connection failures into retries until the first post succeeds.
        AppHost.idleUntil { runCatching { post("v3/user/isvip", "{}") }.isSuccess }

        // The app's own calls go to the local server and read its files.
        val books = MainRepository.create()
        assertEquals(1, books.isVip().blockingFirst().is_vip)
        assertEquals(90, books.score(1001).blockingFirst().score)
        // A wrong password comes back as code 400 inside the JSON body.
        assertEquals(400, post("v2/login/login", """{"mobile":"13800138001","password":"wrong"}""").getInt("code"))

        // The picture-book list shows the level and books of v3/picturebook/list.json.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: RecyclerView? = null
        // Records the nearest RecyclerView ancestor of the TextView that reads Mock Level A, so
        // the next check counts that list's items.
        fun walk(v: View, parentList: RecyclerView?) {
            if (v is TextView && v.text.toString() == "Mock Level A" && parentList != null) list = parentList
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it), v as? RecyclerView ?: parentList) }
        }
        AppHost.idleUntil { walk(activity.window.decorView, null); list != null }
        // The list that holds the level text has three items.
        assertEquals(3, list!!.adapter!!.itemCount)
    }
}
