/*
 * Shows a paged list of 5S work inspection records, grouped under sticky date headers and
 * optionally filtered by a department or center chosen in a selector screen. loadData builds a
 * request from pageNum and the current filter, calls DataProvider on a background thread, flattens
 * the returned date groups into dataList, and updates the adapter on the UI thread. The adapter
 * asks for the next page when its last row attaches, and each row's more button opens an action
 * sheet to edit or delete that record. The fragment and adapter share pageNum, dataList and the
 * loading and nomore flags. onStart, pull-to-refresh, a new filter and a successful delete all
 * restart from page 1.
 */
package com.obnevio.erp.ui.check_5s

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.michael.ui.ContentActivityNew
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.StickHeadViewHolder
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.check_5s_list.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.Date

class Check5SList : AbsFragment() {

    /*
{
    "OpType": "SearchOA_WorkInspection",
    "Data": {
        "pageIndex": 1,
        "pageSize": 20,
        "beginDate":0,
        "endDate":2000000000000,
        "departmentId":xxxx
    }
}
     */

    /*
{
    "OpType": "DeleteOA_WorkInspection",
    "Data": {
        "id": 2
    }
}
*/
var center = "-1"
    /**
     * "-1" means no department filter. When both are set, department wins over center in loadData.
     */
    var department = "-1"
    /**
     * 1-based page index sent as pageIndex. The adapter's load-more callback increments it, and
     * loadData rolls it back when a later page fails.
     */
    var pageNum = 1
    /**
     * The same list instance is handed to DataAdapter, so it is only ever mutated in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    var dataList = arrayListOf<WorkInspection>()
    var adapter:DataAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.check_5s_list,container,false)
    }

    /**
     * One date group from the response's Rows array, mapped by fastjson. loadData copies mDate and
     * mDateName onto every item in detailSub and then keeps only the flattened items.
     */
    protected data class DataModel(
        @JSONField(name = "MDate",format = "yyyy-MM-dd HH:mm:ss")
        var mDate:Date? = Date(0),
        @JSONField(name = "MDateName")
        var mDateName:String? = "",
        @JSONField(name = "DetailSub")
        var detailSub:List<WorkInspection>? = listOf()
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSwipreRefreshColors(swipeRefresh)
        swipeRefresh.setOnRefreshListener {
            pageNum = 1
            loadData()
        }
        list.layoutManager = LinearLayoutManager(context)
        /**
         * The page number is advanced before loading, so loadData sends the new page and
         * decrements it again if that request fails.
         */
        adapter = DataAdapter(dataList){
            pageNum++
            loadData()
        }
        list.adapter = adapter
        /**
         * The decoration groups rows by DataAdapter.getHeaderId, so consecutive rows with the same
         * groupTime share one header.
         */
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        list.addItemDecoration(decoration)
        btn_department.setOnClickListener {
            // Request code 0 is the one onActivityResult handles for the selector result.
            val intent = IntentHelper.departmentSelectorIntent(context,true)
            startActivityForResult(intent,0)
        }
        adapter!!.onMoreClick = {
            showMore(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            0 -> {
                if(resultCode == Activity.RESULT_OK){
                    // A missing extra falls back to "-1", which clears that filter.
                    this.department = data?.getStringExtra(DepartmentSelector.EXTRA_DEPARTMENT_ID) ?: "-1"
                    this.center = data?.getStringExtra(DepartmentSelector.EXTRA_CENTER_ID) ?: "-1"
                    pageNum = 1
                    loadData()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        val addItem = menu!!.add(Menu.NONE,R.integer.actionAdd, Menu.NONE, R.string.action_add)
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        addItem.setIcon(R.drawable.icon_menu_add)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        Log.i(TAG,"On options item selected")
        when(item?.itemId){
            R.integer.actionAdd -> {
                val intent = Intent(activity, ContentActivityNew::class.java)
                // These extras tell ContentActivityNew which fragment to host and which title to
                // show. Unlike the edit path in showMore, no EXTRA_CONTENT_ARGS bundle is passed.
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",Add5sCheck::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE","新增5s检查")
                startActivity(intent)
                return true
            }
        }

        return false
    }

    /**
     * Page 1 is reloaded every time the fragment starts, so coming back from the add or edit
     * screen shows current data.
     */
    override fun onStart() {
        super.onStart()
        pageNum = 1
        loadData()
    }

    private fun showMore(data: WorkInspection){
        val sheet = UIActionSheet()
        sheet.listener = object :UIActionSheet.OnActionSelectedListener{
            override fun onActionSelected(position: Int) {
                // position indexes sheet.actions as set below: 0 is edit, 1 is delete.
                when(position){
                    0 -> {
                        val intent = Intent(activity, ContentActivityNew::class.java)
                        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",Add5sCheck::class.java.name)
                        intent.putExtra("com.michael.EXTRA_TITLE","修改5s检查")
                        val args = Bundle()
                        // The whole record is serialized with fastjson into a string argument for
                        // the edit screen.
                        args.putString(Add5sCheck.EXTRA_DATA,JSON.toJSONString(data))
                        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS",args)
                        startActivity(intent)
                    }
                    1 -> {
                        doAsync {
                            val dataPack = mapOf(
                                Pair("id",data.id)
                            )
                            // The delete request carries only the record id. On code 0 the list
                            // reloads from page 1; otherwise the server message is toasted.
                            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf(
                                Pair("params", JSONObject(mapOf(
                                    Pair("OpType", OP_DELETE_DATA),
                                    Pair("Data", dataPack)

                                )))
                            ))
                            uiThread {
                                if(res.code == 0){
                                    pageNum = 1
                                    loadData()
                                }else{
                                    activity?.let {
                                        Toast.makeText(it,res.msg,Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        sheet.actions = listOf("修改","删除")
        sheet.show(childFragmentManager,null)
    }

    fun loadData(){
        swipeRefresh?.isRefreshing = true
        adapter?.loading = true
        // The page is captured before the async call, so the UI callback can tell whether this
        // response was page 1 even if pageNum changes meanwhile.
        val page = pageNum
        val dataPack = hashMapOf<String,Any?>()
        // beginDate 0 and endDate now cover every record up to the moment of the request. The page
        // size of 20 is also the threshold used for nomore.
        dataPack.putAll(mapOf(
            Pair("beginDate",0),
            Pair("endDate",System.currentTimeMillis()),
            Pair("pageIndex",pageNum),
            Pair("pageSize",20)
            ))
        // Only one filter key is sent, department first. The button label comes from the first
        // matching local contact row: Type 3 for departments, Type 2 for centers.
        if(department != "-1") {
            dataPack.put("departmentId", department)
            val u = DBHelper.instance.contactDao.queryBuilder()
                .where(UserContactDao.Properties.Type.eq(3),UserContactDao.Properties.DepartmentId.eq(department)).list()[0]
            btn_department.text = u.departmentName
        }else if(center != "-1"){
            dataPack.put("centreId", center)
            val u = DBHelper.instance.contactDao.queryBuilder()
                .where(UserContactDao.Properties.Type.eq(2),UserContactDao.Properties.CenterId.eq(center)).list()[0]
            btn_department.text = u.centerName
        }else{
            btn_department.text = "全部"
        }
        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf(
                Pair("params", JSONObject(mapOf(
                    Pair("OpType", OP_LOAD_DATA),
                    Pair("Data", JSONObject(dataPack))

                )))
            ))
            // code and msg carry the outcome to uiThread. A parse exception turns a server success
            // into code -1 with the exception message.
            var code = res.code
            var msg = ""
            val rows = arrayListOf<WorkInspection>()
            if(res.code == 0){
                try{
                    val data = JSONObject(res.data).optString("Rows")
                    val groups = JSON.parseArray(data, DataModel::class.java)
                    groups.forEach{
                        // Each inspection is stamped with its group's date and label, so the flat
                        // list alone is enough for the header callbacks.
                        it.detailSub!!.forEach {sub->
                            sub.groupTime = it.mDate!!
                            sub.groupString = it.mDateName
                        }
                    }
                    groups.forEach{ rows.addAll(it.detailSub!!) }
                    // This counts groups, not rows. For example, 3 date groups holding 25 rows set
                    // nomore to true and stop further paging.
                    adapter?.nomore = groups.size < 20
                }catch (e:Exception){
                    code = -1
                    msg = e.message ?: "UNKNOWN"
                }
            }else{
                msg = res.msg
            }
            uiThread {
                swipeRefresh?.isRefreshing = false
                adapter?.loading = false
                if(code == 0){
                    // Page 1 replaces the list, while later pages are appended.
                    if(page == 1){
                        dataList.clear()
                    }
                    dataList.addAll(rows)
                    adapter?.notifyDataSetChanged()
                }else{
                    // Rolling back lets the next load-more retry the same page. For example, if
                    // page 3 fails, pageNum returns to 2, and the next scroll to the end requests
                    // 3 again.
                    if(page > 1) pageNum--
                    activity?.let {
                        Toast.makeText(it,msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * onMoreClick receives an adapter position, which DataAdapter resolves to a record.
     */
    class ViewHolder(root: View, onMoreClick:(viewPosition:Int)->Unit):RecyclerView.ViewHolder(root)
    {
        private val idView = root.findViewById<TextView>(R.id.textId)
        private val timeView = root.findViewById<TextView>(R.id.time)
        private val headImage = root.findViewById<ImageView>(R.id.header_image)
        private val contentView = root.findViewById<TextView>(R.id.content)
        private val picList = root.findViewById<RecyclerView>(R.id.pic_list)
        private val btnMore = root.findViewById<ImageButton>(R.id.btn_more)
        private val stateView = root.findViewById<TextView>(R.id.state)
        private val nameView = root.findViewById<TextView>(R.id.name)
        private val departView = root.findViewById<TextView>(R.id.depart)

        init {
            btnMore.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current position
                // rather than the one at creation.
                onMoreClick(adapterPosition)
            }
            picList.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL,false)
        }

        fun bindData(data:WorkInspection){
            idView.text = data.id.toString()
            timeView.text = data.createTime
            contentView.text = data.describe
            // The initiator code is resolved through DBHelper to the local user record that
            // supplies the avatar path.
            val u = DBHelper.instance.getUserInfo(data.initiator!!)
            ImageLoaderUtil.loadCircleImage("http://files.example/${u.headPic}",headImage,
                R.drawable.icon_user_head_default_round
            )
            val images = data.fileSub?.mapTo(arrayListOf()){
                "http://files.example/${it.name}"
            }
            picList.adapter = AttachmentAdapter(itemView.context,data.fileSub!!)
            // An ischeckOut of 0 shows the red failing label, and any other value shows the green
            // passing label.
            if(data.ischeckOut == 0){
                stateView.setTextColor(Color.RED)
                stateView.text = "不合格"
            }else{
                stateView.setTextColor(Color.GREEN)
                stateView.text = "合格"
            }

            // The more button appears only on records whose initiator equals the current user's
            // userCode, so edit and delete are offered just for the user's own records.
            btnMore.visibility= if(data.initiator != UserInfo.current(itemView.context).userCode){
                View.GONE
            }else{
                View.VISIBLE
            }
            nameView.text = DBHelper.instance.getUserInfo(data.initiator!!).cName
            departView.text = "${data.centreName}-${data.departmentName}"
        }
    }

    /**
     * Renders the fragment's shared list with sticky date headers. The fragment sets onMoreClick,
     * nomore and loading.
     */
    class DataAdapter(
        val datalist:List<WorkInspection>,
        private val loadMoreCallback:()->Unit
    ):RecyclerView.Adapter<ViewHolder>(),StickyRecyclerHeadersAdapter<StickHeadViewHolder> {
        var onMoreClick:(WorkInspection)->Unit = {}
        /**
         * nomore starts true, so no load-more fires before the first response decides whether more
         * pages remain.
         */
        var nomore = true
        var loading = false
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(datalist[position])
        }

        override fun getItemCount(): Int = datalist.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_5s_list,parent,false
                )
            ){
                // The view position from the holder is mapped to its record before calling
                // onMoreClick.
                onMoreClick(datalist[it])
            }
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            // Asks for the next page when the last row attaches, but only once the previous
            // response has reported that more may remain and no request is running.
            if(holder.adapterPosition == datalist.size -1 && !nomore && !loading){
                loadMoreCallback()
            }
        }

        /**
         * The header id is the group date in milliseconds, so all rows stamped from one response
         * group get the same header.
         */
        override fun getHeaderId(position: Int): Long = datalist[position].groupTime.time

        override fun onCreateHeaderViewHolder(parent: ViewGroup): StickHeadViewHolder {
            return StickHeadViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_stick_header,parent, false
                )
            )
        }

        override fun onBindHeaderViewHolder(holder: StickHeadViewHolder, position: Int) {
            // A null group label shows an empty header.
            holder.bindData(datalist[position].groupString ?: "")
        }
    }

    companion object {
        private val TAG = Check5SList::class.java.simpleName
        /**
         * These OpType values go into the params JSON for the list and delete requests.
         */
        var OP_LOAD_DATA = "SearchOA_WorkInspection"
        var OP_DELETE_DATA = "DeleteOA_WorkInspection"
    }
}
