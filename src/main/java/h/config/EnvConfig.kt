/*
 * Holds mutable global build and environment settings, empty or zero until assigned; the derived
 * flags re-read environment on each access.
 */
package h.config

object EnvConfig {
    /** The distribution channel. */
    var region = ""
    var environment = ""
    var applicationId = ""
    var flavor = ""
    var webUrl = ""
    var saSensor = ""
    var versionCode = 0
    var versionName = ""
    var serverUrl = ""
    /** The login captcha page. */
    var verifyUrl = ""
    var deviceId = ""

    val umChannel: String
        get() = region

    val env: String
        get() = environment

    /**
     * Only "mock", "tst" and "pre" count as test; "pro" and any other value give false.
     */
    val isTestEnvironment: Boolean
        get() = when (environment) {
            "mock", "tst", "pre" -> true
            "pro" -> false
            else -> false
        }

    val isMock: Boolean
        get() = "mock" == environment

    val isInMock: Boolean
        get() = isMock

    val isInDebug: Boolean
        get() = com.torletix.weparent.BuildConfig.DEBUG

    /**
     * Any environment outside those three test names counts as production.
     */
    val isProduction: Boolean
        get() = !isTestEnvironment
}
