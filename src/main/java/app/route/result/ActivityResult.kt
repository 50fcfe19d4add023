/*
 * Immutable pair of a result code and an optional returned Intent.
 */
package app.route.result

import android.content.Intent

data class ActivityResult(val resultCode: Int, val data: Intent? = null) {
    override fun toString(): String = "Result(resultCode=$resultCode, data=$data)"
}
