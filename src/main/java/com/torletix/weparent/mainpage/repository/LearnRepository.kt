/*
 * Builds request bodies for the course, menu, study and schedule endpoints and turns each
 * CourseService call into a typed RxJava Observable. Every method follows the same path: it wraps
 * its arguments in a body object, calls the service, moves subscription onto the io scheduler,
 * then composes the result with a ConvertHandler. That handler receives the Gson type of BaseJson
 * wrapping the expected result, plus a RequestCallback or null. Callers get the single instance
 * from Factory.create(). Besides the service, the only state kept is the last expired-course list
 * emitted.
 */
package com.torletix.weparent.mainpage.repository

import app.net.NetworkHolder
import app.request.RequestCallback
import app.device.DeviceConfig
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.mainpage.repository.entity.AllLesson
import com.torletix.weparent.mainpage.repository.entity.ClassroomBody
import com.torletix.weparent.mainpage.repository.entity.CurLesson
import com.torletix.weparent.mainpage.repository.entity.LessonBody
import com.torletix.weparent.mainpage.repository.entity.ListBody
import com.torletix.weparent.mainpage.repository.entity.ListChineseOrPublic
import com.torletix.weparent.mainpage.repository.entity.ListExpireData
import com.torletix.weparent.mainpage.repository.entity.ListLesson
import com.torletix.weparent.mainpage.repository.entity.ListMainCourse
import com.torletix.weparent.mainpage.repository.entity.Menu
import com.torletix.weparent.mainpage.repository.entity.MonthBody
import com.torletix.weparent.mainpage.repository.entity.MonthLesson
import com.torletix.weparent.mainpage.repository.entity.ReportBody
import com.torletix.weparent.mainpage.repository.entity.ScheduleBody
import com.torletix.weparent.mainpage.repository.entity.Study
import com.torletix.weparent.mainpage.repository.entity.TodayBody
import com.torletix.weparent.mainpage.repository.entity.TodayLesson
import com.torletix.weparent.mainpage.repository.net.CourseService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * The constructor is private, so instances come only through Factory, and all callers share one
 * service and one list5Temp.
 */
class LearnRepository private constructor() {//单例模式
    object Factory {
        /**
         * lazy with SYNCHRONIZED builds the repository on the first create() call, and concurrent
         * first callers all receive that same instance.
         */
        private val repository : LearnRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LearnRepository()
        }
        fun create(): LearnRepository = repository
    }

    //****************service私有变量************
    private val service = NetworkHolder.instance.create(CourseService::class.java)

    /**
     * 获取菜单
     * */
    fun getMenu(callback: RequestCallback): Observable<List<Menu>> {
        // DeviceConfig itself is sent as the request body; deviceBody is only a second name for
        // the same object.
        val deviceConfig = DeviceConfig()
        val deviceBody = deviceConfig
        // The anonymous TypeToken subclass keeps the generic argument List<Menu> at runtime, which
        // a plain class literal would lose to erasure.
        return service.menu(deviceBody).subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<Menu>>>() {}.type, callback))
    }

    /**
     * 主课程列表
     * **/
    fun listMainCourse(
        type : Int, page : Int, size : Int, classID : Int? = null, callback: RequestCallback
    ): Observable<ListMainCourse> {
        // ListBody takes page, size, type, classID in that order, which differs from this method's
        // parameter order; classID stays null when the caller omits it.
        val body = ListBody(page, size, type, classID)
        return service.list1Or3(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<ListMainCourse>>() {}.type, callback
                )
            )
    }

    /**
     * 中文或公共课程列表
     * */

    fun listChineseOrPublic(
        type : Int, page : Int, size : Int, classID : Int? = null, callback: RequestCallback
    ): Observable<ListChineseOrPublic> {
        val body = ListBody(page, size, type, classID)
        // Same body shape as listMainCourse, but the request goes to list2Or4 and the response is
        // parsed as ListChineseOrPublic.
        return service.list2Or4(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<ListChineseOrPublic>>() {}.type, callback
                )
            )
    }

    /**
     * Holds the most recent ListExpireData emitted by listExpire; it is null until such a
     * subscription emits, and each later emission overwrites it.
     */
    private var list5Temp : ListExpireData? = null

    /**
     * 过期课程列表，结果缓存到list5Temp
     * */
    fun listExpire(
        type : Int,
        page : Int,
        size : Int,
        classID : Int? = null,
        callback: RequestCallback?
    ): Observable<ListExpireData> {
        val body = ListBody(page, size, type, classID)
        // callback is nullable here, unlike in the other list methods, and is passed to
        // ConvertHandler as is.
        return service.list5(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler<ListExpireData>(
                    object : TypeToken<BaseJson<ListExpireData>>() {}.type, callback
                )
            )
            .map {
                // This is a side effect inside map: the cache is written only when the Observable
                // is subscribed and emits, and the value is passed on unchanged.
                list5Temp = it
                it
            }
    }


    /**
     * 获取学习数据
     * */
    fun getStudy(callback: RequestCallback): Observable<Study> {
        val deviceConfig = DeviceConfig()
        val body = deviceConfig
        return service.getStudy(body).subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Study>>() {}.type, callback))
    }

    /**
     * 关闭学习报告
     * */
    fun closeStudyReport(id : Int): Observable<ResponseBody> {
        val body = ReportBody(id)

        // No callback is passed, so the caller sees the outcome only through the Observable; the
        // result is typed as a raw ResponseBody.
        return service.closeStudyReport(body).subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<ResponseBody>>() {}.type, null))
    }

    /**
     * 获取指定教室课程
     * */
    fun getClassroomList(
        id : Int, callback: RequestCallback
    ): Observable<AllLesson> {
        val body = ClassroomBody(id)
        return service.getClassLesson(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<AllLesson>>() {}.type, callback
                )
            )
    }
    /**
     * 获取当日课程
     * */
    fun getTodayList(
        month : String, callback: RequestCallback
    ): Observable<TodayLesson> {
        // month is a String placed unchanged in TodayBody, the same way getMonthList places it in
        // MonthBody.
        val body = TodayBody(month)
        return service.getTodayLesson(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<TodayLesson>>() {}.type, callback
                )
            )
    }
    /**
     * 获取月度课程
     * */
    fun getMonthList(
        month : String, callback: RequestCallback
    ): Observable<MonthLesson> {
        val body = MonthBody(month)
        return service.getMonthLesson(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<MonthLesson>>() {}.type, callback
                )
            )
    }
    /**
     * 获取课表课程
     * */
    fun getClassTypeList(
        id : Int,
                         date : Int
    ): Observable<CurLesson> {
        // This method takes no callback and passes null to ConvertHandler.
        val body = ScheduleBody(id, date)
        return service.getScheduleLesson(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<CurLesson>>() {}.type, null
                )
            )
    }
    /**
     * 获取课程列表
     * */
    fun loadLesson(type : Int, page : Int, size : Int, classID : Int? = null,
        )
                         : Observable<ListLesson> {
        // LessonBody is built from page, size and type only, and ConvertHandler gets no callback.
        val body = LessonBody(page, size, type)
        return service.lessonList(body)
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler(
                    object : TypeToken<BaseJson<ListLesson>>() {}.type, null
                )
            )
    }
}
