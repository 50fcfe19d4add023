package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.message.UnreadMessage
import app.home.schedule.MeAdapter
import app.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.base.repository.entity.UserInfo
import com.torletix.exposed.push.IPushMessage
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.presenter.MePresenter
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.ListData
import com.torletix.weparent.mainpage.repository.entity.MeList
import com.torletix.weparent.mainpage.repository.entity.UserData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The "me" tab: the user row (avatar, nickname, balances) and the menu rows of the server's me list.
 */
class MeFragment : Fragment() {

    private val repository = HomeRepository.Factory.create()
    private val presenter by lazy { MePresenter(this, repository) }
    private val dataList = ArrayList<ListData>()
    private var listView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mainpage_fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.me_recycler_view)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = MeAdapter(requireContext(), dataList)
    }

    override fun onResume() {
        super.onResume()
        loadMeList()
        presenter.loadData()
        loadUnreadCount()
    }

    /** The unread message count from the message module's "/messagecenter/getCount" service, for the message row. */
    private fun loadUnreadCount() {
        val messages = ARouter.getInstance().build("/messagecenter/getCount").navigation() as? IPushMessage ?: return
        messages.getUnReadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val count = it.system_msg_num + it.activity_msg_num + it.learning_msg_num
                (listView?.adapter as? MeAdapter)?.onUnreadMessage(UnreadMessage(count))
            }, { Logger.reportException(it) })
    }

    private fun loadMeList() {
        repository.getMelist()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MeList> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: MeList) {
                    showMeList(t)
                }

                override fun onError(e: Throwable) {
                    Logger.instance.reportException(e)
                }

                override fun onComplete() {
                }
            })
    }

    private fun showMeList(meList: MeList) {
        dataList.clear()
        val userRow = meList.balance ?: ListData(null, null, null, null, null, MeAdapter.TYPE_USER_INFO, null)
        userRow.type = MeAdapter.TYPE_USER_INFO
        userRow.userBalanceInfo = meList.user_balance_info
        dataList.add(userRow)
        meList.recommend?.let {
            dataList.add(ListData(null, null, null, it, null, MeAdapter.TYPE_SHARE, null))
        }
        meList.cardList?.let { dataList.addAll(it) }
        listView?.adapter?.notifyDataSetChanged()
    }

    /**
     * The user row reads the avatar and nickname itself; a new user info only redraws it.
     */
    fun updateAvatarAndNickname(userInfo: UserInfo) {
        activity?.runOnUiThread {
            if (dataList.isNotEmpty()) {
                listView?.adapter?.notifyItemChanged(0)
            }
        }
    }

    /** The balance and the remaining classes of their own calls, in the user row and the class rows. */
    fun updateBalanceAndSessionTime(balance: String, times: String) {
        for (row in dataList) {
            if (row.type != MeAdapter.TYPE_USER_INFO && row.type != MeAdapter.TYPE_CLASS) {
                continue
            }
            val old = row.userBalanceInfo
            row.userBalanceInfo = UserData(
                balance,
                old?.coin_balance,
                old?.display_coin_balance,
                old?.rest_class,
                times,
                old?.rest_not_main_class
            )
        }
        listView?.adapter?.notifyDataSetChanged()
    }
}
