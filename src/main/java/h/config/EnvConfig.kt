package h.config

object EnvConfig {
    var region = ""
    var environment = ""
    var apiHost = ""
    var hostUrl = ""
    var appVersion = ""
    var buildFlavor = ""
    var sdkVersion = 0
    var appKey = ""
    var channel = ""
    var deviceId = ""

    // Build and environment values under the names DebugActivity shows them by
    var versionCode = 0
    var versionName = ""
    var serverUrl = ""
    var webUrl = ""
    var umChannel = ""
    var saSensor = ""
    var env = ""
    var flavor = ""
    var applicationId = ""
    var isInDebug = false

    /**
     * Only mock, tst and pre count as test; any other value, including empty, is production.
     */
    val isTestEnvironment: Boolean
        get() = when (environment) {
            "mock", "tst", "pre" -> true
            "pro" -> false
            else -> false
        }

    val isMock: Boolean
        get() = "mock" == environment

    val isProduction: Boolean
        get() = !isTestEnvironment
}
