/*
 * Lets a host show a loading indicator with optional title and message, and hide it.
 */
package com.torletix.hybrid.plugin

interface LoadingView {
    fun showLoading(title: String? = null, message: String? = null)
    fun hideLoading()
}
