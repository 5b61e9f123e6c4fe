/*
 * Shows a list of Excel file models in a RecyclerView and loads it only once the view exists and
 * the page is visible to the user. In search mode, set by the KEY_SEARCH argument, loading opens
 * an ExcelFileFilter dialog. The dialog's doSearch callback queries ExcelFileRepository with the
 * fragment's type added, and the results replace the adapter contents. Otherwise the list is
 * parsed from the JSON in the KEY_LIST argument. Tapping an item may ask for its password first,
 * then opens UIExcelFileInfo with the model serialized under "key-data".
 */
package com.obnevio.erp.ui.excel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.repository.ExcelFileRepository
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

class UIExcelFileList : BaseFragment(), OnDialogSearchListener, ISupportRecyclerViewAdapter.OnItemClickListener {

    /**
     * Set true in onViewCreated and false in onDestroyView, so onLazyLoad only runs while a view
     * exists.
     */
    private var isViewLoaded: Boolean = false

    /**
     * Read from the arguments on first access; arguments!! throws if the fragment was created
     * without arguments.
     */
    private val hasOptionsMenu by lazy {
        arguments!!.getBoolean(UIExcelFilePager.KEY_SEARCH)
    }

    /**
     * Copied into each tapped model and sent to the repository as the "Type" search parameter.
     */
    private val type by lazy {
        arguments!!.getInt(UIExcelFilePager.KEY_TYPE)
    }

    private val repository by lazy {
        ViewModelProviders.of(this).get(ExcelFileRepository::class.java)
    }
    private val adapter: ExcelFileAdapter by lazy {
        ExcelFileAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        isViewLoaded = true
        // Covers a hint that was already true before the view existed, because setUserVisibleHint
        // skipped loading while isViewLoaded was false.
        if (userVisibleHint) {
            onLazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs again each time the page becomes visible with a view, so the list is re-parsed or
        // the filter reopened every time.
        if (isViewLoaded && isVisibleToUser) {
            onLazyLoad()
        }
    }

    // In search mode the filter dialog is opened; otherwise the list passed in the arguments is shown.
    private fun onLazyLoad() {
        if (hasOptionsMenu) {
            showFilter()
        } else {
            onRefresh()
        }
    }

    /**
     * A missing or empty KEY_LIST yields an empty list, and replaceAll still runs, which clears
     * any rows already shown.
     */
    private fun onRefresh() {
        val data = ArrayList<ExcelFileModel>()
        val json = arguments!!.getString(UIExcelFilePager.KEY_LIST)
        if (!TextUtils.isEmpty(json)) {
            data.addAll(JSON.parseArray(json, ExcelFileModel::class.java))
        }
        adapter.replaceAll(data)
    }

    override fun onItemClick(view: View, position: Int) {
        val model = adapter.getItem(position)
        // Set before serialization so the info screen receives the type.
        model.type = type
        // With a password, the entered text must equal model.password exactly; on a mismatch only
        // a toast appears and nothing opens.
        if (TextUtils.isEmpty(model.password)) {
            showInfo(model)
        } else {
            context?.input("请输入", "", "密码", {
                if (it == model.password) {
                    showInfo(model)
                } else {
                    context?.toast("密码错误")
                }
            })
        }
    }

    private fun showInfo(model: ExcelFileModel) {
        val bundle = bundleOf("key-data" to JSON.toJSONString(model))
        startActivity(IntentHelper.startFragment(context, bundle, UIExcelFileInfo::class.java.name, ""))
    }

    /**
     * Created once and reused on later calls.
     */
    private var filter: ExcelFileFilter? = null

    private fun showFilter() {
        if (filter == null) {
            filter = ExcelFileFilter()
            filter?.doSearchListener = this
        }
        filter?.run {
            // The isAdded check stops the same dialog instance from being shown twice, for example
            // by a repeated menu tap.
            if (!isAdded) {
                show(childFragmentManager, null)
            }
        }
    }



    override fun doSearch(params: Map<String, Any>) {
        // The map is copied because the incoming Map is read-only. The fragment's type overwrites
        // any "Type" key the filter supplied.
        @Suppress("NAME_SHADOWING") val params = params.toMutableMap()
        params["Type"] = type
        repository.searchExcelFileList(params).observe(this, Observer {
            // A null response or a failed response shows its message, falling back to the
            // requestError string; successful null data clears the list.
            if (it != null && it.isSuccess) {
                val data = it.data ?: arrayListOf()
                adapter.replaceAll(data)
            } else {
                context?.toast(it?.message ?: getString(R.string.requestError))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewLoaded = false
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // R.integer.actionSearch serves as the menu item id, and onOptionsItemSelected matches the
        // same value.
        menu?.add(0, R.integer.actionSearch, 0, R.string.action_search)
                ?.setIcon(R.drawable.icon_menu_search)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionSearch) {
            showFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
