/*
 * Gives the picture-book screens one shared entry point for two kinds of data: small flags kept in
 * the "jypy_common_share" preferences file, and server calls made through a PictureBookService
 * built once at construction. Every network method moves the request onto the IO scheduler and
 * returns a cold Observable, so nothing is sent until a caller subscribes. Most calls hand
 * decoding to ConvertHandler with a full BaseJson type token. list parses its own JSON and runs
 * its own retry loop, which routes failures through the optional RequestCallback so the UI decides
 * whether to try again.
 */
package com.torletix.weparent.drawablebooks.repository

import android.content.Context
import app.net.NetworkHolder
import app.device.DeviceConfig
import app.request.RequestCallback
import app.log.Logger
import com.blankj.utilcode.util.NetworkUtils
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.client.http.exception.ApiException
import com.torletix.client.http.exception.NetBadException
import com.torletix.client.http.exception.NetErrorException
import com.torletix.client.http.exception.NetOtherException
import com.torletix.client.http.exception.ServerJsonSyntaxException
import com.torletix.client.http.exception.ServerRespondException
import com.torletix.weparent.drawablebooks.DrawBooksApp
import com.torletix.weparent.drawablebooks.repository.entity.BehaviorBody
import com.torletix.weparent.drawablebooks.repository.entity.BookCategories
import com.torletix.weparent.drawablebooks.repository.entity.BookCategory
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.repository.entity.BookDetailBody
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPageBody
import com.torletix.weparent.drawablebooks.repository.entity.EVisualDetail
import com.torletix.weparent.drawablebooks.repository.entity.ExerciseDetailBody
import com.torletix.weparent.drawablebooks.repository.entity.ListBody
import com.torletix.weparent.drawablebooks.repository.entity.ReadNumBody
import com.torletix.weparent.drawablebooks.repository.entity.RecordBody
import com.torletix.weparent.drawablebooks.repository.entity.RecordItem
import com.torletix.weparent.drawablebooks.repository.entity.RecordedItemBody
import com.torletix.weparent.drawablebooks.repository.entity.Releated
import com.torletix.weparent.drawablebooks.repository.entity.Score
import com.torletix.weparent.drawablebooks.repository.entity.ScoreBody
import com.torletix.weparent.drawablebooks.repository.net.PictureBookService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torletix.weparent.drawablebooks.repository.entity.IsVip
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.StringReader
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Only one instance exists, and the private constructor means callers must get it through
 * create().
 */
class MainRepository private constructor() {
    private val service: PictureBookService

    companion object {
        fun create(): MainRepository {
            return repository
        }

        /**
         * lazy uses its default synchronized mode, so the instance and its service are built on
         * the first create() call and reused afterwards, even across threads.
         */
        private val repository: MainRepository by lazy {
            MainRepository()
        }
    }

    /**
     * Preference keys for the listen, follow-reading and EBook listen switches; all three live in
     * the same "jypy_common_share" file as the guide flags.
     */
    private val keyListenStatus = "drawablebooks_listen_status"
    private val keyRecordStatus = "drawablebooks_record_status"
    private val keyEBookStatus = "ebook_record_status"

    /**
     * Runs once per process because only one instance is ever built, so every request method
     * shares this service.
     */
    init {
        service = NetworkHolder.create(PictureBookService::class.java)
    }

    /**
     * 绘本用户引导的显示状态，为空时读取本地存储
     */
    private var showUserGuide: Boolean? = null

    /**
     * EBook 用户引导的显示状态，为空时读取本地存储
     */
    private var showEBookUserGuide: Boolean? = null

