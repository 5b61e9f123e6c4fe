/*
 * Shows a paged list of records fetched from a web service and lets the user pick one to hand back
 * to the calling activity. The fragment seeds a shared filter map with the current user's code,
 * and doRequest merges that map with the page index, page size and a fixed sysType into each
 * request. A bottom-sheet filter collects a scoring user, a date range and a keyword, then passes
 * a new map back through OnDialogSearchListener; the fragment replaces its filter map, empties the
 * list and reloads. Tapping a row serializes its model to JSON and finishes the activity with
 * RESULT_OK.
 */
package com.obnevio.erp.ui.information.integral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class IntegralRecord : RecyclerViewFragment<IntegralRecord.RecordModel>() {
    companion object {
        /**
         * Key under which onSelected puts the chosen record, as a JSON string, in the result
         * Intent.
         */
        val SELECTED_MODEL = "SELECTED_MODEL"

    }

    private val adapter = RecordAdapter()
    private val filter = IntegralRecordFilter()
    /**
     * Filter parameters added to every request in doRequest. Each search replaces the whole map,
     * so only the keys the latest search set are sent.
     */
    val mapModel = hashMapOf<String, Any>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(adapter, LinearLayoutManager(context))
        // Cleared first so a recreated view starts from the defaults: both user keys set to the
        // current user's code and an empty keyword.
        mapModel.clear()
        var userInfo = UserInfo.current(context)
        var map = hashMapOf<String, Any>()
        map["userID"] = userInfo.userCode
        map["scoringUser"] = userInfo.userCode
        map["keyWord"] = ""
        mapModel.putAll(map)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the value onOptionsItemSelected matches to open the filter sheet.
        val menuFilter = menu!!.add(0, 2, 0, "筛选")
        menuFilter.setIcon(R.drawable.icon_menu_search)
        MenuItemCompat.setShowAsAction(menuFilter, MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == 2) {
            // The listener is set again on every tap; the filter holds only the latest one.
            filter.doSearch(object : OnDialogSearchListener {
                override fun doSearch(params: Map<String, Any>) {
                    // The map is cleared before putAll so that optional keys such as beginDate
                    // from an earlier search are dropped when the new search leaves them out.
                    mapModel.clear()
                    models.clear()
                    mapModel.putAll(params)
                    loadData()
                }

                override fun getData(data: Any) {
                    super.getData(data)
                }
            })
            // Guards against showing the same dialog fragment instance while it is already added,
            // which the FragmentManager rejects.
            if (!filter.isAdded) {
                filter.show(childFragmentManager, "show")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun doRequest(callback: () -> Unit) {
        doAsync {
            // The paging keys go in first and mapModel is added after them, so a filter key with
            // the same name would override them.
            val map = mutableMapOf<String, Any>(
                Pair("pageIndex", mPageIndex),
                Pair("sysType", 1),
                Pair("pageSize", mPageSize)
            )
            map.putAll(mapModel)
            // Runs on a background thread; the response is handled on the main thread in uiThread
            // below.
            val arg = RequestUtil.createRequestParams2("SearchOA_IntegralOnUserId", JSONObject(map))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", arg)
            uiThread {
                // If the fragment's view is gone, the response is dropped: the list is not
                // touched and callback is not invoked.
                if (!isAdded || view == null) return@uiThread
                hideLoading()
                if (res.code == 0) {
                    // Page 1 replaces the list; later pages append to it.
                    if (mPageIndex == 1) models.clear()
                    try {
                        // A missing "Rows" field yields an empty string; a null parse result
                        // becomes an empty list, which then counts as a short page.
                        val dataModels = JSON.parseArray(
                            JSONObject(res.data).optString("Rows"),
                                RecordModel::class.java
                        ) ?: emptyList<RecordModel>()
                        // A page shorter than mPageSize ends paging: 7 rows with a page size of 10
                        // sets no-more. A full page of exactly 10 leaves paging on, and the next
                        // request, returning 0 rows, sets it.
                        setNoMore(dataModels.size < mPageSize)
                        if (dataModels.isNotEmpty()) {
                            models.addAll(dataModels)
                        }
                    } catch (e: Exception) {
                        // After a parse failure the adapter is still refreshed and callback still
                        // runs, so on page 1 the list shows as empty.
                        requestError(e.message ?: e.localizedMessage)
                    }
                    notifyDataSetChanged()
                } else {
                    requestError(res.msg)
                }
                // Runs for both success and error response codes, but not when the view was gone.
                callback()
            }
        }
    }

    /**
     * Returns the record to the activity that started this screen and closes it.
     */
    fun onSelected(model: RecordModel) {
        val data = Intent()
        data.putExtra(SELECTED_MODEL, JSON.toJSONString(model))
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    inner class RecordAdapter : AbsRecyclerViewAdapter<RecordModel>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<RecordModel> {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_integral_record, parent, false)
            return RecordViewHolder(v, ::onSelected)
        }

    }

    inner class RecordViewHolder(view: View, onSelected: (RecordModel) -> Unit) : AbsViewHolder<RecordModel>
        (view) {
        init {
            // adapterPosition is read at click time so the model matches the row's current place
            // in models.
            itemView.setOnClickListener { onSelected.invoke(models[adapterPosition]) }
        }

        override fun onBindView(model: RecordModel) {
            itemView.findViewById<TextView>(R.id.tv_record_name).text = "上级：${model.UserName}"
            itemView.findViewById<TextView>(R.id.tv_record_date).text = "日期：${model.CreateTime}"
            itemView.findViewById<TextView>(R.id.tv_record_code).text = "编号：${model.Id}"
            itemView.findViewById<TextView>(R.id.tv_record_type).text = "积分类型：${model.type}"
            itemView.findViewById<TextView>(R.id.tv_record_score).text = "积分：${model.Integral}"
        }
    }

    /**
     * Every parameter has a default, so a no-argument constructor exists for fastjson. The
     * property names match the keys in each JSON row.
     */
    data class RecordModel(
            var Id: Int = 0,
            var type: String? = "",
            var Integral: String? = "",
            var Remarks: String? = "",
            var UserName: String? = "",
            var CreateTime: String? = "")

    /**
     * Bottom sheet that builds the search map and hands it to the listener set through doSearch.
     */
    class IntegralRecordFilter:BottomSheetDialogFragment() {
        /**
         * Contact chosen through the contact screen; while null, the search uses the current user
         * as scoring user.
         */
        var user: UserContact? = null
        private var listener: OnDialogSearchListener? = null
        private var dialogTime: DialogTime? = null
        private val format = "yyyy-MM-dd"
        /**
         * Seconds since the epoch; 0 means no date was picked, and the key is then left out of the
         * search.
         */
        var start_time = 0L
        var end_time = 0L
        fun doSearch(listener: OnDialogSearchListener) {
            this.listener = listener
        }
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.integral_record_filter, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            requireView().findViewById<Button>(R.id.btn_start_time).setOnClickListener {
                // One DialogTime is shared by both date buttons. Each click sets the listener
                // again, so ok writes to the field of whichever button was pressed last.
                if (dialogTime == null) dialogTime = DialogTime()
                dialogTime?.let {
                    it.setListener(object : DialogTime.OkListener {
                        override fun ok() {
                            dialogTime?.dismiss()
                            val time = DialogTime.calendar.timeInMillis
                            // DialogTime.calendar is read when ok fires and converted to seconds:
                            // 1700000000123 ms becomes 1700000000.
                            start_time = time / 1000
                            requireView().findViewById<Button>(R.id.btn_start_time).text = dateFormat.format(Date(time))
                        }
                    })
                }
                dialogTime?.show(childFragmentManager, "show")
            }
            requireView().findViewById<Button>(R.id.btn_end_time).setOnClickListener {
                if (dialogTime == null) dialogTime = DialogTime()
                dialogTime?.let {
                    it.setListener(object : DialogTime.OkListener {
                        override fun ok() {
                            dialogTime?.dismiss()
                            val time = DialogTime.calendar.timeInMillis
                            end_time = time / 1000
                            requireView().findViewById<Button>(R.id.btn_end_time).text = dateFormat.format(Date(time))
                        }
                    })
                }
                dialogTime?.show(childFragmentManager, "show")
            }
            requireView().findViewById<Button>(R.id.btn_user).text = UserInfo.current(context).userName
            requireView().findViewById<Button>(R.id.btn_user).setOnClickListener {
                val intent = Intent(activity, ContentActivity::class.java)
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)

                val args = Bundle()
                args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                // Request code 1 is the value onActivityResult checks for the contact pick.
                startActivityForResult(intent, 1)
            }
            requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
                val map = hashMapOf<String,Any>()
                map["userID"] = UserInfo.current(context).userCode
                // Falls back to the current user's code when no contact was picked.
                map["scoringUser"] = if (user == null) UserInfo.current(context).userCode else user!!.userId
                if (start_time !=0L) map["beginDate"] = start_time
                if (end_time != 0L) map["endDate"] = end_time
                map["keyWord"] = requireView().findViewById<EditText>(R.id.et_keyword).text.toString()
                // The sheet is dismissed right after the map is handed over; the fragment then
                // reloads from page 1.
                listener?.doSearch(map)
                dismiss()

            }

        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // The contact screen returns an array of ids; only the first one is used.
                val array = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if (array!!.isEmpty()) {
                    return
                }
                // The local database lookup may yield null, and the button text then becomes
                // empty.
                user = DBHelper.instance().getUserInfo(array[0])
                requireView().findViewById<Button>(R.id.btn_user).text = user?.cName
            }
        }
    }
}
