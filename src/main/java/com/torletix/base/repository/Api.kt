package com.torletix.base.repository

import android.app.Application
import app.net.NetworkHolder
import app.upload.ApplicationHolder
import retrofit2.Retrofit

/**
 * The shared Retrofit (set up by NetworkHolder.init) and the Application (set by
 * ApplicationHolder.onCreate) for the repositories of this package.
 */
object Api {
    val parent: Retrofit
        get() = NetworkHolder.globalRetrofit

    @get:JvmName("application")
    val app: Application
        get() = ApplicationHolder.application

    fun getApp(): Application = ApplicationHolder.application
}
