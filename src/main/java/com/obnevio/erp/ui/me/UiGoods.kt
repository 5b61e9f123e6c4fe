/*
 * Shows a pull-to-refresh list of goods fetched from a web service for one user, with a filter row
 * for picking another user from a contact screen. onStart calls loadData when the list is empty,
 * and loadData sends an "App_GetMyGoods" request. The reply comes back through onRequestResult
 * into parseGoodsInfo, which refills dataList and notifies the adapter. paramsUser holds the
 * chosen user id and is shared by refresh, the search button, the menu toggle and the contact
 * result. onCreate must build the adapter before onViewCreated attaches it to the RecyclerView.
 */
package com.obnevio.erp.ui.me

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.GoodsModel
import com.obnevio.erp.ui.adapter.VH
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.ContentActivity

import java.util.HashMap
import java.util.Locale

class UiGoods : AbsFragment() {
    /**
     * Backing list for the adapter; parseGoodsInfo replaces its contents and a pull-to-refresh
     * empties it.
     */
    private val dataList = ArrayList<GoodsModel>()
    private var adapter: Adapter? = null
    /**
     * Null or empty means loadData falls back to userInfo.userCode; it is set from a picked
     * contact and reset to "" when the filter row is hidden.
     */
    private var paramsUser: String? = null

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first leaves only the items with ids 2 and 3, which are the ids
        // onOptionsItemSelected switches on.
        menu!!.clear()
        menu.add(0, 2, 0, "记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, 3, 1, "Search").setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            2 -> {
                val goodsIntent = Intent(context, ContentActivityNew::class.java)
                // The target fragment and title are passed as extras for ContentActivityNew to
                // host.
                goodsIntent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UiGoodsRecordKotlin::class.java.name)
                goodsIntent.putExtra("com.michael.EXTRA_TITLE", "查找")
                ActivityCompat.startActivity(activity!!, goodsIntent, null)
                return true
            }
            3 -> {
                val tempLayout = view!!.findViewById<LinearLayoutCompat>(R.id.layout)
                // The filter row is child 0 of R.id.layout, added once in onViewCreated; the guard
                // covers a layout that has no children.
                if (tempLayout.childCount > 0) {
                    val firstChild = view!!.findViewById<LinearLayoutCompat>(R.id.layout).getChildAt(0)
                    // Hiding the row also resets the filter to self: the label reads "self" and
                    // paramsUser is cleared, so the next load uses the current user's code, but
                    // nothing is reloaded here.
                    if (firstChild.visibility == View.VISIBLE) {
                        val button_user = firstChild.findViewById<Button>(R.id.button_user)
                        val text = String.format(Locale.CHINESE, "人员:%s", "自己")
                        button_user.text = text
                        paramsUser = ""
                        firstChild.visibility = View.GONE
                    } else {
                        firstChild.visibility = View.VISIBLE
                    }

                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestResult(result: RequestResult) {
        // Replies with any other op type are ignored.
        when (getOpType(result)) {
            "App_GetMyGoods" -> parseGoodsInfo(result)
        }
    }

    private fun parseGoodsInfo(result: RequestResult) {
        val layout = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The spinner that loadData started is stopped before the result is checked, so it stops
        // on both success and error.
        layout.isRefreshing = false
        if (result.resultCode == 200) {
            // Rows are read from response.result.result.rows, and each row's string form is parsed
            // into a GoodsModel; clearing first makes a new reply replace the list rather than
            // append to it.
            val data = result.response.result.optJSONObject("result").optJSONArray("rows")
            dataList.clear()
            val len = data.length()
            for (i in 0 until len) {
                dataList.add(JSON.parseObject(data.optString(i), GoodsModel::class.java))
            }
            adapter!!.notifyDataSetChanged()
        } else if (result.resultCode == -1) {
            val errorInfo = String.format(Locale.CHINESE,
                    "%s[%s]",
                    getString(R.string.requestError),
                    result.exception.message)
            showSnackBarLong(errorInfo, null, null)
        } else {
            val errorInfo = String.format(Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError),
                    result.resultCode)
            showSnackBarLong(errorInfo, null, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout).setOnRefreshListener {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadData(paramsUser)
        }
        setupSwipreRefreshColors(view.findViewById(R.id.refresh_layout))
        view.findViewById<RecyclerView>(R.id.list)!!.adapter = adapter
        view.findViewById<RecyclerView>(R.id.list)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds a 1dp gap above every item, converted to pixels with the display density.
                outRect.set(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt(), 0, 0)
            }
        })
        // Removing existing children first keeps exactly one filter row at index 0, which option 3
        // and onActivityResult rely on.
        view.findViewById<LinearLayoutCompat>(R.id.layout).removeAllViews()
        val tempView = LayoutInflater.from(context).inflate(R.layout.filter_goods_search, view.findViewById(R.id.layout), false)
        val buttonUser = tempView.findViewById<Button>(R.id.button_user)
        val buttonSearch = tempView.findViewById<Button>(R.id.button_search)
        buttonUser.text = "人员"
        buttonSearch.text = "查找"
        buttonUser.setOnClickListener { v ->
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
            val args = Bundle()
            args.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, 1)
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
            startActivityForResult(intent, 1011)
        }
        buttonSearch.setOnClickListener { loadData(paramsUser) }
        tempView.visibility = View.VISIBLE
        view.findViewById<LinearLayoutCompat>(R.id.layout).addView(tempView)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = Adapter()
    }

    override fun onStart() {
        super.onStart()
        // Data is loaded only when the list is empty, so returning to the fragment keeps earlier
        // results; both branches request the same user because loadData applies the same fallback.
        if (dataList.isEmpty()) {
            if (TextUtils.isEmpty(paramsUser)) {
                loadData(userInfo.userCode)
            } else {
                loadData(paramsUser)
            }
        }
    }

    private fun loadData(query: String?) {
        val layout = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        layout.isRefreshing = true
        val params = HashMap<String, Any>()
        params["OpType"] = "App_GetMyGoods"
        params["SysPinPM"] = "QF"
        // An empty or null query falls back to the current user's code.
        params["UserId"] = if (TextUtils.isEmpty(query)) userInfo.userCode else query!!
        // The reply arrives later through onRequestResult.
        doRequest(RequestJob("SalesWebService.ashx", params))
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and other request codes fall through and do nothing.
        when(resultCode){
            RESULT_OK -> {
                when(requestCode){
                    1011 ->{
                        // Only the first picked contact id is used: its user is looked up in the
                        // local database, its userId becomes the filter, its cName goes on the
                        // button, and the list reloads.
                        val result = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                        if (result.isEmpty()) {
                            return
                        }
                        val userModel = DBHelper.instance().getUserInfo(result[0])
                        paramsUser = userModel.userId
                        val button_user = view!!.findViewById<LinearLayoutCompat>(R.id.layout).getChildAt(0).findViewById<Button>(R.id.button_user)
                        val text = String.format(Locale.CHINESE, "人员:%s", userModel.cName)
                        button_user.text = text
                        loadData(paramsUser)
                    }
                }
            }
        }
    }

    /**
     * Inflates item_my_goods and formats code, name, quantity and remark through string resources;
     * a null model passes null into each format.
     */
    private class GoodsItemVH internal constructor(parent: ViewGroup) : VH<GoodsModel>(LayoutInflater.from(parent.context).inflate(R.layout.item_my_goods, parent, false)) {
        private val tvNumber: TextView = itemView.findViewById(R.id.tv_number)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        private val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        private val ivImage: ImageView = itemView.findViewById(R.id.iv_image)

        override fun bindData(data: GoodsModel?) {
            tvNumber.text = itemView.resources.getString(R.string.goodsNumFormat, data?.productCode)
            tvName.text = itemView.resources.getString(R.string.goodsNameFormat, data?.productName)
            tvCount.text = itemView.resources.getString(R.string.goods_count_format, data?.quantity)
            tvComment.text = itemView.resources.getString(R.string.remark_format, data?.remark)
            // An empty picture shows the launcher icon; otherwise ImageLoaderUtil loads the
            // picture, with the launcher icon passed for both remaining arguments.
            if (TextUtils.isEmpty(data?.picture)) {
                ivImage.setImageResource(R.mipmap.ic_launcher)
            } else {
                ImageLoaderUtil.loadImage(data?.picture, ivImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            }
        }
    }

    /**
     * An inner class, so it reads the fragment's dataList directly and its count always follows
     * that list.
     */
    private inner class Adapter : RecyclerView.Adapter<GoodsItemVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsItemVH {
            return GoodsItemVH(parent)
        }

        override fun onBindViewHolder(holder: GoodsItemVH, position: Int) {
            holder.bindData(dataList[position])
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }
}
