/*
 * Fetches the course list for the learn page through a CourseService built on first use, running
 * the request on the io scheduler and passing the response through Cast, UnWrapBaseJson and
 * EliminateNullParamsForList in that order. Because the constructor is private, Factory.create is
 * the way to obtain the one shared instance.
 */
package com.torletix.weparent.repository

import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.Api
import com.torletix.base.repository.compose.Cast
import com.torletix.base.repository.compose.EliminateNullParamsForList
import com.torletix.base.repository.compose.UnWrapBaseJson
import com.torletix.base.repository.entity.BaseJson
import com.torletix.weparent.mainpage.repository.entity.Course
import com.torletix.weparent.mainpage.repository.entity.LearnBody
import com.torletix.weparent.mainpage.repository.net.CourseService

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlin.LazyThreadSafetyMode

/**
 * 描述: 学习列表仓库.
 *
 */
class LearnRepository private constructor() {

  /**
   * 课程服务类.
   *
   */
  private val service: CourseService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Built once, under a lock, on the first getLearn call.
    Api.parent.create(CourseService::class.java)
  }

  /**
   * 获取学习列表.
   *
   * @return [Observable]
   *
   */
  fun getLearn(): Observable<List<Course>> {
    // The anonymous TypeToken subclass keeps the generic type BaseJson<List<Course>>, which a
    // plain class literal would erase, so Cast receives the full target type.
    return service.getLearn(LearnBody("android", "app-android"))
      .subscribeOn(Schedulers.io())
      .compose(
        Cast<BaseJson<List<Course>>>(
          object : TypeToken<BaseJson<List<Course>>>() {}.type,
        ),
      )
      .compose(UnWrapBaseJson())
      .compose(EliminateNullParamsForList<Course, List<Course>>())
  }

  /**
   * 工厂类.
   *
   */
  object Factory {

    /**
     * [LearnRepository]（单例）.
     *
     */
    private val repository: LearnRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      LearnRepository()
    }

    /**
     * 创建 [LearnRepository].
     *
     * @return [LearnRepository]
     *
     */
    fun create(): LearnRepository {
      // Every call returns the same instance.
      return repository
    }
  }
}
