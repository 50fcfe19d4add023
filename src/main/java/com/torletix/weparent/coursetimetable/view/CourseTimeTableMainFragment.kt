/*
 * Shows a course timetable list for the classroom in args, choosing between a main-course request
 * and a sub-course request by args.type and reloading on every resume. The view is inflated and
 * wired once: onViewCreated sets up the title bar and attaches the shared adapter. Each load
 * clears and refills the adapter's ListDataSource with TypedItem rows tagged by a view-type
 * number. Both loaders follow the same path: a RequestCallback moves the stateful view between
 * loading, content and error, then on the main thread the rows are rebuilt, the current lesson is
 * flagged, and a posted scroll moves to the requested or current lesson. The scrollPending flag
 * limits that scroll to the first delivered list.
 */
package com.torletix.weparent.coursetimetable.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.CourseTimeTableRepository
import com.torletix.weparent.coursetimetable.repository.entity.Course1
import com.torletix.weparent.coursetimetable.repository.entity.Course23
import com.torletix.weparent.coursetimetable.repository.entity.Lesson
import app.log.Logger
import app.net.ErrorHandler
import app.request.RequestCallback
import app.course.params.CourseParams
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import app.analytics.SensorsTracker
import app.core.list.view.holder.ScrollViewFactory
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

/**
 * 课程首页
 **/
class CourseTimeTableMainFragment(private val args : CourseParams? = null) : Fragment() {

    /**
     * Holds the first inflated view, so later onCreateView calls return it instead of inflating
     * again; while it is non-null, onViewCreated skips all setup.
     */
    private var rootView: View? = null
    private var statefulView: WidgetStatefulView? = null
    private var recyclerView: RecyclerView? = null
    private var repository = CourseTimeTableRepository.create()
    private val factory: ScrollViewFactory = ScrollViewFactory()
    /**
     * The adapter is built over this instance and the loaders change it in place and then notify
     * the adapter, so replacing it would detach the list from the adapter.
     */
    private var items: ListDataSource = ListDataSource()
    private val adapter: ListAdapter = ListAdapter(items, factory)
    /**
     * Stays true until the first delivered list has been scrolled; after that, reloads triggered
     * by onResume leave the scroll position alone.
     */
    private var scrollPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps rootView, items and scrollPending across activity
        // recreation, which the rootView reuse in onCreateView and onViewCreated relies on.
        this.retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (rootView == null) {
            return inflater.inflate(R.layout.coursetimetable_view_main, container, false)
        }
        return rootView!!
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refreshes the list; scrollPending keeps
        // that refresh from moving the list again.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView == null) {
            rootView = view
            val bar = view.findViewById<WidgetTitleBar>(R.id.title_bar)
            bar.setTitleBarImmerse(requireActivity().window, 0)
            // The left button records a tracking event with empty properties, then finishes the
            // host activity; returning true reports the click as handled.
            bar.addLeftCallback{
                SensorsTracker.instance.setViewPropertiesWithMap(bar, "", "")

                requireActivity().finish()
                true
            }
            bar.middleTextView?.setTextColor(Color.parseColor("#333333"))
            bar.middleTextView?.let {
                // Type 2 gets a fixed title, while every other type and a null args get an empty
                // one; the same text is written to the activity title, which is then used as the
                // tracked screen name.
                it.setText(
                        when (args?.type) {
                            1 -> {
                                activity?.title = ""
                                ""
                            }
                            2 -> {
                                activity?.title = "中教复习课课表"
                                "中教复习课课表"
                            }
                            else -> {
                                activity?.title = ""
                                ""
                            }
                        })
            }
            // If the fragment has no activity, the nullable title converts to the string "null".
            SensorsTracker.instance.trackScreen((activity?.title).toString())

            statefulView = view.findViewById(R.id.stateful_view)

