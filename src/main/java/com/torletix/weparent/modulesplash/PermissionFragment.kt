/*
 * A splash step that lists four permission notices and records whether the user agreed.
 * onViewCreated sets up the RecyclerView over a ListDataSource and wires four buttons, and
 * onResume refills the list each time the fragment resumes. Agreeing writes a boolean flag to
 * shared preferences, which the companion isUserGranted reads later, and then lets the injected
 * Chain proceed; refusing intercepts the chain and finishes the activity. The other two buttons
 * open the privacy terms and the service terms through the Router. ClickGuard throttles every
 * click handler, and each click is reported to analytics either way.
 */
package com.torletix.weparent.modulesplash

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.BaseViewHolder
import app.widget.adapter.ListAdapter
import app.widget.adapter.SimpleBindHolder
import app.analytics.SensorsTracker
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import com.torletix.libwidget.chain.Chain
import com.torletix.modulesplash.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import splash.route.PermissionItem

@SensorsDataFragmentTitle(title = "权限告知")
class PermissionFragment : Fragment() {

    companion object {
        /**
         * Reads the same preference file and key that saveUserGrantPreference writes and returns
         * false when nothing was saved; callers can check it without a fragment instance.
         */
        fun isUserGranted(context: Context): Boolean {
            val sp: SharedPreferences = context.getSharedPreferences(
                "jypy_common_share",
                Context.MODE_PRIVATE
            )
            return sp.getBoolean("splash_User_Grand", false)
        }
    }

    /**
     * Set from outside through setChain; while it is null, agreeing only saves the flag and
     * refusing only finishes the activity.
     */
    private var chain: Chain? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the rows; the ListAdapter created in onViewCreated reads from it, so items added here
     * appear after notifyDataSetChanged.
     */
    private val permissionAdapter = ListDataSource()

    fun getChain(): Chain? {
        return chain
    }

    fun setChain(chain: Chain?) {
        this.chain = chain
    }


    /**
     * When the fragment is detached, context is null and nothing is written; apply updates the
     * in-memory preferences at once and writes them to disk in the background.
     */
    private fun saveUserGrantPreference() {
        val sp = context?.getSharedPreferences("jypy_common_share", Context.MODE_PRIVATE)
        val editor = sp?.edit()
        editor?.putBoolean("splash_User_Grand", true)?.apply()
    }

    private fun populatePermissionItems() {
        // Cleared first because onResume runs on every return to the fragment; without it, the
        // four rows would be appended again each time.
        permissionAdapter.clearItems()
        // All four items share view type 0; the factory passes the type on but builds a
        // PermissionItemView for any type.
        val item1 = TypedItem(
            0,
            PermissionItem(R.drawable.splash_microphone, "麦克风权限", "当您使用绘本跟读时，我们将使用此权限")
        )
        val item2 = TypedItem(
            0,
            PermissionItem(R.drawable.splash_camera, "使用摄像头或访问相册", "当您修改头像时，我们将使用此权限")
        )
        val item3 = TypedItem(
            0,
            PermissionItem(R.drawable.splash_text, "文件权限", "当存储APP运行必要的数据时，我们将使用此权限")
        )
        val item4 = TypedItem(
            0,
            PermissionItem(
                R.drawable.splash_phone,
                "读取手机设备信息",
                "为保障您的账户登录安全，我们在某些情况下会读取手机设备信息用于识别用户身份"
            )
        )
        permissionAdapter.addItem(item1)
        permissionAdapter.addItem(item2)
        permissionAdapter.addItem(item3)
        permissionAdapter.addItem(item4)
        // recyclerView is set in onViewCreated, which runs before onResume, so the adapter exists
        // here; the safe calls skip the refresh if it does not.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.splash_dialog_permission, container, false)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        populatePermissionItems()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.splash_permission_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ListAdapter(permissionAdapter, object : BaseViewHolder.ViewHolderFactory {
                override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> =
                    SimpleBindHolder(false, PermissionItemView(parent.context), viewType)
            })
        }
        // A guarded repeat click is still tracked but skips saving and the chain, so the chain is
        // not advanced twice.
        view.findViewById<Button>(R.id.splash_button2).setOnClickListener { v ->
            if (ClickGuard.isRepeatClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            SensorsTracker.setViewPropertiesWithMap(v,"权限告知","同意并开始使用")
            // The flag is saved before proceeding, so whatever the chain runs next already sees
            // isUserGranted return true.
            saveUserGrantPreference()
            val chain = getChain()
            chain?.proceed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view.findViewById<Button>(R.id.splash_button).setOnClickListener { v ->
            if (ClickGuard.isRepeatClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            SensorsTracker.setViewPropertiesWithMap(v,"权限告知","不同意并退出")
            val chain = getChain()
            // Refusing saves nothing, so isUserGranted stays false; the chain is intercepted
            // before the activity finishes.
            chain?.intercept()
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view.findViewById<TextView>(R.id.splash_button4).setOnClickListener { v ->
            if (ClickGuard.isRepeatClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            // Opens the privacy terms by route path; requireContext throws if the fragment is no
            // longer attached.
            val request = Router.newBuilder()
            request.setPath("termsPrivacy")
            request.navigate(requireContext(), true)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view.findViewById<TextView>(R.id.splash_button3).setOnClickListener { v ->
            if (ClickGuard.isRepeatClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            val request = Router.newBuilder()
            request.setPath("termsService")
            request.navigate(requireContext(), true)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(
            this,
            view,
            savedInstanceState
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }
}
