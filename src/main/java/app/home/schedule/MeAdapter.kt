/*
 * Renders the profile page list, turning each ListData entry into one of seven row kinds chosen by
 * its type field. getItemViewType maps the type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the holder from the entry. Clicks navigate through Router
 * to paths taken from the entry and are reported through SensorsTracker. The user-info row also
 * fetches the current user asynchronously from the login service, and userInfoDisposable keeps the
 * latest request so a rebind or detach can dispose it. onUnreadMessage stores unread counts and
 * rebinds every row, and tapping a tipped item row sends a cancel request through the repository.
 */
package app.home.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsTracker
import app.log.Logger
import app.router.Router
import app.user.UserInfo
import app.home.message.UnreadMessage
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.torletix.exposed.login.ILoginApi
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.ListData
import com.torletix.weparent.mainpage.view.EditPersonalInfoActivity
import com.m7.imkfsdk.utils.MessageUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.blankj.utilcode.util.SPUtils
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Keeps the given list reference and indexes it directly by position. The adapter itself only asks
 * for a full rebind from onUnreadMessage, so other changes to the list need a notify call from its
 * owner.
 */
class MeAdapter(private val context: Context, private val dataList: List<ListData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each constant equals the raw ListData.type value it stands for, so getItemViewType maps 0 to
     * 0, 1 to 1 and so on up to 6.
     */
    companion object {
        const val TYPE_USER_INFO = 0
        const val TYPE_DIVILVER = 1
        const val TYPE_TITLE = 2
        const val TYPE_SHARE = 3
        const val TYPE_ITEM = 4
        const val TYPE_CLASS = 5
        const val TYPE_DIVILVER_THREE = 6
    }

    /**
     * Created once in init from the constructor context and reused by onCreateViewHolder for every
     * row layout.
     */
    private var inflater: LayoutInflater
    /**
     * Last count pushed through onUnreadMessage. It starts at 0, so the count badge on tip_type 5
     * rows stays hidden until a positive count arrives.
     */
    private var unreadCount = 0
    /**
     * Used only by cancelTip.
     */
    private val repository: HomeRepository = HomeRepository.Factory.create()
    /**
     * Subscription of the most recent user-info request. It is replaced on every user-info bind
     * and disposed on rebind and on detach, so an older request cannot write into the row.
     */
    private var userInfoDisposable: Disposable? = null

    init {
        inflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        when (data.type) {
            0 -> return TYPE_USER_INFO
            1 -> return TYPE_DIVILVER
            2 -> return TYPE_TITLE
            3 -> return TYPE_SHARE
            4 -> return TYPE_ITEM
            5 -> return TYPE_CLASS
            6 -> return TYPE_DIVILVER_THREE
        }
        // Any type outside 0 to 6 falls through to the base implementation, which returns 0, so
        // such an entry is bound as a user-info row.
        return super.getItemViewType(position)
    }

    /**
     * Looks the entry up by position and branches on its view type. Each branch casts the holder
     * to the class onCreateViewHolder built for that type, so the two methods must stay in step.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        when (getItemViewType(position)) {
            TYPE_USER_INFO -> {
                val userViewModel: UserInfoViewHolder = viewHolder as UserInfoViewHolder

                // The login service is resolved through ARouter by path on every user-info bind
                // and cast to ILoginApi.
                val serviceProvider = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
                // These are filled in only inside onSuccess; nothing outside the callback reads
                // them.
                var avatarUrl = ""
                var gender = ""
                var nickName = ""
                var left_mian_class = ""
                // Drops the previous request before starting a new one. When the row is bound
                // repeatedly, for example after onUnreadMessage, only the latest response updates
                // it.
                userInfoDisposable?.dispose()
                // Results are delivered on the main thread because onSuccess touches views. Errors
                // are only logged and leave the row as it was.
                serviceProvider.getUserInfo(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<UserInfo> {
                        override fun onError(e: Throwable) {
                            Logger.error(msg = "MeFragment 获取用户数据", throwable = e)
                        }

                        // Storing the disposable here is what lets the next bind and
                        // onDetachedFromRecyclerView cancel this request.
                        override fun onSubscribe(d: Disposable) {
                            userInfoDisposable = d
                        }

                        override fun onSuccess(userInfo: UserInfo) {
                            // Skips the view updates if the hosting Activity has already been
                            // destroyed when the response arrives.
                            if ((context as? Activity)?.isDestroyed == true) return
                            avatarUrl = userInfo.student.avatar ?: ""
                            // The gender value is turned into a string for avatarResIdOf to match.
                            // If gender is the number 2, it becomes "2" and picks the woman
                            // drawable.
                            gender = userInfo.student.gender.toString()
                            nickName = userInfo.student.nickname ?: ""
                            left_mian_class = "" + userInfo.live_id
                            // The drawable chosen by avatarResIdOf from the gender string is
                            // the placeholder.
                            Glide.with(context).load(avatarUrl).placeholder(avatarResIdOf(gender)).into(userViewModel.avatarView)
                            userViewModel.nicknameView.text = nickName
                            // The avatar click casts context to Activity to start
                            // EditPersonalInfoActivity, so the adapter needs an Activity as its
                            // context.
                            userViewModel.avatarView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    SensorsTracker.trackEvent("portrait_click")
                                    SensorsTracker.setViewPropertiesWithMap(v, "我的", "修改个人信息")
                                    var intent = Intent(context, EditPersonalInfoActivity::class.java)
                                    (context as Activity).startActivity(intent)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                }

                            })
                        }

                    })

                // Balance texts come from the entry itself and are set at once, independent of the
                // user-info request.
                if (data.userBalanceInfo != null) {
                    userViewModel.moneyView.text = data.userBalanceInfo!!.user_balance
                    userViewModel.coinView.text = data.userBalanceInfo!!.display_coin_balance
                }

                // Balance and coin rows are only shown for line 1
                var mUserAb: Int = SPUtils.getInstance().getInt("line_id", 1)
                // line_id is read from SPUtils on every bind and defaults to 1 when unset.
                if (mUserAb == 1) {
                    userViewModel.balanceRow.setVisibility(View.VISIBLE)
                    userViewModel.coinRow.setVisibility(View.VISIBLE)

                    // items[1] drives the balance row and items[2] the coin row. Each listener is
                    // set only if the list is long enough to hold that index, and it navigates
                    // only when that item has a link.
                    if (data.items != null && data.items!!.size > 1) {
                        userViewModel.balanceRow.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![1].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![1].link!!) }.navigate(context)
                                }
                                SensorsTracker.setViewPropertiesWithMap(v, "我的", "余额")
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }

                        })
                    }

                    // Same as the balance row, using items[2].
                    if (data.items != null && data.items!!.size > 2) {
                        userViewModel.coinRow.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![2].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![2].link!!) }.navigate(context)
                                }
                                SensorsTracker.setViewPropertiesWithMap(v, "我的", "鲸币")
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }

                        })
                    }
                } else {
                    userViewModel.balanceRow.setVisibility(View.GONE)
                    userViewModel.coinRow.setVisibility(View.GONE)
                }
            }
            // Divider rows carry no data; their look is fixed by the layout inflated in
            // onCreateViewHolder.
            TYPE_DIVILVER -> {

            }
            TYPE_TITLE -> {
                val titleView: TitleViewHolder = viewHolder as TitleViewHolder
                titleView.titleView.text = data.title
            }
            TYPE_SHARE -> {
                val record: ShareViewHolder = viewHolder as ShareViewHolder
                // The first recommend item fills the class block and the second fills the money
                // block. A block is made visible only when its item exists.
                if (data.recommend?.items != null && data.recommend!!.items?.size!! > 0) {
                    record.classContainer.setVisibility(View.VISIBLE)
                    record.classCountView.text = data.recommend!!.items?.get(0)!!.title
                    record.classLabelView.text = data.recommend!!.items?.get(0)!!.subtitle
                    record.classGoView.text = data.recommend!!.items?.get(0)!!.button_text
                    record.classGoView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Navigates only when the item has a link; tracking runs either way.
                            if (data.recommend!!.items!![0]!!.link != null) {
                                Router.newBuilder().apply { setPath(data.recommend!!.items!![0]!!.link!!) }.navigate(context)
                            }
                            SensorsTracker.setViewPropertiesWithMap(v, "我的", data.recommend?.items?.get(0)!!.title)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                    })
                }

                if (data.recommend?.items != null && data.recommend!!.items?.size!! > 1) {
                    record.moneyContainer.setVisibility(View.VISIBLE)
                    record.moneyCountView.text = data.recommend!!.items?.get(1)!!.title
                    record.moneyLabelView.text = data.recommend!!.items?.get(1)!!.subtitle
                    record.moneyGoView.text = data.recommend!!.items?.get(1)!!.button_text
                    record.moneyGoView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (data.recommend!!.items!![1]!!.link != null) {
                                Router.newBuilder().apply { setPath(data.recommend!!.items!![1]!!.link!!) }.navigate(context)
                            }
                            // Reports only the first four characters of the title, so a title of
                            // "ABCDEFG" is tracked as "ABCD".
                            SensorsTracker.setViewPropertiesWithMap(v, "我的", data.recommend?.items?.get(1)!!.title?.take(4))
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                    })
                }


            }
            TYPE_ITEM -> {
                val itemView: ItemViewHolder = viewHolder as ItemViewHolder
                // All item-row content comes from data.data, and nothing here is bound when it is
                // null.
                if (data.data != null) {
                    Glide.with(context).load(data.data!!.icon).into(itemView.iconView)
                    itemView.labelView.text = data.data!!.name
                    // All four badges are hidden first because holders are recycled. The tip_type
                    // checks below then show at most one of them.
                    itemView.newClassView.setVisibility(View.GONE)
                    itemView.newMsgView.setVisibility(View.GONE)
                    itemView.newMsgLabel.setVisibility(View.GONE)
                    itemView.countView.setVisibility(View.GONE)
                    // tip_type 1 shows tip_content in the new-class badge, but only while tip is
                    // true.
                    if (data.data!!.tip_type != null && data.data!!.tip_type == 1) {
                        if (data.data!!.tip) {
                            itemView.newClassView.setVisibility(View.VISIBLE)
                            itemView.newClassView.text = data.data!!.tip_content
                        }
                    } else if (data.data!!.tip_type != null && data.data!!.tip_type == 2) {
                        // tip_type 2 puts tip_content in the text badge instead, again only while
                        // tip is true.
                        if (data.data!!.tip) {
                            itemView.newMsgLabel.text = data.data!!.tip_content
                            itemView.newMsgLabel.setVisibility(View.VISIBLE)
                        }
                    } else if (data.data!!.tip_type != null && data.data!!.tip_type == 3) {
                        // tip_type 3 shows only the new-message marker, with no text.
                        if (data.data!!.tip) {
                            itemView.newMsgView.setVisibility(View.VISIBLE)
                        }
                    } else if (data.data!!.tip_type == 5 && unreadCount > 0) {
                        // tip_type 5 is the message row: it shows the unread message count
                        itemView.countView.text = unreadCount.toString()
                        itemView.countView.setVisibility(View.VISIBLE)
                    }

                    // The customer service entry shows its unread message count
                    if (data.data!!.link.isNullOrEmpty() || !data.data!!.link!!.contains("customerService")) {
                    } else {
                        // Applies to any row whose link contains customerService, whatever its
                        // tip_type. It hands MessageUtil.getMessageCount the same countView that
                        // the tip_type 5 branch uses.
                        MessageUtil.getMessageCount(context, itemView.countView)
                    }
                    // A tap navigates when a link is set, cancels the tip, reports the click and,
                    // for tip_type 5, hides the unread count.
                    itemView.rowView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!data.data!!.link.isNullOrEmpty()) {
                                Router.newBuilder().apply { setPath(data.data!!.link!!) }.navigate(context)
                            }

                            // cancelTip is sent only for rows that currently have tip set and
                            // carry a tip_id. Its response is ignored apart from error reporting.
                            if (data.data!!.tip && data.data!!.tip_id != null) {
                                cancelTip(data.data!!.tip_id!!)
                            }

                            SensorsTracker.setViewPropertiesWithMap(v, "我的", data.data!!.name)

                            // Hiding the count affects only this holder. unreadCount is unchanged,
                            // so the next rebind shows the count again while it is above 0.
                            if (data.data!!.tip_type != null && data.data!!.tip_type == 5) {
                                itemView.countView.setVisibility(View.GONE)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                }
            }
            TYPE_CLASS -> {
                val classViewHolder: ClassViewHolder = viewHolder as ClassViewHolder
                // The class row is filled only when the entry has balance info. rest_main_class
                // and rest_not_main_class supply the two counts.
                if (data.userBalanceInfo != null) {

                    classViewHolder.classCountView.text = data.userBalanceInfo!!.rest_main_class
                    // Labels and links come from items[3] and items[4] when the list has them,
                    // otherwise from items[1] and items[2]. With 3 items, the class block uses
                    // items[1] and the coin block items[2]; with 5 items, they use items[3] and
                    // items[4].
                    if (data.items != null && data.items!!.size > 3) {
                        if (data.items!![3].name != null) {
                            classViewHolder.classLabelView.text = data.items!![3].name
                        }
                        classViewHolder.classContainer.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![3].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![3].link!!) }.navigate(context)
                                }
                                SensorsTracker.setViewPropertiesWithMap(v, "我的", data.items!![3].name)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })

                    } else if (data.items != null && data.items!!.size > 1) {
                        if (data.items!![1].name != null) {
                            classViewHolder.classLabelView.text = data.items!![1].name
                        }
                        classViewHolder.classContainer.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![1].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![1].link!!) }.navigate(context)
                                }
                                SensorsTracker.setViewPropertiesWithMap(v, "我的", data.items!![1].name)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })

                    }

                    classViewHolder.coinCountView.text = data.userBalanceInfo!!.rest_not_main_class
                    // Same fallback as the class block, one index higher: items[4] if present,
                    // else items[2].
                    if (data.items != null && data.items!!.size > 4) {
                        if (data.items!![4].name != null) {
                            classViewHolder.coinLabelView.text = data.items!![4].name
                        }
                        classViewHolder.coinContainer.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![4].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![4].link!!) }.navigate(context)
                                }

                                SensorsTracker.setViewPropertiesWithMap(v, "我的", data.items!![4].name)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                    } else if (data.items != null && data.items!!.size > 2) {
                        if (data.items!![2].name != null) {
                            classViewHolder.coinLabelView.text = data.items!![2].name
                        }
                        classViewHolder.coinContainer.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (data.items!![2].link != null) {
                                    Router.newBuilder().apply { setPath(data.items!![2].link!!) }.navigate(context)
                                }

                                SensorsTracker.setViewPropertiesWithMap(v, "我的", data.items!![2].name)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                    }
                }
            }
        }
    }


    /**
     * Inflates one layout per view type with attachToRoot false, because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_USER_INFO -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_userinfo, parent, false)
                return UserInfoViewHolder(view)
            }
            TYPE_DIVILVER -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_diliver, parent, false)
                return DividerViewHolder(view)
            }
            TYPE_TITLE -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_title, parent, false)
                return TitleViewHolder(view)
            }
            TYPE_SHARE -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_share, parent, false)
                return ShareViewHolder(view)
            }
            TYPE_ITEM -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_item, parent, false)
                return ItemViewHolder(view)
            }
            TYPE_CLASS -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_class, parent, false)
                return ClassViewHolder(view)
            }
            TYPE_DIVILVER_THREE -> {
                var view: View = inflater.inflate(R.layout.mainpage_me_list_diliver_three, parent, false)
                return DividerThreeViewHolder(view)
            }
        }
        // Fallback for any other view type. getItemViewType returns only 0 to 6, so this runs only
        // if a new type is added there without a branch here.
        var view: View = inflater.inflate(R.layout.mainpage_me_list_diliver, parent, false)
        return DividerViewHolder(view)
    }


    /**
     * Holds the views written by the user-info bind. balanceRow and coinRow are the rows the
     * line_id check shows or hides.
     */
    public class UserInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameView: TextView = itemView.findViewById(R.id.me_container_nickname)
        val avatarView: ImageView = itemView.findViewById(R.id.me_container_avatar1)
        val moneyView: TextView = itemView.findViewById(R.id.tv_me_rest_money)
        val coinView: TextView = itemView.findViewById(R.id.tv_me_rest_coin)
        val coinRow: View = itemView.findViewById(R.id.textView46)
        val balanceRow: View = itemView.findViewById(R.id.textView45)
    }

    public class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Its single text view shows the entry's title.
     */
    public class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.me_list_diliver)
    }

    /**
     * Two blocks, each with a count, a label and a button view, filled from the first two
     * recommend items.
     */
    public class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val classContainer: View = itemView.findViewById(R.id.ll_leave_class)
        val classCountView: TextView = itemView.findViewById(R.id.tv_leave_class_num)
        val classLabelView: TextView = itemView.findViewById(R.id.tv_leave_class)
        val classGoView: TextView = itemView.findViewById(R.id.tv_leave_class_go)
        val moneyContainer: View = itemView.findViewById(R.id.ll_leave_money)
        val moneyCountView: TextView = itemView.findViewById(R.id.tv_leave_money_num)
        val moneyLabelView: TextView = itemView.findViewById(R.id.tv_leave_money)
        val moneyGoView: TextView = itemView.findViewById(R.id.tv_leave_money_go)

    }

    /**
     * rowView takes the click. newClassView, newMsgView, newMsgLabel and countView are the badges
     * that tip_type chooses between.
     */
    public class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_me_list)
        val labelView: TextView = itemView.findViewById(R.id.tv_me_list)
        val countView: TextView = itemView.findViewById(R.id.tv_num_my_class)
        val rowView: View = itemView.findViewById(R.id.layout0)
        val newClassView: TextView = itemView.findViewById(R.id.iv_new_class)
        val newMsgView: View = itemView.findViewById(R.id.iv_new_msg)
        val newMsgLabel: TextView = itemView.findViewById(R.id.tv_new_msg)
    }

    /**
     * Class and coin blocks, each a clickable container with a count view and a label view.
     */
    public class ClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val classContainer: View = itemView.findViewById(R.id.ll_leave_class)
        val classCountView: TextView = itemView.findViewById(R.id.tv_leave_class_num)
        val classLabelView: TextView = itemView.findViewById(R.id.tv_leave_class)
        val coinContainer: View = itemView.findViewById(R.id.ll_leave_coin)
        val coinCountView: TextView = itemView.findViewById(R.id.tv_leave_coin_num)
        val coinLabelView: TextView = itemView.findViewById(R.id.tv_leave_coin)
        val moreContainer: View = itemView.findViewById(R.id.ll_leave_money)
        val moreCountView: TextView = itemView.findViewById(R.id.tv_leave_money_num)
    }


    public class DividerThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Maps a gender string to an avatar drawable: "1" gives man, "2" gives woman, and anything
     * else, null included, gives head_man.
     */
    public fun avatarResIdOf(sex: String?): Int {
        when (sex) {
            "1" -> return R.drawable.man
            "2" -> return R.drawable.woman
        }
        return R.drawable.head_man

    }


    /**
     * Sends the cancel request and observes it on the main thread with a CancelTipObserver. The
     * subscription is not kept, so onDetachedFromRecyclerView does not dispose it.
     */
    public fun cancelTip(tipId: String) {
        repository.cancelTip(tipId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CancelTipObserver())
    }

    /**
     * Disposes any pending user-info request so its callback cannot update holders after the
     * adapter leaves the RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        userInfoDisposable?.dispose()
        userInfoDisposable = null
    }

    /**
     * Stores the new count and rebinds every row. Rebinding also starts a fresh user-info request
     * for the user-info row.
     */
    public fun onUnreadMessage(unReadMsg: UnreadMessage) {
        unreadCount = unReadMsg.count
        notifyDataSetChanged()
    }


}
