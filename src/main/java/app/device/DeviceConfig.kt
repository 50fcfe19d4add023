/*
 * Wraps a Device under the JSON key "device", a freshly built one by default.
 */
package app.device

import com.google.gson.annotations.SerializedName

open class DeviceConfig(
    @SerializedName("device")
    val device: Device = Device()
)
