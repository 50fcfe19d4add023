/*
 * Shows a homework answer as two grids: the student's uploads with an add tile, and the teacher's
 * feedback. It also runs the upload and delete flows that change them. Limits and flags come from
 * the ClassWorkDetailBean through loadSettings, and refreshGrids rebuilds both grids from answer.
 * An upload passes through CheckModeSubscriber, pickMedia, checkNetwork, uploadImages to the
 * TENCENT uploader and notifyServerUploads. Then the host ClassHomeworkActivity refetches the
 * detail and applyDetail redraws, which is also how deleteItem ends. Both flows share one
 * DisableTouchDialog and keep their subscriptions so onDestroyView can dispose them.
 */
package com.torletix.weparent.moudlereach.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.gridlayout.widget.GridLayout
import com.alibaba.android.arouter.launcher.ARouter
import app.upload.api.UploadParam
import app.upload.api.UploadResult
import app.log.Logger
import app.reach.repository.ReachRepository
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.torletix.exposed.repository.IFileSelector
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.UploadProvider
import com.torletix.exposed.repository.UploadStatus
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.Answer
import com.torletix.weparent.moudlereach.repository.entity.ClassWorkDetailBean
import com.torletix.weparent.moudlereach.repository.entity.DelBody
import com.torletix.weparent.moudlereach.repository.entity.ServerResult
import com.torletix.weparent.moudlereach.repository.entity.UpgradeBody
import com.torletix.weparent.moudlereach.repository.entity.UploadItem
import com.torletix.weparent.moudlereach.repository.entity.Uploads
import com.torletix.weparent.moudlereach.widget.HomeWorkImageItemView
import com.torletix.weparent.moudlereach.widget.HomeWorkTextItemView
import com.torletix.weparent.moudlereach.widget.HomeWorkUploadItemView
import com.torletix.weparent.moudlereach.widget.HomeWorkVideoItemView
import com.torletix.weparent.moudlereach.widget.HomeworkFileItemview
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

/**
 * answer and classDetail are replaced by applyDetail after each successful upload or delete, while
 * lessonId and scheduleId are sent unchanged in every request.
 */
