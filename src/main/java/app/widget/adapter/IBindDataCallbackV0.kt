/*
 * Lets a view receive a data item together with its adapter position.
 */
package app.widget.adapter

interface IBindDataCallbackV0<T> {

    fun bindWithPosition(data: T, position: Int)

}
