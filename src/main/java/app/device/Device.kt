/*
 * Describes the device and app as a Gson-serializable record, with each field sent under its
 * @SerializedName key and defaulted from DeviceDefaults or the system.
 */
package app.device

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Most defaults come from DeviceDefaults and stay fixed once it loads, while _lang and _t are read
 * again at each construction; only _t and _channel can be changed afterwards.
 */
data class Device(
    @SerializedName("_aKey")
    val _aKey: String = DeviceDefaults.appKey,

    // 设备udid
    @SerializedName("_udid")
    val _udid: String = DeviceDefaults.androidId,

    // app 版本
    @SerializedName("_vApp")
    val _vApp: String = DeviceDefaults.appVersionName,

    // app 名称
    @SerializedName("_vName")
    val _vName: String = DeviceDefaults.appLabel,

    // app 包名
    @SerializedName("_pName")
    val _pName: String = DeviceDefaults.appPackageName,

    // 操作系统版本号
    @SerializedName("_vOs")
    val _vOs: String = DeviceDefaults.sdkInt,

    // 语言
    @SerializedName("_lang")
    val _lang: String = Locale.getDefault().language,

    // 制造商
    @SerializedName("_dId")
    val _dId: String = DeviceDefaults.manufacturer,

    // 当前网络
    @SerializedName("_nId")
    val _nId: String = DeviceDefaults.networkType,

    // 时间戳
    @SerializedName("_t")
    var _t: String = System.currentTimeMillis().toString(),

    // 当前渠道
    @SerializedName("_channel")
    var _channel: String = DeviceDefaults.channelName,

    // 机型
    @SerializedName("_module")
    val _module: String = DeviceDefaults.model
)
