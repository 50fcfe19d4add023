package com.torletix.hybrid.plugin.soe

import com.torletix.util.CryptLib

/**
 * Decrypts the temporary evaluation credentials that the key service sends encrypted (the same
 * scheme and key as sts.credentials.CredentialsFetcher).
 */
object EasyAES {
    private const val KEY = "DECRYPTION_KEY_PLACEHOLDER"

    fun decryptString(cipherText: String): String = CryptLib().decryptCipherText(cipherText, KEY)
}
