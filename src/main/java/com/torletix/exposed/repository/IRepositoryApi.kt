/*
 * ARouter provider handing out a file selector, an uploader and a share helper; both getters
 * default to their enum's only value.
 */
package com.torletix.exposed.repository

import com.alibaba.android.arouter.facade.template.IProvider

import app.upload.api.Uploader

interface IRepositoryApi : IProvider {
    fun getSelector(provider: SelectorProvider = SelectorProvider.MATISSE): IFileSelector
    fun getUploader(provider: UploadProvider = UploadProvider.TENCENT): Uploader
    val share: IShare
}
