/*
 * Lets the user walk down a catalog tree one level at a time and send a chosen entry back to the
 * calling activity. One item callback opens an entry's child level, using dataMap if that level
 * was fetched before and otherwise an async request. The other callback returns the entry's Code
 * and Name. mPage and mPageKey act as a stack of opened levels, and Back pops it to redisplay the
 * parent level from dataMap. The first load happens in onStart and fetches the root with parent id
 * 0 and code "0".
 */
package com.obnevio.erp.ui.work.expense

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RecyclerViewHelper
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.abs_list_base.view.*
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UISeleteAmiba : BaseFragmentFeige() {

    companion object{
        private const val OP_GET_AMIBA = "SearchSys_CatalogByParentCode"
    }

    /**
     * Index of the current level in mPageKey; -1 until the first level loads, then 0 for the root.
     */
    var mPage = -1
    // Parent ids of the catalog levels opened so far, indexed by mPage
    var mPageKey = ArrayList<Int>()
    val dataList = ArrayList<ItemModel>()
    /**
     * Rows of every level loaded so far, keyed by parent id as a string; entries are never
     * removed, so reopening a level needs no new request.
     */
    val dataMap = HashMap<String, List<ItemModel>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerViewHelper.setupSwipreRefreshColors(requireView().refresh_layout)
        view.refresh_layout.isEnabled = false
        view.list.adapter = ItemAdapter(context!!, dataList,{ position ->
            val item = dataList[position]
            // Only entries with children open a deeper level; for other entries this callback does
            // nothing.
            if(item.ChildCount>0){
                getAmiba(item.Id,item.Code)
            }
        }, { position ->
            val item = dataList[position]
            val intent = Intent()
            // The selection is returned under the extras attr16 (Code) and attr17 (Name).
            intent.putExtra("attr16",item.Code)
            intent.putExtra("attr17",item.Name)
            activity?.setResult(Activity.RESULT_OK,intent)
            activity?.finish()
        })
        view.list.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row gets a 1dp top gap, e.g. 3 px at a display density of 3.0.
                outRect.set(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt(), 0, 0)

            }
        })

        // The root view must be focusable and focused, or the key listener below never receives
        // Back.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back key returns to the previous catalog level instead of leaving the screen
        view.setOnKeyListener{ _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                // Example: after the root and child 12 are opened, mPageKey is [0, 12] and mPage
                // is 1; Back removes 12, sets mPage to 0 and shows dataMap["0"]. At the root the
                // listener returns false, so Back keeps its normal behavior.
                if(mPage!=0 && !mPageKey.isEmpty()){
                    mPageKey.removeAt(mPage)
                    mPage--
                    dataList.clear()
                    dataList.addAll(dataMap[mPageKey[mPage].toString()]!!)
                    requireView().list.adapter?.notifyDataSetChanged()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the first start fetches; later starts keep the current level.
        if(dataMap.isEmpty()){
            getAmiba()
        }

    }

    private fun getAmiba(parentId: Int = 0, parentCode:String="0"){
        // Cache hit: the level is shown and pushed at once, without a request.
        if(dataMap.containsKey(parentId.toString())){
            dataList.clear()
            dataList.addAll(dataMap[parentId.toString()]!!)
            requireView().list.adapter?.notifyDataSetChanged()
            mPage++
            mPageKey.add(parentId)
        }else {
            val data = mutableMapOf(
                "parentCode" to parentCode,
                "userId" to UserInfo.current(context).userCode
            )
            load()
            doAsync {
                val params = RequestUtil.createRequestParams2(OP_GET_AMIBA, JSONObject(data))
                val res = DataProvider.requestData("SysWebService.ashx", params)
                uiThread {
                    dismiss()
                    // The fragment's view may be gone by the time the response arrives.
                    if (view == null) return@uiThread
                    // Only a success code pushes a new level; on failure the list and the level
                    // stack stay as they were.
                    if (res.code == 0) {
                        // The response data is a JSON object whose Rows field holds the array of
                        // entries.
                        val list = JSON.parseArray(
                            JSON.parseObject(res.data).getString("Rows"),
                            ItemModel::class.java
                        )
                        dataList.clear()
                        dataList.addAll(list)

                        dataMap[parentId.toString()] = list
                        requireView().list.adapter?.notifyDataSetChanged()
                        mPage++
                        mPageKey.add(parentId)
                    }

                }
            }
        }
    }

}
