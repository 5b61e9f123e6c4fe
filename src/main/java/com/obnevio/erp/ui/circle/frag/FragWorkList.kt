/*
 * Shows a work-list screen: a frequency spinner sits above a child list, and the list is filled
 * from a server query keyed by the item's code. initAdditionalViews rebuilds ll_container with one
 * spinner row bound to model.rate. Picking a value sends a patch on a background thread, and
 * model.rate changes only when the server returns code 0. setChildAdapter wires
 * AdapterCommonItemChild so that adding or changing a child calls loadDetail. loadChildList
 * returns its SvrRes directly rather than through a callback.
 */
package com.obnevio.erp.ui.circle.frag

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragWorkList:BaseWorkSpace() {
    override fun initAdditionalViews(model: WorkSpaceModel) {
        // Clearing first stops repeated calls from stacking duplicate spinner rows.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_container).removeAllViews()
        // It is inflated with attachToRoot false so that the addView at the end adds it exactly
        // once, while the parent still supplies layout params.
        val spinnerContainer = LayoutInflater.from(requireContext()).inflate(R.layout.layout_circle_spinner,requireView().findViewById(R.id.ll_container),false)
        spinnerContainer.findViewById<AppCompatTextView>(R.id.text).text = "频率"
        //spinner编辑框并显示已选择项
        spinnerContainer.findViewById<AppCompatSpinner>(R.id.tv_spinner).apply {
            val array = arrayOf("每周","每月","每季　")
            adapter = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_1,array)
            // Stored rates 1..3 map to indexes 0..2, so rate 2 shows the second entry. Any other
            // rate, such as 0, falls back to the first entry.
            setSelection(if(model.rate in 1..3) model.rate - 1 else 0,true)
            onItemSelectedListener = (object :AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(p0: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    doAsync {
                        // The index is turned back into a 1-based rate, so picking the third entry
                        // sends "3" alongside the old rate.
                        val res = CircleHttpUtil.patchCircleDetail(model.id,model.rate.toString(),(position + 1).toString(),"rate","Rate")
                        uiThread {
                            if (res.code == 0){
                                // On failure model.rate keeps its old value and the server message
                                // is toasted, but only while the fragment still has a context.
                                model.rate = position + 1
                            } else this@FragWorkList.context?.let { Toast.makeText(it,res.msg,Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
            })
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_container).addView(spinnerContainer)
    }

    override fun setChildAdapter(model: WorkSpaceModel) {
        // The safe call skips adapter setup when the layout has no rcv_child_list.
        requireView().findViewById<RecyclerView>(R.id.rcv_child_list)?.run {
            // The first callback opens the add flow with selfInfo and reloads the detail on
            // success. The second reloads it directly.
            this.adapter = AdapterCommonItemChild(this@FragWorkList,model,{
                CircleUtil.addNewCommonChildItem(selfInfo,object :OnRequestSuccessListener {
                    override fun success() {
                        loadDetail()
                    }
                },childFragmentManager)
            },{
                loadDetail()
            })
        }
    }

    override fun loadChildList(): SvrRes {
        val map = HashMap<String,String>()
        map["typeSub"] = "0003"
        map["selectType"] = "1"
        // The item code is read from selfInfo, so selfInfo must hold KEY_CODE before the list
        // loads.
        map["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        // The map becomes the JSON parameters of the SearchOA_CirclePlusWorkByUserId request.
        return DataProvider.requestData("CirclePlusService.ashx",RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId",
            JSONObject(map)))
    }
}
