/*
 * Stores one argument value per fragment class, keyed by the class name, so a later putArgs for
 * the same class replaces the earlier value.
 */
package com.torletix.base.view

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

class ArgsViewModel : ViewModel() {
    private val data: HashMap<String, Any> by lazy {
        HashMap()
    }

    @MainThread
    fun <V> getArgs(f: Class<out Fragment>): V? {
        val name = f.name
        // The cast is unchecked, so a wrong V fails with ClassCastException only where the caller
        // uses the value; the result is null if nothing was put.
        return data[name] as V?
    }

    @MainThread
    fun <V : Any> putArgs(f: Class<out Fragment>, value: V) {
        val name = f.name
        data[name] = value
    }
}
