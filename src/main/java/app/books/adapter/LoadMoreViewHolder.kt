/*
 * Plain holder for the load-more row that keeps only the inflated view.
 */
package app.books.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
