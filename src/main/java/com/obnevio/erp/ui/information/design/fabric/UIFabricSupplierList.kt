/*
 * Shows a paged, searchable list of suppliers loaded from PIPELINEWebService.ashx, with
 * pull-to-refresh and a footer row that loads the next page when it scrolls into view. Paging
 * state (mPage, loading, params_keyword) and the shared dataList are written by getList and
 * searchList and read by the adapter, which renders one row per supplier plus that footer. Tapping
 * a row either returns the supplier to the calling activity (select mode, chosen by the
 * EXTRA_USE_TYPE argument) or opens that supplier's fabric list. A long press asks for
 * confirmation, deletes the supplier on the server and then reloads from page 1.
 */
package com.obnevio.erp.ui.information.design.fabric

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.model.SupplierModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RecyclerViewHelper
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo

import java.util.Locale
import java.util.Objects

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIFabricSupplierList : BaseFragment() {
    private var adapter: MyAdapter? = null
    /**
     * Zero until the first getList call; onStart uses it to load only on the first start, so
     * returning from a pushed screen does not reload or reset paging.
     */
    private var lastLoadTime: Long = 0

    private var useType = USE_TYPE_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MyAdapter(context)

        arguments?.let {
            // Callers pass USE_TYPE_SELECT here to make a row tap return the supplier as the
            // activity result instead of opening its fabrics.
            useType = it.getInt(EXTRA_USE_TYPE, USE_TYPE_DEFAULT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The search box is inflated into the base layout's R.id.layout container and added to it
        // below.
        val v = LayoutInflater.from(view.context).inflate(R.layout.view_edittext_search, requireView().findViewById(R.id.layout), false)
        val et = v.findViewById<EditText>(R.id.et)
        et.imeOptions = EditorInfo.IME_ACTION_SEARCH
        et.isSingleLine = true
        // Returns true for every editor action, so the keyboard action is consumed even when it is
        // not a search.
        et.setOnEditorActionListener { _: TextView?, i: Int, _: KeyEvent? ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchList(et.text.toString())
            }
            true
        }
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Tracks the live text on each keystroke, not the last searched keyword; while it
                // is non-empty the footer never loads further pages.
                params_keyword = s?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        requireView().findViewById<LinearLayoutCompat>(R.id.layout).addView(v)

        RecyclerViewHelper.setupSwipreRefreshColors(requireView().findViewById(R.id.refresh_layout))
        RecyclerViewHelper.setupItemDecoration(requireView().findViewById(R.id.list), context)

        // Pull-to-refresh always restarts from page 1, which makes getList clear dataList when the
        // response arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mPage = 1
            getList()
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    var mPage = 1
    val dataList = ArrayList<SupplierModel>()
    private var params_keyword = ""
    private var loading = false
    /**
     * Fetches page mPage and appends it to dataList, or replaces the list when the page is 1; the
     * loading flag keeps the footer from firing a second request while one is pending.
     */
    fun getList() {
        lastLoadTime = System.currentTimeMillis()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        loading = true
        // Captured before the async call so the response is handled for the page that was
        // requested, even if mPage changes meanwhile.
        val page = mPage

        val params = HashMap<String, Any>()
        params["pageNum"] = mPage.toString()
        params["vendorNum"] = 20
        params["SysPinPM"] = "QF"
        params["OpType"] = "VenderList"

        doAsync {
            val res = DataProvider.requestDataOld("PIPELINEWebService.ashx", params)

            uiThread {
                loading = false
                // If the fragment's view is gone by the time the response arrives, the result is
                // dropped.
                val root = view ?: return@uiThread
                root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false

                if (res.code == 0) {
                    val jsonArray = JSONObject(res.data).getJSONArray("rows")
                    // A page shorter than the 20 rows requested via vendorNum marks the end; for
                    // example 13 rows set noMore and stop footer-triggered paging.
                    adapter!!.noMore = jsonArray.length() < 20

                    if (page == 1) {
                        dataList.clear()
                    }
                    if (jsonArray.length() == 0) {
                        Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show()
                    } else {
                        // The server reports failures as an "error" field on the first row, so a
                        // non-empty value there means the rows are not suppliers.
                        val error = jsonArray.getJSONObject(0).optString("error")
                        if (TextUtils.isEmpty(error)) {
                            dataList.addAll(JSON.parseArray(jsonArray.toString(), SupplierModel::class.java)!!)
                            adapter!!.notifyDataSetChanged()
                        } else {
                            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, String.format(Locale.CHINESE, "%s[%d]", " 请求出错", res.code), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Runs a single unpaged vendor search; unlike getList it does not set the loading flag.
     */
    private fun searchList(keyWord: String) {
        val params = HashMap<String, Any>()
        params["SysPinPM"] = "QF"
        params["OpType"] = "SearchVendor"
        params["venderName"] = keyWord

        doAsync {
            val res = DataProvider.requestDataOld("PIPELINEWebService.ashx", params)

            uiThread {
                val root = view ?: return@uiThread
                root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false

                if (res.code == 0) {
                    val jsonArray = JSONObject(res.data).getJSONArray("rows")

                    if (jsonArray.length() == 0) {
                        Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show()
                    } else {
                        val error = jsonArray.getJSONObject(0).optString("error")
                        if (TextUtils.isEmpty(error)) {
                            // Search results replace the whole list. Paging is reset so that, once
                            // the keyword is cleared, the footer reloads from page 1.
                            dataList.clear()
                            dataList.addAll(JSON.parseArray(jsonArray.toString(), SupplierModel::class.java)!!)
                            adapter!!.notifyDataSetChanged()
                            // Set to 0 rather than 1 because the footer increments mPage before
                            // calling getList, so the next footer load requests page 1.
                            mPage = 0
                            adapter!!.noMore = false
                        } else {
                            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, String.format(Locale.CHINESE, "%s[%d]", " 请求出错", res.code), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the very first start triggers a load; lastLoadTime is set by getList and never
        // reset here.
        if (lastLoadTime == 0L) {
            mPage = 1
            getList()
        }
    }

    /**
     * Rejects out-of-range positions, including RecyclerView.NO_POSITION (-1), before building the
     * result.
     */
    fun returnSelected(pos: Int) {
        if (pos < 0 || pos >= dataList.size) {
            return
        }
        val data = Intent()
        // The result is a JSON object string with the keys "id" and "name", taken from the
        // supplier's supplierId and supplierName.
        data.putExtra(EXTRA_DATA, JSONObject(mutableMapOf(Pair("id", dataList[pos].supplierId), Pair("name", dataList[pos].supplierName))).toString())
        activity?.setResult(RESULT_OK, data)
        activity?.finish()
    }

    /**
     * Item positions 0 to dataList.size - 1 are suppliers and the position equal to dataList.size
     * is the footer; for example 20 suppliers give 21 items, with the footer at position 20.
     */
    inner class MyAdapter(var context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var noMore = false
        /**
         * Resolved once from R.dimen.size64, on the first holder created.
         */
        private var picSize = 0 // 图片大小
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Falls back to the parent's context when the adapter was built with a null fragment
            // context in onCreate.
            if (context == null) {
                context = parent.context
            }
            if (picSize == 0) {
                picSize = context!!.resources.getDimensionPixelSize(R.dimen.size64)
            }
            // 1000 is the footer type returned by getItemViewType; every other type gets a
            // supplier row.
            return if (viewType == 1000) {
                NoMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false))
            } else {
                ListHolder(LayoutInflater.from(context).inflate(R.layout.item_suppliers, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Footer holders need no binding; only supplier rows are filled.
            if (holder is ListHolder) {
                holder.bindData()
            }
        }

        inner class ListHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bindData() {
                // Reads the supplier at the holder's current adapter position, so dataList must
                // already hold that row when RecyclerView binds it.
                val model = dataList[adapterPosition]
                itemView.findViewById<TextView>(R.id.tv_supplier_name).text = model.supplierName
                itemView.findViewById<TextView>(R.id.tv_create_time).text = String.format(Locale.CHINESE, "联系方式:%s", model.phone)

                // Listeners are reattached on every bind and read adapterPosition at click time,
                // so they act on the row's current position rather than the one it had when bound.
                itemView.setOnClickListener {
                    if (useType == USE_TYPE_SELECT) {
                        // Position validity is checked inside returnSelected, which ignores
                        // NO_POSITION.
                        returnSelected(adapterPosition)
                    } else {
                        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        // Opens ContentActivityNew hosting UIFabricList, passing the supplier id
                        // under "id" in the fragment arguments.
                        val intent = Intent(this@UIFabricSupplierList.context, ContentActivityNew::class.java)
                        intent.putExtra("com.michael.EXTRA_TITLE", "面料")
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricList::class.java.name)
                        val args = Bundle()
                        args.putString("id", dataList[adapterPosition].supplierId)
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                        startActivity(intent)
                    }
                }

                itemView.setOnLongClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        showDeleteItemDialog(adapterPosition)
                    }
                    true
                }
            }
        }

        /**
         * The supplier at position is read again when the confirm button is pressed, so a list
         * reload in between can change which supplier is deleted.
         */
        fun showDeleteItemDialog(position: Int) {
            val builder = AlertDialog.Builder(Objects.requireNonNull(this@UIFabricSupplierList.context))
            builder.setTitle("删除供应商")
                    .setCancelable(true)
                    .setMessage("确定要删除供应商 " + dataList[position].supplierName + " 吗?")
                    .setPositiveButton("确定") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        deleteItem(dataList[position])
                    }
                    .setNegativeButton("取消") { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }
            val dialog = builder.create()
            dialog.show()
        }

        fun deleteItem(model: SupplierModel) {
            // Shows a prompt while the request runs; it is dismissed on the UI thread before any
            // result handling.
            val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))

            val params = HashMap<String, Any>()
            params["supplierId"] = model.supplierId
            params["SysPinPM"] = "QF"
            params["OpType"] = "DelVendor"
            // The current user's code is sent along with the supplier id.
            params["UserCode"] = UserInfo.current(context).userCode

            doAsync {
                val res = DataProvider.requestDataOld("PIPELINEWebService.ashx", params)

                uiThread {
                    dialog.dismiss()
                    // The prompt is dismissed even if the view has gone; only the result handling
                    // is skipped.
                    if (view == null) return@uiThread

                    if (res.code == 0) {
                        // Only the exact response body "True" counts as a successful delete; any
                        // other body shows the failure toast.
                        if ("True" == res.data) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                            // After a successful delete the list reloads from page 1 to reflect
                            // the removal.
                            mPage = 1
                            getList()
                        } else {
                            Toast.makeText(context, "删除失败，请重试", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it, String.format(Locale.CHINESE, "%s[%d]", " 请求出错", res.code), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // The extra item is the footer row, which is present even when dataList is empty.
            return dataList.size + 1
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // Attaching the footer is the load-more trigger; for example after page 2 of 20 rows
            // each, the footer at position 40 requests page 3.
            if (holder.adapterPosition == dataList.size) {
                // No next page is requested when the last page was short, a request is pending, or
                // the search box has text.
                if (!noMore && !loading && TextUtils.isEmpty(params_keyword)) {
                    mPage++
                    getList()
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // 1001 marks supplier rows and 1000 the trailing footer, matching onCreateViewHolder.
            return if (position < dataList.size) 1001 else 1000
        }

        inner class NoMoreHolder(v: View) : RecyclerView.ViewHolder(v)
    }

    companion object {
        /**
         * The value callers put under EXTRA_USE_TYPE to turn on selection mode.
         */
        var USE_TYPE_SELECT = 1
        var USE_TYPE_DEFAULT = -1
            private set
        /**
         * Argument key read in onCreate to choose the tap behaviour.
         */
        var EXTRA_USE_TYPE = "com.yx.EXTRA_USE_TYPE"

        /**
         * Intent extra key under which returnSelected puts the selected supplier's JSON.
         */
        var EXTRA_DATA = "com.yx.EXTRA_DATA"
    }
}
