/*
 * Routed implementation of the repository API that hands out uploaders, a file selector and one
 * shared WeChatShare instance; init does nothing.
 */
package app.upload

import android.content.Context
import app.upload.api.Uploader
import app.upload.cos.CosUploader
import app.upload.selector.FileSelectorImpl
import share.wechat.WeChatShare
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.repository.IFileSelector
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.exposed.repository.SelectorProvider
import com.torletix.exposed.repository.UploadProvider

@Route(path = "/repository/api")
class RepositoryApiImpl : IRepositoryApi {
  /**
   * Built when this object is constructed, from ApplicationHolder.application, so
   * ApplicationHolder.onCreate must have run first or the lateinit read throws.
   */
  private val repository = WeChatShare(ApplicationHolder.application.applicationContext)

  override fun init(context: Context) {
  }

  override fun getUploader(which: UploadProvider): Uploader {
    return when (which) {
      // TENCENT is the only case, and each call gets a new CosUploader.
      UploadProvider.TENCENT -> CosUploader()
    }
  }

  override val share: IShare
    get() = repository

  override fun getSelector(which: SelectorProvider): IFileSelector {
    return FileSelectorImpl(which)
  }
}
