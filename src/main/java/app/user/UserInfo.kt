/*
 * Gson-mapped user record that nests a Student and, as a NoNullData subclass, overrides
 * eliminateNullParam to replace a JSON-null student with an empty one.
 */
package app.user

import com.google.gson.annotations.SerializedName
import com.torletix.base.repository.entity.NoNullData

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that sets student to an
 * empty Student and line_id to 1 when those keys are absent.
 */
data class UserInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("coin_balance") val coin_balance: String? = null,
    @SerializedName("display_coin_balance") val displayCoinBalance: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("live_msg") val live_msg: String? = null,
    @SerializedName("live_id") val live_id: String? = null,
    @SerializedName("is_login") val is_login: Boolean? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("student") var student: Student = Student(),
    @SerializedName("unique_id") val unique_id: String? = null,
    @SerializedName("intend_status") val intend_status: Int? = null,

    @SerializedName("line_id") val line_id: Int = 1
) : NoNullData() {
    /**
     * Gson writes a JSON null into student despite its non-null type; it is replaced by an empty
     * Student.
     */
    override fun eliminateNullParam() {
        // The compiler treats a null check on a non-null type as always false, but here it can be
        // true at runtime, so the warning is suppressed.
        @Suppress("SENSELESS_COMPARISON")
        if (student == null) student = Student()
    }
}
