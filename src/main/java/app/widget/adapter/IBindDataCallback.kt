/*
 * Lets a view receive one data item of type T to bind.
 */
package app.widget.adapter

interface IBindDataCallback<T> {

    fun bind(data: T)

}
