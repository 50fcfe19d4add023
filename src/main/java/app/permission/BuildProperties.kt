/*
 * Loads the system build.prop file into a Properties object once at construction, then answers key
 * lookups, returning a caller-supplied default for absent keys.
 */
package app.permission

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

class BuildProperties @Throws(IOException::class) constructor() {

    private val properties: Properties

    init {
        properties = Properties()
        // A read failure reaches callers as an IOException from the constructor and from create().
        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
    }

    fun getProperty(name: String, defaultValue: String): String {
        return properties.getProperty(name, defaultValue)
    }

    companion object {

        @Throws(IOException::class)
        fun create(): BuildProperties {
            return BuildProperties()
        }
    }


}
