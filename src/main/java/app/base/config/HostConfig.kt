package app.base.config

import h.config.EnvConfig

/**
 * The web host that Router puts before relative page paths.
 */
object HostConfig {
    fun getBaseUrl(): String = EnvConfig.webUrl
}
