/*
 * Scans a barcode from the live camera preview or from a picked photo, and hands the decoded
 * result back to the calling activity before closing. onCreate sizes a square framing area and
 * prompt image from the screen's shorter edge and starts a single-shot decode. When the callback
 * gets a result it pauses the preview and returns the result after a short delay. A toolbar action
 * opens a one-photo picker, and onActivityResult downsamples the chosen image before decoding it.
 * Both paths end in returnResult, which sets RESULT_OK with the scanner's result intent and
 * finishes.
 */
package com.obnevio.erp.ui.barcode

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.journeyapps.barcodescanner.Size
import com.obnevio.erp.R
import com.obnevio.erp.utils.QRCodeUtil
import me.iwf.photopicker.PhotoPicker
import java.util.Locale

class BarCodeScanActivity : BarCodeScanActivityBase() {
    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Results with null text are ignored, so nothing is returned for them.
            if (result.text != null) {
                // Pausing stops the preview while the delayed return is still pending.
                findViewById<CompoundBarcodeView>(R.id.barcode_view).pause()
                val delayTime: Long = 150
                // The result is returned 150 ms later on the handler, and the beep and vibration
                // start right after posting.
                sHandler.postDelayed(Runnable { returnResult(result) }, delayTime)
                playBeepSoundAndVibrate()
            }

        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bar_code_scan)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        val metrics = resources.displayMetrics
        // For example, a 1080x1920 screen at density 3 gives a shorter edge of 1080, 100 dp is 300
        // px, and the frame is 780 px square.
        val minEdge = Math.min(metrics.widthPixels, metrics.heightPixels).toFloat()
        val webWidth = minEdge - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FINDER_VIEW_MARGE.toFloat(), getResources().getDisplayMetrics())
        val iWebSize = webWidth.toInt()


        findViewById<CompoundBarcodeView>(R.id.barcode_view).decodeSingle(callback)
        findViewById<CompoundBarcodeView>(R.id.barcode_view).getBarcodeView().setFramingRectSize(Size(iWebSize, iWebSize))
        findViewById<CompoundBarcodeView>(R.id.barcode_view).setStatusText("")
        findViewById<CompoundBarcodeView>(R.id.barcode_view).getBarcodeView().getCameraSettings().setContinuousFocusEnabled(true)

        // The prompt image is sized to the same square as the framing rectangle.
        var layoutParams: ViewGroup.LayoutParams = findViewById<ImageView>(R.id.img_prompt).getLayoutParams()
        layoutParams.height = iWebSize
        layoutParams.width = iWebSize
        findViewById<ImageView>(R.id.img_prompt).setLayoutParams(layoutParams)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item id comes from an integer resource, and onOptionsItemSelected matches against
        // the same id.
        menu.add(Menu.NONE, R.integer.actionChoosePic, Menu.NONE, R.string.actionChoosePic)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.integer.actionChoosePic) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(true)
                    .start(this, PICK_PHOTO_REQUEST_CODE)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_PHOTO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val photos = data
                        .getStringArrayListExtra("SELECTED_PHOTOS")
                // An empty selection skips decoding and leaves the activity open.
                if (photos!!.size > 0) {
                    val imageFile = photos[0]
                    val opt = BitmapFactory.Options()
                    // This first pass reads only the image dimensions and allocates no pixels.
                    opt.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(imageFile, opt)
                    // For example, a 2000x3000 image gives max(5, 3) = 5. An image under 512 px on
                    // both sides gives 0, which is raised to 1 so it is decoded at full size.
                    val size = Math.max(opt.outHeight / 512,
                            opt.outWidth / 512)

                    opt.inSampleSize = if (size > 0) size else 1

                    opt.inJustDecodeBounds = false
                    val result = QRCodeUtil.decodeBitmap(BitmapFactory.decodeFile(imageFile, opt))
                    if (result != null) {
                        Log.d(TAG, String.format(Locale.CHINESE, "QRCode result[%s]", result.text))
                        // The decoded result is wrapped with no source image, so it can use the
                        // same return path as camera scans.
                        returnResult(BarcodeResult(result, null))
                    } else {
                        // A toast is shown when no code is found, and the activity stays open.
                        Toast.makeText(this,"没有找到二维码!", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        // Super is called for every request code, including the photo picker's.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getBarCodeView(): CompoundBarcodeView {
        return findViewById<CompoundBarcodeView>(R.id.barcode_view)
    }

    /**
     * This is the exit path for both camera and photo scans.
     */
    protected fun returnResult(rawResult: BarcodeResult) {
        setResult(Activity.RESULT_OK, CaptureManager.resultIntent(rawResult, null))
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The barcode view gets each key first, and default handling runs only if the view does
        // not consume it.
        return findViewById<CompoundBarcodeView>(R.id.barcode_view).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    companion object {
        private val TAG = BarCodeScanActivity::class.java.simpleName

        /**
         * This margin is in dp and is subtracted from the shorter screen edge to give the framing
         * square's side.
         */
        private var FINDER_VIEW_MARGE = 100
        private val PROMPT_TEXT_OFFSET = 30

        /**
         * onActivityResult uses this code to recognise the photo picker's reply.
         */
        private var PICK_PHOTO_REQUEST_CODE = 1


    }
}
