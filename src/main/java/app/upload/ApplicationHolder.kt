/*
 * Singleton lifecycle hook that keeps the Application passed to onCreate for later lookup. Reading
 * application before onCreate throws, and the other callbacks do nothing.
 */
package app.upload

import android.app.Application
import h.config.ApplicationLifecycle

object ApplicationHolder : ApplicationLifecycle {
  val instance: ApplicationHolder
    get() = this

  lateinit var application: Application
    private set

  override fun onCreate(application: Application) {
    this.application = application
  }

  override fun onTerminate() {
  }

  override fun onTrimMemory(level: Int) {
  }

  override fun onLowMemory() {
  }
}
