/*
 * Subclasses the AndroidX FileProvider and adds no members, so it behaves exactly like the base
 * class.
 */
package com.torletix.hybrid.provider

import androidx.core.content.FileProvider

class HybridFileProvider : FileProvider() {
}
