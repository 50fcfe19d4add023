/*
 * Lets the user edit a child's profile (Chinese name, English name, gender, birthday and avatar)
 * and save it through the login module's API. onCreate binds the views and calls loadUserInfo to
 * prefill the form, and onResume wires the listeners. An avatar chosen through the repository
 * module's file selector is shown as a 200×200 preview loaded off the main thread, then sent to
 * ClipViewActivity for cropping; the cropped path comes back through onActivityResult into
 * imagePath. On submit, SubmitClickListener validates the fields, uploads any image through
 * uploadImage, and sends the update with either the new or the existing avatar, finishing the
 * activity once the update completes.
 */
package com.torletix.weparent.mainpage.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import app.log.Logger
import app.net.ErrorHandler
import app.upload.api.UploadParam
import app.upload.api.UploadResult
import app.user.Callback
import app.user.UserInfo
import app.ui.refresh.ClickGuard
import app.permission.isAllChinese
import app.permission.isAllLetters
import com.torletix.exposed.login.ILoginApi
import com.torletix.exposed.repository.IFileSelector
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.UploadStatus
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File

class EditPersonalInfoActivity : AppCompatActivity() {

    private lateinit var birth: TextView
    private lateinit var chineseNameView: EditText
    private lateinit var englishNameView: EditText
    private lateinit var manView: CheckBox
    private lateinit var womanView: CheckBox
    private lateinit var imgView: ImageView
    private lateinit var submit: Button
    /**
     * Path of the cropped image, set only in onActivityResult; it stays null until a crop returns,
     * and submit then falls back to selectedFile.
     */
    private var imagePath: String? = null
    /**
     * Holds the subscription that loads the crop result, so that onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    private lateinit var scrollView: ScrollView
    /**
     * Nullable. It shows the loading state while an upload runs and is switched back to content
     * when the submit chain completes or fails.
     */
    private var statefulView: WidgetStatefulView? = null
    /**
     * Last file chosen from the selector. cropSelected reads its path, and submit uses it when no
     * cropped path exists.
     */
    private var selectedFile: IFileSelector.MediaInfo? = null
    /**
     * Set when loadUserInfo succeeds. Its avatar is reused when no new upload finishes; if loading
     * failed it stays null and the avatar sent is empty.
     */
    private var userInfo: UserInfo? = null

