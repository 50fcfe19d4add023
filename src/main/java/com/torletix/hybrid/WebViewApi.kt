/*
 * Implements IWebViewApi at the ARouter path /hybrid/webApi and plays a video URL in the Tencent
 * X5 player. openVideo checks that the player is usable and the URL is non-empty, reporting an
 * OpenTbsVideoException if not. It then registers activity lifecycle callbacks on HybridApp.app
 * and opens the video. The callbacks watch for the SDK's VideoActivity: on resume they search its
 * content view for the text 小窗播放 and hide views in that row, and when it is destroyed they
 * unregister themselves.
 */
package com.torletix.hybrid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.hybrid.IWebViewApi
import com.torletix.hybrid.exception.OpenTbsVideoException
import com.tencent.smtt.sdk.TbsVideo

import app.log.Logger

@Route(path = "/hybrid/webApi")
class WebViewApi : IWebViewApi {
    /**
     * Stays null until init runs and is passed to TbsVideo as it is.
     */
    private var context: Context? = null
    override fun init(context: Context) {
        this.context = context
    }

    /**
     *
     * 寻找隐藏分享按钮并隐藏
     */
    private fun findAndHideShareButton(viewGroup: ViewGroup) {
        // Walks the tree depth first. For each non-group TextView whose text is 小窗播放, it takes the
        // parent's children at index 1 and 4 as the title and the share button and makes them
        // INVISIBLE, so their space is kept. A row with fewer than five children makes getChildAt
        // return null, and the access throws; every caller catches that.
        val childCount = viewGroup.childCount
        if (childCount > 0) {
            for (position in 0 until childCount) {
                val childView = viewGroup.getChildAt(position)
                if (childView is ViewGroup) {
                    findAndHideShareButton(childView)
                } else {
                    if (childView is TextView && childView.text == "小窗播放") {
                        val linearLayout = childView.parent as ViewGroup
                        val title = linearLayout.getChildAt(1)
                        // 设置标题不可见
                        if (title.visibility == View.VISIBLE) title.visibility =
                            View.INVISIBLE
                        val share = linearLayout.getChildAt(4)
                        // 设置分享按钮不可见
                        if (share.visibility == View.VISIBLE) share.visibility =
                            View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * 隐藏微信分享与video标题
     */

    private fun hideWxShareAndTitle() {
        // 通过VideoActivity生命周期的API离开后销毁监听，返回时监听
        val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                try {
                    if (activity.javaClass.name == "com.tencent.smtt.sdk.VideoActivity") {
                        // Each openVideo call registers a new listener, and this removes it once
                        // the player activity is gone.
                        HybridApp.app?.unregisterActivityLifecycleCallbacks(this)
                    }
                } catch (e: Exception) {
                    // do nothing here
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityResumed(activity: Activity) {
                try {
                    // 获取被 TbsVideo 打开的 Activity
                    val activityName = activity.javaClass.name

                    // VideoActivity is matched by its class name as a string.
                    if (activityName == "com.tencent.smtt.sdk.VideoActivity") {
                        // 找到对应的 Activity 窗体，在这里做一些定制

                        val viewGroup: ViewGroup? = activity.findViewById(android.R.id.content)
                        if (viewGroup != null) {
                            // Searching again on every layout change hides the views again if the
                            // player rebuilds its controls.
                            viewGroup.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                                try {
                                    findAndHideShareButton(viewGroup)
                                } catch (e: Exception) {
                                    //do nothing
                                }
                            })
                            // The content view can still be empty at resume, so this checks again
                            // every 10 ms until it has children, then searches once.
                            viewGroup.postDelayed(object : Runnable {
                                override fun run() {
                                    if (viewGroup.getChildCount() == 0) {
                                        viewGroup.postDelayed(this, 10);
                                    } else {
                                        try {
                                            findAndHideShareButton(viewGroup)
                                        } catch (e: java.lang.Exception) {
                                            //do nothing
                                        }
                                    }
                                }

                            }, 10);
                        }

                    }
                } catch (e: Exception) {
                    // do nothing here
                }
            }
        }
        // If HybridApp.app is null, nothing is registered and the video plays without the hiding.
        HybridApp.app?.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    override fun openVideo(videoUrl: String) {
        if (!TbsVideo.canUseTbsPlayer(context)) {
            Logger.instance.reportException(OpenTbsVideoException("不能使用TbsPlayer"))
            return;
        }
        // This check runs after the player check, so an empty URL on a device without the player
        // reports only the player error.
        if (videoUrl.isEmpty()) {
            Logger.instance.reportException(OpenTbsVideoException("videoUrl是空,无法调用TbsPlayer播放"))
            return;
        }
        hideWxShareAndTitle();
        TbsVideo.openVideo(context, videoUrl);
    }

}
