/*
 * Shows a WeChat share dialog and turns the user's pick into a WeChat URL share. The share service
 * is looked up through ARouter on each call. When WeChat is installed, each choice from the dialog
 * maps to a share Single.
 */
package app.books.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.lyrics.model.ShareDialog
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.weparent.drawablebooks.R
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Single

class ShareHelper {
    fun showShareDialog(
        cancelShareText: String,
        friendShareText: String,
        momentShareText: String,
        frag: Context,
        lifecycleOwner: LifecycleOwner,
        link: String,
        des: String,
        title: String,
        cover: String
    ) {
        // The "/repository/api" route must resolve to an IRepositoryApi, or the cast throws.
        val iRepositoryApi =
            ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi
        // The dialog is shown only when WeChat is installed. Otherwise a toast asks to install
        // it first.
        if (iRepositoryApi.share.isWXAppInstalled()) {
            val dialog = ShareDialog(
                frag, R.style.DrawableBooksBDAlertDialog
            )
            dialog.setShareTexts(
                cancelShareText,
                friendShareText,
                momentShareText
            )
            dialog
                .observeChoice()
                .flatMapSingle {
                    // Choice 0 shares to a chat session and choice 2 emits an error. Any other
                    // value, such as 1, shares to the timeline. Both shares send the same title,
                    // description, cover and link, with null in the other two slots.
                    when (it) {
                        0 -> return@flatMapSingle iRepositoryApi.share.weChatShareUrl(
                            title,
                            des,
                            cover,
                            null,
                            null,
                            link,
                            IShare.ShareScene.WXSceneSession
                        )
                        // flatMapSingle passes this error downstream, which ends the subscription,
                        // so later choices from this dialog are no longer mapped. The empty error
                        // handler in subscribe absorbs it.
                        2 -> return@flatMapSingle Single.error<Boolean>(IllegalStateException())
                        else -> return@flatMapSingle iRepositoryApi.share.weChatShareUrl(
                            title,
                            des,
                            cover,
                            null,
                            null,
                            link,
                            IShare.ShareScene.WXSceneTimeline
                        )
                    }
                }.subscribe({ }, { })
        } else {
            ToastUtils.showShort("还没有安装微信，请安装后再进行分享~")
        }
    }
}
