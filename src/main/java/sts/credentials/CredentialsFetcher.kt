/*
 * Fetches temporary STS credentials from the server and decrypts them before they reach
 * subscribers. The request runs on the IO scheduler. ConvertHandler converts the raw body using
 * the BaseJson<SoeResult> type, and DecryptMapper then replaces the three credential strings with
 * their decrypted values.
 */
package sts.credentials

import app.device.DeviceConfig
import app.net.NetworkHolder
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.util.CryptLib
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import sts.credentials.model.SoeResult

object CredentialsFetcher {

    /**
     * Created once, when the object is first accessed.
     */
    private val apiService: StsKeyApi = NetworkHolder.instance.create(StsKeyApi::class.java)

    private val crypt = CryptLib()

    fun fetchCredentials(): Observable<SoeResult> {
        return apiService.fetchStsKeys(DeviceConfig()).subscribeOn(Schedulers.io())
            .compose(ConvertHandler<SoeResult>(CredentialsTypeToken().type))
            .map(DecryptMapper)
    }

    /** Decrypts the temporary credentials returned by the server in place. */
    object DecryptMapper : Function<SoeResult, SoeResult> {
        override fun apply(t: SoeResult): SoeResult {
            // Throws if credentials is null, and inside map that reaches subscribers as onError.
            t.credentials!!.sessionToken = crypt.decryptCipherText(
                t.credentials!!.sessionToken,
                "DECRYPTION_KEY_PLACEHOLDER"
            )
            t.credentials!!.tmpSecretId = crypt.decryptCipherText(t.credentials!!.tmpSecretId, "DECRYPTION_KEY_PLACEHOLDER")
            t.credentials!!.tmpSecretKey = crypt.decryptCipherText(t.credentials!!.tmpSecretKey, "DECRYPTION_KEY_PLACEHOLDER")
            // Returns the same instance it received, now mutated.
            return t
        }
    }

    /**
     * The subclass keeps the generic BaseJson<SoeResult> type available at runtime for conversion.
     */
    private class CredentialsTypeToken : TypeToken<BaseJson<SoeResult>>()

}
