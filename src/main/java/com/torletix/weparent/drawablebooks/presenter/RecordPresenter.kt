/*
 * Fetches per-page book detail and reads or saves a recording on/off flag, all by delegating to
 * MainRepository.
 */
package com.torletix.weparent.drawablebooks.presenter

import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage

import io.reactivex.Observable

/**
 * Unlike the other presenters, it implements no IPresenter and holds no view.
 */
class RecordPresenter {
  private val repository: MainRepository = MainRepository.create()

  fun loadData(bookId: Long, page: Long): Observable<List<DetailEachPage>> {
    return repository.detailEachPage(bookId, page)
  }

  fun recordStatus(): Boolean {
    return repository.recordStatus()
  }

  fun saveRecordStatus(status: Boolean) {
    repository.saveRecordStatus(status)
  }

}
