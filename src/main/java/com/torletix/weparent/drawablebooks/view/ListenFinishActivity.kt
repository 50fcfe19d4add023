/*
 * Shows the end screen after a book has been listened to. It logs a page view, sets up the title
 * bar and reads the same "PAGE_DETAIL" JSON that ListenActivity sends. On first creation only, it
 * adds ListenFinishFragment with that raw JSON and sends a record request for the book's id, whose
 * result is not used.
 */
package com.torletix.weparent.drawablebooks.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import app.analytics.SensorsTracker
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ListenFinishActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    SensorsTracker.trackEvent("ListenPicSettlement_pageview")
    setContentView(R.layout.drawablebooks_activity_record_finish)
    val titleBar = findViewById<WidgetTitleBar>(R.id.simple_header)
    titleBar.setTitleBarImmerse(window, 0)
    titleBar.middleTextView?.text = "绘本详情"
    titleBar.addLeftCallback() {
      SensorsTracker.setElementContent(it,"听绘本")
      finish()
      true
    }
    // A missing or empty extra leaves the screen with only its title bar: no fragment and no
    // record call.
    var detailData = intent.getStringExtra("PAGE_DETAIL") ?: ""
    if (detailData == "") {
      return
    }
    val bookDetail = Gson().fromJson(detailData, BookDetail::class.java)
    // After recreation the fragment manager restores the fragment itself, so adding it again would
    // stack a second copy. The record is also not sent twice.
    if (savedInstanceState != null) {
      return
    }
    val manager = supportFragmentManager
    val transaction = manager.beginTransaction()
    transaction.add(
      R.id.drawablebooks_activity_record_finish_container,
      ListenFinishFragment.newInstance(detailData)
    )
    transaction.commit()

    MainRepository.create().record(bookDetail.id, 1, 0, "", 0, 1)
      .subscribe(RecordResultObserver())
  }

  companion object {

  }

  /**
   * Every callback is empty, so the record result and any error have no visible effect.
   */
  internal class RecordResultObserver : Observer<String> {
    override fun onNext(t: String) {}
    override fun onError(e: Throwable) {}
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
  }

}
