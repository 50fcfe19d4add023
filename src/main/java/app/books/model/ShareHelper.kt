package app.books.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.lyrics.model.ShareDialog
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.weparent.drawablebooks.R
import h.b.a.a.b.a
import h.d.a.a.b0
import i.a.t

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
        // Looks up the repository API by its route path. The cast throws if the route resolves to
        // anything else.
        val iRepositoryApi =
            a.b().a("/repository/api").navigation() as IRepositoryApi
        // The dialog is shown only when WeChat is installed. Otherwise b0.b is called with a
        // prompt to install it first.
        if (iRepositoryApi.share.isWXAppInstalled) {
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
                .c {
                    // Choice 0 shares to a chat session and 2 emits an error, so nothing is
                    // shared. Every other value shares to the timeline.
                    when (it) {
                        0 -> return@c iRepositoryApi.share.weChatShareUrl(
                            title,
                            des,
                            cover,
                            null,
                            null,
                            link,
                            IShare.ShareScene.WXSceneSession
                        )
                        2 -> return@c t.a<Boolean>(IllegalStateException())
                        else -> return@c iRepositoryApi.share.weChatShareUrl(
                            title,
                            des,
                            cover,
                            null,
                            null,
                            link,
                            IShare.ShareScene.WXSceneTimeline
                        )
                    }
                }.h()
        } else {
            b0.b("还没有安装微信，请安装后再进行分享~")
        }
    }
}
