/*
 * Maps an integer view type to an inflated layout and the holder that binds it, for the home list
 * and for the nested lists built by ClassVideoHolder and IntroduceVideoHolder. Types 17 and 18
 * create holders that build their own adapters from this same factory, which is why the nested
 * item types 101 and 102 live here too. Each layout is inflated with attachToRoot false, as
 * RecyclerView attaches the view itself. Any type not listed throws, so a new row type needs a
 * case here before its items are added to a data source.
 */
package app.mainpage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.data.item.TypedItem
import app.ui.holder.BaseViewHolder
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.view.BannerView
import com.torletix.weparent.mainpage.view.ClassReport
import com.torletix.weparent.mainpage.view.ClassVideoView
import com.torletix.weparent.mainpage.view.IntroduceVideoView
import com.torletix.weparent.mainpage.view.MainClassListView
import com.torletix.weparent.mainpage.view.ParentInfoView
import com.torletix.weparent.mainpage.view.PictureBooks
import com.torletix.weparent.mainpage.view.PublicClassListView
import com.torletix.weparent.mainpage.view.PublicCourseGrammarView
import com.torletix.weparent.mainpage.view.PublicCourseHeaderView
import com.torletix.weparent.mainpage.view.PublicCourseHotView
import com.torletix.weparent.mainpage.view.PublicCourseLevelView
import com.torletix.weparent.mainpage.view.PublicCourseView
import com.torletix.weparent.mainpage.view.RecentSchedule
import com.torletix.weparent.mainpage.view.RecommendCourseView
import com.torletix.weparent.mainpage.view.SmallDiv
import app.widget.adapter.PositionBindHolder
import app.widget.adapter.SimpleBindHolder

class HomeViewHolderFactory : BaseViewHolder.ViewHolderFactory {

    /**
     * viewType is the number an item carried in its TypedItem. For example, TypedItem(102, item)
     * from ClassVideoHolder arrives here as 102 and yields a ClassVideoView in a
     * PositionBindHolder.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return when (viewType) {
            106 -> {
                // The cast requires the layout's root element to be this view class; otherwise
                // inflation succeeds but the cast throws ClassCastException. The same applies to
                // every case below that uses as.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_public_class_list, parent, false) as PublicClassListView
                PositionBindHolder(false, view, viewType)
            }
            107 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_main_class_list, parent, false) as MainClassListView
                PositionBindHolder(false, view, viewType)
            }
            0 -> {
                // No cast is needed here because HeaderDividerHolder accepts any View.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_container1_header_divider, parent, false)
                HeaderDividerHolder(view, viewType)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_common_title, parent, false)
                // TitleHolder looks up its TextView in this layout, so the layout must contain
                // home_container1_title_txt.
                TitleHolder(view, viewType)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_recommend_course_container, parent, false) as RecommendCourseView
                SimpleBindHolder(false, view, viewType)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_banner_container, parent, false) as BannerView
                SimpleBindHolder(false, view, viewType)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_public_course_hot_container, parent, false) as PublicCourseHotView
                SimpleBindHolder(false, view, viewType)
            }

            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_public_course_level_container, parent, false) as PublicCourseLevelView
                SimpleBindHolder(false, view, viewType)
            }

            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_public_course_grammar_container, parent, false) as PublicCourseGrammarView
                SimpleBindHolder(false, view, viewType)
            }

            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_recommend_title, parent, false)
                TitleHolder2(view, viewType)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_recent_scheduler, parent, false) as RecentSchedule
                SimpleBindHolder(false, view, viewType)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_picture_books, parent, false) as PictureBooks
                SimpleBindHolder(false, view, viewType)
            }
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_public_class, parent, false) as PublicCourseView
                PositionBindHolder(false, view, viewType)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_div, parent, false) as SmallDiv
                SimpleBindHolder(false, view, viewType)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_public_course_title, parent, false) as PublicCourseHeaderView
                SimpleBindHolder(false, view, viewType)
            }
            13 -> {
                // The root is cast to FrameLayout, but the holder receives it as a generic view
                // type.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.public_class_horizontal_item, parent, false) as FrameLayout
                PublicClassHolder(view, viewType)
            }
            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_bottom_picture, parent, false)
                // Types 14 and 20 share FooterHolder but inflate different layouts, so the type
                // alone decides which footer appears.
                FooterHolder(view, viewType)
            }
            15 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_class_report, parent, false) as ClassReport
                SimpleBindHolder(false, view, viewType)
            }
            16 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_class_test, parent, false)
                // TrailBannerHolder needs home_container1_class_test inside this layout, because
                // it looks the image up when it is constructed.
                TrailBannerHolder(view, viewType)
            }
            17 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_introduce_video_horizontal, parent, false) as LinearLayout
                // This holder fills a horizontal nested list with type 101 items, which this
                // factory handles below.
                IntroduceVideoHolder(view, viewType)
            }
            18 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_class_video_vertical, parent, false) as LinearLayout
                // This holder fills a two-column nested grid with type 102 items, handled below.
                ClassVideoHolder(view, viewType)
            }
            19 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_parent_info_vertical, parent, false) as LinearLayout
                ParentInfoHolder(view, viewType)
            }
            20 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_load_more, parent, false)
                FooterHolder(view, viewType)
            }
            101 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_introduce_video, parent, false) as IntroduceVideoView
                PositionBindHolder(false, view, viewType)
            }
            102 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_class_video, parent, false) as ClassVideoView
                PositionBindHolder(false, view, viewType)
            }
            103 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_parent_info, parent, false) as ParentInfoView
                PositionBindHolder(false, view, viewType)
            }
            else -> {
                // Failing fast here stops an unknown type from silently producing a blank row.
                throw java.lang.IllegalStateException("unSupported viewType : $viewType")
            }
        }
    }

    companion object {
    }
}
