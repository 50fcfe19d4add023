/*
 * Fetches a page of book categories. The page number, page size and optional callback go straight
 * to MainRepository.list, and its Observable is returned with nothing cached here.
 */
package app.books.model

import app.request.RequestCallback
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookCategories
import com.torletix.weparent.drawablebooks.view.MainFragment
import io.reactivex.Observable

class CategoryListRepository(view: MainFragment) {
    private val repository = MainRepository.create()

    fun loadCategories(
        page: Int,
        pageSize: Int, callback: RequestCallback?
    ): Observable<BookCategories> {
        return repository.list( page, pageSize, callback)
    }
}
