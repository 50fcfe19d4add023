/*
 * Contract for objects acquired by bind and released by unbind.
 */
package resource.scope

interface Releasable {
    fun bind()
    fun unbind()
}
