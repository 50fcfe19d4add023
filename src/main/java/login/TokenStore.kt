/*
 * Keeps the login token in memory and in the private "LoginInfo" shared preferences. saveToken
 * Base64-encodes the new token, caches it with the old token and commits each under its own key.
 * getToken serves the cached value and falls back to loadToken when nothing is cached. clearToken
 * drops the cache and removes both keys. The new token is stored in Base64 form, so loadToken
 * returns it exactly as saveToken cached it.
 */
package login

import android.content.Context
import android.util.Base64
import app.log.Logger
import com.torletix.exposed.login.Token
import com.torletix.login.LoginApp

object TokenStore {
    private var token: Token? = null
    /**
     * Read from LoginApp.application when the object is first initialized.
     */
    private val appContext: Context =
        LoginApp.application.applicationContext

    /**
     * @param newToken 新token，以Base64保存
     * @param oldToken 旧token，为空时不保存
     */
    fun saveToken(newToken: String, oldToken: String) {
        // NO_WRAP keeps the encoding on one line; for example "abc" becomes "YWJj".
        val newTokenBase64 = Base64.encodeToString(newToken.toByteArray(), Base64.NO_WRAP)
        // The cache is updated before the commits, so it holds the new value even if a commit
        // returns false.
        TokenStore.token = Token(newTokenBase64, oldToken)

        val saveSuccess = appContext
            .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)
            .edit()
            .putString("RC_TOKEN_KEY", newTokenBase64)
            .commit()
        // An empty old token is not written, which leaves any value the key already holds.
        if (oldToken.isNotEmpty()) {
            val oldSaveSuccess = appContext
                .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)
                .edit()
                .putString("RC_OLD_TOKEN_KEY", oldToken)
                .commit()
            if (oldSaveSuccess) {
                Logger.debug(msg = "")
            } else {
                Logger.debug(msg = "")
            }
        }

        if (saveSuccess) {
            Logger.debug(msg = "")
        } else {
            Logger.debug(msg = "")
        }
    }

    /**
     * 获取token，内存中没有时从本地读取
     */
    fun getToken(): Token? {
        if (token != null) {
            return token
        }
        // A null result from loadToken is cached as null, so the next call reads the preferences
        // again.
        token = loadToken()
        return token
    }

    fun clearToken() {
        token = null
        // Each key is removed in its own commit, and each result is logged separately.
        var deleteSuccess =
            appContext.getSharedPreferences(
                "LoginInfo",
                Context.MODE_PRIVATE
            )
                .edit()
                .remove("RC_TOKEN_KEY")
                .commit()
        val deleteSuccess2 =
            appContext.getSharedPreferences(
                "LoginInfo",
                Context.MODE_PRIVATE
            )
                .edit()
                .remove("RC_OLD_TOKEN_KEY")
                .commit()
        if (deleteSuccess) {
            Logger.debug(msg = "")
        } else {
            Logger.error(msg = "")
        }
        if (deleteSuccess2) {
            Logger.debug(msg = "")
        } else {
            Logger.error(msg = "")
        }
    }

    fun loadToken(): Token? {
        val preferences = appContext.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)
        val newToken =
            preferences.getString("RC_TOKEN_KEY", "")
        val oldToken =
            preferences.getString("RC_OLD_TOKEN_KEY", "")

        // oldToken may be empty: saveToken does not store an empty one
        if (newToken.isNullOrEmpty()
        ) {
            Logger.error(
                msg = "没有获取到本地的token:newToken.isNullOrEmpty()= ${newToken.isNullOrEmpty()} " +
                        "oldToken.isNullOrEmpty()= ${oldToken.isNullOrEmpty()}"
            )
            return null
        }
        return Token(newToken, oldToken ?: "")
    }

}
