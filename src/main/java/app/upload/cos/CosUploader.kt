/*
 * Uploads local files to Tencent COS object storage and reports each file's progress as an RxJava
 * stream of UploadResult. upload first fetches temporary credentials, bucket and region on the io
 * scheduler, then builds one lazy Observable per parameter and either merges or concatenates them.
 * Each item gets its own COS service and TransferManager, receives a generated object name if it
 * has none, and is wrapped in UploadSubscriber, which turns the SDK's progress, success and
 * failure callbacks into UploadResult emissions. Failures are emitted as an ERROR result followed
 * by normal completion, not as an Rx error. CloudCredentialProvider passes the fetched temporary
 * credentials to the SDK.
 */
package app.upload.cos

import android.content.Context
import app.upload.api.UploadParam
import app.upload.api.UploadResult
import app.upload.api.Uploader
import h.config.EnvConfig
import app.log.Logger
import app.net.NetworkHolder
import repository.login.QcloudLoginApi
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.exposed.repository.UploadServerException
import com.torletix.exposed.repository.UploadStatus
import com.torletix.repository.api.bean.QCloudInfo
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.random.Random

class CosUploader : Uploader {
    override fun upload(
        context: Context,
        params: List<UploadParam>,
        parallel: Boolean
    ): Observable<UploadResult> {
        // The anonymous TypeToken subclass keeps the full generic type BaseJson<QCloudInfo> at
        // runtime, which a plain class reference would lose to erasure; it is handed to
        // ConvertHandler for parsing the response.
        val type = object : TypeToken<BaseJson<QCloudInfo>>() {}.type
        val qcloudInfo = NetworkHolder.instance.create(QcloudLoginApi::class.java).getQcloud()
            .subscribeOn(Schedulers.io())
            .compose<QCloudInfo>(ConvertHandler<QCloudInfo>(type))
        // Credentials are fetched once per upload call and shared by every item, and items are
        // only built after they arrive, so an error from that request reaches the subscriber
        // before any file starts.
        return qcloudInfo.flatMap { info ->
            val observables = params.mapIndexed { index, uploadParam ->
                uploadItem(context, info, uploadParam, index, params.size)
            }
            // merge subscribes to every item at once, so progress events from different files
            // interleave; concat subscribes to the next item only after the previous one
            // completes, and because failed items also complete, a sequential batch carries on
            // past a failed file.
            return@flatMap if (parallel) {
                Observable.merge(observables)
            } else {
                Observable.concat(observables)
            }
        }
    }

