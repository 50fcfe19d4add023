/*
 * Selector choices for IRepositoryApi.getSelector; MATISSE is both the only value and the default.
 */
package com.torletix.exposed.repository

enum class SelectorProvider {
    MATISSE
}