            recyclerView = view.findViewById(R.id.widget_stateful_content_id)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView!!.adapter = adapter
        }

    }


    private fun loadData(){
        // With no args nothing is requested. Types 1 and 5 overwrite course_id with "0" before
        // requesting, and types 2 and 4 keep the course_id they were given; any other type loads
        // nothing. Because args itself is changed, the overwrite also holds on later resumes.
        if (args == null) {
            return
        } else {
            when(args?.type){
                1 -> {
                    args?.course_id = "0"
                    loadMainCourses()
                }
                2,5,4 -> {
                    if (args?.type == 5) {
                        args?.course_id = "0"
                    }
                    loadChineseAndPublicCourses()
                }
                else -> {}
            }
        }
    }

    /**
     * 加载主课表
     */
    private fun loadMainCourses() {
        // Without a classroom id no request is made, so the stateful view keeps whatever state it
        // already had.
        val classroomId = args?.classroom_id ?: return

        // The callback maps the request lifecycle onto the stateful view; on failure the error
        // handler receives the retry lambda so the error display can re-issue the request, and
        // only a non-null exception is shown.
        repository.mainCourseList(classroomId,
            object : RequestCallback {
                override fun onFailure(exception: ApiException?,
                                       retry: (retried: Boolean) -> Unit) {
                    exception?.let { ErrorHandler.instance.showWidgetError(statefulView, it, retry) }
                }

                override fun onSuccess() {
                    statefulView?.showContent()
                }

                override fun onStart() {
                    statefulView?.showLoading()
                }
            }).observeOn(AndroidSchedulers.mainThread()).map(object : Function<List<Course1>, List<Course1>> {
                // This map runs after observeOn, so on the main thread; it stamps every course
                // with the classroom id from args before the rows are built.
                @Throws(Exception::class)
                override fun apply(courses : List<Course1>) : List<Course1> {
                    injectClassRoomId(courses);
                    return courses;
                }

                private
                fun injectClassRoomId(courses : List<Course1>?) : Unit {
                    for (c in courses!!) c.inject_class_room_id = args?.classroom_id
                }
            }).subscribe(object : Observer<List<Course1>?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(courseData : List<Course1>) {
                    statefulView?.let{
                        it.setViewStates(true)
                    }
                    // Rows are rebuilt from scratch, one view type 1 row per main course.
                    items.clearItems()
                    for (i in courseData) {
                        items.addItem(TypedItem(1,i))
                    }
                    adapter.notifyDataSetChanged()

                    // position: current lesson; lessonPosition: lesson requested by id
                    var position = 0
                    var lessonPosition = 0
                    val lessonId = args?.lesson_id

                    try {
                        // The first course with is_current equal to 1 becomes position and is
                        // flagged current_lesson; if none qualifies, position stays 0 and no
                        // course is flagged.
                        for (i in courseData.indices){
                            val is_current = courseData[i].is_current
                            if (is_current != null && is_current == 1) {
                                position = i
                                courseData[i].current_lesson = true
                                break
                            }
                        }
                        // A lesson id of null or "0" means no lesson was requested; otherwise
                        // lessonPosition is the first course whose lesson id matches, and it stays
                        // 0 when nothing matches. Example: lessons with ids a, b, c and lesson_id
                        // "b" give lessonPosition 1.
                        if(lessonId != null && lessonId != "0"){
                            for (i in courseData.indices){

                                val lesson: Lesson? = courseData[i].lesson
                                if(lesson?.id == lessonId){
                                    lessonPosition = i
                                    break
                                }
                            }
                        }
                        // The scroll is posted so it runs after the RecyclerView has handled the
                        // data-set change; a requested lesson takes precedence over the current
                        // one.
                        if(lessonId != null && lessonId != "0"){
                            recyclerView?.let{
                                it.post {
                                    try {
                                        if (scrollPending) {
                                            recyclerView?.let{
                                                it.scrollToPosition(lessonPosition)
                                            }
                                            scrollPending = false
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }else{
                            recyclerView?.let{
                                it.post {
                                    try {
                                        if (scrollPending) {
                                            recyclerView?.let{
                                                it.scrollToPosition(position)
                                            }
                                            scrollPending = false
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }
                        // current_lesson was set after notifyDataSetChanged, so this rebinds the
                        // flagged row to show it; when nothing was current, row 0 is rebound
                        // anyway.
                        adapter.notifyItemChanged(position)
                    }catch (ignored:Exception){}
                }

                override fun onError(e: Throwable) {
                    // Stream errors are only logged; the stateful view is left as the callback set
                    // it.
                    Logger.error(e)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 加载子课表
     */
    private fun loadChineseAndPublicCourses() {
        // Unlike the main list, a missing classroom or course id is sent as an empty string
        // instead of skipping the request.
        val classroomId = args?.classroom_id ?: ""
        val courseId = args?.course_id ?: "";

        repository.chineseAndPublicCourse(classroomId, courseId,
                object : RequestCallback {
                    override fun onFailure(exception: ApiException?,
                                           retry: (retried: Boolean) -> Unit) {
                        exception?.let { ErrorHandler.instance.showWidgetError(statefulView, it, retry) }
                    }

                    override fun onSuccess() {
                        statefulView?.showContent()
                    }

                    override fun onStart() {
                        statefulView?.showLoading()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Course23?>?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(
                            courseData23: List<Course23?>
                    ) {
                        // Null entries are dropped first, so the positions below are the list's rows.
                        val courseData23 = courseData23.filterNotNull()
                        items.clearItems()
                        for (i in courseData23) {
                            if (i != null) {
                                // Types 2 and 5 become view type 2 rows, with is_chinese_or_expire
                                // set to 1 for type 2 and 2 for type 5; type 4 becomes view type 3
                                // rows, and other types add no rows.
                                when(args!!.type){
                                    2,5 ->{
                                        when(args?.type){
                                            2 -> i.is_chinese_or_expire = 1
                                            else -> i.is_chinese_or_expire = 2
                                        }
                                        items.addItem(TypedItem(2,i))
                                    }
                                    4 ->{
                                        items.addItem(TypedItem(3,i))
                                    }
                                    else -> {}
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()

                        // position: current lesson; lessonPosition: lesson requested by id
                        var position = 0
                        var lessonPosition = 0
                        // This is the same current-lesson search as the main list. It indexes the
                        // filtered list, so the index equals the row position.
                        for (i in courseData23.indices){
                            val is_current = courseData23[i]!!.is_current
                            if (is_current != null && is_current == 1) {
                                position = i
                                courseData23[i]!!.current_lesson = true
                                break
                            }
                        }

                        val lessonId = args?.lesson_id

                        // A requested lesson id that matches no course leaves lessonPosition at 0,
                        // so the list scrolls to the top.
                        if(lessonId != null && lessonId != "0"){
                            for (i in courseData23.indices){

                                val lesson: Lesson? = courseData23[i]!!.lesson
                                if(lesson?.id == lessonId){
                                    lessonPosition = i
                                    break
                                }
                            }
                        }

                        // The requested lesson again wins over the current one, and the scroll
                        // runs only on the first delivered list.
                        if(lessonId != null && lessonId != "0"){
                            recyclerView?.post{
                                if (scrollPending) {
                                    recyclerView?.scrollToPosition(lessonPosition)
                                    scrollPending = false
                                }
                            }
                        }else{
                            recyclerView?.post{
                                if (scrollPending) {
                                    recyclerView?.scrollToPosition(position)
                                    scrollPending = false
                                }
                            }
                        }
                        // This rebinds the row flagged above; it is row 0 when no course was
                        // current.
                        adapter.notifyItemChanged(position)
                    }
                    override fun onError(e: Throwable) {
                        Logger.error(e)
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Only the superclass runs, so rootView and recyclerView keep their references and the next
     * onCreateView returns the same root view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
