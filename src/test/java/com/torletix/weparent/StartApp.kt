/*
 * Starts the app the way a launcher does and prints the screens it reaches. The test builds the
 * launcher activity from the package's launch intent. Until a wall-clock deadline, it advances the
 * main looper and builds each activity the app starts, so the tracked activity always follows the
 * latest start. It can press the agree button once, then dumps the last activity's view tree.
 * main() fills in the API settings (starting a local ApiServer when none is given), runs this
 * class through JUnitCore and exits with its result.
 */
package com.torletix.weparent

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ApiServer

/**
 * Starts the app under Robolectric the way a launcher does and prints what the screen shows.
 * Run by the README's start command (main() below); surefire skips it (not named *Test).
 * System properties: weparent.api.url (the API server; without it a local ApiServer is started),
 * start.agree=true (press "agree" on the permission notice), start.seconds (how long to let the start run).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppHost.ClassPathDexFile::class])
class StartApp {

    @Test
    fun start() {
        // ARouter's tables must be set up for this Application before the launcher runs, since the
        // start screens navigate through routes.
        AppHost.registerRoutes()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The !! makes a manifest without a launcher entry fail here rather than later.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        var activity: Activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // start.seconds defaults to 5, so the deadline is 5000 ms after this line; a value that is
        // not a whole number throws NumberFormatException.
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "5").toLong() * 1000
        var agreed = false
        // The loop ends on real time, not on the looper's clock; each round moves the looper clock
        // 100 ms and also sleeps 100 ms so background threads can post.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
            // The agreed flag keeps the press to one, and the screen is dumped before the press so
            // the output shows the notice itself.
            if (System.getProperty("start.agree") == "true" && !agreed) {
                val agree = activity.findViewById<View>(R.id.splash_button2)
                if (agree != null) {
                    println("== ${activity.javaClass.simpleName} ==")
                    dump(activity.window.decorView, "")
                    println("-- pressing agree")
                    agree.performClick()
                    agreed = true
                }
            }
            // At most one started intent is taken per round; later ones wait for the next round.
            val next = shadowOf(app).nextStartedActivity ?: continue
            println("-- started: ${next.component?.className ?: next}")
            // An intent without a component is printed but not followed, and the current activity
            // stays tracked.
            val cls = next.component?.className ?: continue
            // The previous activity is neither finished nor destroyed; it is only no longer
            // tracked.
            activity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity::class.java), next).setup().get()
        }
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""} ==")
        dump(activity.window.decorView, "")
    }

    /**
     * Walks depth first, two spaces deeper per level; a view that is not VISIBLE is skipped along
     * with everything under it.
     */
    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // An id with no resource entry name prints no id instead of failing the dump.
        val id = if (view.id != View.NO_ID) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Keeps a value given on the command line and otherwise sets it to false.
            System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars") ?: "false")
            // With weparent.api.url given, no server is started and weparent.cos.url is left as
            // given.
            if (System.getProperty("weparent.api.url") == null) {
                val server = ApiServer.start(0)
                System.setProperty("weparent.api.url", server.baseUrl())
                System.setProperty("weparent.cos.url", server.baseUrl() + "cos/")
            }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code is 0 only when the run had no failures, and each failure's trace is
            // printed first.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
