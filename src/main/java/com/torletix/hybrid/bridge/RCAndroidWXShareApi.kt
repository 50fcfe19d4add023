/*
 * Bridges page JavaScript to WeChat through the repository service's share object, which each
 * method looks up through ARouter on every call. openWxApp only launches WeChat. share lets the
 * user pick friends or timeline in a bottom-sheet grid, emits that pick on an Observable and then,
 * on an io thread, turns it into a weChatShareUrl call. shareFromScene takes the scene from the
 * page and calls weChatShareImage at once.
 */
package com.torletix.hybrid.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.hybrid.R
import com.afollestad.materialdialogs.bottomsheets.BasicGridItem
import com.afollestad.materialdialogs.bottomsheets.gridItems
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method is called from page JavaScript and first checks that WeChat is installed; if not, it
 * shows a notice and does nothing else.
 */
class RCAndroidWXShareApi(val activity: Activity) {
    @JavascriptInterface
    fun openWxApp() {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        if (repositoryApi.share.isWXAppInstalled()) {
            repositoryApi.share.openWXApp()
        } else {
            ToastUtils.showShort("还没有安装微信，请安装后再进行分享~")
        }
    }

    @JavascriptInterface
    fun share(title: String, description: String, thumbUrl: String, link: String) {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        // Returns early here, so the picker dialog is never shown when WeChat is missing.
        if (!repositoryApi.share.isWXAppInstalled()) {
            ToastUtils.showShort("还没有安装微信，请安装后再进行分享~")
            return
        }
        // create runs on the main thread because of the subscribeOn below, which showing a dialog
        // needs. It emits 0 for the first item and 1 for the second, then completes. If the sheet
        // is closed without a pick, nothing is emitted, so no share runs. In the later request,
        // thumbUrl is passed as url and link as text, and the emitted 0 selects WXSceneSession
        // while 1 selects WXSceneTimeline.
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
                    emitter.onComplete()
                }
                show()
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapSingle { scene: Int ->
                repositoryApi
                    .share
                    .weChatShareUrl(
                        title = title,
                        description = description,
                        url = thumbUrl,
                        text = link,
                        scene = if (scene == 0) { IShare.ShareScene.WXSceneSession } else { IShare.ShareScene.WXSceneTimeline }
                    )
            }
            .subscribe()
    }

    @JavascriptInterface
    fun shareFromScene(scene: Int, link: String) {
        val repositoryApi = ARouter.getInstance().build("/repository/api")
            .navigation() as IRepositoryApi
        if (!repositoryApi.share.isWXAppInstalled()) {
            ToastUtils.showShort("还没有安装微信，请安装后再进行分享~")
            return
        }
        // title and description are empty, and link is passed as both url and text. scene 0
        // selects WXSceneSession, and any other value, such as 1 or -1, selects WXSceneTimeline.
        repositoryApi.share.weChatShareImage(
            title = "",
            description = "",
            url = link,
            text = link,
            scene = if (scene == 0) { IShare.ShareScene.WXSceneSession } else { IShare.ShareScene.WXSceneTimeline }
        )
            .subscribe()
    }
}
