/*
 * Pairs an InputStream with the close callback supplied alongside it.
 */
package app.download

import java.io.InputStream

data class StreamWrapper(
    val inputStream: InputStream,
    val close: () -> Unit
)
