package com.torletix.base.repository.entity

/**
 * The same user entity as the app's (app.user.UserInfo).
 */
typealias UserInfo = app.user.UserInfo
