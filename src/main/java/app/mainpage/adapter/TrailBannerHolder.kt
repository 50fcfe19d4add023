/*
 * Binds the trial-banner row: Glide loads img_url into the image, and a click routes through
 * Router to home_level_test_url. The click is then recorded in analytics, with a content label
 * that depends on rating_status. The listener is replaced on every bind, so it always refers to
 * the latest bound data.
 */
package app.mainpage.adapter

import android.view.View
import android.widget.ImageView
import app.analytics.SensorsTracker
import app.router.Router
import app.ui.holder.BaseViewHolder
import com.bumptech.glide.Glide
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.TrailBanners
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TrailBannerHolder(itemView: View, viewType: Int) :
        BaseViewHolder<View, TrailBanners>(itemView, viewType) {
    val bannerImage: ImageView = itemView.findViewById(R.id.home_container1_class_test)
    override fun bindItem(data: TrailBanners, position: Int) {
        Glide.with(itemView).load(data.img_url).into(bannerImage)
        bannerImage.setOnClickListener {
            val builder = Router.newBuilder()
            builder.setPath(data.home_level_test_url)
            builder.navigate(itemView.context)

            // Only the exact string "0" selects the untested label; any other value, including an
            // empty one, selects the tested label.
            if (data.rating_status == "0") {
                SensorsTracker.setViewTitleAndContent(it, "首页", "英语水平测试_未测试点击")
            } else {
                SensorsTracker.setViewTitleAndContent(it, "首页", "英语水平测试_已测试点击")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
