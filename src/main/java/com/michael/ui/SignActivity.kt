/*
 * Hosts a signature drawing surface, lets the user set the pen width with a seek bar and clear the
 * drawing from the toolbar, and returns the drawing to the caller as a PNG file. Tapping fabClear
 * captures the slate's bitmap and passes it to compressBitmap. compressBitmap can flatten it onto
 * white, writes it to the cache directory and hands the path to returnBitMap, which sets RESULT_OK
 * and finishes. The save mode is read from the launching intent in onCreate, before any tap can
 * reach compressBitmap.
 */
package com.michael.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.obnevio.erp.R
import kotlinx.android.synthetic.main.ui_brush.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class SignActivity : AppCompatActivity() {

    /**
     * Only SAVE_TYPE_NORMAL makes compressBitmap flatten onto white; any other value, such as
     * SAVE_TYPE_TRANSPARENT, writes the slate's bitmap unchanged.
     */
    private var saveType = SAVE_TYPE_NORMAL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_brush)

        slate.setPenColor(Color.BLACK)
        slate.setPenSize(1f, 20f)
        slate.setBackgroundColor(Color.WHITE)

        // This button saves the drawing: the slate's bitmap goes through compressBitmap, which
        // ends the activity with a result.
        fabClear.setOnClickListener {
            val bitmap = slate.getBitmap()
            compressBitmap(bitmap)
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        saveType = intent.getIntExtra(EXTRA_SAVE_TYPE, SAVE_TYPE_NORMAL)

        // The range 0..20 matches the 20f passed to setPenSize above, so the bar starts in step
        // with the slate.
        seek_pen_size.max = 20
        // 初始值
        seek_pen_size.progress = 20
        seek_pen_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var size = progress.toFloat()
                // Progress 0 would give size 0, so it is raised to 1; e.g. progress 0 gives
                // setPenSize(1f, 1f) and progress 12 gives setPenSize(1f, 12f).
                if (size < 1) {
                    size = 1f
                }
                slate.setPenSize(1f, size)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item id R.integer.actionClear is what onOptionsItemSelected matches to clear the
        // slate.
        menu.add(0, R.integer.actionClear, 0, R.string.actionClear)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.integer.actionClear -> slate.clear()
            // Up navigation finishes without setResult, so the caller gets the default
            // RESULT_CANCELED and no path.
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * 压缩图片
     */
    private fun compressBitmap(bitmap: Bitmap) {
        var bitmap: Bitmap? = bitmap
        // Copies the drawing onto a new white-filled ARGB_8888 bitmap of the same size, so
        // transparent areas come out white; the source bitmap is recycled and must not be used
        // afterwards.
        if (saveType == SAVE_TYPE_NORMAL) {
            val newBm = Bitmap.createBitmap(bitmap!!.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val cv = Canvas(newBm)
            cv.drawColor(Color.WHITE)
            cv.drawBitmap(bitmap, 0f, 0f, null)
            cv.save()
            cv.restore()
            bitmap.recycle()
            bitmap = newBm
        }
        // 输出到temp file
        val dir = cacheDir
        val name = String.format(Locale.CHINESE, "Sign_%d", System.currentTimeMillis())
        val fileTemp = File(dir, name)
        if (fileTemp.exists()) {
            fileTemp.delete()
        }
        try {
            fileTemp.createNewFile()

            val out = FileOutputStream(fileTemp)
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (ioe: IOException) {
            // On a write failure the partial file is removed and the caller gets RESULT_CANCELED
            // with no path.
            Log.e(TAG, ioe.toString())
            fileTemp.delete()
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        Log.d(TAG, String.format(Locale.CHINESE, "Compressed size[%d]", fileTemp.length()))

        returnBitMap(fileTemp.absolutePath)
    }

    private fun returnBitMap(path: String) {
        val intent = Intent()
        // The caller reads the absolute cache path from EXTRA_BITMAP_PATH; the file is left in
        // cacheDir and not deleted here.
        intent.putExtra(EXTRA_BITMAP_PATH, path)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        private val TAG = SignActivity::class.java.simpleName
        val EXTRA_SAVE_TYPE = "com.yx.EXTRA_SAVE_TYPE"
        val SAVE_TYPE_NORMAL = 0
        val SAVE_TYPE_TRANSPARENT = 1
        val EXTRA_BITMAP_PATH = "com.yx.EXTRA_BITMAP_PATH"
    }
}
