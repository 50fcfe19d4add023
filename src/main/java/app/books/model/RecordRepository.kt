/*
 * Gives the record screen the same page-detail Observable as the listen screen, by book id and
 * page id. It also reads and writes a record flag, and all of it goes through MainRepository.
 */
package app.books.model

import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import io.reactivex.Observable

class RecordRepository {
    private val repository = MainRepository.create()

    fun loadDetailPages(
        bookId: Long,
        pageId: Long
    ): Observable<List<DetailEachPage>> {
        return repository.detailEachPage(bookId, pageId)
    }

    fun getRecordStatus(): Boolean {
        return repository.recordStatus()
    }

    fun saveRecordStatus(hasRecord: Boolean) {
        repository.saveRecordStatus(hasRecord)
    }
}
