package com.torletix.hybrid.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.hybrid.R
import h.a.b.f.BasicGridItem
import h.a.b.f.gridItems
import h.b.a.a.b.ARouter
import h.d.a.a.b0
import i.a.Observable
import i.a.h0.Schedulers
import i.a.z.c.AndroidSchedulers

/**
 * Each method is called from page JavaScript and first checks that WeChat is installed; if not, it
 * passes a notice to b0.b and does nothing else.
 */
class RCAndroidWXShareApi(val activity: Activity) {
    @JavascriptInterface
    fun openWxApp() {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        if (repositoryApi.share.isWXAppInstalled()) {
            repositoryApi.share.openWXApp()
        } else {
            b0.b("还没有安装微信，请安装后再进行分享~")
        }
    }

    @JavascriptInterface
    fun share(title: String, description: String, thumbUrl: String, link: String) {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        if (!repositoryApi.share.isWXAppInstalled()) {
            b0.b("还没有安装微信，请安装后再进行分享~")
            return
        }
        // The emitted grid index picks the scene: 0 shares to a chat session, any other index to
        // the timeline. The bottom sheet is a dialog, so it must be built on the main thread.
        Observable.create<Int> { emitter ->
            val items = listOf(
                BasicGridItem(R.drawable.weixin_login, "好友"),
                BasicGridItem(R.drawable.weixin_moment, "朋友圈"),
            )
            MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                this.gridItems(
                    items = items,
                ) { _: MaterialDialog, index: Int, _: BasicGridItem ->
                    if (index == 0) {
                        emitter.onNext(0)
                    } else {
                        emitter.onNext(1)
                    }
                    // Completing after the first tap means a single share per call. Dismissing the
                    // sheet emits nothing, so nothing is shared.
                    emitter.onComplete()
                }
                show()
            }
        }
            .b(AndroidSchedulers.mainThread())
            .a(Schedulers.b())
            .c { scene: Int ->
                repositoryApi
                    .share
                    .weChatShareUrl(
                        title = title,
                        description = description,
                        thumbUrl = thumbUrl,
                        url = link,
                        shareScene = if (scene == 0) { IShare.ShareScene.WXSceneSession } else { IShare.ShareScene.WXSceneTimeline }
                    )
            }
            .h()
    }

    @JavascriptInterface
    fun shareFromScene(scene: Int, link: String) {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        if (!repositoryApi.share.isWXAppInstalled()) {
            b0.b("还没有安装微信，请安装后再进行分享~")
            return
        }
        // Title and description are empty, and the same link is used as both the image and the
        // URL. Scene 0 means a chat session; any other value means the timeline.
        repositoryApi.share.weChatShareImage(
            title = "",
            description = "",
            imageUrl = link,
            url = link,
            shareScene = if (scene == 0) { IShare.ShareScene.WXSceneSession } else { IShare.ShareScene.WXSceneTimeline }
        )
            .c()
    }
}
