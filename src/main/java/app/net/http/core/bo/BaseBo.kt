package app.net.http.core.bo

/**
 * The request body base class: the same as app.device.DeviceConfig.
 */
typealias BaseBo = app.device.DeviceConfig
