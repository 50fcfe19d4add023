/*
 * Lets the user take a photo with the camera or pick files through the Matisse picker, and returns
 * the results as RxJava Singles. Both paths first request runtime permissions through
 * RxPermissions and fail with FileSelectPermissionException when they are refused. Gallery picking
 * attaches a headless InvisibleFragment under a fixed tag, launches Matisse from it, takes the
 * result through a listener set on that fragment, and then removes the fragment. Only the MATISSE
 * provider is handled.
 */
package app.upload.selector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.util.media.MediaSaver
import app.route.result.ActivityResultHelper
import app.route.result.ResultCallback
import com.torletix.exposed.repository.FileSelectPermissionException
import com.torletix.exposed.repository.IFileSelector
import com.torletix.exposed.repository.SelectorProvider
import com.torletix.repository.select.InvisibleFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlin.random.Random

class FileSelectorImpl(private val provider: SelectorProvider) : IFileSelector {

  /**
   * Cancelling the camera is not an error: the Single then succeeds with an empty path and
   * Uri.EMPTY, so callers must check the path.
   */
  override fun pickMediaFile(activity: FragmentActivity): Single<IFileSelector.MediaInfo> {
    return RxPermissions(activity)
        .request(Manifest.permission.CAMERA)
        .first(false)
        .flatMap { granded ->
          if (!granded) Single.error<IFileSelector.MediaInfo>(FileSelectPermissionException()) else Single.create<IFileSelector.MediaInfo> { emitter ->
            val rootDir = File(activity.cacheDir, "repository")
            // Photos go under cacheDir/repository, which the FileProvider authority below must
            // cover or getUriForFile throws.
            if (!rootDir.exists()) {
              rootDir.mkdirs()
            }
            // The name is <random int>_<millis>.jpg, and the int can be negative, which gives the
            // name a leading minus sign.
            val name = (Random.nextInt().toString()
                + "_"
                + System.currentTimeMillis()
                + ".jpg")
            var photoFile = File(rootDir, name)
            val uri: Uri
            // From API 24 the photo is shared through the FileProvider, below that via a plain file Uri
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              FileProvider
                  .getUriForFile(activity, "com.torletix.repository.provider.RepositoryFileProvider", photoFile)
            } else {
              // Before API 24 the photo is written to the root of external storage instead, and
              // photoFile is reassigned so the returned path matches the Uri.
              photoFile = File(Environment.getExternalStorageDirectory(), name)
              Uri.fromFile(photoFile)
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            ActivityResultHelper().startForResult(activity, intent,
                ResultCallback { result ->
                  if (result.resultCode == Activity.RESULT_OK) {
                    val path = photoFile.toString()
                    emitter.onSuccess(IFileSelector.MediaInfo(path, uri))
                  } else {
                    emitter.onSuccess(IFileSelector.MediaInfo("", Uri.EMPTY))
                  }
                })
          }
        }
  }

  /**
   * Requesting both storage permissions yields one Boolean that is true only when every one is
   * granted. observeOn moves the later steps to the main thread, where the fragment transactions
   * run.
   */
  override fun takeMediaFile(
      activity: FragmentActivity, maxCount: Int, type: IFileSelector.MediaType): Single<List<IFileSelector.MediaInfo>> {
    return RxPermissions(activity)
        .request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .observeOn(AndroidSchedulers.mainThread())
        .first(false)
        .flatMap { granded ->
          if (!granded) Single.error<InvisibleFragment>(FileSelectPermissionException()) else getInvisibleFragment(activity)
        }.flatMap { fragment ->
          when (provider) {
            SelectorProvider.MATISSE -> {
              selectFiles(fragment, activity, maxCount, type)
            }
            else -> {
              // Providers other than MATISSE fail here, after permission has been granted.
              Single.error<List<IFileSelector.MediaInfo>>(
                  NotImplementedError()
              )
            }
          }
        }
  }

