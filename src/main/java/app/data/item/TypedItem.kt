/*
 * Pairs list data with a view type. Equality and hashing use both fields, and only exact TypedItem
 * instances compare equal.
 */
package app.data.item

import java.util.Objects

class TypedItem(val viewType: Int, val data: Any) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || TypedItem::class.java != other.javaClass) return false

        other as TypedItem

        return viewType == other.viewType && data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(viewType, data)
    }
}
