package login.classstatus

import h.d.a.a.b0
import h.d.a.a.s

/**
 * Checks run in order and the first one that fails returns false, after passing its message to
 * b0.b.
 */
fun isValidPassword(password: String): Boolean {
    if (password.isEmpty()) {
        b0.b("密码不能为空")
        return false
    }

    // Length is checked before the patterns, so they only ever see 8 to 16 characters.
    if (password.length < 8 || password.length > 16) {
        b0.b("密码格式不正确，请输入8-16位字母+数字形式密码")
        return false
    }

    when {
        s.a(
            "^[0-9]{6,14}$",
            password
        ) -> {
            b0.b("密码格式不正确，请输入8-16位字母+数字形式密码")
            return false
        }
        s.a(
            "^[a-zA-Z]{6,14}$",
            password
        ) -> {
            b0.b("密码格式不正确，请输入8-16位字母+数字形式密码")
            return false
        }
    }
    return true
}
