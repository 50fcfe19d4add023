/*
 * Contract for a screen with loading, error and content states, plus host(), which returns the
 * screen's owner of type H.
 */
package com.torletix.base.view

interface IView<H> {

    fun showLoading()
    fun hideLoading()

    fun showError()
    fun hideError()
    fun showContent()
    fun hideContent()
    fun showMessage(msg: String)

    fun showContentAndHideOthers()
    fun showLoadingAndHideOthers()
    fun showErrorAndHideOthers()

    fun host(): H
}