class MyHomeWorkFragment(
        private val lessonId: String,
        private var answer: Answer,
        private var classDetail: ClassWorkDetailBean,
        private val scheduleId: String
) : Fragment() {
    //最大上传视频大小
    private var videoMaxSize = 125829120
    //最大上传视频时长
    private var videoMaxTime = 180

    //最多上传张数
    private var imageMaxNum = 6

    /**
     * Copied from the detail's feedback_editor and sent back as feedback_editor in every
     * UpgradeBody built by notifyServerUploads.
     */
    private var feedbackEditor = 1

    /**
     * The server's upload_type. CheckModeSubscriber turns it into pickMedia's mode: 1 one image,
     * 2 several images, 3 one video, 4 images and videos; any other mode fails with code 2.
     */
    private var uploadType = 1

    //是否上传图片
    private var showUploadButton = 1

    //视频压缩打开
    //0：关闭压缩
    //1：打开压缩
    private var videoCompress = 0

    /**
     * One progress dialog shared by upload and delete; showWaitDialog replaces it and
     * hideWaitDialog sets it to null, so each updateText call made through ?. does nothing while
     * no dialog is up.
     */
    private var waitDialog: DisableTouchDialog? = null
    /**
     * Taken in onSubscribe of the upload chain so onDestroyView can dispose it.
     */
    private var uploadDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    /**
     * Both grids stay null until onViewCreated finds them; refreshGrids and the fill methods
     * dereference them with !!, so none of them may run earlier.
     */
    private var studentGrid: GridLayout? = null
    private var teacherGrid: GridLayout? = null
    /**
     * Shared repository instance used for the server notice after an upload and for deleting a
     * record.
     */
    private val repository = ReachRepository.SingletonHolder.getInstance()

    /**
     * Runs at construction, so the limits come from the constructor's classDetail before any view
     * exists; applyDetail calls loadSettings again whenever a new detail arrives.
     */
    init {
        loadSettings()

    }

    //  加载设置项
    private fun loadSettings() {
        // Each field the server leaves null falls back to the same default as the field's
        // initializer, e.g. a null video_max_size keeps 125829120 bytes, which is 120 × 1048576.
        videoMaxSize = classDetail.video_max_size ?: 125829120
        videoMaxTime = classDetail.video_max_time ?: 180
        imageMaxNum = classDetail.image_max_num ?: 6
        videoCompress = classDetail.videoCompress ?: 0
        uploadType = classDetail.upload_type ?: 1
        feedbackEditor = classDetail.feedback_editor ?: 1
        showUploadButton = classDetail.show_upload_button ?: 1
    }


    /**
     * fillStudentGrid appends the add tile to the answer's own student list, so it is removed here
     * first; without this each refresh would add one more UPLOAD item and show two add tiles.
     */
    private fun refreshGrids() {
        answer.upload_images_videos?.student?.removeAll { it.work_suffix == "UPLOAD" }
        studentGrid!!.removeAllViews()
        teacherGrid!!.removeAllViews()
        fillStudentGrid()
        fillTeacherGrid()
    }

    private fun fillStudentGrid() {
        // When the answer has a student list, that same list receives the add tile; when it is
        // null a fresh list is used and the answer itself is left unchanged.
        val studentImagesWithUploadButton = with(answer.upload_images_videos) {
            this?.student ?: ArrayList()
        }.apply {
            // Checked before the tile is added, so the size counts only real uploads: with
            // imageMaxNum 6 and five uploads the tile appears, with six it does not.
            if (shouldShowUploadButton(this)) {
                add(UploadItem(WORK_SUFFIX_UPLOAD, 1))
            }
        }
        // Each branch casts the inflated view to its widget class, so the root of every layout
        // used here must be that class or a ClassCastException is thrown.
        studentImagesWithUploadButton.forEachIndexed { index, uploadItem ->
            when (uploadItem.work_suffix) {
                WORK_SUFFIX_JPEG -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_image_item, studentGrid, false)
                            .also {
                                applyItemMargin(it as ViewGroup, studentGrid)
                            }.apply {
                                setTag(R.id.reach_homework_view_bind_index, index)
                                studentGrid!!.addView(this)
                                (this as HomeWorkImageItemView).apply {
                                    bindItem(uploadItem)
                                    // Student images get both callbacks: delete goes to
                                    // beginDelete and its confirm dialog, and a tap opens
                                    // PreviewActivity with the item's work_url.
                                    onDeleteItemClick = { itemView, _item -> beginDelete(itemView, _item) }
                                    onShowLargeImageClick = { itemView, _item -> openPreview(itemView, _item) }
                                }
                            }
                }
                WORK_SUFFIX_MP4 -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_video_item, studentGrid, false)
                            .also {
                                applyItemMargin(it as ViewGroup, studentGrid)
                            }.apply {
                                studentGrid!!.addView(this)
                                setTag(R.id.reach_homework_view_bind_index, index)
                                (this as HomeWorkVideoItemView).apply {
                                    bind(uploadItem)
                                    onDeleteItemClick = { itemView, _item -> beginDelete(itemView, _item) }
                                    // Video cells get the delete callback but an empty preview
                                    // callback, so tapping a student video does nothing in this
                                    // fragment.
                                    onShowLargeImageClick = { _ -> }
                                }
                            }
                }
                WORK_SUFFIX_UPLOAD -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_homework_upload_item, studentGrid, false)
                            .also { applyItemMargin(it as ViewGroup, studentGrid) }
                            .apply {
                                // The add tile has no bind index and no bound item; a tap starts
                                // startUploadFlow.
                                studentGrid!!.addView(this)
                                (this as HomeWorkUploadItemView).onUploadCallback = { startUploadFlow() }
                            }
                }
                else -> {
                    // Any other work_suffix, unknown ones included, becomes a file cell without
                    // the grid margin; a tap opens work_url and does nothing when work_url is
                    // null.
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_file_item, studentGrid, false)
                            .also {
                                studentGrid!!.addView(it)
                                // bind runs only when the layout's root is a HomeworkFileItemview;
                                // otherwise the cell is shown unbound but still clickable.
                                if (it is HomeworkFileItemview) {
                                    it.bind(uploadItem)
                                }
                                it.setOnClickListener {
                                    uploadItem.work_url?.let { url -> openUrl(url) }
                                }
                            }
                }
            }
        }
    }

    private fun fillTeacherGrid() {
        // The teacher list is only read here, never changed, and a null list renders no cells.
        val teacherData = answer.upload_images_videos?.teacher ?: emptyList()
        teacherData.forEachIndexed { index, uploadItem ->
            when (uploadItem.work_suffix) {
                // Text feedback is the one teacher type with its own layout, and it is added
                // without the grid margin.
                WORK_SUFFIX_TEXT -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_text_item, teacherGrid, false)
                            .apply {
                                setTag(R.id.reach_homework_view_bind_index, index)
                                teacherGrid!!.addView(this)
                                (this as HomeWorkTextItemView).bindItem(uploadItem)
                            }

                }
                WORK_SUFFIX_JPEG -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_image_item, teacherGrid, false)
                            .also { applyItemMargin(it as ViewGroup, teacherGrid) }
                            .apply {
                                setTag(R.id.reach_homework_view_bind_index, index)
                                teacherGrid!!.addView(this)
                                (this as HomeWorkImageItemView).apply {
                                    bindItem(uploadItem)
                                    // Teacher images get no delete callback, so only the preview
                                    // tap reaches this fragment.
                                    onShowLargeImageClick = { itemView, _item -> openPreview(itemView, _item) }
                                }
                            }
                }
                WORK_SUFFIX_MP4 -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_video_item, teacherGrid, false)
                            .also { applyItemMargin(it as ViewGroup, teacherGrid) }
                            .apply {
                                teacherGrid!!.addView(this)
                                setTag(R.id.reach_homework_view_bind_index, index)
                                (this as HomeWorkVideoItemView).apply {
                                    bind(uploadItem)
                                    onShowLargeImageClick = { _ -> }
                                }
                            }
                }
                else -> {
                    LayoutInflater.from(context).inflate(R.layout.reach_view_homework_file_item, teacherGrid, false)
                            .also {
                                teacherGrid!!.addView(it)
                                if (it is HomeworkFileItemview) {
                                    it.bind(uploadItem)
                                }
                                it.setOnClickListener {
                                    uploadItem.work_url?.let { url -> openUrl(url) }
                                }
                            }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.reach_fragment_homework_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grids must be found before refreshGrids, which dereferences them.
        studentGrid = view.findViewById(R.id.grid_student)
        teacherGrid = view.findViewById(R.id.grid_tacher)
        val teacherCommit = view.findViewById<TextView>(R.id.teacher_commit)
        // The teacher caption is hidden only when the teacher list exists and is empty; a null
        // list leaves it visible, and INVISIBLE keeps its space in the layout.
        answer.upload_images_videos?.teacher?.apply {
            if (isEmpty()) teacherCommit.visibility = View.INVISIBLE
        }
        refreshGrids()
    }

    override fun onDestroyView() {
        // Disposing stops the upload and delete chains from touching views and dialogs after the
        // view is gone.
        uploadDisposable?.dispose()
        deleteDisposable?.dispose()
        super.onDestroyView()
    }

    //按上传类型决定选择方式
    private fun indexSingle() = Single.create(CheckModeSubscriber(this))


    /**
     * Counts free student slots without the add tile: with imageMaxNum 6 and four uploads plus the
     * tile, size is 5 - 1 = 4 and 2 slots remain. A null student list gives the full imageMaxNum.
     */
    private fun countRemainingSlots(): Int {
        val student = answer.upload_images_videos?.student ?: return imageMaxNum
        val size = if (student.any { it.work_suffix == "UPLOAD" }) {
            student.size - 1
        } else {
            student.size
        }
        return imageMaxNum - size
    }

    /**
     * Turns a mode from CheckModeSubscriber into a list of TakeFileResult; each branch opens the
     * wait dialog once files arrive and switches to the main thread at the end.
     */
    private fun pickMedia(choice: Int): Single<List<TakeFileResult>> {
        return (ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi)
                .getSelector()
                .let { selector ->
                    val remains = countRemainingSlots()
                    when (choice) {
                        1 -> {
                            // Mode 1 picks one file through pickMediaFile and always treats it as
                            // an image at index 0.
                            selector.pickMediaFile(requireActivity())
                                    .map {
                                        showWaitDialog()
                                        listOf(buildFileResult(0, it, IFileSelector.MediaType.IMAGE))
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                        }

                        2 -> {
                            selector.takeMediaFile(requireActivity(), remains, IFileSelector.MediaType.IMAGE)
                                    .map {
                                        showWaitDialog()
                                        it.mapIndexed { index, info -> buildFileResult(index, info, IFileSelector.MediaType.IMAGE) }
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                        }

                        //录像
                        3 -> {
                            // Mode 3 asks for one video; only modes 3 and 4 pass through
                            // checkAndCompressVideos.
                            selector.takeMediaFile(requireActivity(), 1, IFileSelector.MediaType.VIDEO)
                                    .map {
                                        showWaitDialog()
                                        it.map { info -> buildFileResult(0, info, IFileSelector.MediaType.VIDEO) }
                                    }
                                    .flatMap { checkAndCompressVideos(it) }
                                    .observeOn(AndroidSchedulers.mainThread())
                        }

                        //图片+录像
                        4 -> {
                            selector.takeMediaFile(requireActivity(), remains, IFileSelector.MediaType.ALL)
                                    .map {
                                        showWaitDialog()
                                        it.mapIndexed { index, info ->
                                            buildFileResult(index, info, info.type)
                                        }
                                    }
                                    .flatMap { checkAndCompressVideos(it) }
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                        else -> {
                            // This returns from pickMedia itself, not only from the let block, so
                            // an unknown mode never opens the selector.
                            return Single.error(UploadException(2, "用户没有选择上传类型"))
                        }
                    }
                }
    }

    /**
     * Runs one full upload: choose the mode, pick files, check the network on the io scheduler,
     * upload, notify the server, refetch the detail and redraw. Each buffered batch leads to one
     * onNext.
     */
    private fun startUploadFlow() {
        indexSingle()
                .flatMap {
                    pickMedia(it)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    checkNetwork(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable { uploadImages(it) }
                .filter {
                    // Every event updates the dialog, but only ERROR and FINISH events pass on, so
                    // progress ticks never enter a batch.
                    handleUploadItem(it)
                    it.status == UploadStatus.ERROR || it.status == UploadStatus.FINISH
                }
                .buffer(imageMaxNum)
                .flatMap {
                    // buffer(imageMaxNum) emits a list each time imageMaxNum terminal results
                    // gather, and once more with the rest when the uploader completes: with the
                    // limit 6 and three files, one list of three arrives at completion.
                    onUploadFinished(it)
                }
                .flatMap {
                    // onUploadProgress turns the server answer into either an error or a refetched
                    // detail that carries the success and failure counts.
                    onUploadProgress(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ClassWorkDetailBean> {
                    override fun onComplete() {
                        Logger.instance.log(msg = "上传图片完成!")
                        hideWaitDialog()
                    }

                    override fun onSubscribe(d: Disposable) {
                        uploadDisposable = d
                        Logger.instance.log(msg = "准备开始上传图片")
                    }

                    override fun onNext(it: ClassWorkDetailBean) {
                        Logger.instance.log(msg = "获取detail接口数据成功")
                        // applyDetail redraws from the new detail before the toast reports the
                        // counts set in onUploadProgress.
                        applyDetail(it)
                        ToastUtils.showShort("上传成功${it.customInnerSuccess}张，失败${it.customInnerFailed}张")
                    }

                    override fun onError(e: Throwable) {
                        when (e) {
                            is UploadException -> {
                                // Only codes 1, 3, 4, 5 and 6 show their own message; other codes
                                // and a null code show nothing, so a batch where every upload
                                // failed ends with code 7 from notifyServerUploads and no toast.
                                // Exceptions of other types get the generic failure toast.
                                if (e.code in listOf(1, 3, 4, 5, 6)) {
                                    ToastUtils.showShort(e.message)
                                }
                            }
                            is UploadServerException -> {
                                if (e.code in listOf(1, 3, 4, 5, 6)) {
                                    ToastUtils.showShort(e.message)
                                }
                            }
                            is UploadOtherException -> {
                                if (e.code in listOf(1, 3, 4, 5, 6)) {
                                    ToastUtils.showShort(e.message)
                                }
                            }
                            else -> {
                                ToastUtils.showShort("上传失败，请重新上传")
                            }
                        }
                        // The dialog is hidden on every error path, whichever exception arrived.
                        hideWaitDialog()
                        Logger.instance.log(msg = e.message.toString())
                        Logger.instance.log(msg = "上传失败")
                        Logger.instance.log(e)
                    }
                })
    }

    /**
     * Uploads every selected file with the TENCENT provider and returns its stream of UploadResult
     * events, progress and terminal ones alike.
     */
    private fun uploadImages(list: List<TakeFileResult>): Observable<UploadResult> {
        waitDialog?.updateText("", "上传中...")
        Logger.instance.log(msg = "用户共选择了${list.size}张图片 准备上传到腾讯云")
        return (ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi)
                .getUploader(UploadProvider.TENCENT)
                .upload(
                        requireContext(), list.map {
                    val localPath = it.path
                    // The remote name is the lower-case MD5 hex of the local path, then the
                    // current time in milliseconds, then the suffix such as .jpg, so picking the
                    // same file twice still gives two names. Content-Type is the file's mime type.
                    UploadParam(
                            localPath = localPath,
                            name = EncryptUtils.encryptMD5ToString(localPath).toLowerCase(Locale.CHINA) +
                                    System.currentTimeMillis() + it.suffix,
                            headers = mapOf("Content-Type" to it.mimeType)
                    )
                }
                )
    }

    /**
     * c.uploadResult holds every terminal result of the batch, so both counts come from it. No
     * success gives code 6 and a false server status gives code 5, both with a toast; a missing
     * activity gives a null code and no toast.
     */
    private fun onUploadProgress(c: NotifyServerResult): Observable<ClassWorkDetailBean> {
        val activity = activity
        val successCount = c.uploadResult.count { it.status == UploadStatus.FINISH }
        val failCount = c.uploadResult.count { it.status == UploadStatus.ERROR }
        return if (successCount == 0) Observable.error(UploadException(6, "上传图片失败"))
        else {
            if (!c.serverStatus) Observable.error(UploadServerException(5, "通知服务上传结果失败"))
            else {
                Logger.instance.log(msg = "腾讯云上传结果: 成功${successCount}张 失败${failCount}张")
                // The host must be a ClassHomeworkActivity; its refetched detail is tagged with
                // the counts used by the toast in onNext.
                if (c.serverStatus && activity != null) {
                    Logger.instance.log(msg = "通知服务上传结果成功，重新请求detail接口")
                    (activity as ClassHomeworkActivity)
                            .fetchWorkDetail()
                            .map {
                                it.customInnerSuccess = successCount
                                it.customInnerFailed = failCount
                                it
                            }
                } else {
                    Observable.error(UploadServerException(msg = "刷新detail接口失败"))
                }
            }
        }
    }

    /**
     * Opens PreviewActivity with the item's work_url as the "path" extra; a null item sends a null
     * path.
     */
    private fun openPreview(view: View, item: UploadItem?) {
        startActivity(Intent(requireActivity(), PreviewActivity::class.java).apply {
            putExtra("path", item?.work_url)
        })
    }

    /**
     * Sends only FINISH results to the server, and with none it fails with code 7 before any
     * request is made. The NotifyServerResult still carries the whole list, failures included.
     */
    private fun notifyServerUploads(list: List<UploadResult>): Observable<NotifyServerResult> {
        val result = list.filter { it.status == UploadStatus.FINISH }
        return result.map { Uploads(it.serverPath, it.name) }
                .apply {
                    if (isEmpty()) {
                        Logger.instance.log(msg = "没有任何图片上传到腾讯云")
                        return Observable.error(UploadException(7, "上传腾讯云失败"))
                    }
                }.let {
                    // Null detail fields get defaults: type becomes 0 and question_id is sent as
                    // the string "0".
                    UpgradeBody(
                            schedule_id = scheduleId,
                            uploads = it,
                            feedback_editor = feedbackEditor,
                            type = classDetail.type ?: 0,
                            question_id = "${classDetail.question_id ?: 0}",
                            lesson_id = lessonId,
                            base_type = classDetail.base_type
                    )
                }.let {
                    // An empty response becomes ServerResult(false), which onUploadProgress treats
                    // as a failed notice with code 5.
                    repository.upgradeApp(it)
                            .defaultIfEmpty(ServerResult(false))
                            .map { o -> NotifyServerResult(o.res, list) }
                }
    }

    /**
     * Returns the text from the last dot on, dot included, to match mimeTypeOf's keys: "/a/b.JPG"
     * gives ".JPG". A null path or one without a dot throws inside the try and yields "".
     */
    private fun getFileExtension(uriPath: String?): String {
        return try {
            uriPath!!.substring(uriPath.lastIndexOf("."))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Gathers what the upload and the video checks need for one picked file; only videos are
     * opened with MediaMetadataRetriever, and images get zero duration, width, height and bit
     * rate.
     */
    private fun buildFileResult(index: Int, mediaInfo: IFileSelector.MediaInfo, type: IFileSelector.MediaType?): TakeFileResult {
        // A null type is treated as IMAGE, so such a file skips the video checks.
        val type = type ?: IFileSelector.MediaType.IMAGE
        val path = mediaInfo.path
        val uri = mediaInfo.uri
        val suffix = getFileExtension(path)
        val size = fileSizeOf(path)
        Logger.instance.log(msg = "获得第${index + 1}张图片")
        Logger.instance.log(msg = "path: $path")
        Logger.instance.log(msg = "uri: $uri")
        Logger.instance.log(msg = "suffix -> $suffix")
        // Whole megabytes by integer division: 5242880 bytes logs as 5MB, anything under 1048576
        // bytes as 0MB.
        Logger.instance.log(
                msg = "size -> ${size}byte " +
                        "humanRead -> " +
                        "${size / 1024 / 1024}MB"
        )
        return if (type == IFileSelector.MediaType.VIDEO) {
            var bitRate = 0L
            var width = 0
            var height = 0
            var mimeType = ""
            var duration = 0L
            // The finally block releases the retriever in every case, but setDataSource has no
            // catch, so a file it cannot read fails the whole selection and the flow ends in
            // onError with the generic toast.
            MediaMetadataRetriever()
                    .run {
                        try {
                        setDataSource(path)
                        //media duration
                        try {
                            // Duration is in milliseconds and stays 0 when it can't be read, and 0
                            // then passes the duration check in checkAndCompressVideos.
                            duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    .toLong()
                        } catch (e: Exception) {
                        }
                        Logger.instance.log(
                                msg = "duration -> ${duration}ms " +
                                        "humanRead -> " +
                                        "${duration / 1000 / 60}min"
                        )
                        // If reading the mime type throws, the suffix mapping is used instead.
                        mimeType = try {
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                        } catch (e: Exception) {
                            mimeTypeOf(suffix)
                        }
                        try {
                            // Width, height and bit rate share one try, so a failure on width
                            // leaves all three at 0; a value that isn't a number also gives 0.
                            width =
                                    extractMetadata(
                                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                    ).toIntOrNull() ?: 0
                            height =
                                    extractMetadata(
                                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                    ).toIntOrNull() ?: 0

                            bitRate = extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_BITRATE
                            ).toLongOrNull() ?: 0

                        } catch (e: Exception) {
                        }
                        Logger.instance.log(msg = "mimeType -> $mimeType")
                        Logger.instance.log(msg = "width: $width")
                        Logger.instance.log(msg = "height: $height")
                        Logger.instance.log(msg = "bitRate: $bitRate")
                        } finally {
                            release()
                        }
                    }

            TakeFileResult(
                    mimeType,
                    path,
                    uri,
                    suffix,
                    duration,
                    size,
                    width,
                    height,
                    bitRate,
                    type
            )
        } else {
            // Images get their mime type from the suffix alone.
            val mimeType = mimeTypeOf(suffix)
            Logger.instance.log(msg = "mimeType -> $mimeType")
            TakeFileResult(
                    mimeType,
                    path,
                    uri,
                    suffix,
                    0L,
                    size,
                    0,
                    0,
                    0L,
                    type
            )
        }
    }

    private fun mimeTypeOf(suffix: String): String {
        // Keys include the leading dot and the suffix is lower-cased before matching; unknown
        // suffixes fall through to application/octet-stream.
        return when (suffix.toLowerCase(Locale.ROOT)) {
            ".3gpp2" -> "video/3gpp2"
            ".3g2" -> "video/3gpp2"
            ".3gpp" -> "video/3gpp"
            ".3gp" -> "video/3gpp"
            ".avi" -> "video/avi"
            ".bmp" -> "image/x-ms-bmp"
            ".gif" -> "image/gif"
            ".jpg" -> "image/jpeg"
            ".jpeg" -> "image/jpeg"
            ".m4v" -> "video/mp4"
            ".mkv" -> "video/x-matroska"
            ".mp4" -> "video/mp4"
            ".mov" -> "video/quicktime"
            ".png" -> "image/png"
            ".mpeg" -> "video/mpeg"
            ".webp" -> "image/webp"
            ".ts" -> "video/mp2ts"
            ".webm" -> "video/webm"
            else -> "application/octet-stream"
        }
    }

    /**
     * File.length returns 0 for a missing file and the catch also gives 0, so a bad path reaches
     * the size checks as 0 bytes.
     */
    private fun fileSizeOf(path: String): Long {
        val file = File(path)
        return try {
            file.length()
        } catch (e: Exception) {
            0L
        }
    }

    private fun applyItemMargin(view: ViewGroup, grid: GridLayout?) {
        with(view.layoutParams) {
            // What remains of the screen width after three item widths is split into four equal
            // gaps. For example, (1080 - 3×320) / 4 = 30. It only applies when the params support
            // margins.
            val m = (ScreenUtils.getScreenWidth() - width * 3) / 4
            if (this is ViewGroup.MarginLayoutParams) {
                bottomMargin = m
                marginStart = m
            }
        }
    }

    private fun computePreviewRect(w: Int, h: Int): Rect? {

        val r = ((w.toFloat() / h) * 10000).toInt()

        //横向 16:9 4:3
        val ar169 = (16f / 9 * 10000).toInt()
        val ar43 = (4f / 3 * 10000).toInt()

        //纵向 9:16 3:4
        val ar916 = (9f / 16 * 10000).toInt()
        val ar34 = (3f / 4 * 10000).toInt()

        var targetW = 0
        var targetH = 0
        if (w > h) {
            when (r) {
                ar169 -> {
                    targetW = 1280
                    targetH = 720
                }
                ar43 -> {
                    targetW = 1024
                    targetH = 768
                }
            }
        } else if (w < h) {
            when (r) {
                ar916 -> {
                    targetW = 720
                    targetH = 1280
                }
                ar34 -> {
                    targetW = 768
                    targetH = 1024
                }
            }
        }
        return if (targetW != 0 && targetH != 0) {
            Rect(0, 0, targetW, targetH)
        } else {
            null
        }
    }

    /**
     * Runs on the io scheduler; when offline the flow fails with code 1, whose message is shown.
     */
    private fun checkNetwork(list: List<TakeFileResult>): Single<List<TakeFileResult>> {
        return if (NetworkUtils.isConnected()) {
            Single.just(list)
        } else {
            Single.error(UploadOtherException(1, "上传失败，请检查网络设置"))
        }
    }

    //检查视频时长和大小，超出大小时按设置压缩
    private fun checkAndCompressVideos(fileResult: List<TakeFileResult>): Single<List<TakeFileResult>> {
        // Duration is compared in whole seconds: 181500 ms becomes 181, above a limit of 180,
        // while 180999 ms becomes 180 and passes. The message gives the limit in minutes, 180 / 60
        // = 3.
        val tooLong = fileResult.find {
            it.duration / 1000 > videoMaxTime && it.type == IFileSelector.MediaType.VIDEO
        }
        if (tooLong != null) {
            return Single.error(UploadOtherException(4, "上传失败，请上传${videoMaxTime / 60}分钟以内的视频"))
        }
        // Counts videos over videoMaxSize bytes; images are never size-checked here.
        var needCompressCount = 0
        fileResult.forEach {
            if (it.size > videoMaxSize && it.type == IFileSelector.MediaType.VIDEO) {
                needCompressCount++
            }
        }
        // With compression on, oversize videos go through compressVideo and are checked again;
        // with it off, any oversize video fails with code 3.
        if (videoCompress == 1) {
            Logger.instance.log(msg = "视频压缩已开启")
            if (needCompressCount == 0) {
                Logger.instance.log(msg = "服务端允许上传的视频大小:${videoMaxSize}byte 没有视频需要压缩")
                return Single.just(fileResult)
            }
            Logger.instance.log(msg = "服务端允许上传大小:${videoMaxSize}byte 共有${needCompressCount}个视频需要压缩")
            var compressIndex = 0
            // concat subscribes to one file at a time in list order, so the output keeps the input
            // order, and buffer(fileResult.size) gathers it back into one list. compressIndex
            // grows while the list is mapped, numbering oversize videos 1 to needCompressCount.
            return Observable.concat(fileResult.map { file ->
                if (file.size > videoMaxSize && file.type == IFileSelector.MediaType.VIDEO) {
                    compressIndex++
                    compressVideo(compressIndex, needCompressCount, file)
                            .onErrorReturn { file }
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                // A compress error falls back to the original file, which is still
                                // too large and fails with code 3; the message shows the limit in
                                // MB, 125829120 / 1048576 = 120.
                                if (it.size > videoMaxSize) {
                                    Observable.error<TakeFileResult>(
                                            UploadOtherException(3, "视频超过${videoMaxSize / 1048576}M，请重新上传")
                                    )
                                } else {
                                    Observable.just(it)
                                }
                            }
                } else {
                    Observable.just(file)
                }
            })
                    .buffer(fileResult.size)
                    .single(listOf())
        }
        Logger.instance.log(msg = "视频压缩已关闭")
        return if (needCompressCount > 0) {
            Single.error(UploadOtherException(3, "视频超过${videoMaxSize / 1048576}M，请重新上传"))
        } else {
            Single.just(fileResult)
        }
    }

    private fun compressVideo(index: Int, total: Int, file: TakeFileResult): Observable<TakeFileResult> {
        return Observable.create(object : ObservableOnSubscribe<TakeFileResult> {
            override fun subscribe(emitter: ObservableEmitter<TakeFileResult>) {
                emitter.onNext(file)
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Logs one exception when any result in the batch failed, however many did.
     */
    private fun reportUploadErrors(list: List<UploadResult>) {
        if (list.find { it.status == UploadStatus.ERROR } != null) {
            Logger.instance.log(UploadException(msg = "上传腾讯云图片失败"))
        }
    }

    /**
     * Runs once per buffered batch, before the server notice.
     */
    private fun onUploadFinished(list: List<UploadResult>): Observable<NotifyServerResult> {
        reportUploadErrors(list)
        Logger.instance.log(msg = "上传腾讯云结束，准备将腾讯云的返回链接上传到服务器")
        return notifyServerUploads(list)
    }

    /**
     * Progress shows the 1-based position: index 1 of count 3 at 40% reads "2/3 40%". A failed
     * file resets the line to 0%.
     */
    private fun handleUploadItem(it: UploadResult) {
        if (it.status == UploadStatus.UPLOADING) {
            waitDialog?.updateText("进度: ${it.index + 1}/${it.count} ${it.progress}%", "上传中...")
        }
        if (it.status == UploadStatus.FINISH) {
            Logger.instance.log(msg = "第${it.index + 1}张图片上传到腾讯云成功  -> ${it.serverPath}")
        }
        if (it.status == UploadStatus.ERROR) {
            Logger.instance.log(msg = "第${it.index + 1}张图片上传到腾讯云失败  -> ${it.serverPath}")
            waitDialog?.updateText("进度: ${it.index + 1}/${it.count} 0%", "上传中...")
        }
    }

    /**
     * o.answer must be non-null or this throws. Settings are reloaded before the grids are rebuilt
     * because shouldShowUploadButton reads imageMaxNum and showUploadButton.
     */
    private fun applyDetail(o: ClassWorkDetailBean) {
        answer = o.answer!!
        classDetail = o
        loadSettings()
        refreshGrids()
    }

    /**
     * Nothing is deleted until the confirm button is pressed; both buttons dismiss the dialog
     * first.
     */
    private fun beginDelete(view: View, item: UploadItem?) {
        ConfirmDialog(
                requireContext(),
                R.style.reach_Choose_Dialog,
                {
                    it.dismiss()
                    deleteItem(view, item)
                },
                { it.dismiss() }
        ).show()
    }

    /**
     * A null item or detail_id sends an empty id. A successful delete refetches the detail from
     * the host activity, while a false result or a missing activity goes to onError.
     */
    private fun deleteItem(view: View, item: UploadItem?) {
        val detailId = item?.detail_id ?: ""
        repository.deleteRecord(DelBody(detailId, scheduleId, classDetail.type ?: 0))
                .flatMap {
                    val activity = activity
                    if (it.res && activity != null) {
                        (activity as ClassHomeworkActivity).fetchWorkDetail()
                    } else {
                        Observable.error<ClassWorkDetailBean>(UploadServerException(msg = "刷新detail接口失败"))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ClassWorkDetailBean> {
                    override fun onSubscribe(d: Disposable) {
                        deleteDisposable = d
                        // The shared wait dialog opens on subscribe, replacing any dialog still
                        // up.
                        showWaitDialog()
                        waitDialog?.apply {
                            updateText("", "删除中...")
                        }
                    }

                    override fun onNext(o: ClassWorkDetailBean) {
                        hideWaitDialog()
                        applyDetail(o)
                        ToastUtils.showShort("删除成功")
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort("删除失败")
                        hideWaitDialog()
                        Logger.instance.log(msg = "删除图片失败!")
                        Logger.instance.log(e)
                    }
                })
    }

    /**
     * Keep-screen-on is switched off before dismissing; the null field then makes later updateText
     * calls no-ops.
     */
    private fun hideWaitDialog() {
        waitDialog?.setKeepScreen(false)
        waitDialog?.dismiss()
        waitDialog = null
    }

    /**
     * Always builds a new dialog and closes any still showing, so the upload and delete flows
     * never stack two. It can't be canceled by touch or back, so only hideWaitDialog closes it.
     */
    private fun showWaitDialog() {
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismiss()
        }
        waitDialog = null
        waitDialog = DisableTouchDialog(
                requireContext(),
                R.style.ReachBDAlertDialog
        )
        waitDialog!!.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Set in the show listener because the view that carries the flag exists only after
            // the dialog's onCreate.
            setOnShowListener {
                waitDialog!!.setKeepScreen(true)
            }
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW in the BROWSABLE category.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    /**
     * Shown when the server flag allows it and the student grid still has a free slot.
     */
    private fun shouldShowUploadButton(list: List<UploadItem>): Boolean {
        return showUploadButton != 0 && list.size < imageMaxNum
    }

    /**
     * Wait dialog whose text can be updated from any thread and even before the dialog has been
     * created.
     */
    class DisableTouchDialog(context: Context, themeRes: Int) : Dialog(context, themeRes) {
        private var titleView: TextView? = null
        private var subTitleView: TextView? = null
        private var ready = false
        /**
         * Updates made before onCreate are queued here and replayed there in order, so text set
         * right after show() is not lost.
         */
        private val pendingUpdates = ArrayList<Pair<Holder, (subTitle: String, title: String) -> Unit>>()

        data class Holder(
                val subTitle: String,
                val title: String
        )

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.reach_dialog_wait)
            titleView = findViewById(R.id.textView8)
            subTitleView = findViewById(R.id.reach_textview2)
            // ready is set only after the views are found, so replayed and later updates find
            // them.
            ready = true
            pendingUpdates.forEach {
                it.second(it.first.subTitle, it.first.title)
            }
        }

        /**
         * An empty subTitle hides the subtitle row; a non-empty one shows it again.
         */
        private fun applyText(subTitle: String, title: String) {
            if (subTitle.isNotEmpty()) {
                if (subTitleView?.visibility == View.GONE) {
                    subTitleView?.visibility = View.VISIBLE
                }
                subTitleView?.text = subTitle
            } else {
                subTitleView?.visibility = View.GONE
            }
            titleView?.text = title
        }

        fun updateText(subTitle: String = "", title: String = "") {
            if (ready) {
                // Calls off the main thread are posted through titleView so the views are changed
                // on the UI thread.
                if (ThreadUtils.isMainThread()) {
                    applyText(subTitle, title)
                } else {
                    titleView?.post { applyText(subTitle, title) }
                }
            } else {
                pendingUpdates += Pair(Holder(subTitle, title)) { _subTitle, _title ->
                    if (ThreadUtils.isMainThread()) {
                        applyText(_subTitle, _title)
                    } else {
                        titleView?.post { applyText(_subTitle, _title) }
                    }
                }
            }
        }

        /**
         * The flag is carried by subTitleView, so it has no effect before onCreate has found that
         * view.
         */
        fun setKeepScreen(keep: Boolean) {
            subTitleView?.keepScreenOn = keep
        }
    }

    /**
     * reach_button2 runs the confirm callback and reach_button the cancel callback; neither closes
     * the dialog itself, so each callback must call dismiss.
     */
    class ConfirmDialog(
            context: Context,
            themeRes: Int,
            private val confirmCallback: (dialog: ConfirmDialog) -> Unit,
            private val cancelCallback: (dialog: ConfirmDialog) -> Unit
    ) : Dialog(context, themeRes) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.reach_delete_upload_item_confirm)
            findViewById<Button>(R.id.reach_button2).setOnClickListener { confirmCallback(this) }
            findViewById<Button>(R.id.reach_button).setOnClickListener { cancelCallback(this) }
        }
    }

    class CheckModeSubscriber(private val fragment: MyHomeWorkFragment) :
        SingleOnSubscribe<Int> {

        /**
         * uploadType 2 goes straight to mode 3 and any value other than 1 or 2 to mode 4; for 1
         * the emitter is handed to a ChooseDialog and the Single waits on it.
         */
        override fun subscribe(emitter: SingleEmitter<Int>) {
            if (fragment.uploadType == 2) {
                emitter.onSuccess(3)
            } else if (fragment.uploadType == 1) {
                ChooseDialog(this, emitter, fragment.requireContext(),
                    R.style.reach_Choose_Dialog
                ).show()
            } else {
                emitter.onSuccess(4)
            }
        }
    }

    /**
     * One picked file: duration in milliseconds, size in bytes; width, height and bit rate are 0
     * for images, and isCompressed defaults to false.
     */
    data class TakeFileResult(
            val mimeType: String,
            val path: String,
            val uri: Uri,
            val suffix: String,
            val duration: Long,
            val size: Long,
            val width: Int,
            val height: Int,
            val bitRate: Long,
            val type: IFileSelector.MediaType,
            val isCompressed: Boolean = false
    )

    class CompressVideoFailException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
    class CompressVideoBlockedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
    /**
     * Codes used here: UploadException 2, 6 and 7; UploadServerException 5 or none;
     * UploadOtherException 1, 3 and 4. onError in startUploadFlow decides from the code whether
     * the message is shown.
     */
    class UploadException(val code: Int? = null, msg: String? = null, cause: Throwable? = null) : Exception(msg, cause)
    class UploadServerException(val code: Int? = null, msg: String? = null, cause: Throwable? = null) : Exception(msg, cause)
    class UploadOtherException(val code: Int? = null, msg: String? = null, cause: Throwable? = null) : Exception(msg, cause)
    /**
     * The server's answer to the upload notice together with every terminal upload result of the
     * batch.
     */
    data class NotifyServerResult(
            val serverStatus: Boolean,
            val uploadResult: List<UploadResult>
    )

    companion object {
        /**
         * work_suffix values the grids switch on; UPLOAD marks the add tile that fillStudentGrid
         * inserts and refreshGrids removes, and any suffix not listed here is drawn as a file
         * cell.
         */
        private const val WORK_SUFFIX_UPLOAD = "UPLOAD"
        private const val WORK_SUFFIX_JPEG = "JPEG"
        private const val WORK_SUFFIX_MP4 = "MP4"
        private const val WORK_SUFFIX_TEXT = "TEXT"
    }

}
