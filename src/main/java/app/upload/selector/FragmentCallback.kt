/*
 * Callback through which the headless fragment reports that it is ready for use.
 */
package app.upload.selector

import com.torletix.repository.select.InvisibleFragment

interface FragmentCallback {
  fun onFragmentReady(fragment: InvisibleFragment)
}
