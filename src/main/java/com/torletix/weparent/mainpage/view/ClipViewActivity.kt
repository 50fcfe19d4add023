/*
 * Lets the user pick or take a photo, crop it, and return the crop as a JPEG file path. onCreate
 * either shows an image handed in as intent data or checks storage or camera permission, asking
 * for it if denied. onRequestPermissionsResult then opens the gallery or camera, and
 * onActivityResult shows the returned image in the ClipRectView. The uri field carries the current
 * image between these callbacks. Tapping save clips the shown image to the crop rectangle off the
 * main thread, writes it to app storage, and finishes with RESULT_OK and the file path.
 */
package com.torletix.weparent.mainpage.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.BarUtils
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.widget.ClipRectView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

class ClipViewActivity : AppCompatActivity() {
    /**
     * Hold the last checkSelfPermission result; -1 means not checked yet, and they are read only
     * inside choosePermission.
     */
    private var cameraPermission = -1
    private var filePermission = -1

    /**
     * Permission request codes, matched in onRequestPermissionsResult.
     */
    private val PERMISSION_CAMERA = 3334
    private val PERMISSION_FILE = 3335

    /**
     * Activity request codes, matched in onActivityResult to decide whether uri already points at
     * the capture or must be taken from the returned data.
     */
    private val REQUEST_CAMERA_CODE = 3336
    private val REQUEST_FILE_CODE = 3337

    /**
     * Source chosen by the caller: 0 opens the gallery, 1 the camera, and any other value finishes
     * at once; it is used only when no image is handed in.
     */
    private var choose = 0

    /**
     * Current image, set from the intent data, the camera target file or the gallery pick; until
     * then it is uninitialized, which the save handler checks.
     */
    private lateinit var uri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        setContentView(R.layout.activity_clip_view)

        // A missing extra defaults to 0, so the gallery is used.
        choose = intent.getIntExtra(ClipViewActivityChooseArg, 0)

        val saveButton = findViewById<Button>(R.id.save_image)
        saveButton.setOnClickListener {
            // Nothing to crop yet, for example when the gallery returned no data, so the tap is
            // ignored.
            if (!::uri.isInitialized) return@setOnClickListener
            val crop = findViewById<ClipRectView>(R.id.clip_rect_view).clipViewPort
            val cropRect = crop.getCropRect()

            // Float crop bounds are truncated, so a rect from 10.7 to 211.2 gives left 10 and
            // width 200.
            val left = cropRect.left.toInt()
            val top = cropRect.top.toInt()
            val width = cropRect.width().toInt()
            val height = cropRect.height().toInt()

            // The view is rendered to a bitmap here on the main thread; only the clipping and file
            // writing below run on the computation scheduler.
            val bitmap = ImageUtils.view2Bitmap(findViewById<ClipRectView>(R.id.clip_rect_view).image)

            val observable = Observable.just(uri).observeOn(Schedulers.computation())
                .map {
                    val cropBitmap = ImageUtils.clip(bitmap, left, top, width, height)

                    // Fixed file name in the app's private files dir, so each save overwrites the
                    // previous crop.
                    val outputFile = File(applicationContext.filesDir, "cliped_image.jpg")
                    val fileOutputStream = FileOutputStream(outputFile)

                    // A false result is only logged, and the path is still emitted.
                    val compress = cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    if (!compress) {
                        LogUtils.d("error")
                    }

                    fileOutputStream.close()
                    outputFile.toString()
                }

            // The extra named uri carries the plain file path string; on error the activity only
            // logs and stays open.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("uri", it.toString())
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                this.finish()
            }, {
                LogUtils.e(it)
            })
        }

        // An image file handed in (the one picked for the avatar) is cropped as it is; else the user picks or takes one here
        val given = intent.data
        if (given != null) {
            uri = given
            // The bitmap is decoded from the URI's path component, not through a content resolver.
            findViewById<ClipRectView>(R.id.clip_rect_view).image.setImageBitmap(ImageUtils.getBitmap(given.path))
        } else {
            choosePermission()
        }
    }

    private fun choosePermission() {
        when (choose) {
            0 -> {
                filePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)

                // If permission is already granted the picker opens now; otherwise it opens from
                // onRequestPermissionsResult.
                if (filePermission == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        PERMISSION_FILE)
                }
                else{
                    openPictureActivity()
                }
            }
            1 -> {
                cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

                if (cameraPermission == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
                }
                else{
                    openCameraActivity()
                }
            }
            else -> {
                // Unknown choose value: close without setting a result.
                finish()
            }
        }

    }
    private fun openPictureActivity(){
        val intent = Intent(Intent.ACTION_PICK)
        // Limits the pick to images in shared external storage; the chosen item comes back as data
        // in onActivityResult.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_FILE_CODE)
    }
    private fun openCameraActivity(){
        // The capture target lives in cache/images, created if missing; its name never changes, so
        // each capture replaces the last.
        val fileName = File(cacheDir, "images")
        if(!fileName.exists()){
            fileName.mkdir()
        }
        val capturedFile = File(fileName, "capture_icon_img.jpg")

        // Stored before launching because the camera writes to EXTRA_OUTPUT and returns no URI,
        // and onActivityResult shows this same uri. From API 24 a FileProvider content URI is
        // used, since passing a file URI to another app is rejected there.
        uri = if(Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, "com.torletix.ImageCapture", capturedFile)
        } else
        {
            Uri.fromFile(capturedFile)
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, REQUEST_CAMERA_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays count as denial; only the first entry is checked because each request asks
        // for a single permission.
        if(grantResults.isNotEmpty() && permissions.isNotEmpty()){
            if(requestCode == PERMISSION_CAMERA && permissions[0] == Manifest.permission.CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openCameraActivity()
            }
            else if(requestCode == PERMISSION_FILE && permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openPictureActivity()
            }
            else{
                Toast.makeText(this, "请求权限失败", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        else{
            Toast.makeText(this, "请求权限失败", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, such as cancelling the camera or gallery, shows a toast and
        // closes without a result.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CAMERA_CODE){
                val image = findViewById<ClipRectView>(R.id.clip_rect_view).image
                image.setImageURI(uri)
            }
            else if(requestCode == REQUEST_FILE_CODE){
                // A pick with no data leaves uri unchanged and the activity open.
                data?.data?.let {
                    this.uri = it
                    val image = findViewById<ClipRectView>(R.id.clip_rect_view).image
                    image.setImageURI(uri)
                    LogUtils.d(uri.toString())
                }
            }
        }
        else{
            Toast.makeText(this, "没有获得图片信息", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
