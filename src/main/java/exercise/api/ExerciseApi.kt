/*
 * Declares Retrofit endpoints for exercise features: class detail, homework upload upgrade and
 * delete, and behavior recording. Each POSTs the given object as the request body and returns an
 * Observable of the raw ResponseBody, so callers parse the reply.
 */
package exercise.api

import com.torletix.weparent.moudlereach.repository.entity.BehaviorBody
import com.torletix.weparent.moudlereach.repository.entity.ClassDetailBody
import com.torletix.weparent.moudlereach.repository.entity.DelBody
import com.torletix.weparent.moudlereach.repository.entity.UpgradeBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call yields an Observable that sends its request only when subscribed.
 */
interface ExerciseApi {

    @POST("v4/exercise/detail")
    fun fetchClassDetail(@Body body: ClassDetailBody): Observable<ResponseBody>

    @POST("v4/exercise/homework/upload/upgrade")
    fun upgradeHomeworkUpload(@Body body: UpgradeBody): Observable<ResponseBody>

    @POST("v4/exercise/homework/upload/del")
    fun deleteHomeworkUpload(@Body body: DelBody): Observable<ResponseBody>

    @POST("v4/exercise/record/behavior")
    fun recordBehavior(@Body body: BehaviorBody): Observable<ResponseBody>
}
