/*
 * Passes requests for listen-page detail, and reads and writes of a stored listen on/off flag,
 * straight through to a MainRepository held by the presenter.
 */
package com.torletix.weparent.drawablebooks.presenter

import com.torletix.base.presenter.IPresenter
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.view.ListenActivity

import io.reactivex.Observable

class ListenPresenter(private val view: ListenActivity) : IPresenter<List<DetailEachPage>> {

  private val repository: MainRepository = MainRepository.create()

  fun loadData(bookId: Long, page: Long): Observable<List<DetailEachPage>> {
    return repository.detailEachPage(bookId, page)
  }

  /**
   * The interface's no-argument load always returns null here. Page data comes only through the
   * bookId/page overload above.
   */
  override fun loadData(): Observable<List<DetailEachPage>>? {
    return null
  }

  fun listenStatus(): Boolean {
    return repository.listenStatus()
  }

  fun saveListenStatus(status: Boolean) {
    repository.saveListenStatus(status)
  }

}
