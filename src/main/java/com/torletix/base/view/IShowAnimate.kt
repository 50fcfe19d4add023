/*
 * Start and stop hooks for a view's animation, implemented by the loading and error views.
 */
package com.torletix.base.view

interface IShowAnimate {
    fun startAnimation()

    fun stopAnimation()
}
