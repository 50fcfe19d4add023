/*
 * Builds request bodies, sends them through a ListService proxy and returns RxJava Observables of
 * typed lists. Each method subscribes on the io scheduler and composes a ConvertHandler. The
 * handler gets the BaseJson-wrapped list type, captured at runtime by an anonymous Gson TypeToken
 * subclass, plus the caller's RequestCallback, or null for list. The private constructor leaves
 * create() as the only way to get an instance, which is built lazily once.
 */
package com.torletix.weparent.coursetimetable.repository

import app.net.NetworkHolder
import app.device.DeviceConfig
import app.request.RequestCallback
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.coursetimetable.repository.entity.Course1
import com.torletix.weparent.coursetimetable.repository.entity.Course23
import com.torletix.weparent.coursetimetable.repository.entity.CourseBody
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListBody
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListItem
import com.torletix.weparent.coursetimetable.repository.entity.ListItem
import com.torletix.weparent.coursetimetable.repository.net.ListService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode

class CourseTimeTableRepository private constructor() {

    /**
     * Created once per instance; since create() hands out a single instance, every caller shares
     * this proxy.
     */
    private val service = NetworkHolder.create(ListService::class.java)

    public fun list(): Observable<List<ListItem>> {
        val json = DeviceConfig()
        return service.list(json)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<List<ListItem>>>() {}.type,
                    null
                )
            )
    }

    // 作用: 获取主讲老师课课程列表, 如果course-id是null, 就返回主讲老师课, 否则就是班主任课
    public fun mainCourseList(
        classroom_id: String,
        callback: RequestCallback
    ): Observable<List<Course1>> {
        // A non-numeric classroom_id is sent as 0 rather than failing: "305" becomes 305, "12a"
        // becomes 0.
        val body = CourseBody(
            classroom_id = classroom_id.toIntOrNull() ?: 0,
            course_id = null
        )
        // Same endpoint and body type as chineseAndPublicCourse; only course_id and the element
        // type given to ConvertHandler differ.
        return service.list1(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<List<Course1>>>() {}.type,
                    callback
                )
            )
    }

    // 作用: 获取班主任课课程列表
    public fun chineseAndPublicCourse(
        classroom_id: String,
        course_id: String,
        callback: RequestCallback
    ): Observable<List<Course23>> {
        // A non-numeric course_id ends the stream with an error instead of sending the same body
        // as mainCourseList and parsing the result as Course23.
        val courseId = course_id.toIntOrNull()
            ?: return Observable.error(IllegalArgumentException("course_id is not an integer: $course_id"))
        // Here course_id is always a parsed integer, e.g. "7" becomes 7, so the body is never
        // identical to mainCourseList's.
        val body = CourseBody(
            classroom_id = classroom_id.toIntOrNull() ?: 0,
            course_id = courseId
        )
        return service.list1(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<List<Course23>>>() {}.type,
                    callback
                )
            )
    }

    public fun exerciseList(
        lesson_id: String,
        course_id: String,
        list_type: Int,
        schedule_id: String,
        callback: RequestCallback,
    ): Observable<List<ExerciseListItem>> {
        // The id strings pass through unparsed, and list_type is sent under the field class_type.
        val body = ExerciseListBody(
            lesson_id = lesson_id,
            course_id = course_id,
            class_type = list_type,
            schedule_id = schedule_id,
        )
        return service.exerciseList(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<List<ExerciseListItem>>>() {}.type,
                    callback
                )
            )
    }

    companion object {
        /**
         * SYNCHRONIZED ensures concurrent first calls to create() construct only one repository.
         */
        private val repository: CourseTimeTableRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CourseTimeTableRepository()
        }

        fun create(): CourseTimeTableRepository {
            return repository
        }
    }
}
