/*
 * Hooks a view can implement to run when its fragment's view has been created or is being
 * destroyed.
 */
package com.torletix.base.view

interface IViewLifeCycle {
    fun onViewCreatedInFragment()

    fun onDestroyViewInFragment()
}
