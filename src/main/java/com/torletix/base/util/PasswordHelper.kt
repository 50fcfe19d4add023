/*
 * Validates a pair of entered passwords, showing a short toast for the first rule that fails. Also
 * provides helpers that test characters against the basic CJK ideograph range or ASCII letters.
 */
package com.torletix.base.util

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Checks run in order and the first failure sets the message. For example, "123456" passes
 * emptiness, equality and length, then fails as digits only, while "abc12!" passes every check.
 * Length and space checks test one field, which is enough because both were already equal.
 */
fun checkPassword(password: String, password1: String): Boolean {
    // 校验密码
    if (password.isEmpty() || password1.isEmpty()) {
        ToastUtils.showShort("密码不能为空")
        return false
    } else if (password != password1) {
        ToastUtils.showShort("两次输入密码不一致")
        return false
    } else if (password.length < 6 || password.length > 14) {
        ToastUtils.showShort("请输入6到14位密码")
        return false
    } else if (password1.contains(" ")) {
        ToastUtils.showShort("密码中不能包含空格")
        return false
    } else if (RegexUtils.isMatch("^[0-9]{6,14}$", password)) {
        ToastUtils.showShort("密码中请至少包含数字/字母/字符两种组合")
        return false
    } else if (RegexUtils.isMatch("^[a-zA-Z]{6,14}$", password)) {
        ToastUtils.showShort("密码中请至少包含数字/字母/字符两种组合")
        return false
    } else if (RegexUtils.isMatch("^[@!\\$#%\\^&\\*\\+_\\-\\?]{6,14}$", password)) {
        ToastUtils.showShort("密码中请至少包含数字/字母/字符两种组合")
        return false
    }
    return true
}

/**
 * 判断字符串是否全部为中文
 *
 * @param str 传入的字符串
 * @return 是否为全中文
 */
fun isAllChinese(str: String): Boolean {
    val chars = str.toCharArray()
    for (c in chars) {
        if (!isChinese(c)) {
            return false
        }
    }
    return true
}

/**
 * 判断字符串是否全部为英文
 *
 * @param str 传入的字符串
 * @return 是否为全英文
 */
fun isAllEnglish(str: String): Boolean {
    val chars = str.toCharArray()
    for (c in chars) {
        if (!isEnglish(c)) {
            return false
        }
    }
    return true
}

/**
 * Returns true as soon as any character is in range; null and empty both give false.
 */
fun isChinese(str: String?): Boolean {
    // 判断字符串中是否有中文
    if (str == null) {
        return false
    } else {
        val charArray = str.toCharArray()
        for (c in charArray) {
            if (isChinese(c)) {
                return true
            }
        }
    }
    return false
}

fun isChinese(c: Char): Boolean {
    // 判断是否是中文
    if ('\u4E00' <= c && c <= '\u9FA5') {
        return true
    }
    return false
}

/**
 * Only unaccented ASCII letters count; digits and letters such as é return false.
 */
fun isEnglish(c: Char): Boolean {
    // 判断是否是英文
    return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')
}
