/*
 * Stores the server's refreshed token pair in place of the old one, then chains a forced user info
 * fetch using the token read back from TokenStore.
 */
package app.lifecycle

import login.TokenStore
import app.user.UserInfo
import com.torletix.login.UserInfoHelper
import com.torletix.login.repository.entity.UpdateToken
import io.reactivex.Observable
import io.reactivex.functions.Function

object UpdatedTokenMapper : Function<UpdateToken, Observable<UserInfo>> {
    override fun apply(updatedToken: UpdateToken): Observable<UserInfo> {
        TokenStore.clearToken()
        // A null old token is saved as an empty string.
        TokenStore.saveToken(updatedToken.newToken, updatedToken.oldToken ?: "")
        return UserInfoHelper.fetchUserInfo(true, TokenStore.getToken()?.newToken ?: "").toObservable()
    }

}
