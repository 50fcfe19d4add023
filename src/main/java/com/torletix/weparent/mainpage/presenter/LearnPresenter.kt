/*
 * Loads the learn list, drives the view's loading, content and error states around the request,
 * and removes one special entry before the list reaches subscribers.
 */
package com.torletix.weparent.mainpage.presenter

import androidx.fragment.app.Fragment

import com.torletix.base.presenter.IPresenter
import com.torletix.base.view.IView
import com.torletix.weparent.mainpage.repository.entity.Course
import com.torletix.weparent.repository.LearnRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class LearnPresenter(
    view: IView<out Fragment>,
    private val repository: LearnRepository
) : IPresenter<List<Course>> {

    private val view: IView<Fragment>

    init {
        this.view = view as IView<Fragment>
    }

    override fun loadData(): Observable<List<Course>> {
        // observeOn comes first so the map and the completion and error callbacks run on the main
        // thread, where the view may be touched.
        return repository.learn
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { view.showLoadingAndHideOthers() })
            .map(Function<List<Course>, List<Course>> {
                // Drop the entry with id 2 when it is not marked as a course
                val ret: MutableList<Course> = ArrayList()
                // Copying into a fresh list lets removal leave the repository's list untouched,
                // and removing through the iterator avoids a concurrent-modification error.
                // Example: ids 1, 2 and 3, with id 2 having is_course 0, yield 1 and 3; with
                // is_course 1, all three stay.
                ret.addAll(it)
                val iterator = ret.iterator()
                while (iterator.hasNext()) {
                    val course = iterator.next()
                    if (course.id == 2 && course.is_course == 0) {
                        iterator.remove()
                    }
                }
                ret
            })
            .doOnComplete(Action { view.showContentAndHideOthers() })
            .doOnError(Consumer { view.showErrorAndHideOthers() })
    }

}
