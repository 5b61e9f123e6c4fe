/*
 * A dialog that shows how many base-info records exist and offers a delete action. The count first
 * comes from the "KEY_COUNT" argument and can be refreshed later through setCountText. The delete
 * row passes the tap to the listener, which does the deletion. The close icon dismisses the
 * dialog, and onResume styles the window.
 */
package com.obnevio.erp.ui.rfid.dia

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.manytag.rfidapi.ble.data.BleDevice
import com.obnevio.erp.R

class DialogBaseInfo : DialogFragment() {

    val dataList = mutableListOf<BleDevice>()
    private var mListener:DiaBaseInfoListener?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dia_rfid_base_info, container, false)
    }

    fun setListener(listener: DiaBaseInfoListener){
        this.mListener = listener
    }

    /**
     * This uses requireView, so call it only after onViewCreated and before onDestroyView, or it
     * throws. For example, a count of 12 shows "当前有 12 条基础数据".
     */
    fun setCountText(count:Int){
        requireView().findViewById<TextView>(R.id.tv_baseinfo_count).text = String.format("当前有 %d 条基础数据",count)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ivBluetoothClose = requireView().findViewById<ImageView>(R.id.tv_baseinfo_close)
        ivBluetoothClose.setOnClickListener {
            dismiss()
        }

        // The dialog must get an arguments bundle before it is shown. If "KEY_COUNT" is missing,
        // getInt returns 0.
        val count = arguments!!.getInt("KEY_COUNT")
        requireView().findViewById<TextView>(R.id.tv_baseinfo_count).text = String.format("当前有 %d 条基础数据",count)

        val llLoseBaseInfo = requireView().findViewById<LinearLayout>(R.id.ll_baseinfo_delete)
        llLoseBaseInfo.setOnClickListener {
            // The listener is optional; if setListener was never called, tapping this row does
            // nothing.
            mListener?.delete()
        }

    }

    override fun onResume() {
        val window = dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // An empty BitmapDrawable replaces the default dialog background, and the window wraps its
        // content and uses the bottomSheet animation style.
        val drawable = BitmapDrawable()
        window.setBackgroundDrawable(drawable)
        val params = window.attributes
        params.windowAnimations = R.style.bottomSheet_animation
        window!!.attributes = params
        super.onResume()
    }

}
