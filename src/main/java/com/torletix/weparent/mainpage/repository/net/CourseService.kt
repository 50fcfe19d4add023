/*
 * Retrofit interface for the study tab. Each method POSTs its body, serialised by the configured
 * converter, to a path relative to the base URL, and returns the raw response body for the caller
 * to parse.
 */
package com.torletix.weparent.mainpage.repository.net

import app.device.DeviceConfig
import com.torletix.weparent.mainpage.repository.entity.ClassroomBody
import com.torletix.weparent.mainpage.repository.entity.LearnBody
import com.torletix.weparent.mainpage.repository.entity.LessonBody
import com.torletix.weparent.mainpage.repository.entity.ListBody
import com.torletix.weparent.mainpage.repository.entity.MonthBody
import com.torletix.weparent.mainpage.repository.entity.ReportBody
import com.torletix.weparent.mainpage.repository.entity.ScheduleBody
import com.torletix.weparent.mainpage.repository.entity.TodayBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Study tab endpoints (menu, course lists, schedule, calendar); answers are BaseJson bodies.
 */
interface CourseService {

    @POST("v1/app/course/menu")
    fun menu(@Body body: DeviceConfig): Observable<ResponseBody>

    /**
     * list1Or3 and list2Or4 both send a ListBody and differ only in path; list5 sends the same
     * body type to the expire path.
     */
    @POST("v1/app/course/list")
    fun list1Or3(@Body body: ListBody): Observable<ResponseBody>

    @POST("v1/app/course/list/other")
    fun list2Or4(@Body body: ListBody): Observable<ResponseBody>

    @POST("v1/app/course/list/expire")
    fun list5(@Body body: ListBody): Observable<ResponseBody>

    /**
     * The schedule calls each take their own body type, except getStudy, which sends DeviceConfig
     * like menu.
     */
    @POST("v1/app/schedule/index")
    fun getStudy(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/app/schedule/closeReport")
    fun closeStudyReport(@Body body: ReportBody): Observable<ResponseBody>

    @POST("v1/app/schedule/classroom")
    fun getClassLesson(@Body body: ClassroomBody): Observable<ResponseBody>

    @POST("v1/app/schedule/today")
    fun getTodayLesson(@Body body: TodayBody): Observable<ResponseBody>

    @POST("v1/app/schedule/month")
    fun getMonthLesson(@Body body: MonthBody): Observable<ResponseBody>

    @POST("v1/app/schedule/lesson")
    fun getScheduleLesson(@Body body: ScheduleBody): Observable<ResponseBody>

    @POST("v1/app/lesson/list")
    fun lessonList(@Body body: LessonBody): Observable<ResponseBody>

    /**
     * This is the only v2 path here; the rest are under v1/app.
     */
    @POST("v2/course/search/learn")
    fun getLearn(@Body body: LearnBody): Observable<ResponseBody>
}
