package com.torletix.weparent.coursetimetable.repository.net

import app.device.DeviceConfig
import com.torletix.weparent.coursetimetable.repository.entity.CourseBody
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call posts its body and returns the raw response body wrapped in an Observable, so parsing is left to
 * the caller.
 */
interface ListService {

    @POST("v5/schedule/search/list/all")
    fun list1(@Body body: CourseBody?): Observable<ResponseBody>

    @POST("v3/schedule/search/recent/list")
    fun list(@Body body: DeviceConfig?): Observable<ResponseBody>

    @POST("v4/exercise/list/upgrade")
    fun exerciseList(@Body body: ExerciseListBody?): Observable<ResponseBody>
}
