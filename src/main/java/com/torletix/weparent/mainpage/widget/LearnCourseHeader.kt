/*
 * Shows a header with four course tabs, each tied to a menu type through its view tag (1, 2, 5 and
 * 4), and keeps it in step with a ViewPager. bindViewPager supplies the menus and the pager. It
 * also hides the type-2 tab when no menu has that type, and 50 ms later selects the last menu
 * flagged current. Clicking a tab styles it as selected and moves the pager to the index of the
 * menu with that type. Page changes go the other way: the adapter's menu for the new position
 * chooses the tab to style.
 */
package com.torletix.weparent.mainpage.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.mainpage.CourseFragmentAdapter
import app.log.Logger
import app.analytics.SensorsTracker
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Menu

class LearnCourseHeader : FrameLayout {

  constructor(context: Context) : super(context) {
    // Attaching the layout here lets onFinishInflate find the tab views by id; the two-argument
    // constructor delegates, so inflation happens once per constructor path.
    inflateView(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    inflateView(context)
  }

  private fun inflateView(context: Context) {
    inflate(context, R.layout.mainpage_view_learn_header, this)
  }


  /**
   * Each tab has a layout, title, indicator and a flag; the field names do not match the tag
   * order, since tab3 carries type 5 and tab2 carries type 4.
   */
  private var tab0Layout: View? = null
  private var tab0Title: TextView? = null
  private var tab0Indicator: ImageView? = null
  private var tab0Selected = false


  private var tab1Layout: View? = null
  private var tab1Title: TextView? = null
  private var tab1Indicator: ImageView? = null
  private var tab1Selected = false


  private var tab3Layout: View? = null
  private var tab3Title: TextView? = null
  private var tab3Indicator: ImageView? = null
  private var tab3Selected = false


  private var tab2Layout: View? = null
  private var tab2Title: TextView? = null
  private var tab2Indicator: ImageView? = null
  private var tab2Selected = false


  /**
   * Stays null until bindViewPager runs, and every click listener returns early while it is null.
   */
  private var menus: List<Menu>? = null

  override fun onFinishInflate() {
    super.onFinishInflate()

    //initTab0
    tab0Layout = findViewById(R.id.linearLayout2)
    // The tag stores the menu type this tab stands for; the click handler reads it back as an Int
    // to look up the pager index.
    tab0Layout!!.tag = 1
    tab0Title = findViewById(R.id.text0)
    tab0Indicator = findViewById(R.id.indicator0)
    tab0Layout!!.setOnClickListener {
      val localMenus = menus
      if (localMenus == null) {
        return@setOnClickListener
      }
      try {
        // A click on the already-selected tab does nothing, so it is neither tracked nor does it
        // reset the page.
        if (!tab0Selected) {
          SensorsTracker.setViewPropertiesWithMap(it, "", "")
          showTab0()
          val tagIndex = indexOfType(localMenus, it.tag as Int)
          viewPager?.setCurrentItem(tagIndex, false)
        }
      } catch (e: Exception) {
        // Any exception from the cast, styling or paging is reported, not thrown out of the click.
        Logger.reportException(e)
      }
    }

    //initTab1
    tab1Layout = findViewById(R.id.linearLayout)
    tab1Layout!!.tag = 2
    tab1Title = findViewById(R.id.text1)
    tab1Indicator = findViewById(R.id.indicator1)
    tab1Layout!!.setOnClickListener {
      val localMenus = menus
      if (localMenus == null) {
        return@setOnClickListener
      }
      try {
        if (!tab1Selected) {
          SensorsTracker.setViewPropertiesWithMap(it, "", "")
          showTab1()
          val tagIndex = indexOfType(localMenus, it.tag as Int)
          viewPager?.setCurrentItem(tagIndex, false)
        }
      } catch (e: Exception) {
        Logger.reportException(e)
      }
    }

    //initTab3
    tab3Layout = findViewById(R.id.linearLayout3)
    tab3Layout!!.tag = 5
    tab3Title = findViewById(R.id.text3)
    tab3Indicator = findViewById(R.id.indicator3)
    tab3Layout!!.setOnClickListener {
      val localMenus = menus
      if (localMenus == null) {
        return@setOnClickListener
      }
      try {
        if (!tab3Selected) {
          SensorsTracker.setViewPropertiesWithMap(it, "", "")
          showTab3()
          val tagIndex = indexOfType(localMenus, it.tag as Int)
          viewPager?.setCurrentItem(tagIndex, false)
        }
      } catch (e: Exception) {
        Logger.reportException(e)
      }
    }

    //initTab2
    tab2Layout = findViewById(R.id.linearLayout4)
    tab2Layout!!.tag = 4
    tab2Title = findViewById(R.id.text2)
    tab2Indicator = findViewById(R.id.indicator2)
    tab2Layout!!.setOnClickListener {
      val localMenus = menus
      if (localMenus == null) {
        return@setOnClickListener
      }
      try {
        if (!tab2Selected) {
          SensorsTracker.setViewPropertiesWithMap(it, "", "")
          showTab2()
          val tagIndex = indexOfType(localMenus, it.tag as Int)
          viewPager?.setCurrentItem(tagIndex, false)
        }
      } catch (e: Exception) {
        Logger.reportException(e)
      }
    }

  }

  /**
   * Returns the first index whose menu type equals type, or -1 when none does; menus with a null
   * type are skipped. For example, types [1, null, 5] with type 5 give 2.
   */
  private fun indexOfType(menus: List<Menu>, type: Int): Int {
    for (i in menus.indices) {
      menus[i].type?.let {
        if (it == type) {
          return i
        }
      }
    }
    return -1
  }

  /**
   * Does the same scan as indexOfType but returns the matching menu, or null when there is none.
   */
  private fun findMenuByType(menus: List<Menu>, type: Int): Menu? {
    for (i in menus) {
      i.type?.let {
        if (it == type) {
          return i
        }
      }
    }
    return null
  }

  private fun showTab0() {
    // Exactly one flag ends up true, so the click guards keep matching the styling; every show
    // method needs the views found in onFinishInflate, or the !! calls throw.
    tab0Selected = true
    tab1Selected = false
    tab2Selected = false
    tab3Selected = false
    updateTabStyle(true, tab0Title!!, tab0Indicator!!)
    updateTabStyle(false, tab1Title!!, tab1Indicator!!)
    updateTabStyle(false, tab3Title!!, tab3Indicator!!)
    updateTabStyle(false, tab2Title!!, tab2Indicator!!)
  }

  private fun showTab1() {
    tab1Selected = true
    tab0Selected = false
    tab2Selected = false
    tab3Selected = false
    updateTabStyle(false, tab0Title!!, tab0Indicator!!)
    updateTabStyle(true, tab1Title!!, tab1Indicator!!)
    updateTabStyle(false, tab3Title!!, tab3Indicator!!)
    updateTabStyle(false, tab2Title!!, tab2Indicator!!)
  }

  private fun showTab2() {
    tab2Selected = true
    tab0Selected = false
    tab1Selected = false
    tab3Selected = false
    updateTabStyle(false, tab0Title!!, tab0Indicator!!)
    updateTabStyle(false, tab1Title!!, tab1Indicator!!)
    updateTabStyle(false, tab3Title!!, tab3Indicator!!)
    updateTabStyle(true, tab2Title!!, tab2Indicator!!)
  }

  private fun showTab3() {
    tab3Selected = true
    tab0Selected = false
    tab1Selected = false
    tab2Selected = false
    updateTabStyle(false, tab0Title!!, tab0Indicator!!)
    updateTabStyle(false, tab1Title!!, tab1Indicator!!)
    updateTabStyle(true, tab3Title!!, tab3Indicator!!)
    updateTabStyle(false, tab2Title!!, tab2Indicator!!)
  }

  private fun updateTabStyle(selected: Boolean, title: TextView, indicator: ImageView) {
    if (selected) {
      title.setTextColor(Color.parseColor(""))
      indicator.visibility = View.VISIBLE
    } else {
      title.setTextColor(Color.parseColor(""))
      // INVISIBLE, not GONE, keeps the indicator's space, so tabs do not shift when the selection
      // changes.
      indicator.visibility = View.INVISIBLE
    }
  }

  /**
   * Set only by bindViewPager; while it is null, the safe calls mean tabs only restyle and no page
   * change happens.
   */
  private var viewPager: ViewPager? = null
  private fun setupTabPosition(menus: List<Menu>) {
    //获取当前菜单的位置
    var menu: Menu? = null
    // The loop does not break, so if several menus are flagged current the last one wins; if none
    // is, nothing is selected.
    for (i in menus) {
      if (i.current == true) {
        menu = i
      }
    }

    menu?.let {
      showMenu(it)
      //使用viewPager进行标签切换
      val index = indexOfType(menus, it.type!!)
      viewPager?.setCurrentItem(index, false)
    }
  }

  private fun showMenu(menu: Menu) {
    // Types other than 1, 2, 5 and 4 leave the tab styling unchanged.
    when (menu.type) {
      1 -> showTab0()
      2 -> showTab1()
      5 -> showTab3()
      4 -> showTab2()
    }
  }

  fun bindViewPager(courses: List<Menu>, viewPager: ViewPager?) {
    this.viewPager = viewPager
    // A listener is added on each call, so calling this repeatedly stacks listeners on the same
    // pager.
    this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      override fun onPageSelected(position: Int) {
        val adapter = viewPager?.adapter
        if (adapter != null) {
          // Assumes the adapter is a CourseFragmentAdapter; the position's menu picks the tab,
          // keeping header and swipes in step.
          val menu = (adapter as CourseFragmentAdapter).getMenu(position)
          showMenu(menu)
        }
      }

      override fun onPageScrollStateChanged(state: Int) {
      }

    })

    //菜单中没有类型2时隐藏对应的tab
    if (findMenuByType(courses, 2) == null) {
      // Only the type-2 tab is hidden this way; the other three stay visible whether or not their
      // types are present.
      tab1Layout?.visibility = GONE
    }
    this.menus = courses

    // The initial tab and page are applied on the UI thread 50 ms after binding, using the list
    // passed in rather than the field.
    this.postDelayed({
      setupTabPosition(courses)
    }, 50L)
  }
}
