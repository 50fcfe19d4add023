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
import h.g.b.u.a
import i.a.h0.b
import i.a.m_2

class HomeRepository {

    /**
     * Factory hands out one shared HomeRepository. The SYNCHRONIZED lazy means concurrent first
     * calls to crate() still build only one instance.
     */
    object Factory {
        private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeRepository()
        }

        fun crate() = repository
    }

    /**
     * The service is created on the first request, not at construction, and only once per
     * repository. With the shared Factory instance, all callers of crate() use one service.
     */
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkHolder.instance.create(MainPageService::class.java)
    }


    /**
     * Unlike most methods here, check requires a non-null callback and forwards it to
     * ConvertHandler.
     */
    fun check(callback: RequestCallback): m_2<Checks> {
        // A new DeviceConfig is built for every call rather than being kept in a field.
        return service.check(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Checks>>() {}.type, callback))
    }

    /**
     * Uses the ConvertHandler constructor without a callback argument, while getAdInfo passes null
     * explicitly.
     */
    fun getKfInfo(): m_2<KFInfo> {
        return service.getKfInfo(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<KFInfo>>() {}.type))
    }

    fun getAdInfo(): m_2<AdInfo> {
        return service.getAdInfo(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<AdInfo>>() {}.type, null))
    }

    /// 本期一级页面 modules & banner & topbanners
    fun getModulesAndBanner(callback: RequestCallback? = null): m_2<ModuleBannerWrapper> {
        return service.getAll(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<ModuleBannerWrapper>>() {}.type, callback))
    }


    /// 本期我的 ListMenu
    fun getMelist(state: RequestCallback): m_2<MeList> {
        return service.getMeList(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<MeList>>() {}.type, state))
    }

    /// 广播
    fun broad(): m_2<Broad> {
        return service.broad(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Broad>>() {}.type, null))
    }

    fun confirm(id: String): m_2<Confirm> {
        val body = ConfirmBody(id)
        return service.confirm(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Confirm>>() {}.type, null))
    }

    /// 课程视频
    fun getClassVideo(page: Int, limit: Int, stage: Int, callback: RequestCallback? = null): m_2<Content> {
        val body = ClassVideoBody(page, limit, stage)
        return service.getClassVide(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Content>>() {}.type, callback))
    }


    /// 取消广播
    fun cancelTip(tip_id: String): m_2<List<Any>> {
        val body = CancelTipBody(tip_id)
        return service.cancelTip(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<Any>>>() {}.type, null))
    }

    /// 本期 家长分行课程
    fun getPublicClass(callback: RequestCallback? = null): m_2<List<PublicClass>> {
        return service.getPublicClass(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<PublicClass>>>() {}.type, callback))
    }

    /**
     * Sends the same ClassVideoBody as getClassVideo, so page, limit and stage are packed the same
     * way. Only the service method differs.
     */
    fun getParentInfo(page: Int, limit: Int, stage: Int, callback: RequestCallback? = null): m_2<Content> {
        val body = ClassVideoBody(page, limit, stage)
        return service.getParentInfo(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Content>>() {}.type, callback))
    }

    /// 获取课程剩余次数
    fun getSessionTimes(student_id: String): m_2<Long> {
        // The student id is wrapped in its own body type, while the called service method is
        // getStudentRestClass.
        val body = GetSessionTimesBody(student_id)
        return service.getStudentRestClass(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Long>>() {}.type, null))
    }

    /// 获取学习币余额
    fun getUserBalance(user_id: String): m_2<String> {
        val body = GetUserBalanceBody(user_id)
        return service.getUserBalance(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<String>>() {}.type, null))
    }

    /**
     * Same getMeList endpoint as getMelist(state), but no callback is handed to ConvertHandler.
     */
    fun getMelist(): m_2<MeList> {
        return service.getMeList(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<MeList>>() {}.type))
    }

    /// 推荐入口
    fun v5UserMenu(): m_2<List<RecommendEntrance>> {
        return service.v5UserMenu(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<RecommendEntrance>>>() {}.type))
    }

    /// 地址设置页的显示状态
    fun getAddressButtonStatus(): m_2<AddressSwitch> {
        return service.v1ShopAddrSwitch(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<AddressSwitch>>() {}.type))
    }

    fun verification(): m_2<Verification> {
        // Here the DeviceConfig itself is sent as the request body.
        val body = DeviceConfig()
        return service.verification(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Verification>>() {}.type, null))
    }
}
