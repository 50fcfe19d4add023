/*
 * Uploads a local file to Tencent COS and returns its access URL as an Observable. getQcloud
 * fetches a BaseJson-wrapped QCloudInfo from the backend and unwraps it. uploadFile zips that info
 * with the path and name and builds a COS client and TransferManager from it. It then bridges the
 * upload's callback listener into a single-item stream. Factory hands out one shared repository
 * instance.
 */
package com.torletix.base.repository

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.compose.Cast
import com.torletix.base.repository.compose.UnWrapBaseJson
import com.torletix.base.repository.entity.BaseJson
import com.torletix.base.repository.entity.QCloudInfo
import com.torletix.base.repository.net.UploadService
import com.torletix.base.util.isInDebug
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class UploadRepository private constructor() {

    object Factory {
        private var repository: UploadRepository? = null
        /**
         * The first call builds the instance, and every later call returns that same one.
         */
        fun create() = if (repository == null) {
            repository = UploadRepository()
            repository!!
        } else {
            repository!!
        }
    }

    private val service = Api.parent.create(UploadService::class.java)

    fun getQcloud(): Observable<QCloudInfo> {
        // The TypeToken keeps the generic argument, so Cast can deserialize BaseJson<QCloudInfo>,
        // and UnWrapBaseJson then emits the inner QCloudInfo.
        val baseType = object : TypeToken<BaseJson<QCloudInfo>>() {}.type
        return service.getQcloud()
            .subscribeOn(Schedulers.io())
            .compose(Cast(baseType))
            .compose(UnWrapBaseJson())
    }

    fun uploadFile(context: Context, path: String, name: String): Observable<String> {

        // Each source emits exactly one item, so zip fires once, after the QCloudInfo request
        // returns. The lambda's second parameter, bucket, receives the name argument.
        return Observable.zip(
            Observable.just(path),
            Observable.just(name),
            getQcloud().observeOn(Schedulers.io()),
            Function3 { path, bucket, mQCloudInfo ->
                val configBuilder = CosXmlServiceConfig.Builder()
                // The region comes from the server response, so the client targets whichever
                // region the backend reports.
                configBuilder.setRegion(mQCloudInfo.region)
                configBuilder.isHttps(true)
                if (isInDebug()) {
                    configBuilder.setDebuggable(true)
                }

                val serviceConfig = configBuilder.builder()

                val credentialProvider = MyCredentialProvider(mQCloudInfo)
                //创建 TransferConfig 对象，对请求进行个性化设置（可选）
                val transferConfig = TransferConfig.Builder().build()
                //初始化 TransferManager
                val cosXmlService = CosXmlSimpleService(context, serviceConfig, credentialProvider)

                // The values are packed into a List<Any> and unpacked by index in flatMap, so this
                // order must match the casts below.
                listOf(mQCloudInfo, bucket, path, TransferManager(cosXmlService, transferConfig))
            }).flatMap { list ->
            val qCloudInfo = list[0] as QCloudInfo
            val b = list[1] as String
            val p = list[2] as String
            val transferManager = list[3] as TransferManager
            // The bucket comes from the QCloudInfo, the name is the object key in COS and the path
            // is the local source. A null upload id starts a fresh upload.
            val uploadTask = transferManager.upload(qCloudInfo.bucket, b, p, null)
            // Disposing the subscriber cancels the running upload task.
            return@flatMap Observable.create<String> { emitter ->
                emitter.setCancellable { uploadTask.cancel() }
                //设置返回结果回调
                uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                        LogUtils.d("url ${result?.accessUrl}")
                        // A missing result or URL becomes an empty string, not an error.
                        emitter.onNext(result?.accessUrl ?: "")
                        emitter.onComplete()
                    }

                    override fun onFail(
                        request: CosXmlRequest?,
                        exception: CosXmlClientException?,
                        serviceException: CosXmlServiceException?
                    ) {
                        LogUtils.d("error");
                        // A failure never calls onError; it emits "" and completes, so callers
                        // must read an empty string as a failed upload.
                        emitter.onNext("")
                        emitter.onComplete()
                    }

                })

            }

        }

    }
}