  // Attaches the headless fragment that relays the picker's activity result
  private fun getInvisibleFragment(activity: FragmentActivity): Single<InvisibleFragment> {
    return Single.create<InvisibleFragment> { emitter ->
      val existedFragment = activity.supportFragmentManager.findFragmentByTag(HASH_TAG)
      // Reuses a fragment already registered under HASH_TAG; any other fragment type under that
      // tag makes the cast throw.
      val fragment = if (existedFragment != null) existedFragment as InvisibleFragment else InvisibleFragment()
      // The Single succeeds only when the fragment calls back onFragmentReady, not when the
      // transaction commits.
      fragment.host = object : FragmentCallback {
        override fun onFragmentReady(fragment: InvisibleFragment) {
          emitter.onSuccess(fragment)
        }
      }
      activity
          .supportFragmentManager
          .beginTransaction()
          .apply {
            // Removing and re-adding in the same transaction keeps a single fragment under the
            // tag.
            if (existedFragment != null) {
              remove(existedFragment)
            }
          }
          .add(fragment, HASH_TAG)
          .commitAllowingStateLoss()
    }
  }

  private fun selectFiles(
      fragment: InvisibleFragment,
      activity: FragmentActivity,
      maxCount: Int,
      type: IFileSelector.MediaType): Single<List<IFileSelector.MediaInfo>> {
    return Single.create<List<IFileSelector.MediaInfo>> { emitter ->
      val matisse = Matisse.from(fragment).run {
        when (type) {
          IFileSelector.MediaType.IMAGE -> {
            choose(MimeType.ofImage())
          }
          IFileSelector.MediaType.VIDEO -> {
            choose(MimeType.ofVideo())
          }
          IFileSelector.MediaType.ALL -> {
            choose(MimeType.ofAll())
          }
        }
      }
      matisse.run {
        countable(true)
        maxSelectable(maxCount)
        imageEngine(GlideEngine())
        showSingleMediaType(true)
        // Launches with the fragment's request code. The listener below does not compare
        // requestCode with it.
        forResult(fragment.requestCode)
      }
      fragment.resultListener = object : OnActivityResultListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
          val result: List<IFileSelector.MediaInfo>
          if (resultCode == Activity.RESULT_OK && intent != null) {
            val results = Matisse.obtainResult(intent)
            val paths = Matisse.obtainPathResult(intent)
            // Paths and Uris are paired by index, and zip drops any extras if the lengths differ;
            // for example, 3 paths and 3 Uris give 3 MediaInfo entries.
            result = paths.zip(results).map {
              // When IMAGE or VIDEO was requested, the type is taken as given. For ALL it is
              // worked out from each path's suffix and may be null.
              val mediaType: IFileSelector.MediaType? = when (type) {
                IFileSelector.MediaType.IMAGE -> IFileSelector.MediaType.IMAGE
                IFileSelector.MediaType.VIDEO -> IFileSelector.MediaType.VIDEO
                else -> getMediaType(it.first)
              }
              IFileSelector.MediaInfo(it.first, it.second, mediaType)
            }
            emitter.onSuccess(result)
          } else {
            // A cancelled result, or one with no intent, succeeds with an empty list rather than
            // an error.
            result = listOf()
            emitter.onSuccess(result)
          }
          // Runs after the emitter has fired, so the fragment is detached after every result, and
          // commitNow removes it at once.
          removeFragment(activity, fragment)
        }
      }
    }
  }

  /**
   * Maps a path's suffix to a MIME type through MediaSaver and classifies it with Matisse's
   * MimeType checks. A suffix that is neither image nor video returns null.
   */
  private fun getMediaType(path: String): IFileSelector.MediaType? {
    val suffix = MediaSaver.getFileSuffix(path)
    val mimeType = MediaSaver.suffixToMimeType(suffix)
    if (MimeType.isImage(mimeType)) {
      return IFileSelector.MediaType.IMAGE
    } else if (MimeType.isVideo(mimeType)) {
      return IFileSelector.MediaType.VIDEO
    }
    return null
  }

  private fun removeFragment(activity: FragmentActivity, fragment: InvisibleFragment) {
    activity.supportFragmentManager
        .beginTransaction()
        .remove(fragment)
        .commitNowAllowingStateLoss()
  }

  companion object {
    /**
     * Fragment tag used to find and reuse the headless fragment across calls.
     */
    private const val HASH_TAG = "mne343vadaNBsxJ"
  }
}
