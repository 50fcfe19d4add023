/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate and compares it with an
 * expected string. The fingerprint is computed once at construction into signature, using the
 * signing-certificates API on Android P and later and the legacy signatures field before it.
 * isSignatureMatch trims both values, writes them back into the fields and compares them exactly.
 */
package app.util.media

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

class SignatureVerifier(val context: Application, private var expectedSignature: String?) {
    /**
     * Null when the package lookup or certificate parsing fails.
     */
    var signature: String? = computeSignatureSha1()

    fun toHexString(bytes: ByteArray): String {
        val builder = StringBuilder(2 * bytes.size)
        var i = 0
        val len = bytes.size
        while (i < len) {
            // A negative byte sign-extends, e.g. -1 gives "ffffffff", cut to its last two digits;
            // 10 gives "a", padded to "0a".
            var h = Integer.toHexString(bytes[i].toInt())
            val l = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            builder.append(h.uppercase(Locale.ROOT))
            // Colons go only between bytes, so [0x0A, 0xFF] gives "0A:FF".
            if (i < bytes.size - 1) {
                builder.append(':')
            }
            i++
        }
        return builder.toString()
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun computeSignatureSha1(): String? {
        return try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val flags = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> PackageManager.GET_SIGNING_CERTIFICATES
                else -> PackageManager.GET_SIGNATURES
            }
            val packageInfo = packageManager?.getPackageInfo(packageName, flags)
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo!!.signingInfo!!.apkContentsSigners!!
            } else {
                packageInfo!!.signatures!!
            }
            // Only the first signer is fingerprinted; an empty array throws and yields null.
            val cert = signatures[0].toByteArray()
            val input = cert.inputStream()
            val cf: CertificateFactory = CertificateFactory.getInstance("X509")
            val c: X509Certificate = cf.generateCertificate(input) as X509Certificate
            val md: MessageDigest = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(c.encoded)
            toHexString(publicKey)
        } catch (ex: Exception) {
            null
        }
    }

    fun isSignatureMatch(): Boolean {
        val signature = signature
        val expectedSignature = expectedSignature
        // Nothing to compare against: treated as a match
        if (expectedSignature.isNullOrEmpty())
            return true
        if (signature.isNullOrEmpty())
            return false
        // Comparison is case-sensitive after trimming, so the expected value must use this
        // uppercase, colon-separated form.
        this.signature = signature.trim { it <= ' ' }
        this.expectedSignature = expectedSignature.trim { it <= ' ' }
        return this.signature == this.expectedSignature
    }
}
