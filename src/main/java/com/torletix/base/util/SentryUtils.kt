/*
 * Sends errors and events to Sentry, tagging them with the logged-in user when stored user info
 * exists. init sets the client and its "pro" environment. Every send refreshes the user first, so
 * a login after init still reaches the next event.
 */
package com.torletix.base.util

import android.content.Context
import com.torletix.base.repository.UserInfoHelper
import io.sentry.Sentry
import io.sentry.android.AndroidSentryClientFactory
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import io.sentry.event.UserBuilder

object SentryUtils {
    fun init(context: Context) {
        Sentry.init("https://SENTRY_PUBLIC_KEY@sentry.example/76", AndroidSentryClientFactory(context)).setEnvironment("pro")
        setUserInfoIfPossible()
    }

    fun sendException(throwable: Throwable) {
        setUserInfoIfPossible()
        Sentry.capture(throwable)
    }

    fun sendException(e: Event) {
        setUserInfoIfPossible()
        Sentry.capture(e)
    }

    fun sendException(b: EventBuilder) {
        setUserInfoIfPossible()
        Sentry.capture(b)
    }

    private fun setUserInfoIfPossible() {
        val userInfo = UserInfoHelper.getUserInfoFromFile()
        // When no user info is stored, the previously set context user is left unchanged, not
        // cleared.
        if (userInfo != null) {
            Sentry.getContext().user = UserBuilder()
                    .setId(userInfo.id.toString())
                    .setEmail(userInfo.mobile)
                    .build()
        }
    }
}