    companion object {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 30006 is handled, the same code cropSelected passes to the crop
            // screen; other results are ignored.
            if (requestCode == 30006) {
                if (data == null || data.extras == null) {
                    return
                }
                // The crop screen returns the file location under the extra "uri". Without that
                // extra, neither the preview nor imagePath changes.
                val uri = data.extras!!.getString("uri") ?: return
                // Decoding runs on the io scheduler and the bitmap is set on the main thread.
                // Errors are only reported, so the earlier preview stays in place.
                disposable = Observable.just(uri)
                        .subscribeOn(Schedulers.io())
                        .map(Function<String, Bitmap> { t ->
                            this@EditPersonalInfoActivity.imagePath = t
                            // imagePath is recorded before decoding, so the path is kept for
                            // upload even if the bitmap then fails to load.
                            ImageUtils.getBitmap(uri)
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { bitmap ->
                            LogUtils.d(*arrayOf<Any>("set Image ....... "))
                            this@EditPersonalInfoActivity.imgView.setImageBitmap(bitmap)
                        }, Consumer<Throwable> { e ->
                            Logger.reportException(e)
                        })
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops the saved fragment state before super.onCreate reads the bundle, so no fragments
        // are restored after the activity is recreated.
        savedInstanceState?.putParcelable("android:support:fragments", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_presonal_info_layout)
        val titleBar = findViewById<WidgetTitleBar>(R.id.simpleHeader3)

        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            finish()
            true
        }

        statefulView = findViewById(R.id.sateful)
        birth = findViewById(R.id.edit_personal_info_birth)
        chineseNameView = findViewById(R.id.edit_personal_info_chinese_name)
        englishNameView = findViewById(R.id.edit_personal_info_english_name)
        manView = findViewById(R.id.edit_personal_info_check_man)
        womanView = findViewById(R.id.edit_personal_info_check_woman)
        imgView = findViewById(R.id.edit_personal_info_img)
        submit = findViewById(R.id.edit_personal_info_submit)
        scrollView = findViewById(R.id.edit_personal_info_scroll_id)
        englishNameView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // Scrolls the form down by 1000 px when the English name field gains focus,
                    // bringing the lower part of the form into view.
                    scrollView.smoothScrollBy(0, 1000)
                }
            }
        }

        // Runs after every view is bound, because the success callback writes into all the form
        // fields.
        loadUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the crop-result load; the other chains are either bound to the lifecycle
        // or left to finish.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set on every resume, and each setter replaces the previous listener, so
        // repeated resumes do not stack them.
        imgView.setOnClickListener {
            // Ignore repeated taps in quick succession
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))

            // Index 0 (the first listed entry) goes through takeMediaFile, and index 1 goes
            // through pickMediaFile.
            dialog.listItems(null, listOf("从相册选择", "拍照")) { _, index, _ ->
                val repositoryService = ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi
                val selector = repositoryService.getSelector()

                RxPermissions(this@EditPersonalInfoActivity)

                when (index) {
                    0 -> {
                        selector
                                .takeMediaFile(this@EditPersonalInfoActivity)
                                .map {
                                    // Only the first item of the returned list is used. An empty
                                    // list leaves selectedFile unchanged.
                                    if (it.isNotEmpty()) {
                                        selectedFile = it[0]
                                    }
                                    it
                                }
                                .observeOn(Schedulers.io())
                                .flatMap {
                                    if (it.isNotEmpty()) {
                                        loadBitmap(it[0].path)
                                    } else {
                                        // An empty selection maps to a null bitmap. onSuccess
                                        // skips it, so no crop screen opens.
                                        Single.just(Pair<Bitmap?, String>(null, ""))
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<Pair<Bitmap?, String>> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(t: Pair<Bitmap?, String>) {
                                        if (t.first != null) {
                                            imgView.setImageDrawable(null)
                                            imgView.setImageBitmap(t.first!!)
                                            // The picked image is shown at once as a preview, then
                                            // the crop screen opens; its result later replaces
                                            // this preview through onActivityResult.
                                            cropSelected()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        Logger.reportException(e)
                                    }
                                })
                    }

                    1 -> {
                        selector
                                .pickMediaFile(this@EditPersonalInfoActivity)
                                .map {
                                    // pickMediaFile yields a single item rather than a list, so it
                                    // is stored directly.
                                    selectedFile = it
                                    it
                                }
                                .observeOn(Schedulers.io())
                                .flatMap {
                                    loadBitmap(it.path)
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<Pair<Bitmap?, String>> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(t: Pair<Bitmap?, String>) {
                                        if (t.first != null) {
                                            imgView.setImageDrawable(null)
                                            imgView.setImageBitmap(t.first!!)
                                            cropSelected()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        Logger.reportException(e)
                                    }
                                })
                    }
                }
            }
            // Tying the dialog to this activity's lifecycle lets it be dismissed when the activity
            // is destroyed.
            dialog.lifecycleOwner(this@EditPersonalInfoActivity)
            dialog.show()
        }
        manView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                womanView.isChecked = false
                manView.setTextColor(-0x1)
                womanView.setTextColor(-0x1000000)
            }
            // Whatever the new state is, the man box ends disabled and the woman box enabled. A
            // checked box therefore cannot be cleared by tapping it, and the pair acts like radio
            // buttons.
            manView.isEnabled = false
            womanView.isEnabled = true
        }
        womanView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                manView.isChecked = false
                womanView.setTextColor(-0x1)
                manView.setTextColor(-0x1000000)
            }
            // Example trace: tapping woman sets man unchecked, which fires the man listener with
            // false and briefly disables man and enables woman. These two lines then run and leave
            // man enabled and woman disabled.
            manView.isEnabled = true
            womanView.isEnabled = false
        }
        submit.setOnClickListener(SubmitClickListener(this))
        birth.setOnClickListener {

            val dialog = MaterialDialog(this)
            dialog.datePicker { _, datetime ->
                val time = datetime.timeInMillis
                // Formats the chosen date as yyyy-MM-dd; for example, 3 March 2015 becomes
                // 2015-03-03. This text replaces the placeholder that submit checks for and is
                // sent as the birthday.
                val str = TimeUtils.millis2String(time, "yyyy-MM-dd")
                birth.text = str
            }
            dialog.show()


        }
    }

    /**
     * The picked image goes to the crop screen, which answers request 30006 with the cropped file.
     */
    private fun cropSelected() {
        // With no selection or an empty path, no crop screen opens, and imagePath stays unchanged.
        val file = selectedFile ?: return
        if (file.path.isEmpty()) {
            return
        }
        startActivityForResult(Intent(this, ClipViewActivity::class.java).setData(Uri.fromFile(File(file.path))), 30006)
    }

    fun loadUserInfo() {
        val loginService = ARouter.getInstance().build("/login/main").navigation()
        // If the route does not resolve to an ILoginApi, only an error is logged, the form keeps
        // its layout defaults and userInfo stays null.
        if (loginService is ILoginApi) {
            loginService
                    .getUserInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle<UserInfo>())
                    .subscribe(object : SingleObserver<UserInfo> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(info: UserInfo) {
                            userInfo = info
                            // The placeholder text also marks "no date chosen":
                            // SubmitClickListener compares against this same string, so the two
                            // must be changed together.
                            birth.text = if (!TextUtils.isEmpty(info.student.birthday)) info.student.birthday else "请选择孩子出生日期"
                            if (!TextUtils.isEmpty(info.student.name)) {
                                chineseNameView.text = Editable.Factory.getInstance().newEditable(info.student.name)
                            }
                            if (!TextUtils.isEmpty(info.student.nickname)) {
                                englishNameView.text = Editable.Factory.getInstance().newEditable(info.student.nickname)
                            }

                            // Gender codes 1 and 2 are the same codes submit sends back as "1" and
                            // "2". Any other value leaves both boxes unchecked, and submit then
                            // refuses to proceed.
                            if (info.student.gender == 1) {
                                manView.isChecked = true
                                womanView.isChecked = false
                            } else if (info.student.gender == 2) {
                                manView.isChecked = false
                                womanView.isChecked = true
                            } else {
                                manView.isChecked = false
                                womanView.isChecked = false
                            }

                            // The gender-based placeholder is shown until the avatar URL loads,
                            // and it stays if the URL is empty or fails to load.
                            Glide.with(this@EditPersonalInfoActivity)
                                    .load(info.student.avatar)
                                    .placeholder(pickAvatarRes(info))
                                    .into(imgView)
                        }

                        override fun onError(e: Throwable) {
                            Logger.reportException(e)
                        }

                    })
            return
        }
        Logger.error(message = "没有获取到login模块")
    }

    /**
     * Maps gender 1 to man, 2 to woman and any other value to head_man, which is also loadBitmap's
     * error image.
     */
    fun pickAvatarRes(info: UserInfo): Int {
        return if (info.student.gender == 1) {
            R.drawable.man
        } else if (info.student.gender == 2) {
            R.drawable.woman
        } else {
            R.drawable.head_man
        }
    }

    /**
     * Wraps a blocking Glide load in a Single. The work runs inside map when the Single is
     * subscribed, so the caller picks the thread, and get() must not run on the main thread. The
     * image is requested at 200×200, falls back to head_man on error, and the second element is
     * always an empty string.
     */
    fun loadBitmap(path: String): Single<Pair<Bitmap?, String>> {
        return Single.just(0).map { _ ->
            val requestOptions = Glide.with(this@EditPersonalInfoActivity).asBitmap()
            requestOptions.load(path)
            Pair<Bitmap?, String>(requestOptions.load(path).error(R.drawable.head_man).submit(200, 200).get(), "")
        }
    }


    fun uploadImage(path: String): Observable<UploadResult> {
        return if (path.isEmpty()) {
            // An empty path returns one ERROR result without uploading or showing the loading
            // state. Submit then keeps the existing avatar.
            Observable.just(UploadResult("", "", 0, 0, "", UploadStatus.ERROR, 0))
        } else {
            val repositoryService = ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi
            // The loading state is shown only when a real upload starts; submit's observer
            // restores the content view.
            statefulView?.showLoading()
            repositoryService.getUploader()
                    .upload(this, listOf(UploadParam(path, headers = mapOf("Content-Type" to "image/jpeg"))))
                    .filter(UploadFinishedFilter)
        }
    }

    /**
     * A nested rather than inner class, so it reaches the activity's private views only through
     * the passed reference.
     */
    class SubmitClickListener(val activity: EditPersonalInfoActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            // The button is disabled to block double submits. Every failed check re-enables it,
            // and so does a failed update.
            activity.submit.isEnabled = false
            val chineseName = activity.chineseNameView.text.toString()
            // The Chinese name must be 2 to 20 characters, all Chinese. For example, a
            // one-character name is rejected here.
            if (chineseName.length < 2) {
                ToastUtils.showShort("请输入1个字以上的中文名")
                activity.submit.isEnabled = true
                return
            }
            if (chineseName.length > 20) {
                ToastUtils.showShort("请输入20字以下的中文名")
                activity.submit.isEnabled = true
                return
            }
            if (!isAllChinese(chineseName)) {
                ToastUtils.showShort("请输入汉字")
                activity.submit.isEnabled = true
                return
            }
            val englishName = activity.englishNameView.text.toString()
            // The English name must be 3 to 20 characters, all letters. For example, "Amy" passes
            // and "Al" is rejected.
            if (englishName.length < 3) {
                ToastUtils.showShort("请输入2个字母以上的英文名")
                activity.submit.isEnabled = true
                return
            }
            if (englishName.length > 20) {
                ToastUtils.showShort("请输入20个字母以下的英文名")
                activity.submit.isEnabled = true
                return
            }
            if (!isAllLetters(englishName)) {
                ToastUtils.showShort("请输入英文字母")
                activity.submit.isEnabled = true
                return
            }
            val man = activity.manView.isChecked
            val woman = activity.womanView.isChecked
            if (!man && !woman) {
                ToastUtils.showShort("请选择孩子性别")
                activity.submit.isEnabled = true
                return
            }
            // Comparing with the placeholder is how an unset birthday is detected; see
            // loadUserInfo.
            if (activity.birth.text == "请选择孩子出生日期") {
                ToastUtils.showShort("请选择孩子出生日期")
                activity.submit.isEnabled = true
                return
            }

            // At this point exactly one box is checked, so "2" means woman.
            val gender = if (man) "1" else "2"
            val birthday = activity.birth.text.toString()
            val api = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
            // The cropped image is uploaded (the picked one when no crop came back). With no file
            // chosen the path is empty. uploadImage then returns an ERROR result without
            // uploading, so the current avatar is kept.
            val path = activity.imagePath ?: activity.selectedFile?.path ?: ""
            activity
                    .uploadImage(path)
                    .flatMap(Function<UploadResult, Observable<UserInfo>> {
                        // Only a FINISH upload supplies a new avatar. An ERROR or other final
                        // status reuses the current one, or an empty string if user info never
                        // loaded.
                        val avatar = if (it.status == UploadStatus.FINISH) {
                            it.serverPath
                        } else {
                            activity.userInfo?.student?.avatar ?: ""
                        }
                        // Bridges the callback-based updateUserInfo into an Observable, so its
                        // success or failure flows into the subscriber below.
                        Observable.create<UserInfo> { emitter ->
                            api.updateUserInfo(
                                    chineseName,
                                    englishName,
                                    gender,
                                    birthday,
                                    avatar,
                                    object : Callback<UserInfo> {
                                        override fun onSuccess(info: UserInfo) {
                                            if (info != null) {
                                                emitter.onNext(info)
                                            }
                                            // Completion, not the emitted info, drives onComplete,
                                            // which closes the screen.
                                            emitter.onComplete()
                                        }

                                        override fun onFailure(cause: Throwable) {
                                            emitter.onError(cause)
                                        }
                                    })
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<UserInfo> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: UserInfo) {

                        }

                        // On an upload or update failure, the form becomes usable again and the
                        // error is reported and handled.
                        override fun onError(e: Throwable) {
                            activity.statefulView?.showContent()
                            activity.submit.isEnabled = true
                            Logger.reportException(e)
                            ErrorHandler.handleError(e)
                        }

                        override fun onComplete() {
                            activity.statefulView?.showContent()
                            // The activity finishes only after the update has succeeded.
                            activity.finish()
                        }

                    })
        }
    }



    /**
     * Shared by every upload, it passes any status except UPLOADING, such as FINISH and ERROR.
     */
    object UploadFinishedFilter : Predicate<UploadResult> {
        override fun test(it: UploadResult): Boolean {
            return it.status != UploadStatus.UPLOADING
        }
    }



}
