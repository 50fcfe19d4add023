/*
 * ARouter provider interface whose single factory method, create, returns a CacheManager.
 */
package com.torletix.exposed.mediaplay.legacy

import com.alibaba.android.arouter.facade.template.IProvider

import app.player.cache.CacheManager

interface ILifeCycleAwareMediaPlayerV2Factory : IProvider {
    fun create() : CacheManager
}
