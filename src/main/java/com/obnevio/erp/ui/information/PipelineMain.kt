/*
 * Keeps two lists of ModuleInfo from PipelineMainViewModel: moduleList holds every loaded module,
 * and dataList holds the rows on screen, which are the roots plus the children of expanded roots.
 * Each load resets dataList to collapsed roots. A row click either splices a root's children into
 * or out of dataList below it, or builds an ErpMenuItem and asks the config chosen by the module
 * id's hundreds for an intent. Swipe refresh, the loading flag and error messages run through the
 * same view model.
 */
package com.obnevio.erp.ui.information

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx
import com.obnevio.erp.v2.config.PipeLineIntentConfig2xx
import com.obnevio.erp.v2.config.PipeLineIntentConfig3xx
import com.obnevio.erp.v2.config.PipeLineIntentConfig4xx
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.viewmodel.main.PipelineMainViewModel
import com.obnevio.erp.v2.vo.main.ModuleInfo

/**
 * Pipeline tab: the module tree of application "11". Root rows expand in place; a child row opens
 * the screen that PipeLineIntentConfig1xx…4xx map its id to.
 */
class PipelineMain : BaseFragment() {

    companion object {
        private const val TAG = "PipelineMain"
    }

    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(PipelineMainViewModel::class.java) }
    private val moduleList = ArrayList<ModuleInfo>()
    private val dataList = ArrayList<ModuleInfo>()
    /**
     * Holders report their adapter position, which onItemClicked resolves against dataList.
     */
    private val adapter = Adapter(dataList) { onItemClicked(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ui_erp_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.tabItemPipeLine)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val swiper = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swiper.setOnRefreshListener { viewModel.getModuleInfo() }

        viewModel.accessState.observe(viewLifecycleOwner, Observer { swiper.isRefreshing = it == true })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) Snackbar.make(view, it, Snackbar.LENGTH_SHORT).show()
        })
        viewModel.moduleList.observe(viewLifecycleOwner, Observer { list ->
            moduleList.clear()
            moduleList.addAll(list)
            dataList.clear()
            // Roots start collapsed, as on the ERP tab.
            list.filter { it.isRoot() }.forEach {
                // The expand flag lives on each ModuleInfo and must agree with dataList, which at
                // this point holds no children.
                it.expand = false
                dataList.add(it)
            }
            adapter.notifyDataSetChanged()
        })
    }

    private fun onItemClicked(position: Int) {
        // A holder that is being removed or is not yet laid out reports NO_POSITION, so such
        // clicks are ignored.
        if (position == RecyclerView.NO_POSITION) return
        val item = dataList[position]
        if (item.isRoot()) {
            // Children are found by parentId in moduleList order, and the same filter gives the
            // count removed on collapse, so the insert and remove branches stay symmetric.
            val children = moduleList.filter { it.parentId == item.moduleId }
            if (item.expand) {
                // For a root at position 2 with 3 children, expanding inserts them at positions 3
                // to 5, and collapsing removes index 3 three times.
                repeat(children.size) { dataList.removeAt(position + 1) }
                adapter.notifyItemRangeRemoved(position + 1, children.size)
            } else {
                dataList.addAll(position + 1, children)
                adapter.notifyItemRangeInserted(position + 1, children.size)
            }
            // Flipped after the list edit, so the next click takes the other branch.
            item.expand = !item.expand
            return
        }

        val menuItem = ErpMenuItem(item.moduleId, item.parentId, item.moduleName, item.priority, item.iconUri, item.webUri, item.version)
        // The hundreds of the numeric id pick the config: 205 gives 2 and so
        // PipeLineIntentConfig2xx, while 1203 gives 12 and a non-numeric id gives null, and both
        // of those end in the else branch.
        val intent = when (item.moduleId.toIntOrNull()?.div(100)) {
            1 -> PipeLineIntentConfig1xx.intentForModule(context, menuItem)
            // Only the 2xx config is also given the fragment itself.
            2 -> PipeLineIntentConfig2xx.intentForModule(context, this, menuItem)
            3 -> PipeLineIntentConfig3xx.intentForModule(context, menuItem)
            4 -> PipeLineIntentConfig4xx.intentForModule(context, menuItem)
            else -> null
        }
        if (intent == null) {
            // With no route, the click only logs and opens nothing.
            Log.e(TAG, "No route for module[${item.moduleName}:${item.moduleId}]")
            return
        }
        startActivity(intent)
    }

    private class Adapter(dataList: List<ModuleInfo>, private val onItemClicked: (Int) -> Unit) :
        StaticItemsRVAdapter<ModuleInfo, BaseViewHolder<ModuleInfo>>(dataList) {

        /**
         * Roots use view type 0 and the group layout; other modules use type 1 and the child
         * layout.
         */
        override fun getItemViewType(position: Int): Int = if (dataList[position].isRoot()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ModuleInfo> {
            val layout = if (viewType == 0) R.layout.item_menu_group else R.layout.item_menu_child
            val holder = ItemVH(LayoutInflater.from(parent.context).inflate(layout, parent, false))
            // adapterPosition is read at click time, so the reported position stays correct after
            // rows are inserted or removed above it.
            holder.itemView.setOnClickListener { onItemClicked(holder.adapterPosition) }
            return holder
        }
    }

    private class ItemVH(itemView: View) : BaseViewHolder<ModuleInfo>(itemView) {
        override fun bindData(data: ModuleInfo?) {
            // data!! throws on a null item; ic_logo is passed for both drawable arguments of
            // loadImage.
            ImageLoaderUtil.loadImage(data!!.iconUri, itemView.findViewById<ImageView>(R.id.ivIcon), R.drawable.ic_logo, R.drawable.ic_logo)
            itemView.findViewById<TextView>(R.id.text).text = data.moduleName
        }
    }
}