    /**
     * Returns the file name's part from its last dot, so "/a.b/photo.jpg" gives ".jpg". With no
     * dot, lastIndexOf is -1, substring throws, and "" is returned.
     */
    private fun getFileSuffix(fileName: String): String {
        try {
            val name = File(fileName).name
            val index = name.lastIndexOf(".")
            return name.substring(index)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 单个文件上传
     */
    private fun uploadItem(
        context: Context,
        qCloudInfo: QCloudInfo,
        uploadParam: UploadParam,
        index: Int,
        total: Int
    ): Observable<UploadResult> {
        // 初始化 COS SDK
        val config = CosXmlServiceConfig.Builder()
            .setRegion(qCloudInfo.region)
            .isHttps(true)
            .setDebuggable(EnvConfig.isTestEnvironment)
            .builder()
        // Config, credential provider, service and TransferManager are created anew for every
        // item, all from the same QCloudInfo.
        val cloudCredentialProvider = CloudCredentialProvider(qCloudInfo)
        //初始化高级上传接口中的可选参数，实例化 TransferConfig 走默认配置即可。
        val transferConfig = TransferConfig.Builder().build()
        val cosXmlService =
            CosXmlSimpleService(context, config, cloudCredentialProvider)
        val transferManager = TransferManager(cosXmlService, transferConfig)
        // A name supplied by the caller is used unchanged as the object key. An empty name is
        // replaced, and written back into uploadParam, by random int, underscore, current millis
        // and suffix, e.g. "-42_1000.png"; ".jpg" is used only when the path has no dot, so
        // "dir/file." keeps "." as its suffix.
        if (uploadParam.name.isEmpty()) {
            var suffix = getFileSuffix(uploadParam.localPath)
            if (suffix.isEmpty()) {
                suffix = ".jpg"
            }
            uploadParam.name =
                "${Random.nextInt()}_${System.currentTimeMillis()}$suffix"
        }
        val putObjectRequest =
            PutObjectRequest(
                qCloudInfo.bucket,
                uploadParam.name,
                uploadParam.localPath
            )
        // Every caller header is copied onto the PUT request before the transfer starts; later
        // changes to uploadParam.headers do not reach this request.
        for ((k, v) in uploadParam.headers) {
            putObjectRequest.setRequestHeaders(k, v, false)
        }
        // Observable.create is lazy, so the transfer only begins when merge or concat subscribes;
        // that is what lets concat run the files one at a time.
        return Observable.create(
            UploadSubscriber(
                transferManager,
                putObjectRequest,
                index,
                total,
                uploadParam,
                qCloudInfo
            )
        )
    }

    private class UploadSubscriber(
        private val manager: TransferManager,
        private val request: PutObjectRequest,
        private val index: Int,
        private val count: Int,
        private val uploadParam: UploadParam,
        private val qCloudInfo: QCloudInfo
    ) : ObservableOnSubscribe<UploadResult> {
        override fun subscribe(emitter: ObservableEmitter<UploadResult>) {
            // On dispose, the upload task is cancelled and the listeners below stop emitting.
            val uploadTask = manager.upload(request, null)
            emitter.setCancellable { uploadTask.cancel() }
            //设置进度回调
            uploadTask.setCosXmlProgressListener { complete, target ->
                //任务取消订阅，不再继续执行后续流程。
                if (emitter.isDisposed) {
                    Logger.debug(msg = "解除订阅，不再继续像下游发送消息")
                    return@setCosXmlProgressListener
                }
                // Percent is complete divided by target, times 100, truncated: 512 of 2048 bytes
                // gives 25. With complete and target both 0 the float division yields NaN, which
                // toInt turns into 0. Progress results carry an empty URL and path.
                emitter.onNext(
                    UploadResult(
                        "", "", index, count, uploadParam.name,
                        UploadStatus.UPLOADING, (complete.toFloat() / target * 100).toInt()
                    )
                )
            }
            //设置返回结果回调
            uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    //任务取消订阅，不再继续执行后续流程。
                    if (emitter.isDisposed) {
                        Logger.debug(msg = "解除订阅，不再继续像下游发送消息")
                        return
                    }
                    // The SDK's access URL is reported together with the local path, FINISH and
                    // 100 percent, and onComplete then ends this item's stream.
                    val accessUrl = result.accessUrl
                    emitter.onNext(
                        UploadResult(
                            accessUrl, uploadParam.localPath, index, count, uploadParam.name,
                            UploadStatus.FINISH, 100
                        )
                    )
                    emitter.onComplete()
                }

                // Logs the request and credential context, then reports the client exception ahead
                // of the service exception when both are given, and falls back to a generic
                // UploadServerException when neither is.
                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    Logger.debug(msg = "uploadParam.name -> ${uploadParam.name}")
                    Logger.debug(msg = "uploadParam.headers -> ${uploadParam.headers}")
                    Logger.debug(msg = "uploadParam.path -> ${uploadParam.localPath}")
                    Logger.debug(msg = "qCloudInfo.bucket -> ${qCloudInfo.bucket}")
                    Logger.debug(msg = "qCloudInfo.region -> ${qCloudInfo.region}")
                    Logger.debug(msg = "qCloudInfo.tmpSecretId -> ${qCloudInfo.tmpSecretId}")
                    // Secret values are masked; only whether they are present is logged
                    Logger.debug(msg = "qCloudInfo.tmpSecretKey -> ${if (qCloudInfo.tmpSecretKey.isNullOrEmpty()) "" else "***"}")
                    Logger.debug(msg = "qCloudInfo.sessionToken -> ${if (qCloudInfo.sessionToken.isNullOrEmpty()) "" else "***"}")
                    Logger.debug(msg = "qCloudInfo.startTime -> ${qCloudInfo.startTime}")
                    Logger.debug(msg = "qCloudInfo.expiredTime -> ${qCloudInfo.expiredTime}")
                    if (clientException != null) {
                        Logger.error(
                            msg = "腾讯云sdk客户端错误",
                            throwable = UploadServerException(cause = clientException)
                        )
                    } else if (serviceException != null) {
                        Logger.error(
                            msg = "腾讯云sdk服务端错误",
                            throwable = UploadServerException(cause = serviceException)
                        )
                    } else {
                        Logger.error(
                            msg = "腾讯云上传sdk返回了未知的错误",
                            throwable = UploadServerException()
                        )
                    }
                    Logger.debug(msg = "上传图片 ${uploadParam.localPath} 失败")
                    // The failure becomes an ERROR result with 0 percent and the stream completes
                    // normally, so subscribers must check the status to detect a failed file.
                    emitter.onNext(
                        UploadResult(
                            "", uploadParam.localPath, index, count, uploadParam.name,
                            UploadStatus.ERROR, 0
                        )
                    )
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * The SDK asks this provider for credentials; each answer is a session credential built from
     * the QCloudInfo captured at construction, and nothing here fetches new values from the
     * server.
     */
    private class CloudCredentialProvider(private val cloudInfo: QCloudInfo) :
        BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            return SessionQCloudCredentials(
                cloudInfo.tmpSecretId,
                cloudInfo.tmpSecretKey,
                cloudInfo.sessionToken,
                cloudInfo.startTime.toLong(),
                cloudInfo.expiredTime.toLong()
            )
        }
    }
}
