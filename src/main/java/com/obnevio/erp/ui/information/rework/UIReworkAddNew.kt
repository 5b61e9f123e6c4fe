/*
 * A form fragment for creating a warehouse repair work order. The user scans or types a product
 * code, fills in the repair part, description and contact fields, picks a warehouse and attaches
 * photos. Save runs as a chain: checkParams, then getGoodsDetail looks up the product's BrandID,
 * then uploadPicture starts a background upload job, then the AllPicUploaded event calls save. The
 * warehouse list lives in the companion object and is shared by every instance, while shop contact
 * data is loaded once per instance. EventBus is registered only between onStart and onStop, so
 * upload events posted while the fragment is stopped are not handled here.
 */
package com.obnevio.erp.ui.information.rework

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.sell.SellApi
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Description: 仓库维修--新建工单
 */
class UIReworkAddNew : AbsKotlinFragment(){

    /**
     * Created in onCreate through initBeepSound and released in onDestroy; it stays null if the
     * raw resource could not be prepared, and then scans make no sound.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * One selector is reused for every tap on the warehouse button, and each tap replaces its
     * listener.
     */
    internal val selector = SelectorFragment()
    /**
     * Stops a second submission. save clears it when a request starts and sets it back only on
     * error; on success the activity finishes.
     */
    internal var saveEnable = true // 保存按钮是否可以点击
    /**
     * StockCode of the chosen warehouse. It stays empty until the user picks one, and checkParams
     * rejects it while empty.
     */
    internal var params_stock : String = "" // 用来提交的参数--仓库

    /**
     * BrandID from the first row of the product lookup, set in getGoodsDetail just before photo
     * upload starts.
     */
    private var params_pm : String = "" // 用来提交的参数--品名


    /**
     * Backs the photo adapter. A "+" placeholder is added once in onViewCreated, and picked photos
     * are inserted at index 0, so the placeholder stays last and a size of 1 means no photos.
     */
    private val dataList = ArrayList<EditablePicModel>()

    /**
     * Set only after the branch record has filled the three contact fields.
     */
    private var shopAddressLoaded = false

    companion object {
        var OP_SAVE = "SaveOA_CustomerService" // 保存
        var OP_STOCK_INFO = "SearchStockInfo" // 仓库信息
        var OP_SHOP_ADDRESS = "SearchSys_BranchsContactInfo" // 店铺 地址

        /**
         * Warehouse cache shared by all instances for the life of the process. getStockInfo fills
         * it on the UI thread, and onStart refetches it only while it is empty.
         */
        val stock_list = ArrayList<SelectorItemModel<*>>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeepSound()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_rework_add_new,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every decoded code goes to callback, which briefly pauses the scanner after each read.
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).decodeContinuous(callback)

        // “仓库”选择框
        requireView().findViewById<Button>(R.id.btn_store).text = "仓库"
        requireView().findViewById<Button>(R.id.btn_store).setOnClickListener({

            // If the list has not loaded yet, or its request failed, the tap does nothing.
            if (stock_list.isNotEmpty()) {
                selector.setSelectMode(0)
                // The items are shared and keep their selected flag from earlier picks, so the
                // flags are cleared before the list is shown again.
                stock_list.forEach {
                    it.setSelected(false)
                }
                selector.setItemModels(stock_list)
                selector.setListener{

                    // Only the first model in the list passed to the listener is used; its
                    // paramValue is what gets submitted.
                    val model = it[0]
                    params_stock = model.data.paramValue()

                    // The button shows the pick as, for example, "仓库:" followed by the warehouse
                    // name.
                    requireView().findViewById<Button>(R.id.btn_store).text = String.format("仓库:%s",model.data.showValue())
                }
                selector.show(childFragmentManager,"show")
            }
        })

