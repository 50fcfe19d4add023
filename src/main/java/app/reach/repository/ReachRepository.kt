/*
 * Wraps the ExerciseApi service from NetworkHolder and turns each call into a typed Observable.
 * Each method builds or takes a request body, makes a Gson TypeToken for BaseJson of the expected
 * result, subscribes the call on the IO scheduler and passes the stream through ConvertHandler
 * with that type. Both detail methods post the same ClassDetailBody to fetchClassDetail and differ
 * only in the type they parse. Instances come only from SingletonHolder, which creates one on
 * first request and reuses it.
 */
package app.reach.repository

import exercise.api.ExerciseApi
import app.net.NetworkHolder
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.moudlereach.repository.entity.BehaviorBody
import com.torletix.weparent.moudlereach.repository.entity.ClassDetailBody
import com.torletix.weparent.moudlereach.repository.entity.ClassVideoDetailBean
import com.torletix.weparent.moudlereach.repository.entity.ClassWorkDetailBean
import com.torletix.weparent.moudlereach.repository.entity.DelBody
import com.torletix.weparent.moudlereach.repository.entity.DelResult
import com.torletix.weparent.moudlereach.repository.entity.ServerResult
import com.torletix.weparent.moudlereach.repository.entity.UpgradeBody
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

class ReachRepository private constructor() {

    /**
     * Created once, when the singleton is first built, and shared by every method below.
     */
    private val service: ExerciseApi = NetworkHolder.getInstance().create(ExerciseApi::class.java)

    fun getClassVideoDetail(lesson_id: String, schedule_id: String, mode: Int): Observable<ClassVideoDetailBean> {
        var body: ClassDetailBody = ClassDetailBody(lesson_id, schedule_id, mode)
        // A named local subclass keeps the full generic type BaseJson<ClassVideoDetailBean> at
        // runtime, which a plain class literal would lose through erasure.
        class ClassVideoDetailTypeToken: TypeToken<BaseJson<ClassVideoDetailBean>>()
        val type: Type = ClassVideoDetailTypeToken().type
        // Network work is subscribed on Schedulers.io(); no observeOn is applied here.
        return service.fetchClassDetail(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(type, null))
    }

    fun getClassWorkDetail(
        lesson_id: String,
        schedule_id: String,
        mode: Int
    ): Observable<ClassWorkDetailBean> {
        val body: ClassDetailBody = ClassDetailBody(lesson_id, schedule_id, mode)
        // Same request as getClassVideoDetail; only this token's target type differs, so the
        // response is read as ClassWorkDetailBean.
        class ClassWorkDetailTypeToken: TypeToken<BaseJson<ClassWorkDetailBean>>()
        val type: Type = ClassWorkDetailTypeToken().type
        return service.fetchClassDetail(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(type))
    }

    fun getBehaviors(
        schedule_id: String,
        lesson_id: String,
        mode: Int,
        extra: Int?,
        start: Int,
        count: Int
    ): Observable<List<Any>> {
        val body: BehaviorBody = BehaviorBody(
            schedule_id, lesson_id, mode, extra, start, count
        )
        // Elements are typed only as Any, so callers must inspect each item themselves.
        class ReportListTypeToken: TypeToken<BaseJson<List<Any>>>()
        val type: Type = ReportListTypeToken().type
        return service.recordBehavior(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(type, null))
    }

    fun upgradeApp(upgradeBody: UpgradeBody): Observable<ServerResult> {
        class ServerResultTypeToken: TypeToken<BaseJson<ServerResult>>()
        val type: Type = ServerResultTypeToken().type
        return service.upgradeHomeworkUpload(upgradeBody)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(type))
    }

    fun deleteRecord(body: DelBody): Observable<DelResult> {
        class DelResultTypeToken: TypeToken<BaseJson<DelResult>>()
        val type: Type = DelResultTypeToken().type
        return service.deleteHomeworkUpload(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(type))
    }

    object SingletonHolder {
        private var instance: ReachRepository? = null

        /**
         * Lazily creates the single instance on the first call and returns that same one
         * afterwards.
         */
        fun getInstance(): ReachRepository {
            if (instance == null) {
                instance = ReachRepository()
            }
            return instance!!
        }
    }

}
