/*
 * Serves the listen screen through MainRepository. loadDetailPages returns the Observable of page
 * details for a book id and page id. The other methods read or set the listen flag and the
 * user-guide flag, and every call is forwarded as is.
 */
package app.books.model

import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.view.ListenActivity
import io.reactivex.Observable

class ListenRepository(view: ListenActivity) {
    private val repository = MainRepository.create()

    fun loadDetailPages(
        bookId: Long,
        pageId: Long,

        ): Observable<List<DetailEachPage>> {
        return repository.detailEachPage(bookId, pageId)
    }

    fun getListenStatus(): Boolean {
        return repository.listenStatus()
    }

    fun saveListenStatus(hasListen: Boolean) {
        repository.saveListenStatus(hasListen)
    }

    fun canShowUserGuide():Boolean{
        return repository.canShowUserGuide()
    }

    fun disableUserGuide(){
        repository.disableUserGuide()
    }
}
