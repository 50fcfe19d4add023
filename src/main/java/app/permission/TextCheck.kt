/*
 * Checks whether every character of a string is an ASCII letter, or falls in U+4E00 to U+9FA5. An
 * empty string passes both checks.
 */
package app.permission

fun isAllLetters(str: String): Boolean {
        val charArray = str.toCharArray()
        for (c in charArray) {
            if (!isLetterChar(c)) {
                return false
            }
        }
        return true
    }

    fun isLetterChar(c: Char): Boolean {
        // Only A to Z and a to z count, so accented letters return false.
        return ('A' <= c && c <= 'Z' || 'a' <= c && c <= 'z')
    }

    /**
     * 是否为中文
     * @param c 字符
     * @return 是否为中文
     */
    fun isChineseChar(c: Char): Boolean {
        return '\u4E00' <= c && c <= '\u9fa5'
    }

    fun isAllChinese(str: String): Boolean {
        val charArray = str.toCharArray()
        for (c in charArray) {
            if (!isChineseChar(c)) {
                return false
            }
        }
        return true
    }
