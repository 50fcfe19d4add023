package app.base.config

import h.config.EnvConfig

/**
 * The web host that relative router paths are resolved against.
 */
object HostConfig {
    fun getBaseUrl(): String = EnvConfig.webUrl
}
