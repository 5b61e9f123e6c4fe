/*
 * Shows a swipeable, full-screen preview of a list of image paths and lets the user share the
 * current page as a picture. The caller passes the path list under EXTRA_IMAGE_PATH and the
 * starting index under EXTRA_IMAGE_POSITION. ImagePreviewAdapter builds the pages and reports long
 * presses back through onLongClick. Both a long press and the share button go through share, which
 * draws a view into a bitmap, writes it as a PNG in the external cache and opens a share chooser.
 */
package com.obnevio.erp.utils.photo

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.R
import java.io.File
import java.io.FileOutputStream
import me.iwf.photopicker.widget.TouchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ImagePreviewActivity : AppCompatActivity(), ImagePreviewAdapter.OnImageLongClickListener {

    companion object {
        val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
        val EXTRA_IMAGE_POSITION = "EXTRA_IMAGE_POSITION"
    }

    /**
     * A long press shares the image view that was touched, and returning true consumes the event.
     */
    override fun onLongClick(view: TouchImageView, path: String): Boolean {
        share(view)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        val paths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATH)
        val position = intent.getIntExtra(EXTRA_IMAGE_POSITION, 0)

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = ImagePreviewAdapter(paths, this)
        viewPager.currentItem = position

        findViewById<FloatingActionButton>(R.id.share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The button shares the whole ViewPager as it is currently drawn on screen, not
                // the original image file.
                share(findViewById<ViewPager>(R.id.viewPager))
            }

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun share(view: View) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("正在获取图片...")
        progressDialog.show()


        // The view is rendered on the UI thread; PNG encoding runs off the main thread. The dialog
        // is dismissed and the chooser started back on the UI thread.
        val bitmap = getBitmapByView(view)
        doAsync {
            val file = bitmapToFile(bitmap)
            uiThread {
                progressDialog.dismiss()
                if (!file.exists()) return@uiThread
                ShareCompat.IntentBuilder.from(this@ImagePreviewActivity)
                        .setType("image/*")
                        .setStream(Uri.fromFile(file))
                        .startChooser()
            }
        }
    }

    /**
     * Draws the view into a bitmap sized to its current width and height. A view that has not been
     * laid out yet has zero size, and createBitmap rejects that size.
     */
    fun getBitmapByView(view: View) : Bitmap {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        view.draw(c)
        return bmp
    }

    /**
     * Every share overwrites the same file in externalCacheDir. On any failure, including compress
     * returning false and tripping check, the file is deleted, so the exists test in share skips
     * the chooser. The bitmap is recycled only after a successful write.
     */
    fun bitmapToFile(bmp: Bitmap): File {
        val path = externalCacheDir
        val file = File(path, "Android_ERP_Share.png")
        if (file.exists())
            file.delete()

        try {
            FileOutputStream(file).use { out ->
                check(bmp.compress(Bitmap.CompressFormat.PNG, 100, out))
                out.flush()
                out.close()
            }
            bmp.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }

        return file
    }
}
