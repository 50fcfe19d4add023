/*
 * Exposes book categories and VIP status as Observables taken directly from a MainRepository.
 * Nothing is subscribed to or cached here.
 */
package com.torletix.weparent.drawablebooks.presenter

import com.torletix.base.presenter.IPresenter
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookCategories
import com.torletix.weparent.drawablebooks.repository.entity.IsVip
import com.torletix.weparent.drawablebooks.view.MainFragment

import io.reactivex.Observable

class MainPresenter(private val view: MainFragment) : IPresenter<BookCategories> {
  private val mainRepository = MainRepository.create()

  /**
   * Forwards the age group and page number, with null as the repository's third argument.
   */
  fun bookCategories(age_groups_id: Int, page: Int): Observable<BookCategories> =
    mainRepository.list(age_groups_id, page, null)

  fun isVip(): Observable<IsVip> = mainRepository.isVip()

  /**
   * Always returns null; categories come only through bookCategories.
   */
  override fun loadData(): Observable<BookCategories>? = null

}
