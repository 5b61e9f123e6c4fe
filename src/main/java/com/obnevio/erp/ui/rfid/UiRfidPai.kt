/*
 * Runs a screen that reads RFID tags through a Bluetooth handheld reader and turns the reads into
 * a count document that is saved to a web service. The shared `Reader` singleton sends trigger and
 * working-mode events back to this fragment, and the `sw_of` switch starts and stops reading. Two
 * lists are fed from inherited state: a panel of raw per-tag counts built from `currentDataMap`,
 * and per-SKU rows with prices built from `dataList`. Base product data is cached in
 * `cachedStyleList` by `doSearch`. The storage list is loaded on start, and `saveSku` sends the
 * chosen storage, date and SKU rows. The flag `is_LoopFlag_Pai` is true while reading, and it
 * blocks clearing, deleting, saving and reader settings.
 */
package com.obnevio.erp.ui.rfid

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.manytag.rfidapi.Reader
import cn.manytag.rfidapi.uhf.data.KeypadStatus
import cn.manytag.rfidapi.uhf.data.WorkingModeType
import cn.manytag.rfidapi.uhf.listen.OnConnStatus
import cn.manytag.rfidapi.uhf.listen.OnKeypad
import cn.manytag.rfidapi.uhf.listen.OnWorkingMode
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.common.DiaLoading
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.rework.UIReworkAddNew
import com.obnevio.erp.ui.rfid.dia.DiaBaseInfoListener
import com.obnevio.erp.ui.rfid.dia.DiaRfidPaiSetting
import com.obnevio.erp.ui.rfid.dia.DialogBaseInfo
import com.obnevio.erp.ui.rfid.dia.DialogBluetoothList
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem
import com.yx.common.vo.UserInfo
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements `OnKeypad` and `OnWorkingMode` so that hardware trigger presses and reader mode
 * changes arrive in `onKeypad` and `onWorkingMode`. The screen state (lists, maps, calendar,
 * selector, stock list) is inherited from `BaseRfidData`.
 */
