/*
 * Runs a block between bind and unbind, unbinding even if it throws.
 */
package resource.scope

inline fun Releasable.use(block: () -> Unit) {
    bind()
    try {
        block()
    } finally {
        unbind()
    }
}
