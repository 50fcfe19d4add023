/*
 * Callback contract that hands a value of type T to the implementer through onBindData.
 */
package com.torletix.base.view

interface IBindDataCallback<T> {
    fun onBindData(data: T)
}
