/*
 * Shows the exercise list for one lesson, chosen by the launch parameters. onCreate must run
 * first: it binds the views, parses Param, sets the header and attaches the adapter. Every
 * onResume then sets the header texts and reloads the list. Loading and failure states go through
 * the RequestCallback into statefulView. The items themselves arrive through the Rx observer on
 * the main thread and replace the contents of a ListDataSource that the RecyclerView adapter
 * wraps.
 */
package com.torletix.weparent.coursetimetable

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.coursetimetable.repository.CourseTimeTableRepository
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListItem
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import app.net.ErrorHandler
import app.request.RequestCallback
import app.router.LaunchParams
import lib.base.widget.recycler.factory.ScrollFactory
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import app.log.Logger

@Route(path = "/coursetimetable/homeworklist")
class HomeworkListActivity : AppCompatActivity() {

    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var headerImage: ImageView? = null
    /**
     * Null until onCreate parses it; if parsing yields null, updateHeader and onResume return
     * early and nothing is loaded.
     */
    private var param: Param? = null
    private var statefulView: WidgetStatefulView? = null

    /**
     * This is the data source, not the RecyclerView adapter; initRecyclerView wraps it in a
     * ListAdapter.
     */
    private val adapter = ListDataSource()
    private val repository = CourseTimeTableRepository.create()


    /**
     * All fields are nullable; loadExerciseList sends "" for missing strings and 0 for a missing
     * class_type.
     */
    data class Param(
        val lesson_id: String?,
        val course_id: String?,
        val class_type: Int?,
        val schedule_id: String?,
    )

    private fun loadExerciseList() {
        repository.exerciseList(
            param?.lesson_id ?: "",
            param?.course_id ?: "",
            param?.class_type ?: 0,
            param?.schedule_id ?: "",
            object : RequestCallback {
                override fun onStart() {
                    statefulView?.showLoading()
                }

                override fun onSuccess() {
                    statefulView?.showContent()
                }

                // When the exception is null no error state is shown, and the view stays in
                // whatever state onStart left it.
                override fun onFailure(e: ApiException?, b: (Boolean) -> Unit) {
                    e?.let {
                        ErrorHandler.showWidgetError(statefulView, e, b)
                    }
                }
            }
        ).bindToLifecycle(this).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<ExerciseListItem>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: List<ExerciseListItem>) {
                statefulView?.setViewStates(true)
                // Cleared first because the list reloads on every resume; without this, items
                // would be appended twice.
                adapter.clearItems()
                t.forEach {
                    adapter.addItem(TypedItem(9, it))
                }
                // The whole list is replaced, so a full data-set refresh is used.
                recyclerView?.adapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                // Only logged here; the user-facing error comes from onFailure.
                Logger.e(e)
            }

            override fun onComplete() {
            }
        })
    }

    private fun updateHeader() {
        val param = param ?: return
        // Only class_type 1 selects the second title and image; anything else, including null or
        // 0, gets the first. This sets the activity title, while onResume sets the header
        // TextViews.
        title = if (param.class_type != 1) "课后复习" else "课前预习"
        if (param.class_type != 1) {
            headerImage?.setImageResource(R.drawable.coursetimetable_top_bg1)
        } else {
            headerImage?.setImageResource(R.drawable.coursetimetable_homework_large_bg)
        }
    }

    private fun initRecyclerView() {
        val factory = ScrollFactory()
        // This local adapter shadows the field and wraps it with the ScrollFactory.
        val adapter = ListAdapter(this.adapter, factory)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.coursetimetable_activity_homework_list)
        val headerBar = findViewById<WidgetTitleBar>(R.id.coursetimetable_customheader2)
        headerBar.addLeftCallback {
            finish()
            // Returns true after finishing the activity.
            true
        }
        headerBar.setTitleBarImmerse(window, 0)

        statefulView = findViewById(R.id.stateful_view)

        titleText = findViewById(R.id.coursetimetable_textview5)
        subtitleText = findViewById(R.id.coursetimetable_textview6)
        recyclerView = findViewById(R.id.coursetimetable_homeworklist)
        headerImage = findViewById(R.id.coursetimetable_imageview5)

        // updateHeader and every later load depend on this value.
        param = LaunchParams.parseFromActivity(this, Param::class.java)
        updateHeader()
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        val param = param ?: return
        // Uses the same class_type rule as updateHeader, so titles and image stay consistent.
        if (param.class_type != 1) {
            titleText?.text = "课后复习"
            subtitleText?.text = "温故而知新~"
        } else {
            titleText?.text = "课前预习"
            subtitleText?.text = "凡事预则立，不预则废"
        }


        // Runs on every resume, so returning to the screen fetches the list again.
        loadExerciseList()
    }
}
