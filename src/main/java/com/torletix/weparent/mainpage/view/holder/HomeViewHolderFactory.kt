/*
 * Turns an integer view type into a freshly inflated home-list row wrapped in a matching holder.
 * Three text rows get holders that bind data into a TextView. Every other type inflates a custom
 * view, casts it to its class and wraps it in SimpleViewHolder, which leaves any binding to that
 * class. Each holder also receives the view type it was created for.
 */
package com.torletix.weparent.mainpage.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.torletix.base.adapter.holder.AbstractViewHolder
import com.torletix.base.view.SimpleViewHolder
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.view.BannerView
import com.torletix.weparent.mainpage.view.PictureBooks
import com.torletix.weparent.mainpage.view.PublicCourseGrammarView
import com.torletix.weparent.mainpage.view.PublicCourseHeaderView
import com.torletix.weparent.mainpage.view.PublicCourseHotView
import com.torletix.weparent.mainpage.view.PublicCourseLevelView
import com.torletix.weparent.mainpage.view.PublicCourseView
import com.torletix.weparent.mainpage.view.RecentSchedule
import com.torletix.weparent.mainpage.view.RecommendCourseView
import com.torletix.weparent.mainpage.view.SmallDiv

class HomeViewHolderFactory : AbstractViewHolder.ViewHolderFactory {

	companion object {
		/**
		 * Type ids 0 to 12 are all distinct with no gaps; RECENT_SCHEDULE holds 8 though it is
		 * declared last, so a new type must avoid every existing value.
		 */
		const val head = 0
		const val title = 1
		const val recommend = 2
		const val banner = 3
		const val hot = 4
		const val level = 5
		const val grammar = 6
		const val recommend_title = 7

		//绘本馆
		const val PICTURE_BOOK = 9
		//公开大课
		const val PUBLIC_CLASS = 10
		//公开大课下的小分割线
		const val SMALL_DIV = 11
		//公开大课的标题部分
		const val PUBLIC_CLASS_TITTLE = 12
		
		//最近课程
		const val RECENT_SCHEDULE = 8
	}

	/**
	 * Each branch inflates with attachToRoot false, so parent only supplies layout parameters and
	 * the returned view is left unattached for the caller to add.
	 */
	override fun create(parent: ViewGroup, viewType: Int): AbstractViewHolder<*, *> {
		// The when expression is the return value; the branches that use an explicit return behave
		// the same way.
		return when (viewType) {
			head -> {
				val inflate =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.home_container1_header_divider, parent, false)
				HomeViewHeadHolder(inflate, viewType)
			}
			title -> {
				val inflate =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_home_common_title, parent, false)
				HomeContainer1TitleViewHolder(inflate, viewType)
			}
			recommend_title -> {
				val inflate =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_home_recommend_title, parent, false)
				RecommendTitleViewHolder(inflate, viewType)
			}
			recommend -> {
				val recommendCourseView =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_recommend_course_container, parent, false) as RecommendCourseView
				// The custom view becomes the holder's view, with false as the first argument, as
				// in every other SimpleViewHolder branch.
				SimpleViewHolder(false, recommendCourseView, viewType)
			}
			banner -> {
				val bannerView =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_banner_container, parent, false) as BannerView
				SimpleViewHolder(false, bannerView, viewType)
			}
			hot -> {
				val view =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_public_course_hot_container, parent, false) as PublicCourseHotView
				SimpleViewHolder(false, view, viewType)
			}
			level -> {
				val view =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_public_course_level_container, parent, false) as PublicCourseLevelView
				SimpleViewHolder(false, view, viewType)
			}
			grammar -> {
				val view =
					LayoutInflater.from(parent.context)
						.inflate(R.layout.view_public_course_grammar_container, parent, false) as PublicCourseGrammarView
				SimpleViewHolder(false, view, viewType)
			}
			PICTURE_BOOK -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_picture_books, parent, false) as PictureBooks
				SimpleViewHolder(false, view, viewType)
			}
			PUBLIC_CLASS -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_public_class, parent, false) as PublicCourseView
				SimpleViewHolder(false, view, viewType)
			}
			SMALL_DIV -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_div, parent, false) as SmallDiv
				return SimpleViewHolder(false, view, viewType)
			}
			PUBLIC_CLASS_TITTLE -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_public_course_title, parent, false) as PublicCourseHeaderView
				return SimpleViewHolder(false, view, viewType)
			}
			RECENT_SCHEDULE -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.mainpage_view_recent_scheduler, parent, false)
						as RecentSchedule
				return SimpleViewHolder(false, view, viewType)
			}
			else -> {
				// Any id not listed, for example 13 or -1, fails at once rather than returning a
				// blank holder.
				throw IllegalStateException("unSupported viewType : $viewType")
			}
		}
	}
}
