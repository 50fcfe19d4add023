/*
 * Bridges web-page calls into native link sharing, image saving, opening the WX app, and
 * screenshot upload for a FragmentActivity. Each annotated method reads its arguments from an
 * InvokeUrlCommand and, in most cases, answers through the CommandDelegate stored by init, so init
 * must run before any result can reach the page. openWechat and getScreenPhoto cooperate through
 * the persisted OPEN_WX_TIME value: openWechat records when the WX app was opened, and
 * getScreenPhoto later looks for an image added after that moment, uploads it and returns its
 * server path. Sharing is split between the local RCAndroidWXShareApi and the share object of the
 * IRepositoryApi looked up through ARouter.
 */
package com.torletix.hybrid.plugin

import android.Manifest
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import app.log.Logger
import app.util.media.MediaSaver
import app.download.DownloadConfig
import app.download.DownloadTaskFactory
import app.upload.api.UploadParam
import app.upload.api.UploadResult
import app.upload.api.Uploader

import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.hybrid.bridge.RCAndroidWXShareApi
import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.PluginResult
import com.torletix.hybrid.jsbridge.ThreadMode

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.annotations.SerializedName
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File

import org.json.JSONObject

/**
 * 分享-微信
 */

@JavaScriptBridgeClass(className = "SharePlugin")
class SharePlugin(val activity: FragmentActivity) : IPlugin {
    /**
     * Set by init; while it is null every sendPluginResult call below is skipped, so the page gets
     * no callback.
     */
    private var delegate: CommandDelegate? = null
    /**
     * Built once from the activity and used by share, shareFromScene and the scene 0 branch of
     * wxShare.
     */
    private val wxShareApi: RCAndroidWXShareApi = RCAndroidWXShareApi(activity)
    /**
     * Resolved through ARouter when the plugin is constructed and used for the uploader in
     * screenshotCallBack; openWechat, saveImage and wxShare look the same route up again on each
     * call.
     */
    private val repositoryApi: IRepositoryApi =
        ARouter.getInstance()
            .build("/repository/api")
            .navigation() as IRepositoryApi
    /**
     * Status codes sent back by the screenshot flow: OK on upload success, FAIL when no image is
     * found or permission fails, UPLOAD_FAIL when the upload errors.
     */
    val OK = 200
    val FAIL = 100
    val UPLOAD_FAIL = 300

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }

    @JavaScriptBridgeMethod(methodName = "getScreenPhoto", mode = ThreadMode.MAIN)
    fun getScreenPhoto(command: InvokeUrlCommand) {
        // The whole flow, including every reply to the page, lives in screenshotCallBack; this
        // method only forwards the command.
        screenshotCallBack(command)
    }

    /**
     * 返回打开微信之后新增的最新图片路径，没有则返回空串
     */
    fun getImgPath(): String {
        val IMAGES_PROJECTION =
            arrayOf<String>(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DISPLAY_NAME
            )
        //获取图片 uri
        val IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Rows come newest first because of the _id desc order, so the loop can stop at the first
        // row older than the stored open time.
        val cursor: Cursor? = activity.contentResolver
            .query(IMAGES_URI, IMAGES_PROJECTION, null, null, "_id desc")
        if (cursor != null) {
            // An empty media store clears the marker and reports no image.
            if (cursor.count < 1) {
                SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
                cursor.close()
                return ""
            }
            while (cursor.moveToNext()) {
                //获取索引
                val columIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val date =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                var picPath = cursor.getString(columIndex)

                var time = cursor.getLong(date)

                // Zero means openWechat stored no time; falling back to the current time means
                // only images added after this call would pass the check below.
                var oN = SPUtils.getInstance().getLong("OPEN_WX_TIME", 0L)
                if (oN == 0L) {
                    oN = System.currentTimeMillis()
                }
                Log.e("TTTTTTT", (time).toString())
                Log.e("TTTTTTT", oN.toString())

                // DATE_ADDED is in seconds and the marker in milliseconds, hence the * 1000; with
                // the marker at 5,000 ms, an image added at 6 s (6,000) is kept and one added at 4
                // s (4,000) ends the search with an empty result.
                if ((time) * 1000 < oN) {
                    cursor.close()
                    SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
                    return ""
                }

                // A row whose file no longer exists on disk is skipped and the next older row is
                // tried.
                var f = File(picPath);
                if (f.exists()) {
                    System.out.println("f.getPath() = " + f.getPath());
                    SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
                    cursor.close()
                    return f.getPath()
                }
            }
            cursor.close()
        } else {
            SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
        }
        // Every return in this method resets OPEN_WX_TIME to 0, so one recorded opening allows one
        // screenshot lookup.
        SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
        return ""
    }

    @JavaScriptBridgeMethod(methodName = "openWechat", mode = ThreadMode.MAIN)
    fun openWechat(command: InvokeUrlCommand) {
        // Returns without any page callback when there are no arguments.
        if (command.arguments == null) return

        val repositoryApi =
            ARouter.getInstance()
                .build("/repository/api")
                .navigation() as IRepositoryApi
        // Without the WX app installed, the page only sees a toast and gets no result.
        if (!repositoryApi.share.isWXAppInstalled()) {
            ToastUtils.showShort("还没有安装微信，请安装后再进行截图~")
            return
        }
        // The success callback is sent before the app is opened.
        val result = PluginResult(200, "Load success", null, command.callbackId)
        if (null != this.delegate) {
            this.delegate!!.sendPluginResult(result)
        }
        repositoryApi.share.openWXApp()

        // optInt yields 0 when screenPhoto is absent, so only an explicit 1 stores the time that
        // getImgPath compares image times against.
        val screenPhoto = command.arguments.optInt("screenPhoto")
        if (screenPhoto == 1) {
            SPUtils.getInstance().put("OPEN_WX_TIME", System.currentTimeMillis())
        }
        return
    }

    private fun screenshotCallBack(command: InvokeUrlCommand) {
        // Both storage permissions are requested together; RxPermissions emits one Boolean that is
        // true only if all of them are granted.
        RxPermissions(this.activity)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Boolean) {
                    if (t) {
                        try {
                            // getImgPath runs here on the main thread, since permission results
                            // are observed on mainThread.
                            var path = getImgPath();
                            if (path.isNullOrEmpty()) {
                                val result = PluginResult(FAIL, "fail", Upload(""), command.callbackId)
                                if (null != this@SharePlugin.delegate) {
                                    this@SharePlugin.delegate!!.sendPluginResult(result)
                                }
                                return
                            }

                            // The image is uploaded as a single UploadParam carrying a JPEG
                            // Content-Type header.
                            val uploader: Uploader = repositoryApi.getUploader()
                            uploader.upload(
                                this@SharePlugin.activity, listOf(
                                    UploadParam(
                                        path,
                                        headers = mapOf(
                                            Pair("Content-Type", "image/jpeg")
                                        )
                                    )
                                )
                            )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<UploadResult> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onNext(it: UploadResult) {
                                        // Only a non-empty serverPath produces an OK result,
                                        // carrying that path as imageURl.
                                        if (it.serverPath.length > 0) {
                                            val upload = Upload(it.serverPath)
                                            val result = PluginResult(OK, "success", upload, command.callbackId)
                                            if (null != this@SharePlugin.delegate) {
                                                this@SharePlugin.delegate!!.sendPluginResult(result)
                                            }
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        // Upload errors answer with UPLOAD_FAIL and an empty
                                        // Upload, and are also reported to Logger.
                                        val result = PluginResult(UPLOAD_FAIL, "upload fail", Upload(""), command.callbackId)
                                        if (null != this@SharePlugin.delegate) {
                                            this@SharePlugin.delegate!!.sendPluginResult(result)
                                        }
                                        Logger.reportException(e)
                                    }

                                    override fun onComplete() {}
                                })
                        } catch (e: Exception) {
                            // Exceptions thrown while querying or starting the upload reset the
                            // marker and are reported, and no result is sent to the page.
                            e.printStackTrace()
                            SPUtils.getInstance().put("OPEN_WX_TIME", 0L)
                            Logger.reportException(e)
                        }
                    } else {
                        // A denial is routed to this observer's own onError, giving the same FAIL
                        // reply as a stream error.
                        onError(SecurityException("storage permission denied"))
                    }
                }

                override fun onError(e: Throwable) {
                    val result = PluginResult(FAIL, "fail", Upload(""), command.callbackId)
                    if (null != this@SharePlugin.delegate) {
                        this@SharePlugin.delegate!!.sendPluginResult(result)
                    }
                }
                override fun onComplete() {}
            })
    }

    /**
     * 保存图片
     *
     * IN:{
     *     path: 图片地址,
     *     callWeChat: 1 // 是否跳转微信 0 不允许，1 允许
     * }
     *
     * OUT:{}
     */
    @JavaScriptBridgeMethod(methodName = "saveImage", mode = ThreadMode.POOL)
    fun saveImage(command: InvokeUrlCommand) {
        if (command.arguments == null) return

        // Loading UI is shown only when the activity itself implements LoadingView; otherwise both
        // runnables do nothing.
        val loadingView =
            when (activity) {
                is LoadingView -> activity as LoadingView
                else -> null
            }

        val showLoading = Runnable {
            loadingView?.showLoading("")
        }
        val hideLoading = Runnable {
            loadingView?.hideLoading()
        }

        try {

            // Declared with ThreadMode.POOL, so view calls are posted with runOnUiThread while the
            // download and save run in this call.
            activity.runOnUiThread(showLoading)

            val url = command.arguments.optString("path")
            val callWeChat = command.arguments.optInt("callWeChat")

            // The file is fetched from the path argument first and its local path handed to
            // MediaSaver; a failure in either step lands in the catch below.
            val task = DownloadTaskFactory.createTask(activity, DownloadConfig(url = url))
            val desFile = task.getResult()
            MediaSaver.saveImage(activity, desFile.path)

            ToastUtils.showShort("")

            // The WX app is opened only when callWeChat is 1 and the activity is still alive; the
            // launch waits 1500 ms and repeats the finishing check because the activity can close
            // in between.
            if (callWeChat == 1 && !activity.isFinishing) {
                val wxapi = (ARouter.getInstance()
                    .build("/repository/api")
                    .navigation() as IRepositoryApi).share

                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.showShort("您还没有安装微信，请先安装微信再保存")
                } else Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    try {
                        if (!activity.isFinishing) {
                            wxapi.openWXApp()
                        }
                    } catch (e: Exception) {}
                }, 1500)
            }

            // The void OK result is sent even when the WX app is missing, because saving has
            // already succeeded by this point.
            val result = PluginResult.createOkVoidResult(command.callbackId)
            if (null != this.delegate) {
                this.delegate!!.sendPluginResult(result)
            }
        } catch (ex: Exception) {
            ToastUtils.showShort("保存失败,请截图在微信中关注")
            val saveImageException = SaveImageException(ex = ex)
            Logger.reportException(saveImageException)
            // Failures answer with code 201 and the exception message; a null message becomes the
            // text null through Kotlin's nullable toString.
            val errorMsg = ex.message.toString()
            val errorCode = 201
            val result = PluginResult(errorCode, errorMsg, null, command.callbackId)
            if (null != this.delegate) {
                this.delegate!!.sendPluginResult(result)
            }
        } finally {
            // The loading view is hidden on both success and failure.
            activity.runOnUiThread(hideLoading)
        }
    }

    /**
     *params:
     * shareparams:
     * {
     *      <link>: 'https://finance.ifeng.com/c/7SM0OwIHe6i',
     *      title: '百年后，人类将迎来大变局-凤凰网',
     *      description: '百年后，人类将迎来大变局，一个足够强大的中国，以理性、厚重的姿态展示于中国人面前。',
     *      thumbUrl: ''
     * }
    */
    @JavaScriptBridgeMethod(methodName = "share", mode = ThreadMode.MAIN)
    fun share(command: InvokeUrlCommand) {
        // All four values come from the same arguments object; missing keys become empty strings
        // through optString, and no result is sent back.
        val params: JSONObject = command.arguments ?: return
        val title = params.optString("title")
        //description描述
        val description = command.arguments.optString("description")
        //thumbUrl缩略图
        val thumbUrl = command.arguments.optString("thumbUrl")
        //分享链接
        val link = command.arguments.optString("link")
        wxShareApi.share(title, description, thumbUrl, link)
    }


    /**
     * @param command 分享相关参数
    1、scene: 分享场景
    2、link: 链接地址

     */
    @JavaScriptBridgeMethod(methodName = "shareFromScene", mode = ThreadMode.MAIN)
    fun shareFromScene(command: InvokeUrlCommand) {
        val params: JSONObject = command.arguments ?: return
        // scene defaults to 0 when absent, and the success callback is sent before
        // wxShareApi.shareFromScene runs.
        val shareScene = params.optInt("scene", 0)
        //链接
        val link = command.arguments.optString("link")
        val result = PluginResult(200, "Load success", null, command.callbackId)
        if (null != this.delegate) {
            this.delegate!!.sendPluginResult(result)
        }
        wxShareApi.shareFromScene(shareScene, link)
    }

    @Keep
    data class Upload(@SerializedName("imageURl") val imageURl: String= "")

    /**
     * Keeps the original exception as its cause, so Logger.reportException records saveImage
     * failures under this type.
     */
    class SaveImageException(msg: String? = null, ex: Throwable? = null) :
        Exception(msg, ex)

    /**
     ****JS调取native微信分享的方法***
     *params：
     *shareParams：
     *{
     *      type:  0 分享链接，1 分享图片
     *      scene:  0 普通分享，1 聊天，2 朋友圈
     *      data:{
     *          link:分享到微信的链接,
     *          title:'',//链接专供
     *          description:'',//链接专供
     *          thumbUrl:'',//链接专供
     *      }
     * }
     */
    @JavaScriptBridgeMethod(methodName = "wxShare", mode = ThreadMode.MAIN)
    fun wxShare(command: InvokeUrlCommand) {
        /**
         * Missing arguments or a missing data object end the call silently.
         */
        val params: JSONObject = command.arguments ?: return
        //1 聊天，2朋友圈
        val shareScene = params.optInt("scene")
        // 0 链接 1 图片
        val shareType = command.arguments.optInt("type")
        //{
        //      link:"",分享到微信的链接
        //      title:'',//链接专供
        //      description:'',//链接专供
        //      thumbUrl:'',//链接专供
        //  }
        val data = command.arguments.optJSONObject("data") ?: return

        val link = data.optString("link")
        val title = data.optString("title")
        val description = data.optString("description")
        val thumbUrl = data.optString("thumbUrl")

        //判断是否安装微信
        val share = (ARouter.getInstance()
            .build("/repository/api")
            .navigation() as IRepositoryApi).share
        if (!share.isWXAppInstalled()) {
            ToastUtils.showShort("还没有安装微信，请安装后再进行分享~")
            return
        }

        var scene: IShare.ShareScene? = null

        /**
         * Scene 0 shares the link through wxShareApi and leaves scene null, so the call then
         * returns at the check below; 1 maps to WXSceneSession, 2 to WXSceneTimeline, and any
         * other value also returns there.
         */
        if (shareScene == 0)
            wxShareApi.share(title, description, thumbUrl, link)
        else if (shareScene == 1)
            scene = IShare.ShareScene.WXSceneSession
        else if (shareScene == 2)
            scene = IShare.ShareScene.WXSceneTimeline

        if (scene == null) {
            Logger.error(message = "")
            return
        }

        /**
         * Type 0 shares a link with title, description and thumbnail, type 1 shares the image
         * found at link, and other types do nothing; the outcome of either Single is not passed
         * back to the page.
         */
        if (shareType == 0) {//分享链接
            share.weChatShareUrl(
                title,
                description,
                thumbUrl,
                scene = scene,
                text = link
            ).subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: Boolean) {}

                override fun onError(e: Throwable) {}
            })
        } else if (shareType == 1) {//分享图片
            share.weChatShareImage(
                url = link, scene = scene, text = link
            ).subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: Boolean) {}

                override fun onError(e: Throwable) {}
            })

        }
    }


    override fun dispose() {
    }

}
