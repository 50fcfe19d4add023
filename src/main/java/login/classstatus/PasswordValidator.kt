package login.classstatus

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils

/**
 * Checks run in order and the first one that fails returns false, after passing its message to
 * ToastUtils.showShort.
 */
fun isValidPassword(password: String): Boolean {
    if (password.isEmpty()) {
        ToastUtils.showShort("密码不能为空")
        return false
    }

    // Length is checked before the patterns, so the patterns cover the same 8 to 16 characters.
    if (password.length < 8 || password.length > 16) {
        ToastUtils.showShort("密码格式不正确，请输入8-16位字母+数字形式密码")
        return false
    }

    when {
        RegexUtils.isMatch(
            "^[0-9]{8,16}$",
            password
        ) -> {
            ToastUtils.showShort("密码格式不正确，请输入8-16位字母+数字形式密码")
            return false
        }
        RegexUtils.isMatch(
            "^[a-zA-Z]{8,16}$",
            password
        ) -> {
            ToastUtils.showShort("密码格式不正确，请输入8-16位字母+数字形式密码")
            return false
        }
    }
    return true
}
