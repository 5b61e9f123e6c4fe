/*
 * A dialog that scans for nearby BLE readers through the shared Reader instance and lists them so
 * the user can switch devices. A scan starts one second after the view is created, and again on
 * each refresh tap. The scan callbacks clear or fill dataList and redraw the adapter, which binds
 * rows straight from that list. Tapping a row whose name differs from the connected device closes
 * the current device and clears BaseRfidDrivce.currentBlueDevice. It then posts a
 * RfidPaiConnectEvent for whichever subscriber connects, and dismisses after 500 ms.
 */
package com.obnevio.erp.ui.rfid.dia

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.manytag.rfidapi.Reader
import cn.manytag.rfidapi.ble.callback.BleScanCallback
import cn.manytag.rfidapi.ble.data.BleDevice
import com.obnevio.erp.R
import com.obnevio.erp.ui.rfid.BaseRfidDrivce
import com.obnevio.erp.ui.rfid.RfidPaiConnectEvent
import org.greenrobot.eventbus.EventBus

class DialogBluetoothList : DialogFragment() {
    /**
     * The scan callbacks write this list and the adapter reads it by position, so the two must
     * always be changed together with a notify.
     */
    val dataList = mutableListOf<BleDevice>()
    private var operatingAnim:Animation?=null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is kept as one field so that onDestroyView can remove the exact instance that was
     * posted.
     */
    private val scanRunnable = Runnable {
        scanNearByBluetooth()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dia_selete_bluetoth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        operatingAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
        operatingAnim?.interpolator = LinearInterpolator()

        val rcvBluetoothList = requireView().findViewById<RecyclerView>(R.id.rcv_bluetooth_list)
        rcvBluetoothList.layoutManager = LinearLayoutManager(requireContext())
        rcvBluetoothList.adapter = BluetoothAda()

        // The status label reads the connected device from the shared static field in
        // BaseRfidDrivce, not from this dialog.
        if (BaseRfidDrivce.currentBlueDevice!=null){
            requireView().findViewById<TextView>(R.id.tv_bluetooth_conn).text = "${BaseRfidDrivce.currentBlueDevice!!.name}\n已链接"
        }else{
            requireView().findViewById<TextView>(R.id.tv_bluetooth_conn).text = "未连接"
        }

        val ivBluetoothRefresh = requireView().findViewById<ImageView>(R.id.tv_bluetooth_refresh)
        ivBluetoothRefresh.setOnClickListener {
            scanNearByBluetooth()
        }

        val ivBluetoothClose = requireView().findViewById<ImageView>(R.id.tv_bluetooth_close)
        ivBluetoothClose.setOnClickListener {
            dismiss()
        }

        handler.postDelayed(scanRunnable,1000)

    }

    override fun onDestroyView() {
        // If the view is destroyed within the first second, this stops the delayed scan from
        // starting.
        handler.removeCallbacks(scanRunnable)
        super.onDestroyView()
    }

    /**
     * Each callback looks up widgets through the nullable view. After the view is gone, the UI
     * updates are skipped, but dataList still changes.
     */
    private fun scanNearByBluetooth(){
        Reader.getInstance().startScanBle(object : BleScanCallback {
            // The final result list replaces everything gathered one device at a time in
            // onScanning.
            override fun onScanFinished(scanResultList: MutableList<out BleDevice>) {
                //扫描完成
                view?.findViewById<ImageView>(R.id.tv_bluetooth_refresh)?.clearAnimation()
                dataList.clear()
                dataList.addAll(scanResultList)
                view?.findViewById<RecyclerView>(R.id.rcv_bluetooth_list)?.adapter?.notifyDataSetChanged()
            }

            // The success flag is not checked. The list is emptied and the refresh icon spins
            // either way.
            override fun onScanStarted(success: Boolean) {
                //开始扫描
                view?.findViewById<ImageView>(R.id.tv_bluetooth_refresh)?.startAnimation(operatingAnim)
                dataList.clear()
                view?.findViewById<RecyclerView>(R.id.rcv_bluetooth_list)?.adapter?.notifyDataSetChanged()
            }

            // Each reported device is appended as it arrives, and the whole list is redrawn each
            // time.
            override fun onScanning(bleDevice: BleDevice) {
                //实时更新
                dataList.add(bleDevice)
                view?.findViewById<RecyclerView>(R.id.rcv_bluetooth_list)?.adapter?.notifyDataSetChanged()
            }

        })
    }

    /**
     * This uses the same window setup as the base-info dialog: wrap-content size, an empty
     * background and the bottomSheet animation.
     */
    override fun onResume() {
        val window = dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val drawable = BitmapDrawable()
        window.setBackgroundDrawable(drawable)
        val params = window.attributes
        params.windowAnimations = R.style.bottomSheet_animation
        window!!.attributes = params
        super.onResume()
    }


    inner class BluetoothAda :RecyclerView.Adapter<BluetoothHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth,parent,false)
            return BluetoothHolder(v)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: BluetoothHolder, position: Int) {
            holder.onData()
        }

    }


    inner class BluetoothHolder(v:View):RecyclerView.ViewHolder(v) {
        fun onData(){
            // adapterPosition is read at bind time to pick the row's device from dataList.
            val device = dataList[adapterPosition]
            itemView.findViewById<TextView>(R.id.tv_bt_name).text = device.name
            itemView.findViewById<TextView>(R.id.tv_bt_mac).text = device.mac
            itemView.findViewById<TextView>(R.id.tv_bt_rssi).text = "${device.rssi} dBm"
            itemView.setOnClickListener {
                // Devices are matched by name, not MAC. If the connected reader is named R1,
                // tapping any row named R1 is ignored.
                if (device.name!=BaseRfidDrivce.currentBlueDevice?.name){
                    //链接新蓝牙
                    //先关闭蓝牙  之后再链接新蓝牙设备
                    Reader.getInstance().closeDevice()
                    BaseRfidDrivce.currentBlueDevice = null

                    // This dialog does not connect by itself. The EventBus subscriber for
                    // RfidPaiConnectEvent is expected to open the chosen device.
                    EventBus.getDefault().post(RfidPaiConnectEvent(device))
                    // The short delay lets the event be posted before the dialog closes.
                    Handler().postDelayed({
                        dismiss()
                    },500)
                }

            }
        }
    }

}
