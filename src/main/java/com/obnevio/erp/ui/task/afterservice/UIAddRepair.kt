/*
 * A repair-task form that builds a list of products from barcode scans or a typed code, then shows
 * the list as a table. Each code is looked up on the server, and the matches go to a
 * UIPanDianInputSize screen where quantities are entered. The entered items are merged into
 * dataList, and a stock-count request fills in stockCount. dataList is the only source of rows:
 * after every change wrapData must rebuild tableModel's grid and the adapter must be notified.
 * checkCustomParams and fillCustomParams then validate and serialize the list together with the
 * repair position.
 */
package com.obnevio.erp.ui.task.afterservice

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.michael.sticktableview.StickTableView
import com.obnevio.erp.R
import com.obnevio.erp.databinding.UiChangeValueBinding
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.BaseTableItemModel
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.ui.barcode.UIPanDianInputSize
import com.obnevio.erp.ui.base.SimpleTableFragment.SimpleTableAdapter
import com.obnevio.erp.ui.task.UIAddTaskBase

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIAddRepair : UIAddTaskBase() {
    // 扫描窗体
    val barCodeView: CompoundBarcodeView get() = requireView().findViewById(R.id.barcode_scanner)

    // 表格数据
    val dataList = ArrayList<ProductInfoModel>()

    // 表格数据模型
    private var tableModel: SimpleTableModel? = null

    // 表格适配器
    private var adapter: TableAdapter? = null

    // 是否打开闪光灯
    private var isOpen = false

    // 输入框
    private var inputSize: UIPanDianInputSize? = null

    /**
     * Stays null if the beep could not be prepared, and is set back to null in onDestroy;
     * playBeepSoundAndVibrate checks for that.
     */
    private var mediaPlayer: MediaPlayer? = null

    // 扫描结果回调
    private val callback = object : BarcodeCallback {
        // Results without text are ignored. Pausing stops continuous decoding after a hit;
        // decoding is restarted after 500 ms.
        override fun barcodeResult(result: BarcodeResult) {
            result.text?.let {
                barCodeView.setStatusText(result.text)
                doSearch(result.text)

                barCodeView.pause()
                sHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // The delayed resume only restarts the scanner if the fragment is still
                        // resumed, so a scan just before onPause does not reopen the camera in the
                        // background.
                        if (isResumed) {
                            barCodeView.resume()
                        }
                    }
                }, 500L)
                playBeepSoundAndVibrate()
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }

    override fun contentHint(): String {
        return "文字描述"
    }

    override fun taskType(): String {
        return "0003"
    }

    /**
     * Product rows go into a nested SubList array, while the repair fields are top-level Attribute
     * keys, so the two calls do not overwrite each other.
     */
    override fun fillCustomParams(params: HashMap<String, Any>) {
        fillSubList(params)
        fillAttribute(params)
    }

    /**
     * Fails with a prompt when no products were added. Fails with a snackbar when the repair
     * position is blank after trimming characters up to space, and moves focus to that field.
     */
    override fun checkCustomParams(): Boolean {
        if (dataList.size == 0) {
            showPromptShort(PromptModel("没有添加返修物品", 1))
            return false
        }

        val editRepair = requireView().findViewById<TextInputEditText>(R.id.editRepairPos)
        val pos = editRepair.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(pos)) {
            showSnackBarShort("输入维修部位", null, null)
            requireView().findViewById<TextInputEditText>(R.id.editRepairPos).requestFocus()
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // wrapData must run before the adapter is built, because it creates tableModel; with an
        // empty dataList the grid holds only the header row.
        wrapData()
        adapter = TableAdapter(context!!, tableModel!!)
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.size48)
        // The first column is 100 dp wide and the others are 85% of that, truncated; at a density
        // of 2.0 that is 200 px and 170 px.
        val itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics).toInt()
        adapter?.setSizeLooker(object : SimpleTableAdapter.ItemSizeLooker() {
            override fun findRowHeight(row: Int): Int {
                return itemHeight
            }

            override fun findColumnWidth(column: Int): Int {
                return if (column == 0) {
                    itemWidth
                } else {
                    (itemWidth * 0.85).toInt()
                }
            }
        })

        initBeepSound()

        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the repair header layout and adds it to the container supplied by the base
     * fragment.
     */
    override fun onCreateCustomView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?) {
        val view = inflater?.inflate(R.layout.add_as_repair_head, container, false)
        container.addView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first so the inflated view exists before the lookups below; the
        // adapter is non-null because onCreate built it.
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<StickTableView>(R.id.stickTableView).setAdapter(adapter!!)
        requireView().findViewById<FloatingActionButton>(R.id.openLight).setOnClickListener {
            // Each tap flips isOpen and sends the new state to the torch, so isOpen only reflects
            // changes made through this button.
            isOpen = !isOpen
            setTorch(isOpen)
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabSearch).setOnClickListener {
            val editBarCode = requireView().findViewById<EditText>(R.id.edit_bar_code)
            doSearch(editBarCode.text.toString())
        }

        view.requestFocus()
        // Registers the callback for repeated decoding; scanning itself starts and stops with
        // onResume and onPause.
        barCodeView.decodeContinuous(callback)
    }

    override fun onRequestResult(result: RequestResult) {
        // Responses are routed by the OpType that was put into the request params; any other
        // OpType is passed to the base class.
        when (result.requestJob.params["OpType"] as String) {
            "GetReceiptEntityByPCode" -> {
                hidePrompt()
                parseData(result)
            }
            OP_GET_STOCK_COUNT -> {
                hidePrompt()
                parseStockInfo(result)
            }

            else -> super.onRequestResult(result)
        }
    }

    /**
     * On HTTP 200 it reads result.rows into a local list that shadows the field, so dataList is
     * not touched here. A non-empty list opens the quantity screen, and an empty one shows a
     * not-found message. RESULT_ERROR shows the exception message; any other code shows the
     * numeric status.
     */
    private fun parseData(result: RequestResult) {
        when (result.requestJob.params["OpType"] as String) {
            "GetReceiptEntityByPCode" -> {
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        val productInfoList = result.response.result.getJSONObject("result").getJSONArray("rows")
                        val count = productInfoList.length()

                        val dataList = ArrayList<ProductInfoModel>(count)
                        for (i in 0 until count) {
                            val jsonObject = productInfoList.getJSONObject(i)
                            dataList.add(ProductInfoModel(jsonObject))
                        }

                        if (dataList.size > 0) {
                            editProduct(dataList)
                        } else
                            showSnackBarLong("没有查到数据", null, null)
                    } catch (e: JSONException) {
                        Log.e(TAG, e.toString())
                        showSnackBarLong(java.lang.String.format(Locale.CHINESE,
                                "%s[%s]",
                                getString(R.string.requestError),
                                e.message), null, null)
                    }
                } else if (result.resultCode == RequestResult.RESULT_ERROR) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError),
                            result.exception.message), null, null)
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError),
                            result.resultCode), null, null)
                }
            }
        }
    }

    /**
     * Errors are reported the same way as in parseData. On success, each response row sets
     * stockCount on the first product in dataList with the same ProductCode. Rows with no matching
     * product are ignored, and products without a row keep their previous stockCount.
     */
    private fun parseStockInfo(result: RequestResult) {
        if (result.resultCode != HttpURLConnection.HTTP_OK) {
            if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError),
                        result.exception.message), null, null)
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError),
                        result.resultCode), null, null)
            }
            return
        }

        try {
            val stockList = result.response.result.getJSONObject("result").getJSONArray("rows")
            val count = stockList.length()

            var item: JSONObject
            var code: String
            var stockCount: Int
            for (i in 0 until count) {
                item = stockList.getJSONObject(i)
                code = item.getString("ProductCode")
                stockCount = item.getInt("StockQuantity")
                for (product in dataList) {
                    if (product.code == code) {
                        product.stockCount = stockCount
                        break
                    }
                }
            }

            // This is where the table is rebuilt after new products are merged, since
            // addNewProducts does not rebuild it itself.
            wrapData()
            adapter!!.notifyDataSetChanged()
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message),
                    null, null)
        }
    }

    /**
     * A single UIPanDianInputSize instance is reused across searches; it replaces the content
     * container and is put on the back stack, so going back returns to this form.
     */
    private fun editProduct(productList: ArrayList<ProductInfoModel>) {
        // 显示数量输入对话框
        if (inputSize == null) {
            inputSize = UIPanDianInputSize()
        }

        inputSize!!.setDataList(productList)
        inputSize!!.setListener(object : UIPanDianInputSize.OnEditEndListener {
            override fun onEditEnd(dataList: ArrayList<ProductInfoModel>) {
                Log.d(TAG, "On edit end")
                // An empty edit result is ignored. Otherwise the stock request is sent before the
                // items are merged, and parseStockInfo only updates products that are in dataList
                // when the response is handled.
                if (dataList.size == 0)
                    return
                getStockCount(dataList)
                addNewProducts(dataList)
            }
        })
        fragmentManager!!
                .beginTransaction()
                .replace(com.zendetix.im.R.id.content, inputSize!!)
                .addToBackStack(null)
                .commit()
    }

    /**
     * 查询库存数量
     */
    private fun getStockCount(products: List<ProductInfoModel>) {
        showPrompt(PromptModel(getString(R.string.searchStockCount), 0))

        val params = HashMap<String, Any>()
        params["SysPinPM"] = "QF"
        params["LoginBranchId"] = userInfo.branchCode
        // The codes are joined by prefixing each one with the accumulated text and a comma; for
        // codes A and B the value becomes ", A, B".
        var code = ""
        for (p in products) {
            code = String.format(Locale.CHINESE, "%s, %s", code, p.code)
        }
        params["PorductCodeList"] = code
        // The OpType doubles as the dispatch key in onRequestResult.
        params["OpType"] = OP_GET_STOCK_COUNT

        doRequest(RequestJob("SalesWebService.ashx", params))
    }

    /**
     * 将新的产品加入到数据里
     */
    private fun addNewProducts(products: List<ProductInfoModel>) {
        var isExist: Boolean
        var code: String?
        for (newProduct in products) {
            isExist = false
            for (listedProduct in dataList) {
                code = newProduct.code
                if (code == listedProduct.code) {
                    listedProduct.count += newProduct.count
                    isExist = true
                    break
                }
            }

            if (!isExist) {
                dataList.add(newProduct)
            }
        }
    }

    /**
     * 根据条形码查询商品信息
     */
    fun doSearch(productCode: String) {
        // An empty code sends nothing, so neither the prompt nor a request appears.
        if (TextUtils.isEmpty(productCode))
            return

        showPrompt(PromptModel(null, 0))

        val extraParams = HashMap<String, Any>()
        extraParams["OpType"] = "GetReceiptEntityByPCode"
        extraParams["SysPinPM"] = "QF"
        extraParams["ProductCode"] = productCode
        extraParams["ProductStyle"] = ""

        val job = RequestJob("BaseInfoWebService.ashx", extraParams)
        doRequest(job)
    }

    fun deleteItem(position: Int) {
        // removeAt throws for a position outside dataList; the removed product's code is only
        // logged before the table is rebuilt.
        val product = dataList.removeAt(position)
        val msg = String.format(Locale.CHINESE, "Item[%s] deleted", product.code)
        Log.d(TAG, msg)
        wrapData()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Opens a dialog titled with the code, colour and size. An empty or non-integer value sets an
     * error and keeps the dialog open; a parsed value replaces product.count, closes the dialog
     * and rebuilds the table.
     */
    fun changeCount(product: ProductInfoModel) {
        Log.d(TAG, "Change count")
        val context = context!!
        val builder = AlertDialog.Builder(context)
        val binding = UiChangeValueBinding.inflate(LayoutInflater.from(context), null, false)
        builder.setView(binding.root)
        val dialog = builder.create()

        binding.tvTitle.text = String.format(Locale.CHINESE, "%s：%s-%s-%s", getString(R.string.barCode),
                product.code, product.color, product.size)

        binding.editCount.addTextChangedListener(object : SimpleTextWatcher() {
            // Any edit clears the previous error so it does not linger while the user corrects the
            // value.
            override fun afterTextChanged(s: Editable) {
                binding.input.error = null
            }
        })

        binding.btnSubmit.setOnClickListener {
            val text = binding.editCount.text.toString()
            if (TextUtils.isEmpty(text)) {
                binding.input.error = getString(R.string.errorCountNull)
                return@setOnClickListener
            }
            val count = try {
                Integer.parseInt(text)
            } catch (e: NumberFormatException) {
                binding.input.error = getString(R.string.errorCountNull)
                return@setOnClickListener
            }
            product.count = count
            dialog.dismiss()
            wrapData()
            adapter!!.notifyDataSetChanged()
        }

        dialog.show()
    }

    /**
     * Builds a (products + 1) by 6 grid with headers in row 0 and one product per following row.
     * The amount is price times count at two decimals; for example, price 12.5 and count 3 give
     * "37.50". Only dataSet is replaced, so callers must notify the adapter afterwards.
     */
    private fun wrapData() {
        if (tableModel == null)
            tableModel = SimpleTableModel()

        val valueTitle = arrayOf("货号", "维修数量", "库存数量", "单价", "金额", "删除")
        val dataSet = Array(dataList.size + 1) { arrayOfNulls<BaseTableItemModel>(6) }
        var model: BaseTableItemModel
        for (i in dataSet[0].indices) {
            model = BaseTableItemModel()
            model.setValue(valueTitle[i])
            dataSet[0][i] = model
        }

        for (i in dataList.indices) {
            val p = dataList[i]

            val count = p.count
            val stockCount = p.stockCount
            dataSet[i + 1][0] = BaseTableItemModel(p.code)
            dataSet[i + 1][1] = BaseTableItemModel(count.toString())
            dataSet[i + 1][2] = BaseTableItemModel(stockCount.toString())
            dataSet[i + 1][3] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", p.price))
            dataSet[i + 1][4] = BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", p.price * count))
            dataSet[i + 1][5] = BaseTableItemModel(getString(R.string.delete))
        }

        tableModel!!.dataSet = dataSet
    }

    /**
     * 补充维修商品参数
     * Attribute1 货号
     * Attribute2 维修数量
     * Attribute3 库存数量
     * Attribute4 单价
     * Attribute5 金额
     */
    protected fun fillSubList(data: HashMap<String, Any>) {
        // One map is cleared and reused for every product; each JSONObject built from it copies
        // the entries, so earlier array elements are not affected. Values match the table, for
        // example Attribute5 "37.50" for price 12.5 and count 3.
        val subList = JSONArray()
        val map = HashMap<String, Any>(dataList.size)
        for (product in dataList) {
            map.clear()
            val model: String = product.code
            val count = product.count
            val stockCount = product.stockCount
            map["Attribute1"] = model
            map["Attribute2"] = count.toString()
            map["Attribute3"] = stockCount.toString()
            map["Attribute4"] = String.format(Locale.CHINESE, "%.2f", product.price)
            map["Attribute5"] = String.format(Locale.CHINESE, "%.2f", product.price * count)

            subList.put(JSONObject(map))
        }
        data["SubList"] = subList
    }

    /**
     * The trimmed repair position becomes the top-level Attribute1, and the other attributes are
     * sent as empty strings.
     */
    protected fun fillAttribute(data: HashMap<String, Any>) {
        val editRepair = requireView().findViewById<TextInputEditText>(R.id.editRepairPos)
        val pos = editRepair.text.toString().trim { it <= ' ' }
        data["Attribute1"] = pos
        data["Attribute2"] = ""
        data["Attribute3"] = ""
        data["Attribute3"] = ""
    }

    override fun onResume() {
        super.onResume()
        // Camera decoding follows the fragment lifecycle: it is resumed here and paused in
        // onPause.
        barCodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barCodeView.pause()
    }

    override fun onDestroy() {
        // The player is released before the base teardown, and the field is cleared so a later
        // beep call does nothing.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    fun setTorch(on: Boolean) {
        barCodeView.barcodeView.setTorch(on)
    }

    /**
     * Runs only while no player exists. The hardware volume keys are pointed at the music stream
     * that the beep uses. On completion the player seeks back to 0 so the next start replays the
     * sound. An IOException leaves mediaPlayer null, which silently disables the beep.
     */
    private fun initBeepSound() {
        if (mediaPlayer == null) {
            activity?.volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    mediaPlayer!!.seekTo(0)
                }
            })

            val file = resources.openRawResourceFd(R.raw.qrcode_found)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                file.close()
                mediaPlayer!!.setVolume(0.5f, 0.5f)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                mediaPlayer = null
            }
        }
    }

    /**
     * Plays the prepared beep if one exists; otherwise nothing happens.
     */
    fun playBeepSoundAndVibrate() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    inner class TableAdapter(context: Context, tableModel: SimpleTableModel) : SimpleTableAdapter(context, tableModel) {
        /**
         * The cell at header width minus two (column 4 with six headers) is coloured and deletes
         * its row when clicked. Column 0 opens the count dialog, and every other cell is reset to
         * the secondary text colour.
         */
        override fun getBody(row: Int, column: Int, convertView: View, parent: ViewGroup): View {
            val view = super.getBody(row, column, convertView, parent)
            if (row >= 0 && column == tableModel.dataSet[0].size - 2) {
                view.findViewById<TextView>(android.R.id.text1).setTextColor(resources.getColor(R.color.colorAccent))
                view.setOnClickListener { deleteItem(row) }
            } else if (row >= 0 && column == 0) {
                view.setOnClickListener {
                    changeCount(dataList[row])
                }
            } else {
                view.findViewById<TextView>(android.R.id.text1).setTextColor(resources.getColor(R.color.textColorDarkSecondary))
            }

            return view
        }
    }

    companion object {
        private val TAG = UIAddRepair::class.java.simpleName

        /**
         * A single main-thread handler shared by all instances; it runs the delayed scanner
         * resume.
         */
        protected val sHandler = Handler(Looper.getMainLooper())

        private const val OP_GET_STOCK_COUNT = "App_GetStockByProductCode"

        private const val VIBRATE_DURATION = 200L
    }
}
