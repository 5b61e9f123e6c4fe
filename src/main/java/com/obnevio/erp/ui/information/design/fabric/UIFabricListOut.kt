/*
 * Shows a paged list of fabric materials fetched from a web service, with a keyword search box,
 * pull-to-refresh and a footer row that loads more pages. Every load goes through searchList,
 * which builds the request on the main thread, runs it on a background thread and merges the
 * parsed rows into dataList back on the UI thread. mPage, dataList, params_keyword and params_map
 * are state shared by all paths: page 1 replaces the list, later pages append to it, and the
 * footer repeats the last request's keyword and filter. EventBus events switch between a linear
 * adapter and a three-column grid adapter that read the same dataList, and apply filter maps sent
 * from elsewhere.
 */
package com.obnevio.erp.ui.information.design.fabric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.design.model.MaterialModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RecyclerViewHelper
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

//面料库列表
class UIFabricListOut : BaseFragment() {
    /**
     * Number of the next page to request; 1 means the next response replaces the whole list
     * instead of appending to it.
     */
    private var mPage = 1
    /**
     * Single row store read by whichever adapter is attached, so switching adapters needs no
     * reload.
     */
    private val dataList = ArrayList<MaterialModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.abs_list_base,
                container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflated with the target layout as parent only for layout params; it is attached later
        // with addView.
        val viewSearch = LayoutInflater.from(view.context).inflate(R.layout.view_edittext_search, requireView().findViewById(R.id.layout), false)
        val et = viewSearch.findViewById<EditText>(R.id.et)
        et.imeOptions = EditorInfo.IME_ACTION_SEARCH
        et.isSingleLine = true
        // Returns true for every editor action, so non-search actions are consumed too but start
        // no request.
        et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting to page 1 makes the search replace the current rows; passing no
                    // map also drops any filter set by a FabricSearchEvent.
                    mPage = 1
                    searchList(et.text.toString())
                }
                return true
            }

        })
        requireView().findViewById<LinearLayoutCompat>(R.id.layout).addView(viewSearch)

        RecyclerViewHelper.setupSwipreRefreshColors(requireView().findViewById(R.id.refresh_layout))
        RecyclerViewHelper.setupItemDecoration(requireView().findViewById(R.id.list), context)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull-to-refresh reloads page 1 with an empty keyword and no filter, whatever
                // the search box still shows.
                mPage = 1
                searchList("")
            }
        })
        requireView().findViewById<RecyclerView>(R.id.list).adapter = LinearListAdapter(view.context)
    }

    /**
     * Loads only while mPage is 1: after a first page of 20 rows mPage is 2, so coming back to the
     * fragment keeps the rows already shown instead of reloading.
     */
    override fun onStart() {
        super.onStart()
        if (mPage == 1)
            searchList("")
    }

    /**
     * Inputs of the latest searchList call, reused by the footer to fetch the next page of the
     * same query.
     */
    private var params_keyword: String = ""
    private var params_map: Map<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events arrive over the whole
        // fragment lifetime, including times when no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When a filter map is given it replaces the keyword search: searchContent is left out,
     * pageNum follows mPage and the map's entries override the defaults. SysPinPM and OpType are
     * put last, so the map can never override them.
     */
    private fun searchList(keyWord: String, map: Map<String, String>? = null) {
        params_map = map

        // Setting the spinner on before the request also blocks footer-driven loads until the
        // response arrives, since the footer checks isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        val map = HashMap<String, Any>().apply {
            put("pageNum", mPage)
            // The page size of 20 must match the row count compared when hasMore is set below.
            put("pageSize", "20")
            put("UserCode", UserInfo.current(context).userCode)
            put("supplierId", "0")

            if (map != null) {
                put("pageNum", mPage)
                putAll(map)
            } else {
                put("searchContent", keyWord)
            }
            put("SysPinPM", "QF")
            put("OpType", "SearchMaterial")
        }
        // The next-page request from the footer sends this keyword and the same filter map.
        params_keyword = keyWord
        // The network call runs off the main thread; all view and list updates happen inside
        // uiThread.
        doAsync {
            val res = DataProvider.requestDataOld(
                    "PIPELINEWebService.ashx",
                    map
            )

            uiThread {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                // A code of 0 is treated as success; any other code only shows a toast with that
                // code, and the list and mPage stay unchanged.
                if (res.code == 0) {
                    val jsonObject = JSONObject(res.data)
                    // The rows are read twice: once with org.json to count them, then as a string
                    // parsed by fastjson into MaterialModel objects.
                    val jsonArray = jsonObject.getJSONArray("rows")
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)

                    val adapter = recyclerView.adapter as MyAdaBase
                    // a full page means there may be more to load
                    adapter.hasMore = (jsonArray.length() == 20)
                    // Checked before mPage is incremented, so it tests the page that was just
                    // requested.
                    if (mPage == 1) {
                        dataList.clear()
                    }

                    // Example: page 1 returns 20 rows, so mPage becomes 2 and the footer can fetch
                    // page 2; if page 2 returns 7 rows, hasMore is false, mPage stays 2 and the
                    // list holds 27 rows.
                    if (adapter.hasMore) {
                        mPage++
                    }
                    dataList.addAll(
                            JSON.parseArray(
                                    jsonArray.toString(),
                                    MaterialModel::class.java
                            )
                    )
                    adapter.notifyDataSetChanged()
                } else {
                    // context is null once the fragment is detached, in which case the error toast
                    // is skipped.
                    context?.apply {
                        Toast.makeText(
                                this,
                                String.format(Locale.CHINESE, " 请求出错[%d]", res.code),
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectRefEvent(event: SwitchEvent) {
        // Each switch toggles between a linear list (LinearListAdapter) and a 3-column grid (GridListAdapter).
        // Both adapters read the same dataList, so rows survive the switch. The new adapter keeps
        // the old adapter's hasMore, so a visible footer requests another page only if one remains.
        if (requireView().findViewById<RecyclerView>(R.id.list).layoutManager is GridLayoutManager) {
            val adapter = LinearListAdapter(requireContext())
            adapter.hasMore = (requireView().findViewById<RecyclerView>(R.id.list).adapter as MyAdaBase).hasMore
            requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(
                    requireContext()
            )
            requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        } else {
            val adapter = GridListAdapter(requireContext())
            adapter.hasMore = (requireView().findViewById<RecyclerView>(R.id.list).adapter as MyAdaBase).hasMore
            requireView().findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(
                    requireContext(),
                    3
            )
            requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchEvent(event: FabricSearchEvent) {
        // Filter results always start from page 1, so they replace the current list.
        mPage = 1
        searchList("", event.map)
    }

    /**
     * Base for both adapters: one row per dataList entry plus one footer row at position
     * dataList.size, which also drives paging.
     */
    private abstract inner class MyAdaBase(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts true, so a new adapter lets its footer request a page before any response has set
         * this flag.
         */
        var hasMore: Boolean = true
        protected var picSize = 0

        init {
            if (picSize == 0) {
                picSize = context.resources.getDimensionPixelSize(R.dimen.size64)
            }
        }

        override fun getItemCount(): Int {
            // The extra row is the footer and is always present, even when dataList is empty.
            return dataList.size + 1
        }

        /**
         * With 20 rows the footer sits at position 20, and its attachment to the window is what
         * requests the next page.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // the footer coming into view loads the next page
            if (holder.adapterPosition == dataList.size) {
                // Both conditions are needed: hasMore stops requests after a short page, and
                // isRefreshing stops a second request while one is still running.
                if (hasMore && !requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing) {
                    searchList(params_keyword, params_map)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Type 1001 marks a data row and 1000 the footer; onCreateViewHolder picks the layout
            // by these values.
            return if (position < dataList.size) {
                1001
            } else {
                1000
            }
        }
    }

    private inner class LinearListAdapter(context: Context) : MyAdaBase(context) {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            if (picSize == 0) {
                picSize = context.resources.getDimensionPixelSize(R.dimen.size64)
            }
            // The linear footer uses item_no_more_data; the grid adapter uses its own
            // item_no_more_data_h.
            return if (viewType == 1000) {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.item_no_more_data,
                        parent, false
                )
                NoMoreHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.item_fabric, parent, false)

                LinearItemHolder(view)
            }

        }

        /**
         * Only data rows are bound; the footer holder has no content to set.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? LinearItemHolder)?.bindData()
        }

        inner class LinearItemHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bindData() {
                // Reads the row by the holder's current adapter position, which matches the bound
                // position during binding.
                val model = dataList[adapterPosition]

                // The linear row shows the material's codes, price, stock and upload time as text
                // next to its image.
                itemView.findViewById<AppCompatTextView>(R.id.tv_info).text = String.format(
                        "面料编号:%s\n系统编号:%s，我方货号:%s\n价格:%s，库存:%s\n上传时间:%s\n",
                        model.materialCode,
                        model.materialId,
                        model.materialCode,
                        model.price,
                        model.stockQuantity,
                        model.createDateTime
                )
                // The image address is a fixed base address followed by the model's imgName;
                // ic_logo and ic_close_grey_24dp are passed as the placeholder and the error
                // image.
                ImageLoaderUtil.loadImage(
                        "http://cdn.example/" + model.imgName,
                        itemView.findViewById(R.id.iv_pic),
                        R.drawable.ic_logo,
                        R.drawable.ic_close_grey_24dp,
                        true,
                        0,
                        0
                )

                // A new listener is set on every bind, replacing the one from the holder's
                // previous row.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The position is read again at click time, so the click opens the row
                        // shown now and is ignored while the holder is being removed.
                        if (adapterPosition != RecyclerView.NO_POSITION) {

                            // Opens a generic content activity told by extras which fragment to
                            // host (UIFabricDetail), what title to show and which material id to
                            // pass as its argument.
                            val intent = Intent(this@UIFabricListOut.context, ContentActivityNew::class.java)
                            intent.putExtra("com.michael.EXTRA_TITLE", "面料详情")
                            intent.putExtra(
                                    "com.michael.EXTRA_CONTENT_FRAGMENT",
                                    UIFabricDetail::class.java.name
                            )
                            val bundle = Bundle()
                            val material = dataList[adapterPosition]
                            bundle.putString("id", material.materialId)

                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                            startActivity(intent)
                        }


                    }
                })
            }

        }

        /**
         * Plain holder for the footer; it is never bound.
         */
        inner class NoMoreHolder(v: View) : RecyclerView.ViewHolder(v)


    }

    /**
     * Grid variant used with a three-column GridLayoutManager; its cells show only the image, with
     * no text.
     */
    private inner class GridListAdapter(context: Context) :
            MyAdaBase(context) {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            if (picSize == 0) {
                picSize = context.resources.getDimensionPixelSize(R.dimen.size64)
            }
            return if (viewType == 1000) {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.item_no_more_data_h,
                        parent, false
                )
                NoMoreHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.item_style_h, parent, false)
                GridItemHolder(view)
            }

        }

        /**
         * As in the linear adapter, only data rows are bound and the footer is left as inflated.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? GridItemHolder)?.bindData()
        }

        inner class GridItemHolder(v: View) : RecyclerView.ViewHolder(v) {


            fun bindData() {
                // Same position rule as the linear row: the model is read from the shared dataList
                // at the holder's current position.
                val model = dataList[adapterPosition]
                ImageLoaderUtil.loadImage(
                        "http://cdn.example/" + model.imgName,
                        itemView.findViewById(R.id.imageView),
                        R.drawable.ic_logo,
                        R.drawable.ic_close_grey_24dp,
                        true,
                        0,
                        0
                )
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Clicks behave as in the linear list: same activity, title and material
                        // id argument for the detail screen.
                        if (adapterPosition != RecyclerView.NO_POSITION) {


                            val intent = Intent(this@UIFabricListOut.context, ContentActivityNew::class.java)
                            intent.putExtra("com.michael.EXTRA_TITLE", "面料详情")
                            intent.putExtra(
                                    "com.michael.EXTRA_CONTENT_FRAGMENT",
                                    UIFabricDetail::class.java.name
                            )
                            val bundle = Bundle()
                            val material = dataList[adapterPosition]
                            bundle.putString("id", material.materialId)

                            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                            startActivity(intent)
                        }
                    }
                })
            }

        }

        /**
         * Separate footer holder for the grid, inflated from the grid footer layout.
         */
        inner class NoMoreHolder(v: View) : RecyclerView.ViewHolder(v)


    }
}
