/*
 * Event carrying the clicked book list together with the clicked position.
 */
package com.torletix.weparent.drawablebooks.view

import com.torletix.weparent.drawablebooks.repository.entity.BookList

data class MainAdapterItemClickedEvent(val bookList: BookList, val position: Int)
