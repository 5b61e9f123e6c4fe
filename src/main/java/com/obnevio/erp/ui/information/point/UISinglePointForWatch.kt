/*
 * Shows a read-only list of entries passed in through the fragment arguments as a JSON array
 * string. onViewCreated parses that string into ExtraEntity objects once and hands them to
 * ListAdapter, whose ItemHolder fills each row: a user name looked up from attr1, attr2 as the
 * point value, the remark, and attachments built from the comma-separated attr3. Arguments must be
 * set before the view is created, and pulling to refresh reloads nothing.
 */
package com.obnevio.erp.ui.information.point

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.utils.CommonUtil

class UISinglePointForWatch: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dataList = ArrayList<ExtraEntity>()
        // A missing key falls back to "[]", which parses to an empty list and an empty screen;
        // absent arguments throw instead.
        val dataString = arguments!!.getString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", "[]")
        dataList.addAll(JSON.parseArray(dataString, ExtraEntity::class.java))
        view.findViewById<RecyclerView>(R.id.list).adapter = ListAdapter(dataList)
        CommonUtil.setupSwipeRefreshView(view.findViewById(R.id.refresh_layout))
        // The refresh only stops the spinner, since the data exists only in the arguments and is
        // never fetched again.
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false }
    }

    inner class ListAdapter(val dataList: ArrayList<ExtraEntity>): RecyclerView.Adapter<ItemHolder>() {
        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val entity = dataList[position]
            holder.bindData(entity)
        }

        override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_point_approval, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(entity: ExtraEntity) {
            // attr1 serves as the key for the local user lookup, and the row shows that user's
            // cName.
            itemView.findViewById<TextView>(R.id.tv_name).text = DBHelper.getInstance().getUserInfo(entity.attr1).cName
            itemView.findViewById<TextView>(R.id.tv_point).text = entity.attr2
            itemView.findViewById<TextView>(R.id.tv_remark).text = entity.remark
            val picList = ArrayList<WorkFileInfo>()
            if (!TextUtils.isEmpty(entity.attr3)) {
                // Empty pieces are dropped: "a.jpg,,b.jpg" splits into three pieces and yields two
                // files, each of type 1.
                entity.attr3.split(",").filter { !TextUtils.isEmpty(it) }.forEach {
                    val fileInfo = WorkFileInfo()
                    fileInfo.name = it
                    fileInfo.type = 1
                    picList.add(fileInfo)
                }
            }
            // A fresh layout manager and adapter are set on every bind, so a recycled row drops
            // the attachments of the entry it showed before.
            itemView.findViewById<RecyclerView>(R.id.rcv_pic).layoutManager = LinearLayoutManager(context)
            itemView.findViewById<RecyclerView>(R.id.rcv_pic).adapter = AttachmentAdapter(context!!, picList)
        }
    }
}