class UiRfidPai : BaseRfidData(), OnKeypad, OnWorkingMode{

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_rfid_pd, container, false)
    }


    /**
     * `initScanPai` runs once, guarded by the inherited `isScanPaiInited` flag. When the storage
     * selector returns, the first selected entry becomes `storage` and its label is written to the
     * storage button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (!isScanPaiInited) {
            initScanPai()
            isScanPaiInited = true
        }
        // `Reader.getInstance()` is one shared instance, so the fragment registers itself as the
        // inventory, keypad and mode listener. `onStart` repeats this because `onStop` removes the
        // listeners.
        Reader.getInstance().setInventory(this)
        Reader.getInstance().setKeypad(this)
        Reader.getInstance().setWorkingModeListener(this)
        selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
            override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                storage = list[0]
                var btnRepo: Button = requireView().findViewById(R.id.btn_stock)
                btnRepo.text = getString(R.string.pandianRepo, storage?.data?.showValue() ?: "")
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebAndViews()
        // The keep-screen-on flag goes on the host activity's window, so the display stays awake
        // during long reading sessions.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showDiaBtDia(){
        val d = DialogBluetoothList()
        d.show(childFragmentManager, null)
    }

    /**
     * Wires every control in the layout. It must run after the view exists, because each step uses
     * `requireView()`.
     */
    private fun initWebAndViews() {
        val refreshLayout:SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        // Swipe-to-refresh is turned off. The layout serves only as the busy indicator that
        // `doSearch` switches on and off.
        refreshLayout.isEnabled = false

        // The switch itself is made non-clickable further down, so taps land on this cover view.
        // With a connected device, the tap flips the switch. Without one, the user is sent either
        // to download base data (when the cache is empty) or to the Bluetooth device list.
        var viewCover: View = requireView().findViewById(R.id.view_sw_cover)
        viewCover.setOnClickListener {
            if(BaseRfidDrivce.currentBlueDevice != null){
                var sw: Switch = requireView().findViewById(R.id.sw_of)
                sw.isChecked = !sw.isChecked
            }else{
                if(cachedStyleList.isEmpty()){
                    context?.let {
                        Toast.makeText(it, "暂无基础数据，请先下载基础数据", Toast.LENGTH_SHORT).show()
                    }
                    showFilter()
                }else{
                    showDiaBtDia()
                }
            }
        }

        var sw: Switch = requireView().findViewById(R.id.sw_of)
        sw.isClickable = false

        var swOf: Switch = requireView().findViewById(R.id.sw_of)
        // `Switch` also fires this listener when `isChecked` is changed in code. That is why
        // `onKeypad`, `rfidDisConn` and `disconnBt` stop reading and refresh both lists just by
        // unchecking the switch.
        swOf.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                is_LoopFlag_Pai = true
                startReadPai()
            }else{
                is_LoopFlag_Pai = false
                stopInventoryPai()
                notifyDataList1()
                notifyDataList2()
            }
        }

        var rcvCurrentData: RecyclerView = requireView().findViewById(R.id.rcv_current_data)
        rcvCurrentData.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_current_data).adapter = CurrentDataAdapter()

        // Hides the raw-tag panel. While the panel is hidden, `notifyDataList1` does nothing.
        var btnOk: AppCompatButton = requireView().findViewById(R.id.btn_ok)
        btnOk.setOnClickListener {
            var linearCurrent:LinearLayout = requireView().findViewById(R.id.lay_current_data)
            linearCurrent.visibility = View.GONE
        }

        var btnClearCurrent: AppCompatButton = requireView().findViewById(R.id.btn_clear_current)
        // Clears only the raw-tag map. The per-SKU rows in `dataList` are kept.
        btnClearCurrent.setOnClickListener {
            if(is_LoopFlag_Pai){
                context?.let {
                    Toast.makeText(it, "正在扫描中，无法清除数据", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            currentDataMap.clear()
            notifyDataList1()
            var tvSkuBiaoqianCount: TextView = requireView().findViewById(R.id.tv_sku_biaoqian_count)
            val count:Int = currentDataMap.size
            tvSkuBiaoqianCount.text = "标签数:${count}"
        }

        var tvSkuBiaoqianCount: TextView = requireView().findViewById(R.id.tv_sku_biaoqian_count)
        tvSkuBiaoqianCount.text = "标签数:${currentDataMap.size}"


        var btnDate: Button = requireView().findViewById(R.id.btn_date)
        btnDate.setOnClickListener {
            chooseDate()
        }

        var btnDate1: Button = requireView().findViewById(R.id.btn_date)
        // The button label and the saved `ReceiptDate` both come from the same inherited
        // `calendar`, so they always agree.
        btnDate1.text = getString(R.string.pandianDate, InputItemModel.DATE_FORMAT.format(calendar.time))

        var btnRepo: Button = requireView().findViewById(R.id.btn_stock)
        btnRepo.setOnClickListener {
            showSelectStorage()
        }

        var btnRepo1: Button = requireView().findViewById(R.id.btn_stock)
        btnRepo1.text = getString(R.string.pandianRepo, storage?.data?.showValue() ?: "")


        var rcvRfidData: RecyclerView = requireView().findViewById(R.id.rcv_rfid_data)
        rcvRfidData.layoutManager = LinearLayoutManager(rcvRfidData.context)
        var adapter = RfidDataAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_rfid_data).adapter = adapter

        var btnClear: Button = requireView().findViewById(R.id.btn_clear_show)
        // Clears the raw-tag map, all SKU rows and the shown list, then refreshes the totals,
        // which drop to 0.
        btnClear.setOnClickListener {
            if(is_LoopFlag_Pai){
                context?.let {
                    Toast.makeText(it, "正在扫描中，无法删除", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            currentDataMap.clear()
            dataList.clear()
            showDataList.clear()
            notifyDataList2()
        }

        var btnSave: Button = requireView().findViewById(R.id.btn_save)
        btnSave.setOnClickListener {
            if(is_LoopFlag_Pai){
                context?.let {
                    Toast.makeText(it, "正在扫描中，无法保存", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            saveSku()

        }
    }

    /**
     * Rebuilds `currentDataList` from `currentDataMap`, but only while the panel is visible.
     * `currentData` calls this again when the panel is opened. Each map value gives its "sku" and
     * "count" strings as one row. The label shows the number of map entries, not the sum of the
     * counts: three entries with counts 5, 1 and 2 show 3.
     */
    override fun notifyDataList1() {
        var linearCurrent:LinearLayout = requireView().findViewById(R.id.lay_current_data)
        if(linearCurrent.visibility == View.VISIBLE){
            currentDataList.clear()
            currentDataMap.keys.forEach {
                val singleSkuData = currentDataMap.get(it)
                currentDataList.add(Pair(first = singleSkuData?.get("sku"), second = singleSkuData?.get("count")))
            }
            requireView().findViewById<RecyclerView>(R.id.rcv_current_data)?.adapter?.notifyDataSetChanged()
            var tvSkuBiaoqianCount: TextView = requireView().findViewById(R.id.tv_sku_biaoqian_count)
            val count:Int = currentDataMap.size
            tvSkuBiaoqianCount.text = "标签数:${count}"
        }

    }

    /**
     * Shows only the rows whose model lookup did not fail. The quantity is the sum of each row's
     * tag-map size, and the amount is the sum of price times that size. Example: rows priced 10.0
     * with 3 tags and 25.5 with 2 tags give quantity 5 and amount 30.0 + 51.0 = 81.0. Each shown
     * row must carry `data`, because it is dereferenced with `!!`.
     */
    override fun notifyDataList2() {
        showDataList.clear()
        showDataList.addAll(dataList.filter { !it.findModelFailed })
        requireView().findViewById<RecyclerView>(R.id.rcv_rfid_data)?.adapter?.notifyDataSetChanged()

        var total = 0.0
        var count = 0
        showDataList.forEach {
            val singleSkuData = it.data!!
            val skuCount = it.map.size
            count += skuCount
            total += (singleSkuData.price * skuCount)
        }

        var tvTotal: TextView = requireView().findViewById(R.id.tv_total_price)
        tvTotal.text = "总金额：${total}"
        var tvTotalSkuCount: TextView = requireView().findViewById(R.id.tv_total_ct)
        tvTotalSkuCount.text = "数量：${count}"
    }

    /**
     * Stops silently with a toast when there are no rows. When no storage is chosen, it opens the
     * storage picker instead of saving. Otherwise it builds the request from the shown rows and
     * posts it in the background.
     */
    private fun saveSku() {
        if (showDataList.size == 0) {
            context?.let {
                Toast.makeText(it, "没有数据", Toast.LENGTH_SHORT).show()
            }

            return
        }
        if (storage == null) {
            showSelectStorage()
            return
        }
        val dialog = DiaLoading()
        dialog.show(childFragmentManager, null)
        val parameters = HashMap<String, Any>()
        parameters["OpType"] = "App_SavePanDianDan"
        parameters["SysPinPM"] = "QF"
        parameters["BranchId"] = UserInfo.current(context = context).branchCode
        parameters["ReceiptDate"] = InputItemModel.DATE_FORMAT.format(calendar.time)
        parameters["StorageID"] = storage!!.data!!.paramValue()
        var totCount = 0
        var totAmount = 0.0
        var subData: JSONArray = JSONArray()
        // Builds one `PModel` per row from its SKU code, line total and tag count, using the same
        // per-row arithmetic as `notifyDataList2`. A missing price counts as 0.0.
        showDataList.forEach {
            val skuCount = it.map.size
            val totprice = (it.data?.price ?: 0.0) * skuCount
            totCount +=skuCount
            totAmount += totprice
            subData.put(PModel(it.data?.skuCode ?: "", totprice, skuCount).toJSON())
        }
        parameters["TotalQuantity"] = totCount
        parameters["TotalMoney"] = totAmount
        parameters["Remark"] = ""
        parameters["Creator"] = UserInfo.current(context = context).userCode
        parameters["PanDianSubString"] = subData
        // The brand code is taken from the first shown row only. The emptiness check above
        // guarantees that index 0 exists.
        parameters["PingPMId"] = showDataList[0].data?.brandCode ?: ""

        doAsync {

            try {
                // The network call runs on the `doAsync` worker thread. Every UI change is then
                // posted back through `uiThread`.
                val result = DataProvider.requestDataOld("SalesWebService.ashx", parameters)


                uiThread {
                    dialog.dismiss()
                    // Success needs all three of these: result code 0, a non-empty "rows" array,
                    // and a first row whose `Result` is "Success". Every other outcome, including
                    // an exception from the request or from JSON parsing, dismisses the loading
                    // dialog and shows the same failure toast.
                    if (result.code == 0) {
                        val data = JSONObject(result.data).getJSONArray("rows")
                        if (data.length() != 0) {
                            val obj = data.getJSONObject(0)
                            if ("Success" == obj.getString("Result")) {
                                val rid = obj.getString("Rid")
                                val diaSuccess = AlertDialog.Builder(context)
                                        .setTitle("盘点成功")
                                        .setMessage("单号：$rid")
                                        .setPositiveButton("确定") { _, _ -> activity?.finish() }
                                        .create()
                                // The dialog cannot be closed by tapping outside it, so the user
                                // has to press its button, which finishes the activity.
                                diaSuccess.setCanceledOnTouchOutside(false)
                                diaSuccess.show()
                            } else {
                                context?.let {
                                    Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            context?.let {
                                Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
                            }

                        }
                    } else {
                        context?.let {
                            Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                uiThread {
                    dialog.dismiss()
                    context?.let {
                        Toast.makeText(it, "保存失败", Toast.LENGTH_SHORT).show()
                    }
                }
                e.printStackTrace()
            }
        }
        return
    }

    /**
     * Unchecking the switch also stops reading and refreshes the lists through the switch's
     * listener. After that, the device reference is cleared so the cover view offers the device
     * list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rfidDisConn(model: RfidPaiDisconnectEvent){
        requireView().findViewById<Switch>(R.id.sw_of).isChecked = false
        BaseRfidDrivce.currentBlueDevice = null
    }


    /**
     * Handles the connect event even though the method name says otherwise. A loading dialog
     * covers the Bluetooth connect. On success, the device is remembered and the reader is put
     * into RFID mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rfidDisConn(data: RfidPaiConnectEvent){
        val d = DiaLoading()
        d.show(childFragmentManager, null)
        Reader.getInstance().connect(data.bleDevice, object: OnConnStatus{
            override fun connSuccess() {
                d.dismiss()
                BaseRfidDrivce.currentBlueDevice = data.bleDevice
                Reader.getInstance().setWorkingMode(WorkingModeType.RFID)
                context?.let {
                    Toast.makeText(it, "${data.bleDevice.name}\n已连接", Toast.LENGTH_SHORT).show()
                }
            }

            override fun connFail() {
                d.dismiss()
                context?.let {
                    Toast.makeText(it, "连接设备失败", Toast.LENGTH_SHORT).show()
                }
            }

            // `d.dismiss()` is called here as well, because the link can drop after a successful
            // connect.
            override fun disConnected() {
                d.dismiss()
                context?.let {
                    Toast.makeText(it, "${data.bleDevice.name}\n断开连接", Toast.LENGTH_SHORT).show()
                }
                BaseRfidDrivce.currentBlueDevice = null

                // Posts the disconnect event so that the `RfidPaiDisconnectEvent` handler unchecks
                // the switch on the main thread.
                EventBus.getDefault().post(RfidPaiDisconnectEvent(false))
            }

        })
    }

    /**
     * Same gate as the cover view: base data must be downloaded before a device can be picked.
     */
    override fun connBt() {
        if(cachedStyleList.isEmpty()){
            context?.let {
                Toast.makeText(it, "暂无基础数据，请先下载基础数据", Toast.LENGTH_SHORT).show()
            }
            showFilter()
        }else{
            showDiaBtDia()
        }
    }

    /**
     * Toggles the raw-tag panel. The panel is refreshed when it opens, because `notifyDataList1`
     * skips all work while it is hidden.
     */
    override fun currentData() {
        var linearCurrent:LinearLayout = requireView().findViewById(R.id.lay_current_data)
        if(linearCurrent.visibility == View.VISIBLE){
            linearCurrent.visibility = View.GONE
        }else{
            linearCurrent.visibility = View.VISIBLE
            notifyDataList1()
        }
    }

    /**
     * The switch is unchecked before `closeDevice`, so reading is stopped through the switch
     * listener before the reader is closed.
     */
    override fun disconnBt() {
        if(BaseRfidDrivce.currentBlueDevice == null){
            context?.let {
                Toast.makeText(it, "无连接设备", Toast.LENGTH_SHORT).show()
            }
        }else{
            requireView().findViewById<Switch>(R.id.sw_of)?.isChecked = false
            BaseRfidDrivce.currentBlueDevice = null

            Reader.getInstance().closeDevice()
        }

    }

    /**
     * Without a device, this opens the device list instead of the settings. While reading, it
     * refuses to open the settings.
     */
    override fun rfidSetting() {
        if(BaseRfidDrivce.currentBlueDevice == null){
            showDiaBtDia()
        }else{
            if(is_LoopFlag_Pai){
                context?.let {
                    Toast.makeText(it, "正在扫描中，无法设置，请先停止扫描", Toast.LENGTH_SHORT).show()
                }
                return
            }
            val diaSetting = DiaRfidPaiSetting()
            diaSetting.show(childFragmentManager, null)
        }
    }

    override fun getSkuInfo(str: String) {
    }

    override fun downloadBaseInfo() {
        showFilter()
    }

    /**
     * Opens the base-data dialog and passes it the cached count under `KEY_COUNT`. After the user
     * confirms deletion, the whole cache is emptied and the dialog's count is set to 0. The dialog
     * closes after 500 ms so the new count is visible first.
     */
    override fun clearBaseInfo() {
        var diaInfo = DialogBaseInfo()
        val b = Bundle()
        b.putInt("KEY_COUNT", cachedStyleList.size)
        diaInfo.arguments = b

        diaInfo.setListener(object : DiaBaseInfoListener{
            override fun delete() {

                AlertDialogUtils.showConfirmDialog(context!!, "确定删除所有基础数据？", {
                    cachedStyleList.clear()
                    context?.let {
                        Toast.makeText(it, "基础数据已经清除", Toast.LENGTH_SHORT).show()
                    }
                    diaInfo.setCountText(cachedStyleList.size)
                    Handler().postDelayed({diaInfo.dismiss()}, 500)
                }, {

                })
            }

        })
        diaInfo.show(childFragmentManager, null)
    }

    /**
     * Adapter for the raw-tag panel. It reads `currentDataList`, which only `notifyDataList1`
     * fills.
     */
    inner class CurrentDataAdapter: RecyclerView.Adapter<CurrentDataAdapter.CurrentDataHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentDataHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rfid_current_data, parent, false)
            return CurrentDataHolder(view)
        }

        override fun getItemCount(): Int {
            return currentDataList.size
        }

        override fun onBindViewHolder(holder: CurrentDataHolder, position: Int) {
            holder.bindData()
        }

        inner class CurrentDataHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

            /**
             * Reads the row through `adapterPosition`, the holder's current position, so it
             * follows the list after removals.
             */
            fun bindData() {
                val singleData = currentDataList[adapterPosition]
                itemView.visibility = View.VISIBLE
                var tvCode: TextView = this.itemView.findViewById(R.id.tv_sku_code)
                tvCode.text = singleData.first
                var tvNum: TextView = this.itemView.findViewById(R.id.tv_sku_count)
                tvNum.text = singleData.second



                var ivDelete: ImageView = this.itemView.findViewById(R.id.iv_sku_delete)
                ivDelete.setOnClickListener {
                    if(is_LoopFlag_Pai){
                        context?.let {
                            Toast.makeText(it, "正在扫描中，无法删除", Toast.LENGTH_SHORT).show()
                        }
                        return@setOnClickListener
                    }
                    // Removes the map entry keyed by the row's sku text and then the row itself.
                    // The label is then recomputed from the map size.
                    val tempData = currentDataList[adapterPosition]
                    currentDataMap.remove(tempData.first)
                    currentDataList.removeAt(adapterPosition)
                    notifyDataSetChanged()
                    var tvSkuBiaoqianCount: TextView = requireView().findViewById(R.id.tv_sku_biaoqian_count)
                    val count:Int = currentDataMap.size
                    tvSkuBiaoqianCount.text = "标签数:${count}"
                }
            }

        }
    }

    /**
     * Adapter for the per-SKU rows. It reads `showDataList`, which `notifyDataList2` rebuilds.
     */
    inner class RfidDataAdapter : RecyclerView.Adapter<RfidDataAdapter.RfidDataHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RfidDataHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rfid_data, parent, false)
            return RfidDataHolder(view)
        }

        override fun getItemCount(): Int {
            return showDataList.size
        }

        override fun onBindViewHolder(holder: RfidDataHolder, position: Int) {
            holder.bindData()
        }

        inner class RfidDataHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

            fun bindData() {
                val singleData = showDataList[adapterPosition]
                val skuDataJob = singleData.data
                var tvCode: TextView = this.itemView.findViewById(R.id.tv_sku_code)
                tvCode.text = skuDataJob?.skuCode
                var tvDesc: TextView = this.itemView.findViewById(R.id.tv_sku_desc)
                tvDesc.text = skuDataJob?.skuDesc
                var tvPriceItem: TextView = this.itemView.findViewById(R.id.tv_price_item)
                tvPriceItem.text = "单价:${skuDataJob?.price}"
                // The quantity is the number of tag keys in the row's map. Example: price 12.5
                // with 4 tags shows a total of 50.0. A missing price gives 0.0.
                val skuCount = singleData.map.keys.size
                val priceItem = skuDataJob?.price ?: 0.0
                val priceTot = priceItem * skuCount
                var tvSkuCount: TextView = this.itemView.findViewById(R.id.tv_sku_count)
                tvSkuCount.text = "数量:${skuCount}"

                var tvPriceTot: TextView = this.itemView.findViewById(R.id.tv_price_tot)
                tvPriceTot.text = "合计:${priceTot}"

                var ivDelete: ImageView = this.itemView.findViewById(R.id.iv_sku_delete)
                ivDelete.setOnClickListener {
                    if(is_LoopFlag_Pai){
                        context?.let {
                            Toast.makeText(it, "正在扫描中，无法删除", Toast.LENGTH_SHORT).show()
                        }
                        return@setOnClickListener
                    }
                    // Every `dataList` entry with the same `aliasId` is removed. `notifyDataList2`
                    // then rebuilds `showDataList` from `dataList`, so the row and the totals
                    // update together.
                    val tempData = showDataList[adapterPosition]
                    dataList.removeIf {
                        it.aliasId == tempData.aliasId
                    }
                    showDataList.removeAt(adapterPosition)
                    notifyDataList2()
                }

                // Even and odd positions get alternating background colours.
                val index = adapterPosition % 2
                val color = if (index == 0) {
                    ContextCompat.getColor(context!!, R.color.colorGrey100)
                } else {
                    ContextCompat.getColor(context!!, R.color.colorBlueGrey100)
                }
                itemView.setBackgroundColor(color)
            }

        }
    }

    /**
     * Does nothing until `getStockInfo` has filled `stock_list`. Clearing each entry's selection
     * makes the selector open with nothing preselected.
     */
    private fun showSelectStorage() {
        if (stock_list.size == 0) {
            return
        }
        stock_list.forEach {
            (it as SelectorItemModel<CodeNamePair>).isSelected = false
        }
        selector.show(childFragmentManager, null)
    }

    /**
     * `DatePickerDialog` and `Calendar` both count months from 0, so the month value passes
     * straight through in both directions.
     */
    private fun chooseDate() {
        val d = DatePickerDialog(context,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DATE, dayOfMonth)
                    var btnDate1: Button = requireView().findViewById(R.id.btn_date)
                    btnDate1.text = getString(R.string.pandianDate, InputItemModel.DATE_FORMAT.format(calendar.time))
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
        d.show()
    }

    /**
     * The storage currently chosen. It defaults to the first loaded stock entry, and its
     * `paramValue()` is sent as `StorageID`.
     */
    var storage: SelectorItemModel<*>? = null

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(Menu.NONE, R.integer.action_more, Menu.NONE, R.string.action_more)
                .setIcon(R.drawable.icon_action_more_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * The single menu item opens the inherited pop-up menu. Every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.integer.action_more -> {
                showMorePop()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The reader listeners are registered again here because `onStop` removed them. The storage
     * list is fetched only while it is still empty.
     */
    override fun onStart() {
        super.onStart()
        Reader.getInstance().setInventory(this)
        Reader.getInstance().setKeypad(this)
        Reader.getInstance().setWorkingModeListener(this)
        checkPermissions()
        if (stock_list.isEmpty()) {
            getStockInfo()
        }

    }

    /**
     * Detaches the reader's callbacks so trigger and mode events do not reach a stopped fragment.
     */
    override fun onStop() {
        Reader.getInstance().removeListening()
        super.onStop()
    }

    /**
     * Loads storages in the background. Rows with an empty `StockCode` are skipped. Failures are
     * only printed, and the existing list stays as it was.
     */
    private fun getStockInfo() {
        val parameters = HashMap<String, Any>()
        parameters["OpType"] = UIReworkAddNew.OP_STOCK_INFO
        parameters["SysPinPM"] = "QF"
        parameters["BranchCode"] = UserInfo.current(context = context).branchCode
        doAsync {

            val list = ArrayList<SelectorItemModel<*>>()
            try {
                val result = DataProvider.requestDataOld("ControlWebService.ashx", parameters)


                if (result.code == 0) {
                    val json = JSONObject(result.data)
                    val data: JSONArray = json.getJSONArray("rows")
                    val len = data.length()
                    for (i in 0 until len) {
                        val ji = data.getJSONObject(i)
                        val code = ji.getString("StockCode")
                        val desc = ji.getString("StockName")
                        if (!TextUtils.isEmpty(code)) {
                            val codeNamePair = CodeNamePair(code, desc)
                            list.add(SelectorItemModel(codeNamePair, false))
                        }
                    }
                    // The list is replaced only when at least one storage came back. The first
                    // storage then becomes the default `storage`.
                    if (list.isNotEmpty()) {
                        uiThread {
                            // The view may already be destroyed by the time this runs, so the
                            // update is skipped in that case.
                            if (view == null) return@uiThread
                            stock_list.clear()
                            stock_list.addAll(list)
                            selector.setItemModels(stock_list)
                            storage = stock_list[0]
                            var btnRepo: Button = requireView().findViewById(R.id.btn_stock)
                            btnRepo.text = getString(R.string.pandianRepo, storage?.data?.showValue() ?: "")
                        }
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the shared filter and passes it the filter items as JSON along with a screen key. When
     * the user searches, the parameters are read from the activity-scoped `SimpleFilterViewModel`
     * and passed to `doSearch`.
     */
    private fun showFilter() {
        val f = SimpleDataTableFilter()
        val b = Bundle()
        b.putString("com.obnevio.design.EXTRA_DATA_1", JSON.toJSONString(getFilterItems()))
        b.putString("com.obnevio.design.EXTRA_DATA_2", "com.yx.UiRfidPai")

        f.arguments = b
        f.onSearchData = {
            f.dismiss()
            val simpleFilterViewModel = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)
            doSearch(simpleFilterViewModel.makeRequestParams())
        }
        f.show(childFragmentManager, null)
    }

    private fun getFilterItems(): List<FilterItem> {
        val list = ArrayList<FilterItem>()

        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "productStyle"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 2, "year"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 2, "quarter"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 1, "pingPM"))

        return list
    }

    /**
     * Downloads product base data and adds it to `cachedStyleList` by `aliasId`. Entries already
     * cached are kept and not replaced. The toast counts only the new ones: 10 returned with 3
     * already cached reports 7.
     */
    fun doSearch(params: Map<String, Any>) {
        val refreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        refreshLayout.isRefreshing = true
        doAsync {
            val result = DataProvider.requestData("SysWebService.ashx", RequestUtil.createRequestParams2("GetProductBasicInfo",JSONObject(params)))
            uiThread {
                val refreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
                refreshLayout.isRefreshing = false
                if (result.code == 0) {
                    val list = JSON.parseArray(result.data, SkuModel::class.java)
                    var count = 0
                    list.forEach {
                        if (!cachedStyleList.containsKey(it.aliasId)) {
                            cachedStyleList[it.aliasId] = it
                            count += 1
                        }
                    }

                    context?.let {
                        Toast.makeText(it, "已更新 ${count} 条基础数据", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    context?.let {
                        Toast.makeText(it, "${getString(R.string.requestError)}[${result.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
    }

    /**
     * A STOP from the trigger unchecks the switch, whose listener stops reading. The flag is then
     * set again here and the lists are refreshed. A START checks the switch, which starts reading.
     * Any other status is ignored.
     */
    override fun onKeypad(keypadStatus: KeypadStatus?) {
        if(keypadStatus == KeypadStatus.STOP){
            var swOf: Switch = requireView().findViewById(R.id.sw_of)
            swOf.isChecked = false
            is_LoopFlag_Pai = false
            notifyDataList1()
            notifyDataList2()
        }else if(keypadStatus == KeypadStatus.START){
            var swOf: Switch = requireView().findViewById(R.id.sw_of)
            swOf.isChecked = true
            is_LoopFlag_Pai = true
        }
    }

    /**
     * The reader is always pushed back into RFID mode when it reports BARCODE or FREE. Other modes
     * are left as they are.
     */
    override fun onWorkingMode(workingModeType: WorkingModeType?) {
        if(workingModeType == WorkingModeType.BARCODE){
            Reader.getInstance().setWorkingMode(WorkingModeType.RFID)
        }

        if(workingModeType == WorkingModeType.FREE){
            Reader.getInstance().setWorkingMode(WorkingModeType.RFID)
        }
    }
}
