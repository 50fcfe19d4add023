/*
 * Wraps the home-page requests of MainPageService as RxJava Observables. Each method builds a
 * request body, either a fresh DeviceConfig or a small body object made from its arguments, and
 * calls the matching service method. It then moves subscription onto the IO scheduler and composes
 * a ConvertHandler, which receives the Gson type of BaseJson around the expected payload and, in
 * some methods, a RequestCallback. Callers get the shared instance through Factory.create(), and
 * its service is created on the first request. No method calls observeOn, so the caller chooses
 * the thread that receives results.
 */
package com.torletix.weparent.mainpage.repository

import app.net.NetworkHolder
import app.device.DeviceConfig
import app.request.RequestCallback
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.mainpage.repository.entity.AdInfo
import com.torletix.weparent.mainpage.repository.entity.AddressSwitch
import com.torletix.weparent.mainpage.repository.entity.Broad
import com.torletix.weparent.mainpage.repository.entity.CancelTipBody
import com.torletix.weparent.mainpage.repository.entity.Checks
import com.torletix.weparent.mainpage.repository.entity.ClassVideoBody
import com.torletix.weparent.mainpage.repository.entity.Confirm
import com.torletix.weparent.mainpage.repository.entity.ConfirmBody
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.repository.entity.GetSessionTimesBody
import com.torletix.weparent.mainpage.repository.entity.GetUserBalanceBody
import com.torletix.weparent.mainpage.repository.entity.KFInfo
import com.torletix.weparent.mainpage.repository.entity.MeList
import com.torletix.weparent.mainpage.repository.entity.ModuleBannerWrapper
import com.torletix.weparent.mainpage.repository.entity.PublicClass
import com.torletix.weparent.mainpage.repository.entity.RecommendEntrance
import com.torletix.weparent.mainpage.repository.entity.Verification
import com.torletix.weparent.mainpage.repository.net.MainPageService
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class HomeRepository {

    /**
     * Factory hands out one shared HomeRepository. The SYNCHRONIZED lazy means concurrent first
     * calls to create() still build only one instance.
     */
    object Factory {
        private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeRepository()
        }

        fun create() = repository
    }

    /**
     * The service is created on the first request, not at construction, and only once per
     * repository. With the shared Factory instance, all callers of create() use one service.
     */
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkHolder.instance.create(MainPageService::class.java)
    }


    /**
     * The callback is non-null here, unlike most methods. The anonymous TypeToken subclass keeps
     * the full generic type BaseJson<Checks> at runtime, which a plain class literal would lose to
     * erasure. ConvertHandler needs that type to parse the wrapped payload.
     */
    fun check(callback: RequestCallback): Observable<Checks> {
        return service.check(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Checks>>() {}.type, callback))
    }

    /**
     * This uses the ConvertHandler constructor without a callback argument. Other methods pass
     * null explicitly instead, so the two forms call different constructors.
     */
    fun getKfInfo(): Observable<KFInfo> {
        return service.getKfInfo(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<KFInfo>>() {}.type))
    }

    fun getAdInfo(): Observable<AdInfo> {
        return service.getAdInfo(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<AdInfo>>() {}.type, null))
    }

    /// 本期一级页面 modules & banner & topbanners
    fun getModulesAndBanner(callback: RequestCallback? = null): Observable<ModuleBannerWrapper> {
        // The callback defaults to null, so callers that do not track request state can omit it.
        return service.getAll(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<ModuleBannerWrapper>>() {}.type, callback))
    }


    /// 本期我的 ListMenu
    fun getMelist(state: RequestCallback): Observable<MeList> {
        // This overload takes a RequestCallback. The overload without parameters calls the same
        // getMeList endpoint without one.
        return service.getMeList(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<MeList>>() {}.type, state))
    }

    /// 广播
    fun broad(): Observable<Broad> {
        return service.broad(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Broad>>() {}.type, null))
    }

    fun confirm(id: String): Observable<Confirm> {
        // Only the id goes into the body. This request does not send a DeviceConfig.
        val body = ConfirmBody(id)
        return service.confirm(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Confirm>>() {}.type, null))
    }

    /// 课程视频
    fun getClassVideo(page: Int, limit: Int, stage: Int, callback: RequestCallback? = null): Observable<Content> {
        // The constructor takes the arguments in the order stage, limit, page, which is the
        // reverse of this method's parameters. For example, getClassVideo(1, 20, 3) builds
        // ClassVideoBody(3, 20, 1). Any change to ClassVideoBody's parameter order must keep this
        // mapping.
        val body = ClassVideoBody(stage, limit, page)
        return service.getClassVide(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Content>>() {}.type, callback))
    }


    /// 取消广播
    fun cancelTip(tip_id: String): Observable<List<Any>> {
        // The payload is parsed as List<Any>, so callers get elements with no concrete type from
        // this call.
        val body = CancelTipBody(tip_id)
        return service.cancelTip(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<Any>>>() {}.type, null))
    }

    /// 本期 家长分行课程
    fun getPublicClass(callback: RequestCallback? = null): Observable<List<PublicClass>> {
        return service.getPublicClass(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<PublicClass>>>() {}.type, callback))
    }

    fun getParentInfo(page: Int, limit: Int, stage: Int, callback: RequestCallback? = null): Observable<Content> {
        // This builds the same ClassVideoBody as getClassVideo, with the same reversed argument
        // order, but sends it to a different endpoint.
        val body = ClassVideoBody(stage, limit, page)
        return service.getParentInfo(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Content>>() {}.type, callback))
    }

    /// 获取课程剩余次数
    fun getSessionTimes(student_id: String): Observable<Long> {
        // The service method is getStudentRestClass, and its payload is parsed as a Long count.
        val body = GetSessionTimesBody(student_id)
        return service.getStudentRestClass(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Long>>() {}.type, null))
    }

    /// 获取学习币余额
    fun getUserBalance(user_id: String): Observable<String> {
        // The balance is parsed as a String, not a number. Callers must convert it themselves
        // before doing arithmetic.
        val body = GetUserBalanceBody(user_id)
        return service.getUserBalance(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<String>>() {}.type, null))
    }

    /**
     * This overload has no callback and uses the single-argument ConvertHandler constructor on the
     * same endpoint as getMelist(state).
     */
    fun getMelist(): Observable<MeList> {
        return service.getMeList(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<MeList>>() {}.type))
    }

    /// 推荐入口
    fun v5UserMenu(): Observable<List<RecommendEntrance>> {
        // The menu payload is parsed as a list of RecommendEntrance, with no callback.
        return service.v5UserMenu(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<RecommendEntrance>>>() {}.type))
    }

    /// 地址设置页的显示状态
    fun getAddressButtonStatus(): Observable<AddressSwitch> {
        // The method name and the service method name differ. The request is v1ShopAddrSwitch, and
        // its result is an AddressSwitch.
        return service.v1ShopAddrSwitch(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<AddressSwitch>>() {}.type))
    }

    fun verification(): Observable<Verification> {
        // The DeviceConfig is held in a local before the call. It is built fresh on each call,
        // just as in the other requests.
        val body = DeviceConfig()
        return service.verification(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Verification>>() {}.type, null))
    }
}
