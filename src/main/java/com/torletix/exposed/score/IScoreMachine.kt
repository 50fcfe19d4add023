/*
 * Declares a speech-scoring service looked up through ARouter as an IProvider: recognition starts
 * with an activity and JSON options, endOfSpeech ends it and scores it, and results come back
 * through JSONObject callbacks.
 */
package com.torletix.exposed.score

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.template.IProvider

import org.json.JSONObject

interface IScoreMachine : IProvider {
    /**
     * 开始测试
     */
    fun startRecognition(activity: FragmentActivity, options: JSONObject, callback: (JSONObject) -> Unit)

    /**
     * 结束并评估得分
     */
    fun endOfSpeech(options: JSONObject, callback: (JSONObject) -> Unit)

    /**
     * 播放声音
     */
    fun playback(callback: (JSONObject) -> Unit)

    /**
     * 停止采集
     */
    fun stop(callback: (JSONObject) -> Unit)

    /**
     * 是否启动判定是否自动结束
     */
    fun enableEndOfSpeech(enable: Boolean)

    fun dispose()

    fun init0(context: Context)
}
