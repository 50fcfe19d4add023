package app.books.model

import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import i.a.m_2

/**
 * Reads and writes the record flag kept by MainRepository, and loads the same detail pages as
 * ListenRepository.
 */
class RecordRepository {
    private val repository = MainRepository.create()

    fun loadDetailPages(
        bookId: Long,
        pageId: Long
    ): m_2<List<DetailEachPage>> {
        return repository.detailEachPage(bookId, pageId)
    }

    fun getRecordStatus(): Boolean {
        return repository.recordStatus()
    }

    fun saveRecordStatus(hasRecord: Boolean) {
        repository.saveRecordStatus(hasRecord)
    }
}
