package com.torletix.base.module.scoremachine

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Recording and scoring contract; results come back as a JSONObject through callbacks, not return
 * values.
 */
interface IScoreMachine {
    /**
     * 初始化实例
     */
    fun init0(context: Context)

    /**
     * 发起录音  开口说录音
     * @param host
     * @param param
     * @param callback
     */
    @Throws(JSONException::class)
    fun record(host: FragmentActivity, param: JSONObject, callback: (JSONObject) -> Unit)

    /**
     * 停止录音
     * @param callback
     */
    @Throws(JSONException::class)
    fun stop(callback: (JSONObject) -> Unit)

    /**
     * 试听录音
     * @param callback
     */
    @Throws(IOException::class)
    fun playback(callback: (JSONObject) -> Unit)

    /**
     * 设置自动停录音
     * @param endOfSpeech
     */
    fun enableEndOfSpeech(endOfSpeech: Boolean)

    /**
     * 手动停录音
     * @param param
     * @param callback
     */
    fun endOfSpeech(param: JSONObject?, callback: (JSONObject) -> Unit)

    /**
     * 释放资源
     */
    fun dispose()

    /**
     * Unlike the other methods, this callback gets raw bytes plus a length instead of a
     * JSONObject.
     */
    fun onData(callback: (data: ByteArray, len: Int) -> Unit)
}