        // 照片
        dataList.add(EditablePicModel("+", false, false))
        // The adapter is given this fragment, and the picker result comes back to onActivityResult
        // under SELECT_PICTURE.
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter = SelectPictureAdapter(dataList,true,this)
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).layoutManager = GridLayoutManager(context,3)

    }

    override fun onStart() {
        super.onStart()

        // 请求数据
        if (stock_list.isEmpty()) {
            // Because this runs on every start while the cache is empty, a failed load is retried
            // the next time the screen starts.
            getStockInfo()

        }

        // Runs on start until the contact fields have been filled from the branch record once, so
        // what the user typed is kept when the screen returns.
        if (!shopAddressLoaded) {
            getShopAddress()
        }

        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are handled; a cancelled pick changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                SelectPictureAdapter.SELECT_PICTURE -> {
                    val result = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (result != null && result.isNotEmpty()) {
                        val addList = result.map {
                            EditablePicModel(it, false, false)
                        }

                        if (!addList.isEmpty()) {
                            // New photos go to the front. For example, the list [a, b, +] plus
                            // three picks becomes [n1, n2, n3, a, b, +], and the notified range is
                            // 0 to 3.
                            dataList.addAll(0, addList)
                            requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter?.notifyItemRangeInserted(0, addList.size)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the id matched in onOptionsItemSelected.
        menu?.add(0, 2, 0, "Save")!!.setIcon(R.drawable.ic_check_gold_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {

            // Each step of the save chain starts the next only when it succeeds: validation,
            // product lookup, upload, then save.
            2 -> {
                // 检查参数
                if (checkParams())
                {
                    // 上传图片
                    val text = requireView().findViewById<TextInputEditText>(R.id.et_code)
                    // The product code is passed as typed here, while save sends the trimmed text.
                    getGoodsDetail(text.text.toString())

                }
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private fun uploadPicture() {

        // Size 1 means only the placeholder is left, so no upload job is needed and the order is
        // saved at once.
        if (dataList.size == 1) {
            // 直接保存
            save()
        } else {
            load("正在上传图片...")
            // Collects local paths and leaves out the placeholder. Results come back as EventBus
            // events, handled by the three subscribers below.
            val paths = ArrayList<String>()
            dataList.filter {
                it.path != "+"
            }.forEach {
                paths.add(it.path)
            }

            (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null,null,paths))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {

        // Matches by local path, so every entry with the same path gets the returned key.
        dataList.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadedFail(failed: UploadPicsToQiNiu.PicUploadFailed) {
        // The snackbar stays until the user acts. Retry runs uploadPicture again over all current
        // photos.
        Snackbar.make(requireView(), "图片上传失败", Snackbar.LENGTH_INDEFINITE).setAction("重试") {
            uploadPicture()
        }.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {

        // Copies each returned key onto the matching photos. save then reads qiniuKey from them.
        uploaded.dataInfos.forEach {
            dataList.forEach { it2 ->
                if (it2.path == it.path){
                    it2.isUploaded = true
                    it2.qiniuKey = it.key
                }
            }
        }

        // A second AllPicUploaded event reaches save, but the saveEnable guard ignores it while a
        // request is pending.
        save()
    }

    /**
     * Fields are checked in the order shown and the first empty one stops with a toast.
     * Whitespace-only text counts as empty. The warehouse is checked last.
     */
    private fun checkParams():Boolean {

        val productCode = requireView().findViewById<TextInputEditText>(R.id.et_code).text.toString()
        if (TextUtils.isEmpty(productCode.trim())) {
            context?.apply { Toast.makeText(this,"货号不能为空",Toast.LENGTH_SHORT).show() }
            return false
        }

        val position = requireView().findViewById<TextInputEditText>(R.id.et_position).text.toString()
        if (TextUtils.isEmpty(position.trim())) {
            context?.apply { Toast.makeText(this,"维修部位必填",Toast.LENGTH_SHORT).show() }
            return false
        }

        val remark = requireView().findViewById<TextInputEditText>(R.id.et_remark).text.toString()
        if (TextUtils.isEmpty(remark.trim())) {
            context?.apply { Toast.makeText(this,"描述必填",Toast.LENGTH_SHORT).show() }
            return false
        }

        val contact_user = requireView().findViewById<TextInputEditText>(R.id.et_contact_user).text.toString()
        if (TextUtils.isEmpty(contact_user.trim())) {
            context?.apply { Toast.makeText(this,"联系人必填",Toast.LENGTH_SHORT).show() }
            return false
        }

        val contact_phone= requireView().findViewById<TextInputEditText>(R.id.et_contact_phone).text.toString()
        if (TextUtils.isEmpty(contact_phone.trim())) {
            context?.apply { Toast.makeText(this,"联系电话必填",Toast.LENGTH_SHORT).show() }
            return false
        }

        val contact_address= requireView().findViewById<TextInputEditText>(R.id.et_contact_address).text.toString()
        if (TextUtils.isEmpty(contact_address.trim())) {
            context?.apply { Toast.makeText(this,"联系地址必填",Toast.LENGTH_SHORT).show() }
            return false
        }

        // params_stock can only be set through the warehouse selector.
        if (TextUtils.isEmpty(params_stock)) {
            context?.apply { Toast.makeText(this,"仓库必选",Toast.LENGTH_SHORT).show() }
            return false
        }


        return true

    }

    private fun save() {
        if (saveEnable) {

            saveEnable = false

            // The map keys are the field names of the OP_SAVE request built by
            // createRequestParams2.
            val reqParams = HashMap<String,Any>()

            // 货号不能为空
            val productCode = requireView().findViewById<TextInputEditText>(R.id.et_code).text.toString()
            reqParams["productCode"] = productCode.trim()

            reqParams["stockIdFrom"] = params_stock

            // 维修部位必填
            val position = requireView().findViewById<TextInputEditText>(R.id.et_position).text.toString()
            reqParams["position"] = position.trim()

            // 描述必填
            val remark = requireView().findViewById<TextInputEditText>(R.id.et_remark).text.toString()
            reqParams["describe"] = remark.trim()

            // 接单门店
            reqParams["branchId"] = UserInfo.current(context).branchCode

            // 联系人必填
            val contact_user= requireView().findViewById<TextInputEditText>(R.id.et_contact_user).text.toString()
            reqParams["contactUser"] = contact_user.trim()

            // 联系电话必填
            val contact_phone = requireView().findViewById<TextInputEditText>(R.id.et_contact_phone).text.toString()
            reqParams["contactPhone"] = contact_phone.trim()

            // 联系地址必填
            val contact_address = requireView().findViewById<TextInputEditText>(R.id.et_contact_address).text.toString()
            reqParams["contactAddress"] = contact_address.trim()

            reqParams["pinPMBelong"] = params_pm

            val fielentity = JSONArray()

            // Each real photo becomes one file entry that carries its upload key; FileType and
            // RetailType are the same constants for every entry.
            dataList.filter {
                it.path != "+"
            }.forEach {
                val item = JSONObject()
                item.put("FileName",it.qiniuKey)
                item.put("FileType",1)
                item.put("RetailType",25)
                fielentity.put(item)
            }

            // With no photos the field is sent as the string "[]" rather than a JSONArray.
            if (fielentity.length() != 0) {
                reqParams["fileEntity"] = fielentity
            } else {
                reqParams["fileEntity"] = "[]"
            }

            val params = RequestUtil.createRequestParams2(OP_SAVE,reqParams)

            doRequest("OA_WorkWebService.ashx",params,object :BaseRequestCallback{
                override fun onSuccess(response: String) {
                    context?.apply { Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show() }

                    // Waits 1500 ms before finishing the host activity. saveEnable stays false
                    // meanwhile, so save ignores further calls.
                    Handler().postDelayed({
                        activity?.finish()
                    }, 1500)
                }

                override fun onError(code: Int, msg: String) {
                    context?.apply { Toast.makeText(this,"添加失败",Toast.LENGTH_SHORT).show()}
                    // Re-enabled only on failure, so the user can submit again.
                    saveEnable = true
                }
            })
        }
    }

    private fun getStockInfo() {
        val params = HashMap<String,String>()
        params["OpType"] = OP_STOCK_INFO
        params["SysPinPM"] = "QF"
        params["BranchCode"] = UserInfo.current(context).branchCode
        // The request runs off the main thread. The parsed list is swapped into stock_list only on
        // the UI thread, where the button handler reads it.
        doAsync {

            val list = ArrayList<SelectorItemModel<*>>()
            try {
                val respone = DataProvider.requestDataOld("ControlWebService.ashx", params)
                if (0 == respone.code) {
                    val arr = JSONObject(respone.data).getJSONArray("rows")

                    for (i in 0 until arr.length()) {

                        val obj = arr.getJSONObject(i)
                        // 参数
                        val depar_code = obj.getString("StockCode")
                        // 显示
                        val name = obj.getString("StockName")

                        // Rows with an empty StockCode are skipped, because that code is the value
                        // submitted.
                        if (!TextUtils.isEmpty(depar_code)) {
                            val item = CodeNamePair(depar_code, name)
                            list.add(SelectorItemModel<SelectableItem>(item, false))
                        }
                    }

                    // An empty result leaves the cache empty, so a later onStart tries again.
                    if (list.isNotEmpty()) {
                        uiThread {
                            stock_list.clear()
                            stock_list.addAll(list)
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

        }
    }

    // 通过货号获取货品信息
    private fun getGoodsDetail(code : String) {
        doRequest("SalesWebService.ashx",
                SellApi.onGetReceiptEntityByPCode(code),
                object : BaseRequestCallback {

                    override fun onSuccess(response: String) {
                        val obj = JSONObject(response)
                        val arr = obj.optJSONArray("Rows")
                        var pin_pm = ""
                        // Only the first row is used. With no rows pin_pm stays empty and the
                        // chain stops with a toast.
                        if (arr.length() != 0) {
                            val item = arr.getJSONObject(0)
                            pin_pm = item.getString("BrandID")
                        }

                        if (TextUtils.isEmpty(pin_pm)) {
                            context?.apply { Toast.makeText(this,"款号不存在",Toast.LENGTH_SHORT).show() }
                        } else {
                            params_pm = pin_pm

                            // 上传图片
                            uploadPicture()
                        }
                    }
                    // Failure goes to the base handler only, and the chain stops without uploading
                    // or saving.
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)

                    }
                }, false)

    }

    private fun getShopAddress() {
        val params = HashMap<String,String>()
        params["BranchCode"] = UserInfo.current(context).branchCode
        // Same background pattern as getStockInfo, but through requestData with built request
        // params.
        doAsync {

            try {
                val requestParams = RequestUtil.createRequestParams2(OP_SHOP_ADDRESS,params)
                val respone = DataProvider.requestData("SysWebService.ashx", requestParams)
                if (0 == respone.code) {
                    uiThread {
                        // Fields are written only while resumed. Otherwise nothing is filled and
                        // shopAddressLoaded stays false, so the next onStart fetches again.
                        if (isResumed){
                            val arr = JSONObject(respone.data).optJSONArray("Rows")
                            val obj = arr?.optJSONObject(0)

                            if (obj != null) {
                                requireView().findViewById<TextInputEditText>(R.id.et_contact_user).setText(obj.optString("ContactUser"))
                                requireView().findViewById<TextInputEditText>(R.id.et_contact_phone).setText(obj.optString("ContactPhone"))
                                requireView().findViewById<TextInputEditText>(R.id.et_contact_address).setText(obj.optString("ContactAddress"))
                                // Once set, later starts do not overwrite what the user typed.
                                shopAddressLoaded = true
                            }
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

        }
    }


    //<editor-fold desc="扫描功能实现">

    val sHandler = Handler(Looper.getMainLooper())

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Reads with no text are ignored completely, including the pause and the beep.
            if (result.text != null) {
                requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).setStatusText(result.text)
                handleCode(result.text)
                // The scanner pauses and resumes after 500 ms so one barcode in view is not read
                // over and over; onPause removes the pending resume.
                requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).pause()
                sHandler.postDelayed(object : Runnable {
                    override fun run() {
                        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).resume()
                    }
                }, 500L)
                playBeepSoundAndVibrate()
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }


    }

    override fun onResume() {
        super.onResume()
        // Matches the pause in onPause, so the camera preview runs only while the fragment is
        // resumed.
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).resume()
    }

    override fun onPause() {
        // Pending resume posts are cancelled first, so the scanner cannot restart after the
        // fragment has paused.
        sHandler.removeCallbacksAndMessages(null)
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the player created in onCreate; playBeepSoundAndVibrate checks for null
        // afterwards.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * A scanned value replaces whatever is in the product code field; an empty value only shows a
     * toast.
     */
    fun handleCode(code: String?) {
        if (!TextUtils.isEmpty(code)) {
            requireView().findViewById<TextInputEditText>(R.id.et_code).setText(code)
        } else {
            context?.apply { Toast.makeText(this,"扫码错误",Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Switches the camera torch through the view inside the scanner widget.
     */
    fun setTorch(open: Boolean) {
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).barcodeView.setTorch(open)
    }

    /**
     * Prepares the raw sound once on the music stream. The completion listener rewinds to 0 so
     * each start plays from the beginning. On IOException the player is released and set to null,
     * and the resource descriptor is closed in every case.
     */
    private fun initBeepSound() {
        if (mediaPlayer == null) {
            // Volume keys in the host activity then adjust the music stream that the beep uses.
            activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC)
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener { mediaPlayer!!.seekTo(0) }

            val file = resources.openRawResourceFd(R.raw.qrcode_found)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                mediaPlayer!!.setVolume(0.5f, 0.5f)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                mediaPlayer?.release()
                mediaPlayer = null
            } finally {
                file.close()
            }


        }
    }

    /**
     * Only starts the prepared player; nothing in this method vibrates.
     */
    fun playBeepSoundAndVibrate() {

        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    //</editor-fold>


}
