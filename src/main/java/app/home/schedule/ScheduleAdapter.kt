/*
 * Shows a week schedule as a RecyclerView list and picks each row's layout from the type code of
 * its ScheduleData. getItemViewType turns the code into a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder back by the same view
 * type, so all three must agree on every companion constant. Only work, lesson and task rows get
 * data bound: a Glide-loaded icon, a title, a completion marker and a click handler. The handler
 * routes to the item's url, plays its videos or shows its toast. The adapter only reads the list
 * it is given and never changes it.
 */
package app.home.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.ScheduleData
import com.blankj.utilcode.util.ToastUtils
import app.analytics.SensorsTracker
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem
import app.router.Router

//周课表
class ScheduleAdapter(private val fragment: Fragment, private val scheduleItems: List<ScheduleData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built from the fragment's activity, so the adapter must be created while the fragment is
     * attached, or requireActivity throws.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(fragment.requireActivity())

    init {
        HomeRepository.Factory.create()
    }

    override fun getItemCount(): Int {
        return scheduleItems.size
    }

    /**
     * Each known type code is returned as its own view type. An unknown code, for example 9, falls
     * through to RecyclerView's default of 0, so that row is built and bound as a work card.
     */
    override fun getItemViewType(position: Int): Int {

        return when (scheduleItems[position].type) {

            WEEK_SCHEDULE_WORK -> {
                WEEK_SCHEDULE_WORK
            }

            WEEK_SCHEDULE_LESSON -> {
                WEEK_SCHEDULE_LESSON
            }

            WEEK_SCHEDULE_TASK -> {
                WEEK_SCHEDULE_TASK
            }

            WEEK_SCHEDULE_REPORT -> {
                WEEK_SCHEDULE_REPORT
            }

            WEEK_SCHEDULE_CURRICULUM -> {
                WEEK_SCHEDULE_CURRICULUM
            }

            WEEK_SCHEDULE_CLASS -> {
                WEEK_SCHEDULE_CLASS
            }

            WEEK_SCHEDULE_SEND -> {
                WEEK_SCHEDULE_SEND
            }

            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Work and lesson holders look up the same view ids because both are inflated from
     * mainpage_lesson_list_work.
     */
    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_work_name)
        val titleView: TextView = itemView.findViewById(R.id.tv_work_name)
        val finishIconView: ImageView = itemView.findViewById(R.id.iv_work_finish)
        val cardView: View = itemView.findViewById(R.id.card_study_work)
    }

    class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_work_name)
        val titleView: TextView = itemView.findViewById(R.id.tv_work_name)
        val finishIconView: ImageView = itemView.findViewById(R.id.iv_work_finish)
        val cardView: View = itemView.findViewById(R.id.card_study_work)
    }

    /**
     * The task layout has a small point marker instead of the finish icon used by work and lesson
     * rows.
     */
    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_class_record)
        val titleView: TextView = itemView.findViewById(R.id.tv_class_record)
        val cardView: View = itemView.findViewById(R.id.card_study_work)
        val pointView: View = itemView.findViewById(R.id.iv_class_record_point)
    }

    /**
     * These holders keep no view references because onBindViewHolder binds nothing for their
     * types.
     */
    class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class StudyLessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DeliverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The type is read again through getItemViewType, so each cast below matches the holder that
     * onCreateViewHolder built for that same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val scheduleData = scheduleItems[position]
        when (getItemViewType(position)) {
            WEEK_SCHEDULE_WORK -> {
                val viewHolder = holder as WorkViewHolder
                // Glide.with(fragment) ties the image request to the fragment's lifecycle. A null
                // icon, from a missing classDetail, still goes to Glide as the model.
                Glide.with(fragment).load(scheduleData.classDetail?.icon).into(viewHolder.iconView)
                viewHolder.titleView.text = scheduleData.classDetail?.title
                // Only an explicit 1 shows the finish icon; a null classDetail or any other value
                // hides it. Both branches set visibility because recycled holders keep the state
                // of the row they showed before.
                if (scheduleData.classDetail?.is_complete == 1) {
                    viewHolder.finishIconView.visibility = View.VISIBLE
                } else {
                    viewHolder.finishIconView.visibility = View.GONE
                }
                // A null classDetail or a has_module that is not true gets the plain card
                // background.
                if (scheduleData.classDetail?.has_module == true) {
                    viewHolder.cardView.setBackgroundResource(R.drawable.mainpage_study_class_bg)
                } else {
                    viewHolder.cardView.setBackgroundResource(R.drawable.shape_bg_stduy_class)
                }
                // The lambda captures this position's scheduleData, and each rebind replaces the
                // listener, so a recycled card never opens the item it showed earlier.
                viewHolder.cardView.setOnClickListener {
                    // A string template of a null title sends the text "null" to the tracker.
                    SensorsTracker.setViewPropertiesWithMap(it, "", "${scheduleData.classDetail?.title}")
                    val url = scheduleData.classDetail?.url
                    // Without a url the card does not navigate and shows the item's own toast text
                    // instead.
                    if (!url.isNullOrEmpty()) {
                        // page_orientation 2 opens the page in landscape
                        Router.newBuilder().setPath(url!!)
                            .setGreenChannel(scheduleData.classDetail?.page_orientation == 2)
                            .navigate(fragment.requireActivity())
                    } else {
                        ToastUtils.showShort(scheduleData.classDetail?.toast)
                    }
                }
            }

            // Binds exactly the same way as a work row; only the holder class differs.
            WEEK_SCHEDULE_LESSON -> {
                val viewHolder = holder as LessonViewHolder
                Glide.with(fragment).load(scheduleData.classDetail?.icon).into(viewHolder.iconView)
                viewHolder.titleView.text = scheduleData.classDetail?.title
                if (scheduleData.classDetail?.is_complete == 1) {
                    viewHolder.finishIconView.visibility = View.VISIBLE
                } else {
                    viewHolder.finishIconView.visibility = View.GONE
                }
                if (scheduleData.classDetail?.has_module == true) {
                    viewHolder.cardView.setBackgroundResource(R.drawable.mainpage_study_class_bg)
                } else {
                    viewHolder.cardView.setBackgroundResource(R.drawable.shape_bg_stduy_class)
                }
                viewHolder.cardView.setOnClickListener {
                    SensorsTracker.setViewPropertiesWithMap(it, "", "${scheduleData.classDetail?.title}")
                    val url = scheduleData.classDetail?.url
                    if (!url.isNullOrEmpty()) {
                        Router.newBuilder().setPath(url!!)
                            .setGreenChannel(scheduleData.classDetail?.page_orientation == 2)
                            .navigate(fragment.requireActivity())
                    } else {
                        ToastUtils.showShort(scheduleData.classDetail?.toast)
                    }
                }
            }

            WEEK_SCHEDULE_TASK -> {
                val viewHolder = holder as TaskViewHolder
                Glide.with(fragment).load(scheduleData.classDetail?.icon).into(viewHolder.iconView)
                viewHolder.titleView.text = scheduleData.classDetail?.title
                // The check is the reverse of the work rows: anything other than 0, including a
                // null classDetail or a null is_complete, shows the point marker.
                if (scheduleData.classDetail?.is_complete != 0) {
                    viewHolder.pointView.visibility = View.VISIBLE
                } else {
                    viewHolder.pointView.visibility = View.GONE
                }
                viewHolder.cardView.setOnClickListener {
                    SensorsTracker.setViewPropertiesWithMap(it, "", "${scheduleData.classDetail?.title}")
                    val url: String? = scheduleData.classDetail?.url
                    if (!url.isNullOrEmpty()) {
                        // A url containing "mainApp/video" plays the item's video list in the
                        // media player instead of routing to the url.
                        if (url!!.contains("mainApp/video")) {
                            val videoList = scheduleData.classDetail?.video
                            // A null or empty video list makes the tap do nothing: no playback, no
                            // navigation and no toast.
                            if (videoList != null && videoList.isNotEmpty()) {
                                // Each video becomes one VideoItem, in list order. Null entries or
                                // fields are passed on as nulls.
                                val items = videoList.map { video ->
                                    VideoItem(video?.play_path, video?.name, duration = video?.duration, cover = video?.icon)
                                }
                                val config = VideoConfig(items)
                                // The media player service is found by its ARouter path and cast
                                // to IMediaApi before the playlist is handed to it.
                                val mediaApi = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi
                                mediaApi.mediaPlayer.play(config, fragment.requireContext())
                            }
                        } else {
                            // Unlike work and lesson rows, task urls are routed without the
                            // page_orientation check.
                            Router.newBuilder().setPath(url)
                                .navigate(fragment.requireActivity())
                        }


                    } else {
                        ToastUtils.showShort(scheduleData.classDetail?.toast)
                    }
                }
            }

            WEEK_SCHEDULE_REPORT -> {

            }

            WEEK_SCHEDULE_CURRICULUM -> {

            }

            WEEK_SCHEDULE_CLASS -> {

            }

            WEEK_SCHEDULE_SEND -> {

            }
        }
    }

    /**
     * Each view type gets its own layout, except work and lesson, which share one. The view type
     * is the same constant that getItemViewType returned.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            WEEK_SCHEDULE_WORK -> {
                val itemView = inflater.inflate(R.layout.mainpage_lesson_list_work, parent, false)
                WorkViewHolder(itemView)
            }

            WEEK_SCHEDULE_LESSON -> {
                val itemView = inflater.inflate(R.layout.mainpage_lesson_list_work, parent, false)
                LessonViewHolder(itemView)
            }

            WEEK_SCHEDULE_TASK -> {
                val itemView = inflater.inflate(R.layout.mainpage_lesson_list_task, parent, false)
                TaskViewHolder(itemView)
            }

            WEEK_SCHEDULE_REPORT -> {
                val itemView = inflater.inflate(R.layout.mainpage_study_list_report, parent, false)
                ReportViewHolder(itemView)
            }

            WEEK_SCHEDULE_CURRICULUM -> {
                val itemView = inflater.inflate(R.layout.mainpage_study_list_lesson, parent, false)
                StudyLessonViewHolder(itemView)
            }

            WEEK_SCHEDULE_CLASS -> {
                val itemView = inflater.inflate(R.layout.mainpage_me_list_class, parent, false)
                ClassViewHolder(itemView)
            }

            WEEK_SCHEDULE_SEND -> {
                val itemView = inflater.inflate(R.layout.mainpage_me_list_diliver_three, parent, false)
                DeliverViewHolder(itemView)
            }

            else -> {
                val itemView = inflater.inflate(R.layout.mainpage_me_list_diliver, parent, false)
                LessonViewHolder(itemView)
            }
        }
    }

    /**
     * These values serve both as ScheduleData type codes and as RecyclerView view types, so each
     * must stay distinct.
     */
    companion object {
        const val WEEK_SCHEDULE_WORK = 0
        const val WEEK_SCHEDULE_LESSON = 1
        const val WEEK_SCHEDULE_TASK = 2
        const val WEEK_SCHEDULE_REPORT = 3
        const val WEEK_SCHEDULE_CURRICULUM = 4
        const val WEEK_SCHEDULE_CLASS = 5
        const val WEEK_SCHEDULE_SEND = 6
    }
}
