/*
 * Shares web pages and images to WeChat through the open SDK's IWXAPI, which each instance creates
 * and registers once. Both share methods first resolve a thumbnail through createThumbData2. It
 * prefers caller-supplied bytes, then a downloaded and compressed image, then a named asset, then
 * the bundled default icon, and does this work on the io scheduler. The thumbnail, plus the
 * downloaded full bitmap for image shares, is packed into a WXMediaMessage inside a
 * SendMessageToWX.Req, whose scene is mapped from the IShare scene. A null thumbnail or bitmap
 * makes the returned Single fail instead of sending.
 */
package share.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.download.DownloadConfig
import app.download.DownloadTaskFactory
import app.download.StreamWrapper
import com.blankj.utilcode.util.ImageUtils
import com.torletix.exposed.repository.IShare
import com.torletix.exposed.repository.ReadImageDataException
import com.torletix.exposed.repository.ReadThumbDataException
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

class WeChatShare(private val context: Context) : IShare {
    private val APP_ID = "YOUR_WECHAT_APP_ID"
    private val api: IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true)

    init {
        // registerApp runs in init, so the api is registered before any share call on this
        // instance uses it.
        api.registerApp(APP_ID)
    }

    override fun openWXApp() {
        api.openWXApp()
    }

    override fun isWXAppInstalled(): Boolean {
        return api.isWXAppInstalled
    }

    /**
     * A null from loadBitmap skips compression, and any exception thrown by compressThumb becomes
     * null, so callers only ever see bytes or null.
     */
    fun loadThumbBytes(url: String?): ByteArray? {
        return try {
            loadBitmap(url)?.let(::compressThumb)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Decodes the asset and re-encodes it as JPEG at quality 100, so the result is not
     * size-limited the way compressThumb output is; any failure, such as a missing asset, yields
     * null.
     */
    private fun loadAssetBytes(context: Context,filename: String): ByteArray?{
        return try {
            val inputStream = context.assets.open(filename)
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//TODO 图片这块没有做压缩
            bitmap.recycle()
            val bytes = baos.toByteArray()
            baos.close()
            inputStream.close()
            return bytes
        }catch (ignore:Exception){
            null
        }
    }
    override fun weChatShareUrl(title: String, description: String, thumbImageUrl: String?,thumbAssetName: String?, thumbData: ByteArray?, targetUrl: String, scene: IShare.ShareScene): Single<Boolean> {
        // If the holder's bytes are null, for example because an asset failed to load, the throw
        // inside map makes the Single fail with ReadThumbDataException and nothing is sent.
        return createThumbData2(thumbImageUrl,thumbAssetName, thumbData)
            .map { holder ->
                val thumb = holder.thumbData ?: throw ReadThumbDataException()
                val msg = WXMediaMessage(WXWebpageObject().apply {
                    webpageUrl = targetUrl
                })
                msg.title = title
                msg.description = description
                msg.thumbData = thumb
                val req = SendMessageToWX.Req().apply {
                    transaction = "webshare"
                    message = msg
                    // Every scene other than WXSceneSession is sent to the timeline.
                    this.scene = if (scene == IShare.ShareScene.WXSceneSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                }
                // The Single emits whatever boolean sendReq returns.
                api.sendReq(req)
            }
    }

    /**
     * url!! throws on a null url, and the empty catch swallows that, so a null url returns null
     * just like a failed download or decode; finally closes the stream whether or not decoding
     * succeeded.
     */
    fun loadBitmap(url: String?): Bitmap? {
        var streamWrapper: StreamWrapper? = null
        try {
            val downloaderTask = DownloadTaskFactory.createTask(context, DownloadConfig(url = url!!))
            streamWrapper = downloaderTask.responseStream
            return BitmapFactory.decodeStream(streamWrapper.inputStream)
        } catch (e: Exception) {
        } finally {
            streamWrapper?.apply {
                inputStream.close()
                close()
            }
        }
        return null
    }

    /**
     * Scales a copy to a quarter of each dimension, so 800x600 becomes 200x150. It then compresses
     * by quality toward a 28672-byte limit twice, decoding the first result back into a bitmap
     * before the second pass.
     */
    fun compressThumb(it: Bitmap): ByteArray {
        var bitmap = it
        // 创建一个Bitmap的拷贝副本，然后对这个副本进行操作
        bitmap = Bitmap.createBitmap(bitmap)
        val width = bitmap.width
        val height = bitmap.height
        // 缩放图片
        var bitmap2 = Bitmap.createScaledBitmap(bitmap, width / 4, height / 4, true)
        bitmap.recycle()
        // 第一次压缩质量
        val compress1 = ImageUtils.compressByQuality(bitmap2, 28672L)
        bitmap2 = BitmapFactory.decodeByteArray(compress1, 0, compress1.size)
        // 第二次压缩质量
        return ImageUtils.compressByQuality(bitmap2, 28672L)
    }

    data class ThumbDataHolder(
        val thumbData: ByteArray? = null
    )

    data class BitMapHolder(
        val bitmap: Bitmap? = null
    )

    /**
     * Non-empty thumbData passes through unchanged. Otherwise a non-empty thumbImageUrl is
     * downloaded, falling back to the default asset if that yields null, then thumbAssetName is
     * tried, then the default asset. Every branch calls onSuccess, so the holder may carry null
     * rather than the Single failing.
     */
    fun createThumbData2(thumbImageUrl: String?,thumbAssetName:String?, thumbData: ByteArray?): Single<ThumbDataHolder> {
        return Single.create<ThumbDataHolder> {emitter->
            if(thumbData==null||thumbData.isEmpty()){
                if(!thumbImageUrl.isNullOrEmpty()){
                    val thumbBytes1: ByteArray? = loadThumbBytes(thumbImageUrl)
                    if (thumbBytes1 != null) {
                        emitter.onSuccess(ThumbDataHolder(thumbBytes1))
                    }else{
                        val thumbBytes: ByteArray? = loadAssetBytes(context.applicationContext, "repository_wxshare_icon.png")
                        emitter.onSuccess(ThumbDataHolder(thumbBytes))
                    }
                }else if(!thumbAssetName.isNullOrEmpty()){
                    val thumbBytes: ByteArray? = loadAssetBytes(context.applicationContext, thumbAssetName)
                    emitter.onSuccess(ThumbDataHolder(thumbBytes))
                }else{
                    val thumbBytes: ByteArray? = loadAssetBytes(context.applicationContext, "repository_wxshare_icon.png")
                    emitter.onSuccess(ThumbDataHolder(thumbBytes))
                }
            }else{
                emitter.onSuccess(ThumbDataHolder(thumbData))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun weChatShareImage(title: String, description: String, thumbImageUrl: String?, thumbAssetName: String?, thumbData: ByteArray?, targetImageUrl: String, scene: IShare.ShareScene): Single<Boolean> {
        val singleThumbBytes = createThumbData2(thumbImageUrl,thumbAssetName,thumbData)

        // loadBitmap returns null instead of throwing, so this Single always succeeds, and a
        // missing image is only detected later in map.
        val singleBitmap = Single.create<BitMapHolder> {
            val bitmap = loadBitmap(targetImageUrl)
            it.onSuccess(BitMapHolder(bitmap))
        }.subscribeOn(Schedulers.io())

        // zip waits for both io-scheduled Singles and pairs their results; if either one fails,
        // the zip fails.
        val ret = Single.zip<ThumbDataHolder, BitMapHolder, Pair<ThumbDataHolder, BitMapHolder>>(singleThumbBytes,singleBitmap,
            BiFunction<ThumbDataHolder, BitMapHolder, Pair<ThumbDataHolder, BitMapHolder>> { thumbDataHolder, bitMapHolder ->
                Pair(thumbDataHolder, bitMapHolder)
            })
            .observeOn(Schedulers.io())
            .map {
                val thumb = it.first.thumbData ?: throw ReadThumbDataException()
                val bitmap = it.second.bitmap ?: throw ReadImageDataException()
                // The full image goes to WXImageObject as a Bitmap, while the thumbnail stays as
                // compressed bytes.
                val imgObj = WXImageObject(bitmap)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                msg.thumbData = thumb
                val req = SendMessageToWX.Req()
                req.transaction = "imageShare"
                req.message = msg
                req.scene = if (scene == IShare.ShareScene.WXSceneSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                val isOk = api.sendReq(req)
                // On failure the message goes to ToastUtils.showShort, but the Single still emits false rather
                // than an error.
                if (!isOk) {
                    ToastUtils.showShort("分享失败")
                }
                isOk
            }
        return ret
    }
}
