/*
 * Shows up to three picture-book covers and a more button, and opens the matching book screen on
 * tap. bind stores the list and shows one cover view per item, loading its image with Glide. The
 * click listeners set up in onFinishInflate later read that stored list by fixed index, so a
 * cover's tap opens the book at the same position that filled it. Each tap passes a repeat-click
 * check, then sets tracking view properties, then builds a router request and navigates with this
 * view's context.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import app.analytics.SensorsTracker
import app.book.params.BookParams
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.bumptech.glide.Glide
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.PictureBook

class PictureBooks : FrameLayout, IBindDataCallback<List<PictureBook>> {
    /**
     * Set by bind and read by the cover click listeners at indexes 0, 1 and 2.
     */
    private var books: List<PictureBook>? = null
    lateinit var cover0: ImageView
    lateinit var cover1: ImageView
    lateinit var cover2: ImageView
    lateinit var more: ImageButton

    constructor(context: Context) : super(context) {
        inflateView()
    }

    /**
     * Delegates to the three-argument constructor with a default style attribute of 0, so
     * inflation happens once, through that path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    /**
     * This runs when this view is itself inflated from XML, and the lookups below find the
     * children that inflateView added in the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        cover0 = findViewById(R.id.cover_0)
        // Index 0 here pairs with cover0 in bind, and the next two listeners repeat this flow with
        // indexes 1 and 2.
        cover0.setOnClickListener{
            // A click that ClickGuard flags as a repeat returns before any tracking or navigation.
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewProperties(
                it, appName = "", viewName = "首页单个绘本", pageName = null)
            // The book's id is turned into a string for BookParams and sent with the book route.
            val params = BookParams(books!![0].id.toString())
            val builder = Router.newBuilder()
            builder.withParams("/drawablebooks/book", params)
            builder.navigate(context)
        }
        cover1 = findViewById(R.id.cover_1)
        cover1.setOnClickListener{
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewProperties(it, appName = "", viewName = "首页单个绘本", pageName = null)
            val params = BookParams(books!![1].id.toString())
            val builder = Router.newBuilder()
            builder.withParams("/drawablebooks/book", params)
            builder.navigate(context)
        }
        cover2 = findViewById(R.id.cover_2)

        cover2.setOnClickListener{
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewProperties(
                it, appName = "", viewName = "首页单个绘本", pageName = null)
            val params = BookParams(books!![2].id.toString())
            val builder = Router.newBuilder()
            builder.withParams("/drawablebooks/book", params)
            builder.navigate(context)
        }

        more = findViewById(R.id.more)
        // Unlike the cover taps, this opens the /drawablebooks/main route and passes no
        // parameters.
        more.setOnClickListener{
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewProperties(
                it, appName = "", viewName = "首页绘本查看更多", pageName = null)
            val builder = Router.newBuilder()
            builder.withParams("/drawablebooks/main")
            builder.navigate(context)
        }
    }

    override fun bind(data: List<PictureBook>) {
        this.books = data

        // All covers are hidden first, so a list shorter than the last bound one leaves no old
        // cover showing. INVISIBLE keeps their layout space.
        cover0.visibility = View.INVISIBLE
        cover1.visibility = View.INVISIBLE
        cover2.visibility = View.INVISIBLE
        // Only indexes 0 to 2 match a cover, so items past the third are ignored. For a two-item
        // list, cover0 and cover1 become visible and cover2 stays hidden. An empty list leaves all
        // three hidden.
        for (index in 0 until data.size) {
            if (index == 0) {
                cover0.visibility = View.VISIBLE
                // Glide.with(this) ties the image request to this view, and the load replaces the
                // image the cover showed before.
                Glide.with(this).load(data[0].cover).into(cover0)
            }
            if (index == 1) {
                cover1.visibility = View.VISIBLE
                Glide.with(this).load(data[1].cover).into(cover1)
            }
            if (index == 2) {
                cover2.visibility = View.VISIBLE
                Glide.with(this).load(data[2].cover).into(cover2)
            }
        }
    }

    private fun inflateView() {
        inflate(context, R.layout.mainpage_view_drawablebooks_item, this)
    }
}
