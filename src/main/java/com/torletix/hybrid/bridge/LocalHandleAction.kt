/*
 * Lets page script start a picture upload. A bottom-sheet list passes the tapped index to
 * selectImg, and the resulting image path is uploaded through the repository module's uploader
 * with an image/jpeg header. A non-cancelable progress dialog is shown during the upload. On a
 * finished result, the server path goes back to the page through its posterCallBack function.
 */
package com.torletix.hybrid.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import app.upload.api.UploadParam
import app.upload.api.UploadResult
import app.log.Logger
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.repository.IFileSelector
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.UploadStatus
import com.tencent.smtt.sdk.WebView
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LocalHandleAction(val fragment: Fragment, val webView: WebView) {

    /**
     * Resolved through ARouter when the object is built; the cast throws if the route does not
     * yield an IRepositoryApi.
     */
    private val repositoryApi =
        ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi

    /**
     * Index 0 requests one image from takeMediaFile and keeps only the first list entry, and index
     * 1 uses pickMediaFile. Any other index yields an error Single instead of throwing.
     */
    private fun selectImg(i: Int): Single<IFileSelector.MediaInfo> {
        return when (i) {
            0 -> {
                repositoryApi.getSelector().takeMediaFile(
                    fragment.requireActivity(),
                    1,
                    IFileSelector.MediaType.IMAGE
                ).map {
                    it[0]
                }
            }
            1 -> {
                repositoryApi.getSelector().pickMediaFile(fragment.requireActivity())
            }
            else -> Single.error(IllegalArgumentException())
        }
    }

    @JavascriptInterface
    fun RCPictureUpload() {
        // Script bridge calls arrive off the UI thread, so dialog work is posted to the WebView's
        // thread.
        webView.post {
            // Does nothing if the fragment is detached, since requireContext and requireActivity
            // would throw then.
            if (fragment.context != null && fragment.activity != null) {
                val uploadingDialog = UploadingDialog(fragment.requireContext())
                uploadingDialog.setCancelable(false)
                uploadingDialog.setCanceledOnTouchOutside(false)

                MaterialDialog(fragment.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                    .show {
                        listItems(items = listOf("从相册选择", "拍照")) { dialog, index, text ->
                            //上传图片
                            selectImg(index)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    // Runs on the main thread only after selection succeeds, so a
                                    // failed pick reaches onError without ever showing the dialog.
                                    uploadingDialog.show()
                                    it
                                }
                                .flatMapObservable {
                                    repositoryApi.getUploader().upload(
                                        fragment.requireContext(), listOf(
                                            UploadParam(
                                                it.path, headers = mapOf(
                                                    "Content-Type" to "image/jpeg"
                                                )
                                            )
                                        )
                                    )
                                }
                                .filter {
                                    // Intermediate UPLOADING events are dropped, so onNext sees
                                    // only other statuses.
                                    it.status != UploadStatus.UPLOADING
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<UploadResult> {
                                    override fun onComplete() {

                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(t: UploadResult) {
                                        // The dialog closes on the first non-uploading result
                                        // whatever its status; only FINISH passes the server path
                                        // to the page.
                                        uploadingDialog.dismiss()
                                        Log.e("TTT", t.serverPath)
                                        if (t.status == UploadStatus.FINISH) {
                                            webView.loadUrl("javascript:posterCallBack('${t.serverPath}')")
                                        }

                                    }

                                    // Selection, upload and invalid-index errors all end here;
                                    // they are reported and the dialog is closed.
                                    override fun onError(e: Throwable) {
                                        Logger.reportException(e)
                                        uploadingDialog.dismiss()
                                    }
                                })
                        }
                    }
            }
        }
    }

}
