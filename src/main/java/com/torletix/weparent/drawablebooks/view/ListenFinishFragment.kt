package com.torletix.weparent.drawablebooks.view

import android.Manifest
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics.SensorsTracker
import app.book.params.BookParams
import app.books.model.ShareHelper
import app.router.Router
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.repository.entity.Releated
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import h.d.a.a.b0
import h.d.a.a.p_2
import h.g.b.e_2
import i.a.c0.f_2
import i.a.c0.g_2
import i.a.m_2
import i.a.r_2
import java.util.concurrent.TimeUnit

@SensorsDataFragmentTitle(title = "")
class ListenFinishFragment : Fragment() {

    private var animator: AnimatorSet? = null
    private var recordButton: Button? = null
    private var coverImage: ImageView? = null
    private var avatarImage: ImageView? = null
    private var imageButton: ImageButton? = null
    private var roundImage0: ImageView? = null
    private var roundImage1: ImageView? = null
    private var roundImage2: ImageView? = null

    private var bookDetail: BookDetail? = null
    private var permissionHelper: h.q.a.b? = null
    private val shareHelper = ShareHelper()
    private var repository = MainRepository.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.bookDetail = getBookDetail(requireArguments())
        this.permissionHelper = h.q.a.b(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.drawablebooks_fragment_listen_finish, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        animator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        q.b.a.c.d().a(BookActivity.ListenEvent(bookDetail!!.id))
        val textView = view.findViewById<TextView>(R.id.textView11)
        recordButton = view.findViewById(R.id.drawablebooks_fragment_record2)
        coverImage = view.findViewById(R.id.cover_image)
        //模糊封面
        h.e.a.c.a(this).a(bookDetail!!.cover).a(h.e.a.p.h_2.b(k.a.a.a.b(25, 3))).a(
            coverImage!!
        )
        avatarImage = view.findViewById(R.id.avatar_img)
        h.e.a.c.a(this)
            .a(bookDetail!!.cover)
            .d(R.drawable.drawablebooks_book_cover_placeholder)
            .a(
                avatarImage!!
            )
        imageButton = view.findViewById(R.id.imageView15)
        roundImage0 = view.findViewById(R.id.roundimg0)
        roundImage1 = view.findViewById(R.id.roundimg1)
        roundImage2 = view.findViewById(R.id.roundimg2)
        setupListeners()

        val recordRequestButton = view.findViewById<Button>(R.id.drawablebooks_fragment_record)

        if (bookDetail!!.level_id > 4) {
            recordRequestButton.visibility = View.GONE
        }

        //监听跟读
        h.r.b.e.a.a.a.a(h.j.a.b.a.a(recordRequestButton).b(1L, TimeUnit.SECONDS), this)
            .b(g_2<Unit, m_2<Boolean>> {
                //申请录音权限
                permissionHelper!!.c(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            })
            .a(object : r_2<Boolean> {
                override fun onSubscribe(d: i.a.a0.b) {}

                override fun onNext(value: Boolean) {
                    if (!value) {
                        b0.b("还没有同意录音的权限哦~")
                        return
                    }
                    requireActivity().finish()
                    val intent = Intent(view.context, RecordActivity::class.java)
                    intent.putExtra("PAGE_DETAIL", e_2().a(bookDetail))
                    startActivity(intent)
                    SensorsTracker.setViewPropertiesWithMap(imageButton!!, "", "")
                }

                override fun onError(e: Throwable) {
                    p_2.b(e)
                }

                override fun onComplete() {}
            })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            if (isVisibleToUser) {
                requireView().visibility = View.VISIBLE
            } else {
                requireView().visibility = View.INVISIBLE
            }
        }
    }

    private fun setupListeners() {
        h.r.b.e.a.a.a.a(h.j.a.b.a.a(imageButton!!), this, Lifecycle.Event.ON_DESTROY)
            .b(1L, TimeUnit.SECONDS)
            .b(f_2<Unit> {
                SensorsTracker.setViewPropertiesWithMap(imageButton!!, "", "")
                val intent = Intent(requireContext(), ListenActivity::class.java)
                intent.putExtra("PAGE_DETAIL", e_2().a(bookDetail))
                startActivity(intent)
                requireActivity().finish()
            })

        h.r.b.e.a.a.a.a(h.j.a.b.a.a(recordButton!!), this, Lifecycle.Event.ON_DESTROY)
            .b(1L, TimeUnit.SECONDS)
            .b(f_2<Unit> {
                SensorsTracker.setViewPropertiesWithMap(recordButton!!, "", "")
                shareHelper.showShareDialog(
                    "听绘本取消分享", "听绘本微信好友分享", "听绘本朋友圈分享",
                    requireContext(), this, bookDetail!!.share_listen.url ?: "",
                    bookDetail!!.share_listen.sub_title ?: "", bookDetail!!.share_listen.title ?: "",
                    bookDetail?.cover ?: ""
                )
            })

        //加载相关绘本
        h.r.b.e.a.a.a.a(repository.related(), this).a(i.a.z.c.a.a()).a(
            object : r_2<List<Releated>> {
                override fun onSubscribe(d: i.a.a0.b) {}
                override fun onNext(data: List<Releated>) {
                    if (data.isEmpty()) {
                        return
                    }
                    if (data.isNotEmpty()) {
                        h.e.a.c.a(this@ListenFinishFragment)
                            .a(data[0].cover)
                            .d(R.drawable.drawablebooks_book_cover_placeholder)
                            .a(roundImage0!!)
                        roundImage0!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[0])
                        }
                    }
                    if (data.size >= 2) {
                        h.e.a.c.a(this@ListenFinishFragment)
                            .a(data[1].cover)
                            .d(R.drawable.drawablebooks_book_cover_placeholder)
                            .a(roundImage1!!)
                        roundImage1!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[1])
                        }
                    }
                    if (data.size >= 3) {
                        h.e.a.c.a(this@ListenFinishFragment)
                            .a(data[2].cover)
                            .d(R.drawable.drawablebooks_book_cover_placeholder)
                            .a(roundImage2!!)
                        roundImage2!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[2])
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    p_2.b(e)
                }

                override fun onComplete() {}
            }
        )
    }

    fun openBook(releated: Releated) {
        h.d.a.a.a.a(BookActivity::class.java)
        val routerParams = BookParams(bookId = releated.id.toString())
        val routerBuilder = Router.getInstance()
        routerBuilder.withParams("/drawablebooks/book", routerParams)
        routerBuilder.navigate(requireContext())
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(bookDetail: String): ListenFinishFragment {
            val fragment = ListenFinishFragment()
            val args = Bundle()
            args.putString("pageDetail", bookDetail)
            fragment.arguments = args
            return fragment
        }

        fun getBookDetail(args: Bundle): BookDetail {
            return e_2().a(
                    args.getString("pageDetail", ""), BookDetail::class.java
            )
        }
    }
}
