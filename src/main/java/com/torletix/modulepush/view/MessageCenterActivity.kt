package com.torletix.modulepush.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.push.notify.ui.MessageListAdapter
import app.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torletix.modulepush.R
import com.torletix.modulepush.repository.entity.MessageBean
import io.reactivex.android.schedulers.AndroidSchedulers
import message.repository.MessageRepository

/**
 * The message center: one tab a message type (1 system, 2 activity, 3 learning) with its unread count, the selected
 * type's messages below; a tap on a message with a link marks it read and opens the link.
 */
@Route(path = "/messagecenter/main")
class MessageCenterActivity : AppCompatActivity() {
    private val repository = MessageRepository.SingletonHolder.getInstance()
    private val messages = ArrayList<MessageBean>()
    private lateinit var adapter: MessageListAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.push_activity_message_center)
        adapter = MessageListAdapter(this, messages)
        adapter.setOnItemClickListener(object : MessageListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemView: View?, viewType: Int) {
                val message = messages[position]
                repository.setMessageStatus(message.message_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadCounts() }, { Logger.reportException(it) })
                Router.newBuilder().apply { setPath(message.link!!) }.navigate(this@MessageCenterActivity)
            }
        })
        val listView: RecyclerView = findViewById(R.id.push_rv_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        refreshLayout = findViewById(R.id.push_fresh_swipe)
        refreshLayout.setOnRefreshListener { loadMessages() }
        tabLayout = findViewById(R.id.message_tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as PushItemView).setItemSelected(true)
                loadMessages()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as PushItemView).setItemSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // the first tab added is selected, which loads its messages
        for (name in resources.getStringArray(R.array.push_message_types)) {
            val item = LayoutInflater.from(this).inflate(R.layout.push_item_view, tabLayout, false) as PushItemView
            item.setItemName(name)
            tabLayout.addTab(tabLayout.newTab().setCustomView(item))
        }
        loadCounts()
    }

    private fun loadMessages() {
        repository.getMessageList(null, 1, 20, tabLayout.selectedTabPosition + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                messages.clear()
                messages.addAll(it)
                adapter.notifyDataSetChanged()
                refreshLayout.finishRefresh(true)
            }, {
                refreshLayout.finishRefresh(false)
                Logger.reportException(it)
            })
    }

    private fun loadCounts() {
        repository.getUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val counts = listOf(it.system_msg_num, it.activity_msg_num, it.learning_msg_num)
                counts.forEachIndexed { i, count -> (tabLayout.getTabAt(i)?.customView as? PushItemView)?.setItemMessageCount(count) }
            }, { Logger.reportException(it) })
    }
}
