/*
 * Declares the Retrofit POST endpoints for picture books, exercises, VIP status and reading
 * records. Every call returns an Observable of the raw ResponseBody, so callers parse the JSON
 * themselves. Retrofit sends each request only when the Observable is subscribed.
 */
package com.torletix.weparent.drawablebooks.repository.net

import com.torletix.weparent.drawablebooks.repository.entity.BehaviorBody
import com.torletix.weparent.drawablebooks.repository.entity.BookDetailBody
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPageBody
import com.torletix.weparent.drawablebooks.repository.entity.ExerciseDetailBody
import com.torletix.weparent.drawablebooks.repository.entity.ListBody
import com.torletix.weparent.drawablebooks.repository.entity.ReadNumBody
import com.torletix.weparent.drawablebooks.repository.entity.RecordBody
import com.torletix.weparent.drawablebooks.repository.entity.RecordedItemBody
import com.torletix.weparent.drawablebooks.repository.entity.ScoreBody

import app.device.DeviceConfig

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation, and each relative path resolves against the base URL of
 * the Retrofit instance.
 */
interface PictureBookService {

    @POST("v3/picturebook/list")
    fun list(@Body body: ListBody): Observable<ResponseBody>

    /**
     * This overload and the next are both named detail, and Kotlin picks one by argument type. A
     * BookDetailBody goes to the v3 book path.
     */
    @POST("v3/picturebook/detail")
    fun detail(@Body body: BookDetailBody): Observable<ResponseBody>

    /**
     * An ExerciseDetailBody goes to the v4 exercise path instead.
     */
    @POST("v4/exercise/detail")
    fun detail(@Body body: ExerciseDetailBody): Observable<ResponseBody>

    /**
     * This endpoint has no parameters, so the request carries no payload.
     */
    @POST("v4/exercise/star/get")
    fun getStar(): Observable<ResponseBody>

    @POST("v4/exercise/record/behavior")
    fun behavior(@Body body: BehaviorBody): Observable<ResponseBody>

    /**
     * The Retrofit converter serializes DeviceConfig itself as the request body.
     */
    @POST("v3/user/isvip")
    fun isVip(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v3/picturebook/related")
    fun related(@Body body: DeviceConfig): Observable<ResponseBody>

    /**
     * 保存录音
     */
    @POST("v3/picturebook/record")
    fun record(@Body body: RecordBody): Observable<ResponseBody>

    /**
     * 获取录音对象
     */
    @POST("v3/picturebook/recordedItem")
    fun recordedItem(@Body body: RecordedItemBody): Observable<ResponseBody>

    /**
     * 发送打分结果
     */
    @POST("v3/picturebook/score")
    fun score(@Body body: ScoreBody): Observable<ResponseBody>

    /**
     *获取每页详情
     */
    @POST("v3/picturebook/detailEachPage")
    fun detailEachPage(@Body body: DetailEachPageBody): Observable<ResponseBody>

    /**
     *阅读量触发
     */
    @POST("v3/picturebook/readNum")
    fun readNum(@Body body: ReadNumBody): Observable<ResponseBody>
}
