/*
 * Mutable title and visibility flag, with a compact string form.
 */
package app.mainpage.adapter

data class TitleItem(var title: String? = null, var show: Boolean = false) {
    override fun toString(): String = "Title(title=$title, show=$show)"
}
