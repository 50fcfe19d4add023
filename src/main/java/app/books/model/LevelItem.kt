/*
 * Pairs a path with a status, and the defaults let it be built with no arguments.
 */
package app.books.model

data class LevelItem(val path:String = "",val status:Int = 0)
