/*
 * Hosts a full-screen camera screen that hands one media path back to whoever started it. onCreate
 * configures the JCameraView and wires its callbacks. Each outcome (photo taken, video recorded,
 * gallery pick, missing audio permission or camera error) sets its own result code from the
 * companion object and then finishes. Photos and gallery picks both return RESULT_CAPTURE_CODE
 * with the path under RESULT_PATH, recordings return RESULT_RECORD_CODE, and the two error results
 * carry no path. The view's onResume and onPause are driven by the matching activity lifecycle
 * callbacks.
 */
package com.obnevio.erp.utils.photo

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.cjt2325.cameralibrary.listener.ClickListener
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.cjt2325.cameralibrary.util.FileUtil
import com.obnevio.erp.R
import com.obnevio.erp.utils.FilePathConstants
import com.obnevio.erp.v2.ui.BaseActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.android.synthetic.main.activity_camera.*
import me.iwf.photopicker.PhotoPicker

class CameraActivity: BaseActivity() {

    companion object {

        /**
         * These codes are passed to setResult in place of RESULT_OK, so callers tell outcomes
         * apart by resultCode alone.
         */
        const val RESULT_PERMISSION_CODE = 100
        const val RESULT_ERROR_CODE = 101
        const val RESULT_RECORD_CODE = 102
        const val RESULT_CAPTURE_CODE = 103
        const val RESULT_SELECT_CODE = 104

        /**
         * Extra key that holds the saved photo, recorded video or picked photo path in the
         * returned Intent.
         */
        const val RESULT_PATH = "result_path"
        /**
         * Optional input extra for the maximum recording length in milliseconds; when it is
         * absent, 10 * 1000 = 10000 ms is used.
         */
        const val EXTRA_DURATION = "duration"
    } // companion object

    override fun checkLogin(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_camera)

        val duration = intent.getIntExtra(EXTRA_DURATION, 10 * 1000)

        //设置视频保存路径
        mJCameraView.setDuration(duration)
        mJCameraView.setSaveVideoPath(FilePathConstants.videoPath)
        mJCameraView.setFeatures(259)
        mJCameraView.setTip("拍摄")
        mJCameraView.setMediaQuality(1600000)
        // The left button closes without calling setResult, so the caller receives the default
        // canceled result.
        mJCameraView.setLeftClickListener(object : ClickListener {
            override fun onClick() {
                finish()
            }

        })
        // The right button opens a picker for a single photo with its own camera entry disabled;
        // the answer comes back through onActivityResult under RESULT_SELECT_CODE.
        mJCameraView.setRightClickListener(object : ClickListener {
            override fun onClick() {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setPreviewEnabled(true)
                        .start(this@CameraActivity, RESULT_SELECT_CODE)
            }

        })
        //JCameraView监听
        mJCameraView.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap) {
                //获取图片bitmap
                val path = FileUtil.saveBitmap("image", bitmap)

                Intent().apply {
                    putExtra(RESULT_PATH, path)
                }.also {
                    // The result has to be set before finish so that the caller receives
                    // RESULT_CAPTURE_CODE together with the stored path.
                    setResult(RESULT_CAPTURE_CODE, it)
                }
                finish()
            }

            // The firstFrame bitmap is ignored; only the recorded file url is returned.
            override fun recordSuccess(url: String, firstFrame: Bitmap) {
                Intent().apply {
                    putExtra(RESULT_PATH, url)
                }.also {
                    setResult(RESULT_RECORD_CODE, it)
                }
                finish()
            }

        })
        mJCameraView.setErrorLisenter(object : ErrorListener{
            // A missing audio permission returns RESULT_PERMISSION_CODE with an empty Intent, so
            // the caller finds no RESULT_PATH.
            override fun AudioPermissionError() {
                Toast.makeText(this@CameraActivity, "给点录音权限可以?", Toast.LENGTH_SHORT).show()
                Intent().let {
                    setResult(RESULT_PERMISSION_CODE, it)
                }
                finish()
            }

            // Any other camera failure maps to RESULT_ERROR_CODE, which also carries no path.
            override fun onError() {
                //错误监听
                Toast.makeText(this@CameraActivity, "拍摄出错，请重试", Toast.LENGTH_SHORT).show()
                Intent().let {
                    setResult(RESULT_ERROR_CODE, it)
                }
                finish()
            }

        })

    } // onCreate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick for RESULT_SELECT_CODE is handled; a canceled or empty pick leaves
        // the camera open so the user can still shoot.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SELECT_CODE) {
                val selectedPhotos = data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                if (!selectedPhotos.isNullOrEmpty()) {
                    // The picker was limited to one photo, so only the first entry is used.
                    val selectedPhoto = selectedPhotos[0]
                    Intent().apply {
                        putExtra(RESULT_PATH, selectedPhoto)
                    }.also {
                        // A picked photo reuses RESULT_CAPTURE_CODE, so the caller handles it the
                        // same way as a fresh capture.
                        setResult(RESULT_CAPTURE_CODE, it)
                    }
                    finish()
                }
            }
        }
    } // onActivityResult

    /**
     * Writes the bitmap as a full-quality JPEG named picture_<currentTimeMillis>.jpg under
     * FilePathConstants.imagePath and returns that path. If an IOException occurs, the stack trace
     * is printed and the returned path is cleared.
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        var filePath = FilePathConstants.imagePath + File.separator + "picture_" + System.currentTimeMillis() + ".jpg"
        try {
            val bos = BufferedOutputStream(FileOutputStream(filePath))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            filePath = ""
        }
        return filePath
    } // saveBitmap

    override fun onStart() {
        super.onStart()
        // KITKAT and later get sticky immersive mode, which hides both the status bar and the
        // navigation bar; earlier versions hide only the status bar. Because this runs in onStart,
        // the flags are applied again each time the screen comes back into view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        else
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    } // onStart

    override fun onResume() {
        super.onResume()
        mJCameraView?.onResume()
    } // onResume

    override fun onPause() {
        super.onPause()
        mJCameraView?.onPause()
    } // onPause

}
