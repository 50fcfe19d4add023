/*
 * Subclasses androidx FileProvider with no overrides, so it behaves exactly like FileProvider.
 */
package com.torletix.client.provider

import androidx.core.content.FileProvider

class ClientFileProvider : FileProvider() {
    companion object
}
