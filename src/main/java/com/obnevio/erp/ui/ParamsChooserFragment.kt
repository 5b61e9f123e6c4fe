/*
 * Shows a bottom sheet list of ParamItem values that the user can narrow with a text search and
 * pick one or several from, then passes the picked items to a callback and closes. Items come from
 * the caller through instanceOf, or are fetched with getParamInfo for opType and branchCode on
 * resume while none are held yet. paramInfoList holds the full set and its selected flags, while
 * dataList is the filtered subset the adapter shows, rebuilt by the search listener and by
 * dataSetChanged. In single mode a row tap returns at once; in multi mode taps toggle checkboxes
 * and the commit button returns. onParamSelected is lateinit and only set in instanceOf, so the
 * fragment must be built through it.
 */
package com.obnevio.erp.ui

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.model.ParamItem
import com.obnevio.erp.repository.getParamInfo
import com.yx.common.vo.UserInfo

class ParamsChooserFragment : ExpandedBottomSheetFragment() {

    /**
     * Full item set whose selected flags are what returnSelected reads.
     */
    private val paramInfoList = arrayListOf<ParamItem>()
    /**
     * Holds the same item objects as paramInfoList, so toggling a shown row also marks the item in
     * the full set.
     */
    private val dataList: ArrayList<ParamItem> = arrayListOf()
    private var chooseType: Int = CHOOSE_TYPE_SINGLE
    private lateinit var onParamSelected: (List<ParamItem>) -> Unit
    private var opType: String = ""
    /**
     * Overwritten in instanceOf, whose own default is the current user's branch code.
     */
    private var branchCode: String = "0"

    companion object {
        private val TAG = ParamsChooserFragment::class.java.simpleName
        const val CHOOSE_TYPE_SINGLE = 0
        const val CHOOSE_TYPE_MULTI = 1

        fun instanceOf(
            opType: String,
            onParamSelected: (List<ParamItem>) -> Unit,
            chooseType: Int = CHOOSE_TYPE_SINGLE,
            paramInfoList: List<ParamItem> = emptyList(),
            branchCode: String = UserInfo.current(App.getInstance()).branchCode
        ): BottomSheetDialogFragment = ParamsChooserFragment().apply {
            this.onParamSelected = onParamSelected
            this.opType = opType
            this.chooseType = chooseType
            this.branchCode = branchCode
            // A non-empty list here makes loadParamInfo skip the fetch.
            if (paramInfoList.isNotEmpty()) {
                this.paramInfoList.addAll(paramInfoList)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.table_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val button = view.findViewById<Button>(R.id.btnCommit)
        // The callback gets an adapter position, so it indexes dataList, the filtered list on
        // screen, not paramInfoList.
        recyclerView.adapter = ParamItemAdapter(dataList, { itemIndex ->
            dataList[itemIndex].let {
                if (chooseType == CHOOSE_TYPE_MULTI) {
                    it.selected = !it.selected
                    recyclerView.adapter?.notifyItemChanged(itemIndex)
                    // The commit button stays hidden until the first toggle in multi mode.
                    button.visibility = View.VISIBLE
                } else {
                    // Other flags were cleared in dataSetChanged, so returnSelected normally finds
                    // just this item.
                    it.selected = true
                    returnSelected()
                }
            }
        }, chooseType == CHOOSE_TYPE_MULTI)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val searchView = view.findViewById<SearchView>(R.id.searchView)
        // Lets the search field expand to the full screen width.
        searchView.maxWidth = resources.displayMetrics.widthPixels
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                dataList.clear()
                Log.i(TAG, "On query text change[$newText]")
                if (newText.isEmpty()) {
                    dataList.addAll(paramInfoList)
                } else {
                    paramInfoList.forEach {
                        // Case-sensitive substring match on either text; the query "ab" matches
                        // the value "xaby" but not "XAB".
                        if (it.value.contains(newText) || it.codeValue.contains(newText)) {
                            dataList.add(it)
                        }
                    }
                }
                // A full refresh, since the filter can add or remove rows anywhere.
                recyclerView.adapter?.notifyDataSetChanged()
                return true
            }
        })

        button.setOnClickListener { returnSelected() }
    }

    override fun onResume() {
        super.onResume()
        loadParamInfo()
    }

    private fun loadParamInfo() {
        // Fetches only when nothing is held; otherwise the existing items, including
        // caller-supplied ones, are shown again.
        if (paramInfoList.isEmpty()) {
            getParamInfo(opType,branchCode).observe(this, Observer {
                if (it?.isSuccess == true) {
                    paramInfoList.clear()
                    paramInfoList.addAll(it.data ?: emptyList())
                    dataSetChanged()
                } else {
                    // A failed or null result closes the sheet without calling onParamSelected.
                    dismiss()
                }
            })
        } else {
            dataSetChanged()
        }

    }

    private fun dataSetChanged() {
        //If is one choose type clear all the selection of paramInfoList
        if (chooseType == CHOOSE_TYPE_SINGLE) {
            paramInfoList.forEach { it.selected = false }
        }
        dataList.clear()
        dataList.addAll(paramInfoList)
        // Found through view, so nothing is refreshed when the view no longer exists.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }

    private fun returnSelected() {
        val selectionList = ArrayList<ParamItem>()
        // Reads the full set, so items selected and then hidden by the search are still returned.
        paramInfoList.forEach { if (it.selected) selectionList.add(it) }
        // Only logs; the callback still receives every selected item.
        if (chooseType == CHOOSE_TYPE_SINGLE && selectionList.size > 1) {
            Log.w(TAG, "Single chooser, but choose more than one item")
        }
        onParamSelected(selectionList)
        dismiss()
    }

    private class ParamItemAdapter(dataList: List<ParamItem>,
                                   private val onItemClicked: ((Int) -> Unit),
                                   private val isMultiChoose: Boolean = false
    ) : StaticItemsRVAdapter<ParamItem, ParamItemVH>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParamItemVH = ParamItemVH(parent, { i ->
            if (i < dataList.size) {
                onItemClicked(i)
            }
        }, isMultiChoose)

        override fun getItemCount(): Int {
            //Two extra empty rows after the data
            return super.getItemCount() + 2
        }

        override fun onBindViewHolder(holder: ParamItemVH, position: Int) {
            if (position < dataList.size) {
                super.onBindViewHolder(holder, position)
            } else {
                //Extra rows are bound with null
                holder.bindData(null)
            }
        }
    }

    class ParamItemVH(parent: ViewGroup,
                      private val onItemClicked: (Int) -> Unit,
                      private val checkable: Boolean
    ) : BaseViewHolder<ParamItem>(LayoutInflater.from(parent.context).inflate(R.layout.filter_param_item, parent, false)) {

        private val tvValue = itemView.findViewById<TextView>(R.id.tvValue)
        private val checkbox = itemView.findViewById<CheckBox>(R.id.checkbox)

        /**
         * The mode is fixed per adapter, so the layout is set once when the holder is created.
         */
        init {
            if (checkable) {
                checkbox.visibility = View.VISIBLE
                tvValue.gravity = Gravity.START
            } else {
                checkbox.visibility = View.GONE
                tvValue.gravity = Gravity.CENTER
            }

            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }

        override fun bindData(data: ParamItem?) {
            tvValue.text = data?.value
            checkbox.isChecked = data?.selected ?: false
            // Padding rows bound with null hide the checkbox even in multi mode.
            if (data != null && checkable) {
                checkbox.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.GONE
            }
        }
    }

}
