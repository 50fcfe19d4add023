/*
 * Receives the activity result forwarded from the headless picker fragment.
 */
package app.upload.selector

import android.content.Intent

interface OnActivityResultListener {
  fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
