package h.app.score.sts.util

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs an oral-evaluation request: Base64 (NO_WRAP) of the HMAC-SHA1 of the string to sign under
 * the temporary secret key.
 */
object SignatureUtil {
    @JvmStatic
    fun sign(secretKey: String, timestamp: Long, stringToSign: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        return Base64.encodeToString(mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
