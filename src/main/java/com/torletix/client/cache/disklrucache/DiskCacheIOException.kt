package com.torletix.client.cache.disklrucache

/**
 *io异常，磁盘读写发生的异常会从io获取
 *
 */
class DiskCacheIOException(s: String? = null, cause: Throwable) : Exception(s, cause)
