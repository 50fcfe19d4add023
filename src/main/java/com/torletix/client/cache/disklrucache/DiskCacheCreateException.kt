package com.torletix.client.cache.disklrucache

/**
 *创建磁盘缓存时发生的错
 *
 */
class DiskCacheCreateException(msg:String,cause: Throwable): Exception(msg, cause)
