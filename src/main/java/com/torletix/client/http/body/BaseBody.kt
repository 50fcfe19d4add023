package com.torletix.client.http.body

/**
 * The request body base class: the same as app.device.DeviceConfig (the device block every body
 * carries).
 */
typealias BaseBody = app.device.DeviceConfig
