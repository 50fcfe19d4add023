/*
 * ARouter provider interface through which callers open a video by URL.
 */
package com.torletix.exposed.hybrid

import com.alibaba.android.arouter.facade.template.IProvider

interface IWebViewApi : IProvider {
    fun openVideo(url:String)
}
