/*
 * Shows a user's Excel files grouped by directory, one row per directory name, and opens a file
 * list for the directory the user taps. onLazyLoad fetches the list from the repository, rebuilds
 * the dataSource map from the result and gives its keys to the adapter. onItemClick then looks up
 * that map by the same key. Loading waits until the view exists and the fragment is visible:
 * onViewCreated sets isViewLoaded, and setUserVisibleHint loads when both hold. Pull-to-refresh
 * reloads at any time.
 */
package com.obnevio.erp.ui.excel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.R
import com.obnevio.erp.repository.ExcelFileRepository
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

class UIExcelFileDirList : BaseFragment(),ISupportRecyclerViewAdapter.OnItemClickListener {
    private var isViewLoaded:Boolean = false
    /**
     * Read on first use, so arguments must be set before then.
     */
    private val type by lazy {
        arguments!!.getInt("key_type")
    }
    private val userId by lazy {
        // Falls back to an empty string when no user argument is given.
        arguments!!.getString("key_user","")
    }
    private val adapter by lazy {
        ExcelFileDirAdapter()
    }
    /**
     * Maps each directory name to its files and is refilled on every successful load; mutableMapOf
     * keeps keys in first-seen order, which becomes the row order.
     */
    private  val dataSource=mutableMapOf<String,MutableList<ExcelFileModel>>()
    private val repository by lazy {
        ViewModelProviders.of(this).get(ExcelFileRepository::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { onLazyLoad() }
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setBackgroundColor(Color.WHITE)
        adapter.setOnItemClickListener(this@UIExcelFileDirList)
        view.findViewById<RecyclerView>(R.id.recycleView).let {
            it.adapter=adapter
            it.layoutManager=LinearLayoutManager(context)
        }
        view.findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        // load only once the page is visible
        isViewLoaded=true
        // Covers a fragment that is already visible when its view is built and gets no later
        // setUserVisibleHint call.
        if (userVisibleHint){
            onLazyLoad()
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can fire before onViewCreated, when there is no view for the observer to touch, so
        // the flag holds loading off until then; each later show reloads.
        if (isViewLoaded&&isVisibleToUser)
        {
            onLazyLoad()
        }
    }
    private fun onLazyLoad(){
        repository.searchExcelFileList(mutableMapOf("PartnerUserId" to userId,"Type" to type)).observe(this,
                Observer {
                    // Stops the refresh spinner on both success and failure.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing=false
                    if (it!=null&&it.isSuccess){
                        // Cleared first so a reload does not append duplicates to old groups.
                        dataSource.clear()
                        it.data?.let {list->
                            list.forEach {model ->
                                val directory=model.dirName?:"未分组"
                                if (!dataSource.containsKey(directory)){
                                    dataSource[directory] = mutableListOf(model)
                                }else{
                                    dataSource[directory]?.add(model)
                                }
                                // Added once per file, not once per new directory.
                                UIExcelFilePager.directory.add(directory)
                            }
                        }
                        // Files in directories A, B, A give two rows, A then B, with A holding two
                        // files.
                        adapter.replaceAll(dataSource.keys.toList())
                    }else{
                        context?.let { ctx ->
                            Toast.makeText(ctx,it?.message?:getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onItemClick(view: View, position: Int) {
       val data=adapter.getItem(position)
        // If the tapped name has no entry, nothing is opened.
        dataSource[data]?.let {
            val bundle= bundleOf("key_list" to JSON.toJSONString(it))
            // Copies this fragment's arguments, such as key_type and key_user, so the next screen
            // gets the same context as the JSON file list.
            bundle.putAll(arguments)
            startActivity( IntentHelper.startFragment(context,bundle,UIExcelFileList::class.java.name,data))
        }
    }
}
