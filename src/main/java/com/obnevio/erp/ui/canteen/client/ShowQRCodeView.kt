/*
 * Dialog that draws the "code" argument as a square QR image sized to the screen and prints the
 * same code as text underneath.
 */
package com.obnevio.erp.ui.canteen.client

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.utils.BarCodeUtils

/**
 * 取餐码：把参数 "code" 显示成二维码和文字
 */
class ShowQRCodeView : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_show_qrcode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there are no arguments or no "code" entry, the dialog works on an empty code
        // instead of failing.
        val code = arguments?.getString("code") ?: ""
        // The image side is 60% of the screen width, truncated: a 1080-pixel-wide screen gives
        // 648.
        val size = (resources.displayMetrics.widthPixels * 0.6).toInt()
        view.findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(
                BarCodeUtils.overlayBitmap(code, Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8), size))
        view.findViewById<TextView>(R.id.tv_qr_code).text = code
    }
}
