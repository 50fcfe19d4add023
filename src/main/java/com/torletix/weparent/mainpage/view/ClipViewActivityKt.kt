/*
 * Names the intent extra ClipViewActivity reads to choose gallery (0) or camera (1).
 */
@file:JvmName("ClipViewActivityKt")

package com.torletix.weparent.mainpage.view

const val ClipViewActivityChooseArg = "ClipViewActivityChooseArg" // 启动参数是选择照片或拍照
