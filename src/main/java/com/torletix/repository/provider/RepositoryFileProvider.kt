/*
 * Subclasses FileProvider unchanged and exposes its authority string as a constant for building
 * content URIs.
 */
package com.torletix.repository.provider

import androidx.core.content.FileProvider

class RepositoryFileProvider : FileProvider() {
    companion object {
        const val authority: String = "com.torletix.repository.provider.RepositoryFileProvider"
    }
}
