/*
 * Loads home-page modules and banners from the repository and turns user taps into navigator
 * calls. Hot, grammar and level items share one course-introduction route built from id and
 * number, recommended items go to a course-home path, and banners open a web URL with the stored
 * token appended. The navigator is fetched lazily from the module registry on first tap, so it
 * only has to be registered before then.
 */
package com.torletix.weparent.mainpage.presenter

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.base.presenter.IPresenter
import com.torletix.base.repository.oldToken
import h.config.EnvConfig
import com.torletix.base.view.IView
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.Banner
import com.torletix.weparent.mainpage.repository.entity.Grammar
import com.torletix.weparent.mainpage.repository.entity.Hot
import com.torletix.weparent.mainpage.repository.entity.Level
import com.torletix.weparent.mainpage.repository.entity.ModuleBannerWrapper
import com.torletix.weparent.mainpage.repository.entity.Recommend

import io.reactivex.Observable

class HomePresenter(view: IView<out Fragment>, private val repository: HomeRepository) : IPresenter<ModuleBannerWrapper> {
    private val view: IView<Fragment>
    /**
     * The cast expects an INavigator under this key; if the entry is absent or of another type,
     * the cast throws when the navigator is first used.
     */
    private val navigator by lazy {
        moduleRegister.getModuleInterface(INavigator::class.java.simpleName) as INavigator
    }

    init {
        this.view = view as IView<Fragment>
    }

    override fun loadData(): Observable<ModuleBannerWrapper> {
        return repository.getModulesAndBanner()
    }

    fun openHotCourseDetail(context: Context, hot: Hot) {
        openCourseIntroduction(context, hot.id, hot.no)
    }

    private fun openCourseIntroduction(context: Context, id: Int?, no: String?) {
        // A null id or number is printed as the text null; for example, id 5 and number C01 give
        // openCourseIntroduction?courseId=5&courseNo=C01.
        val url = "openCourseIntroduction?courseId=$id&courseNo=$no"
        navigator?.open(context, url)
    }

    fun openGrammarCourseDetail(context: Context, grammar: Grammar) {
        openCourseIntroduction(context, grammar.id, grammar.no)
    }

    fun openRecommendCourseDetail(context: Context, recommend: Recommend) {
        val path = "courseHome/${recommend.no}"
        navigator?.open(context, path)
    }

    fun openAllRecommendCourseDetail(context: Context) {
        val path = "recommendedCourse"
        navigator?.open(context, path)
    }

    fun openLevelCourseDetail(context: Context, level: Level) {
        openCourseIntroduction(context, level.id, level.no)
    }

    fun openBannerItemDetail(context: Context, banner: Banner) {
        val link = banner.link
        // A link with no query, such as /promo, becomes /promo?token=…, while /promo?a=1 becomes
        // /promo?a=1&token=…; a null query counts as empty.
        val uri = Uri.parse(link)
        // Append the token as the first or as an additional query parameter
        val url = if (TextUtils.isEmpty(uri.query)) {
            "$link?token=$oldToken"
        } else {
            "$link&token=$oldToken"
        }
        LogUtils.d("banner path -> $link")
        if (EnvConfig.isInDebug) {
            ToastUtils.showShort(url)
        }
        navigator?.openUrl(context, url)
    }

}
