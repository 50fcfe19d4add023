/*
 * RxJava mapper that turns the current user into a profile edit request. It combines the user's id
 * with the new name, nickname, gender, birthday and avatar, and returns the repository's
 * observable.
 */
package app.lifecycle

import app.user.UserInfo
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.ModifyStudentBody
import io.reactivex.Observable
import io.reactivex.functions.Function

class ModifyStudentMapper constructor(
    private val name: String,
    private val nickName: String,
    private val gender: String,
    private val birthday: String,
    private val avatar: String,
    private val repository: LoginRepository
) : Function<UserInfo, Observable<List<Any>>> {
    override fun apply(t: UserInfo): Observable<List<Any>> {
        // A null user id is sent as an empty string.
        val body = ModifyStudentBody(
            t.id ?: "",
            name,
            nickName,
            gender,
            birthday,
            avatar
        )
        return repository.v2LoginModifyStudent(body)
    }
}