    /**
     * 本地存储用户的试听设置状态
     */
    fun saveListenStatus(flag: Boolean) {
        // apply() updates the in-memory copy at once and persists in the background, so a
        // following listenStatus() already sees the new value.
        DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE)
                .edit().putBoolean(keyListenStatus, flag).apply()
    }

    /**
     * Defaults to false, so the listen option stays off until saveListenStatus(true) has been
     * called.
     */
    fun listenStatus(): Boolean {
        return DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE).getBoolean(keyListenStatus, false)
    }

    /**
     * EBook 本地存储用户的试听设置状态
     */
    fun saveEBookListenStatus(flag: Boolean) {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE)
                .edit().putBoolean(keyEBookStatus, flag).apply()
    }

    /**
     * Uses the same default of false as listenStatus, but reads its own EBook key.
     */
    fun eBookListenStatus(): Boolean {
        return DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE).getBoolean(keyEBookStatus, false)
    }

    /**
     * 本地存储用户的跟读设置状态
     */
    fun saveRecordStatus(flag: Boolean) {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE)
                .edit().putBoolean(keyRecordStatus, flag).apply()
    }

    /**
     * Returns false when nothing has been saved yet.
     */
    fun recordStatus(): Boolean {
        return DrawBooksApp.application.getSharedPreferences("jypy_common_share",
                Context.MODE_PRIVATE).getBoolean(keyRecordStatus, false)
    }

    /**
     * Only writes the stored flag; canShowUserGuide still returns the showUserGuide field first
     * whenever that field is set.
     */
    fun showUserGuide() {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .edit().putBoolean("drawablebooks_show_user_guide", true).apply()
    }

    fun showEBookUserGuide() {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .edit().putBoolean("ebook_show_user_guide", true).apply()
    }

    /**
     * Writes the same key as showUserGuide, so whichever of the two ran last decides what
     * canShowUserGuide reads.
     */
    fun disableUserGuide() {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .edit().putBoolean("drawablebooks_show_user_guide", false).apply()
    }

    /**
     * EBook counterpart of disableUserGuide, writing the "ebook_show_user_guide" key.
     */
    fun disableEBookUserGuide() {
        DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .edit().putBoolean("ebook_show_user_guide", false).apply()
    }

    /**
     * When the in-memory field is not null it wins over storage. Otherwise the stored flag is read
     * with a default of true, so the guide shows on first use until disableUserGuide writes false.
     */
    fun canShowUserGuide(): Boolean {
        showUserGuide?.let {
            return it
        }
        return DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .getBoolean("drawablebooks_show_user_guide", true)
    }

    /**
     * Same lookup as canShowUserGuide but for the EBook field and key, also defaulting to true.
     */
    fun canShowEBookUserGuide(): Boolean {
        showEBookUserGuide?.let {
            return it
        }
        return DrawBooksApp.application.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
                .getBoolean("ebook_show_user_guide", true)
    }

    /**
     * Fetches one page of categories. onStart fires on each subscription, including each
     * resubscription caused by a retry. onSuccess fires inside map, before the result reaches the
     * subscriber.
     */
    fun list(page: Int, pageSize: Int, requestCallback: RequestCallback?): Observable<BookCategories> {
        return service.list(ListBody(page, pageSize))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> { requestCallback?.onStart() })
                .map(Function<ResponseBody, BookCategories> { responseBody ->
                    val text = responseBody.string()
                    // The body is read inside map, so an IOException from string() falls into the
                    // network branch of the retry handler. Malformed text throws a JSONException,
                    // which ends up as NetOtherException.
                    val obj = JSONObject(text)
                    val code = obj.optInt("code")
                    // Only code 200 counts as success; any other code, including a missing one
                    // that optInt reads as 0, becomes a ServerRespondException carrying the server
                    // message.
                    if (code == 200) {
                        // A 200 response without a data object is treated as a syntax error, not
                        // as an empty list.
                        val data = obj.optJSONObject("data")
                                ?: throw ServerJsonSyntaxException("obj.optJSONObject(data) == null")

                        // data mixes category objects under arbitrary keys with a numeric
                        // total_page entry, so all keys are gathered first and each value is
                        // inspected afterwards.
                        val keys = arrayListOf<String>()
                        val gson = Gson()
                        val categories = BookCategories()

                        // 先读出 data 中所有的 key，再逐个解析分类
                        val reader = gson.newJsonReader(StringReader(data.toString()))
                        // Only the names are needed in this pass; skipValue passes over each
                        // value, nested objects included, without building it.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            keys.add(name)
                            reader.skipValue()
                        }
                        reader.close()

                        // Example: data {"total_page":3,"x":{...},"y":{...}} yields two
                        // categories, x then y, with total_page 3; a key whose value is not an
                        // object adds nothing.
                        for (idx in keys) {
                            if (idx == "total_page") {
                                continue
                            }
                            val joCategory = data.optJSONObject(idx)
                            if (joCategory != null) {
                                // The anonymous TypeToken subclass carries BookCategory's type
                                // into Gson.
                                val category = gson.fromJson<BookCategory>(joCategory.toString(), object : TypeToken<BookCategory>() {}.type)
                                categories.categories.add(category)
                            }
                        }
                        // optInt gives 0 when total_page is absent or not numeric.
                        categories.total_page = data.optInt("total_page")

                        // 发送数据请求成功
                        requestCallback?.onSuccess()
                        categories
                    } else {
                        throw ServerRespondException(code, obj.optString("message"))
                    }
                })
                .retryWhen(Function<Observable<Throwable>, ObservableSource<*>> { errors ->
                    errors.flatMap(Function<Throwable, Observable<String>> { throwable ->
                        Observable.create(ObservableOnSubscribe<String> { subscriber ->
                            val exception: ApiException
                            // Each upstream error becomes an ApiException. An IOException splits
                            // by current connectivity into NetBadException when connected or
                            // NetErrorException when offline. A ServerRespondException passes
                            // through unchanged. Anything else, such as the syntax exception
                            // above, is wrapped as NetOtherException.
                            if (throwable is IOException) {
                                if (NetworkUtils.isConnected()) {
                                    // 有网络
                                    exception = NetBadException(cause = throwable)
                                } else {
                                    // 没有网络
                                    exception = NetErrorException(cause = throwable)
                                }
                            } else if (throwable is ServerRespondException) {
                                // 服务器透传的代码
                                exception = throwable
                            } else {
                                exception = NetOtherException(cause = throwable)
                            }
                            // Every failure is reported here, whether or not it will be retried.
                            Logger.reportException(exception)
                            // With no callback to ask, the error ends the stream; this path passes
                            // on the unwrapped throwable, while the callback path below passes the
                            // wrapped exception.
                            if (requestCallback == null) {
                                subscriber.onError(throwable)
                            } else {
                                // The callback answers through the lambda. true emits an item,
                                // which makes retryWhen resubscribe and send the request again.
                                // false ends the stream with the wrapped exception.
                                requestCallback.onFailure(exception) { result ->
                                    if (result) {
                                        subscriber.onNext("")
                                    } else {
                                        subscriber.onError(exception)
                                    }
                                }
                            }
                        })
                    })
                })
    }

    /**
     * Of the ConvertHandler-based calls, only this one passes a RequestCallback; the others pass
     * null.
     */
    fun bookDetail(id: Long, requestCallback: RequestCallback?): Observable<BookDetail> {
        // The full BaseJson<BookDetail> type is passed as a TypeToken because generic type
        // arguments are erased at runtime.
        return service.detail(BookDetailBody(id))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<BookDetail>(object : TypeToken<BaseJson<BookDetail>>() {}.type, requestCallback))
    }

    /**
     * recordedId is nullable and goes into BehaviorBody unchanged; the reply data is kept as an
     * untyped list.
     */
    fun behavior(schedule_id: String, lesson_id: String, stage: Int, recordedId: Int?, readCount: Int, exerciseId: Int): Observable<List<Any>> {
        return service.behavior(BehaviorBody(schedule_id, lesson_id, stage, recordedId, readCount, exerciseId))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<List<Any>>(object : TypeToken<BaseJson<List<Any>>>() {}.type, null))
    }

    /**
     * Calls the same service.detail method name as bookDetail but with an ExerciseDetailBody, and
     * decodes the reply as EVisualDetail.
     */
    fun eVisualDetail(lessonId: String, scheduleId: String, exerciseType: Int): Observable<EVisualDetail> {
        val body = ExerciseDetailBody(lessonId, scheduleId, exerciseType)
        return service.detail(body)
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<EVisualDetail>(object : TypeToken<BaseJson<EVisualDetail>>() {}.type, null))
    }

    /**
     * Decodes the reply as the same untyped list as behavior.
     */
    public fun readNum(readId: Long): Observable<List<Any>> {
        return service.readNum(ReadNumBody(readId))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<List<Any>>(object : TypeToken<BaseJson<List<Any>>>() {}.type, null))
    }

    public fun detailEachPage(sId: Long, deId: Long): Observable<List<DetailEachPage>> {
        return service.detailEachPage(DetailEachPageBody(sId, deId))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<List<DetailEachPage>>(object : TypeToken<BaseJson<List<DetailEachPage>>>() {}.type, null))
    }

    public fun score(detailId: Long): Observable<Score> {
        return service.score(ScoreBody(detailId))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<Score>(object : TypeToken<BaseJson<Score>>() {}.type, null))
    }

    public fun recordItem(sId: Long, deId: Long): Observable<RecordItem> {
        return service.recordedItem(RecordedItemBody(sId, deId))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<RecordItem>(object : TypeToken<BaseJson<RecordItem>>() {}.type, null))
    }

    /**
     * Sends a newly built DeviceConfig as the request body, as isVip does.
     */
    public fun related(): Observable<List<Releated>> {
        return service.related(DeviceConfig())
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<List<Releated>>(object : TypeToken<BaseJson<List<Releated>>>() {}.type, null))
    }

    fun isVip(): Observable<IsVip> {
        return service.isVip(DeviceConfig())
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<IsVip>(object : TypeToken<BaseJson<IsVip>>() {}.type, null))
    }

    /**
     * The six arguments go into RecordBody in the order given, and the reply data is decoded as a
     * String.
     */
    public fun record(id: Long, readId: Long, deId: Long, audio_url: String, length: Long, evaluate: Int): Observable<String> {
        return service.record(RecordBody(id, readId, deId, audio_url, length, evaluate))
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler<String>(object : TypeToken<BaseJson<String>>() {}.type, null))
    }
}
