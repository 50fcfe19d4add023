/*
 * Pairs a payload with its view type; instances with equal viewType and data are equal and share a
 * hash.
 */
package com.torletix.base.adapter.data

import java.util.Objects

class AdapterData(val viewType: Int, val data: Any) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || javaClass != other.javaClass) return false

        return viewType == (other as AdapterData).viewType && data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(viewType, data)
    }
}
