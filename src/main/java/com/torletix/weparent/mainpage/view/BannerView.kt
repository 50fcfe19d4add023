/*
 * Shows a list of Banner entries as an auto-playing pager and opens a banner's link when it is
 * tapped. The constructor inflates the layout, onFinishInflate looks up the pager, and bind
 * configures and fills it, so bind must run after inflation has finished. Tapped links that start
 * with "http" get a token query parameter from the login service found through ARouter before they
 * are handed to Router. Each page's holder loads its image from the stored banners list by
 * position.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.SensorsTracker
import app.router.Router
import app.widget.adapter.IBindDataCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.torletix.exposed.login.ILoginApi
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Banner
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator
import com.zhpan.bannerview.holder.ViewHolder
import com.zhpan.bannerview.utils.BannerUtils
import com.blankj.utilcode.util.SizeUtils

class BannerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0, defRes: Int = 0
) : FrameLayout(context, attributeSet, defStyle, defRes), IBindDataCallback<List<Banner>> {

  /**
   * Set by bind so the click listener and BannerHolder can read entries by pager position.
   */
  private var banners: List<Banner>? = null
  /**
   * Assigned only in onFinishInflate outside edit mode, so calling bind before that, or in the
   * layout editor, throws UninitializedPropertyAccessException.
   */
  private lateinit var bannerPager: BannerViewPager<Banner, BannerHolder>

  init {
    inflate(context, R.layout.view_banner, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    if (isInEditMode) {
      return
    }
    bannerPager = findViewById(R.id.home_container1_recycler_banner)
  }


  /**
   * Each call replaces banners, reconfigures the whole pager, and then create(data) builds the
   * pages from the new list.
   */
  override fun bind(data: List<Banner>) {
    banners = data
    bannerPager.setAutoPlay(true)
      .setIndicatorStyle(4)
      .setIndicatorSliderGap(BannerUtils.dp2px(3f))
      .setIndicatorSliderWidth(BannerUtils.dp2px(9F))
      .setIndicatorHeight(BannerUtils.dp2px(4f))
      .setIndicatorMargin(
        SizeUtils.dp2px(14F),
        0,
        0,
        SizeUtils.dp2px(12F)
      )
      .setIndicatorSliderColor(
        Color.parseColor("#80FFFFFF"),
        Color.parseColor("#FFFFFFFF")
      )
      .setIndicatorGravity(2)
      .setPageStyle(0)
      .setHolderCreator(object : HolderCreator<BannerHolder> {
        override fun createViewHolder(): BannerHolder {
          return BannerHolder()
        }
      })
      .setOnPageClickListener(BannerViewPager.OnPageClickListener { view, position ->

        val props = mapOf("banner_url" to (data[position].link ?: ""))
        // Tags the clicked view for tracking with its position as a string and the banner link,
        // using "" when the link is null.
        SensorsTracker.INSTANCE.setViewProperties2(view, "", "$position", props)


        var link = banners!![position].link

        // Web links get the logged-in user's token appended
        if (link.startsWith("http")) {
          // navigation() returns whatever ARouter has registered at "/login/main"; if that isn't
          // an ILoginApi, the link opens unchanged.
          val loginApi = ARouter.getInstance().build("/login/main").navigation()
          if (loginApi is ILoginApi) {
            // With no token, an empty value is still appended, giving a trailing "token=".
            var oldToken = loginApi.getToken()?.oldToken ?: ""
            val uri = Uri.parse(link)
            // Uri.query is null or empty when the link has no query part, so "?token=" starts one;
            // otherwise "&token=" adds to the existing query.
            link = if (TextUtils.isEmpty(uri.query)) {
              "${link}" + "?token=" + oldToken
            } else {
              "${link}" + "&token=" + oldToken
            }
          }
        }
        // Links that don't start with "http" reach Router exactly as stored.
        val builder = Router.newBuilder()
        builder.setPath(link)
        builder.navigate(context)
      })
      .create(data)
  }

  /**
   * Inner so that onBind can read the enclosing view's banners list.
   */
  inner class BannerHolder : ViewHolder<Banner> {
    override fun getLayoutId(): Int {
      return R.layout.recommend_banner_item
    }

    override fun onBind(view: View?, data: Banner?, position: Int, pageSize: Int) {
      // Only an AppCompatImageView root gets an image; any other view is left untouched, and the
      // data argument is ignored in favour of banners[position].
      when (view) {
        is AppCompatImageView -> {
          Glide.with(view.context)
            .load(banners!![position].banner_img_url)
            .placeholder(R.drawable.shape_place_holder_banner)
            .into(view as ImageView)
        }
      }
    }

  }

}
