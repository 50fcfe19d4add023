/*
 * Reads a BookDetail from JSON in the fragment's arguments and builds the finish screen from it;
 * with no book, only the bare layout shows. The score request and every button are Rx streams
 * bound to ON_DESTROY, and the buttons ignore repeat taps for a second. Continue and again both
 * finish the host activity: continue first asks for the next book, and again first starts
 * RecordActivity with the same book.
 */
package com.torletix.weparent.drawablebooks.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics.SensorsTracker
import app.books.model.ShareHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.torletix.weparent.drawablebooks.OpenNextBookActivityEvent
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.blankj.utilcode.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import jp.wasabeef.glide.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * End page of a read-along: tells the book list and the book page that the book is recorded, shows
 * the cover, the book's total score and stars (v3/picturebook/score), offers recording again, the next book of the list
 * and, once every page has a recording, sharing it.
 */
class RecordFinishFragment : Fragment() {

    private var bookDetail: BookDetail? = null
    private val shareHelper = ShareHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        bookDetail = getBookDetail(requireArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.drawablebooks_fragment_record_finish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val book = bookDetail ?: return
        // Posted each time the view is created and before any network result, so listeners learn
        // of the recording even if the score request fails.
        EventBus.getDefault().post(BookActivity.RecordEvent(book.id))

        val coverImage = view.findViewById<ImageView>(R.id.cover_image)
        // The blurred cover (radius 25, on a copy scaled down by 3) fills the background, while
        // avatar_img shows the sharp cover.
        Glide.with(this).load(book.cover).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3))).into(coverImage)
        val avatarImage = view.findViewById<ImageView>(R.id.avatar_img)
        Glide.with(this).load(book.cover).placeholder(R.drawable.drawablebooks_book_cover_placeholder).into(avatarImage)

        val totalView = view.findViewById<TextView>(R.id.tv_drawablebooke_book_finish_num)
        val stars = listOf(R.id.drawablebooks_record_star0, R.id.drawablebooks_record_star1, R.id.drawablebooks_record_star2)
            .map { view.findViewById<ImageView>(it) }
        // Results come on the main thread because they touch views; a failure is only logged,
        // leaving the total and stars as the layout has them.
        MainRepository.create().score(book.id).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ score ->
                totalView.text = getString(R.string.drawablebooks_total_score, score.score)
                // Star i shows when i is below the star count, e.g. 2 stars shows star0 and star1;
                // INVISIBLE keeps the row's spacing.
                stars.forEachIndexed { index, star -> star.visibility = if (index < score.stars) View.VISIBLE else View.INVISIBLE }
            }, { LogUtils.e(it) })

        val continueButton = view.findViewById<Button>(R.id.drawablebooks_record_finish_continue)
        // throttleFirst passes the first tap and drops any other within the next second, so a
        // double tap can't post two events or start two activities.
        continueButton.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(Consumer<Unit> {
                SensorsTracker.setViewPropertiesWithMap(continueButton, "", "")
                // A @Subscribe with no thread mode is called during post on this thread, so the
                // subscribed book list asks its page for the next book before this activity
                // finishes.
                EventBus.getDefault().post(OpenNextBookActivityEvent())
                requireActivity().finish()
            })

        val againButton = view.findViewById<Button>(R.id.drawablebooks_record_finish_again)
        againButton.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(Consumer<Unit> {
                SensorsTracker.setViewPropertiesWithMap(againButton, "", "")
                val intent = Intent(requireContext(), RecordActivity::class.java)
                intent.putExtra("PAGE_DETAIL", Gson().toJson(book))
                startActivity(intent)
                requireActivity().finish()
            })

        val shareButton = view.findViewById<Button>(R.id.drawablebooks_record_finish_share)
        // only a book whose every page has a recording can be shared
        shareButton.visibility = if (book.appLocalShareTag123 == 1) View.VISIBLE else View.GONE
        shareButton.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(Consumer<Unit> {
                SensorsTracker.setViewPropertiesWithMap(shareButton, "", "")
                shareHelper.showShareDialog(
                    "录绘本取消分享", "录绘本微信好友分享", "录绘本朋友圈分享",
                    requireContext(), this, book.share_record.url,
                    book.share_record.sub_title, book.share_record.title,
                    book.cover
                )
            })
    }

    companion object {
        private const val PARAM_BOOK_DETAIL = "pageDetail"

        fun newInstance(bookDetail: String): RecordFinishFragment {
            val fragment = RecordFinishFragment()
            fragment.arguments = Bundle().apply { putString(PARAM_BOOK_DETAIL, bookDetail) }
            return fragment
        }

        fun getBookDetail(args: Bundle): BookDetail? {
            // Parses the JSON stored by newInstance; malformed JSON makes Gson throw.
            return Gson().fromJson(args.getString(PARAM_BOOK_DETAIL, ""), BookDetail::class.java)
        }
    }
}
