/*
 * Lets the user walk a tree of circles fetched one level at a time from a server and pick one
 * circle (single mode) or several (multi mode), handing the picks back as JSON strings in the
 * activity result. Tapping a row that has children raises page and fetches that row's children.
 * Back lowers page and shows the list cached in data for that depth. The selected map spans all
 * levels, and fetch re-ticks any returned circle whose code is already in it. A search fragment
 * launched for result has its OK result passed straight through as this screen's result.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.work.approval.BackHandlerHelper
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

/**
 * onBackPressed returns true only when it consumed the press by moving up a level, so at the root
 * the host handles back.
 */
class UISelectCircle : BaseFragment(), BackHandlerHelper.FragmentBackHandler {

    companion object {
        /**
         * Result key for the ArrayList of JSON strings, each shaped like
         * {"key":code,"value":proName}.
         */
        const val EXTRA_DATA = "extra_data"
        const val EXTRA_TYPE = "extra_type"
        const val TYPE_SINGLE = 0
        const val TYPE_MULTI = 1
    }

    /**
     * Depth of the level on screen, where 0 is the root. It also serves as the key under which
     * fetch caches a level in data.
     */
    private var page = 0
    // Loaded circle lists, keyed by the depth of the hierarchy level
    private val data = mutableMapOf<Int, MutableList<CircleModel>>()
    /**
     * Only a default, because onViewCreated replaces it from arguments, again defaulting to
     * TYPE_MULTI.
     */
    private var type = TYPE_MULTI
    /**
     * Keyed by circle code, so a code seen on several levels occupies one entry, and the model
     * stored last wins.
     */
    private val selected = mutableMapOf<String, CircleModel>()
    private val mAdapter = CircleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The same id is looked up in onPrepareOptionsMenu to find this item again.
        val searchItem = menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
        val theme = (activity as? AppCompatActivity)?.supportActionBar?.themedContext ?: context
        val searchView = SearchView(theme)
        searchItem.actionView = searchView
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchItem.setIcon(R.drawable.icon_menu_search)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // If the item is missing the search view is left unconfigured. Otherwise the listener is
        // set again every time the menu is prepared.
        menu!!.findItem(R.integer.actionSearch)?.let {
            setupSearchView(it.actionView as SearchView)
        }
    }

    private fun setupSearchView(searchView: SearchView) = searchView.apply {
        setQueryHint("输入搜索内容")
        setIconifiedByDefault(false)
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, while returning false from
            // onQueryTextChange leaves typing to the default behaviour.
            override fun onQueryTextSubmit(query: String): Boolean {
                doSearch(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

    }

    private fun doSearch(keyword: String) {
        // Request code 0 is the only one onActivityResult reacts to.
        startActivityForResult(IntentHelper.startFragment(
                context,
                bundleOf("keyword" to keyword),
                UISearchCircle::class.java.name,
                "搜索：$keyword"
        ), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search, or one with no intent, leaves this screen open on its current level.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_select_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the fragment was created without arguments.
        type = arguments!!.getInt(EXTRA_TYPE, TYPE_MULTI)
        // Single mode hides circleLayout, because in that mode a tick finishes the screen from
        // onSelected.
        if (type == TYPE_SINGLE) {
            view.findViewById<LinearLayoutCompat>(R.id.circleLayout).visibility = View.GONE
        } else {
            view.findViewById<LinearLayoutCompat>(R.id.circleLayout).visibility = View.VISIBLE
        }
        view.findViewById<AppCompatRadioButton>(R.id.circleSelectAll).setOnClickListener {
            if (mAdapter.models.isNotEmpty()) {
                // Select-all replaces the whole selection with the items of the current level
                // only; the circles it drops are unticked, so no other level shows them checked.
                selected.values.forEach { it.isSelected = false }
                selected.clear()
                mAdapter.models.forEach {
                    it.isSelected = true
                    selected[it.code] = it
                }
                // The label shows the count, for example 5 circles on the level gives "已选择(5)".
                view.findViewById<AppCompatButton>(R.id.circleSelectOk).text = String.format("已选择(%d)", selected.size)
                mAdapter.notifyDataSetChanged()
            }
        }
        view.findViewById<AppCompatButton>(R.id.circleSelectOk).setOnClickListener {
            // Confirming with nothing selected does nothing. mutableMapOf keeps insertion order,
            // so the result list follows the order in which circles were ticked. For example, code
            // "A1" with a null proName becomes {"key":"A1","value":""}.
            if (selected.isNotEmpty()) {
                val data = mutableListOf<String>()
                selected.values.forEach {
                    data.add(JSON.toJSONString(mutableMapOf("key" to it.code, "value" to (it.proName ?: ""))))
                }
                val intent = Intent().apply {
                    putStringArrayListExtra(EXTRA_DATA, ArrayList(data))
                    putExtra("KEY_CODE", arguments!!.getString("KEY_CODE", ""))
                    putExtra("KEY_TITLE", arguments!!.getString("KEY_TITLE", ""))
                }
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        mAdapter.onClick = this::onItemClick
        mAdapter.onSelect = this::onSelected
        view.findViewById<RecyclerView>(R.id.circleList).adapter = this@UISelectCircle.mAdapter
        view.findViewById<RecyclerView>(R.id.circleList).layoutManager = LinearLayoutManager(context)
    }

    override fun onBackPressed(): Boolean {
        // Go back one level in the circle hierarchy
        if (!BackHandlerHelper.handleBackPress(this) && page > 0) {
            data.remove(page)
            page--
            val mData = data[page]
            mAdapter.models.clear()
            mAdapter.models.addAll(mData ?: mutableListOf())
            mAdapter.notifyDataSetChanged()
            return true
        }
        return false
    }

    /**
     * Page is raised before the asynchronous fetch, so the child list is cached under the new
     * depth when its callback runs.
     */
    private fun onItemClick(position: Int) {
        page++
        fetch(mAdapter.models[position].code)
    }

    private fun onSelected(position: Int) {
        val model = mAdapter.models[position]
        // In single mode only a tick returns a result, and unticking does nothing. This path also
        // skips the selected map.
        if (type == TYPE_SINGLE) {
            if (model.isSelected) {
                val list = arrayListOf(JSON.toJSONString(mutableMapOf("key" to model.code, "value" to (model.proName ?: ""))))
                val intent = Intent().apply {
                    putStringArrayListExtra(EXTRA_DATA, list)
                    putExtra("KEY_CODE", arguments!!.getString("KEY_CODE", ""))
                    putExtra("KEY_TITLE", arguments!!.getString("KEY_TITLE", ""))
                }
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        } else {
            // The model flag was already flipped by the adapter, so it decides between adding and
            // removing.
            if (model.isSelected) {
                selected[model.code] = model
            } else if (selected.containsKey(model.code)) {
                selected.remove(model.code)
            }
            // This needs the view to exist, because view!! throws otherwise.
            view!!.findViewById<AppCompatButton>(R.id.circleSelectOk).text = String.format("已选择(%d)", selected.size)
        }
    }

    override fun onStart() {
        super.onStart()
        // The root is fetched only when nothing is cached, so coming back from the search screen
        // keeps the current level and selection.
        if (data.isEmpty()) {
            page = 0
            fetch()
        }
    }

    /**
     * "0" is the pCode sent for the root level. The prompt is shown before the request and
     * dismissed from onResponse.
     */
    private fun fetch(pCode: String = "0") {
        val prompt = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SearchOA_CirclePlusByParent",
                        mutableMapOf("pCode" to pCode, "typeSub" to "0001")
                )
                .onSuccess {
                    // A null result, or a body without "Rows", returns early and leaves both the
                    // list on screen and the cache unchanged.
                    if (it.result == null) return@onSuccess
                    val range = JSON.parseObject(it.result)
                    if (!range.containsKey("Rows")) return@onSuccess
                    val models = JSON.parseArray(range.getString("Rows"), CircleModel::class.java)
                    // A level opened again shows its circles still in the selection as ticked.
                    models.filter { selected.containsKey(it.code) }.forEach { it.isSelected = true; selected[it.code] = it }
                    mAdapter.models.clear()
                    mAdapter.models.addAll(models)
                    mAdapter.notifyDataSetChanged()
                    // Page is read when the callback runs, not when fetch was called.
                    data[page] = models
                }
                .onFailure {
                    // A failed load caches an empty list for this depth but leaves the adapter's
                    // current rows in place.
                    data[page] = mutableListOf()
                    context?.toast(it.toString())
                }
                .onResponse { prompt.dismiss() }
                .build()
    }

    /**
     * Caches the row's child views once per holder, so binding skips repeated lookups.
     */
    class CircleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status: AppCompatRadioButton = itemView.findViewById(R.id.rbCircleStatus)
        val name: AppCompatTextView = itemView.findViewById(R.id.tvCircleName)
        val count: AppCompatTextView = itemView.findViewById(R.id.tvCircleCount)
        val more: AppCompatImageView = itemView.findViewById(R.id.ivCircleMore)
    }

    /**
     * The fragment owns the contents of models: it clears and refills them and then calls
     * notifyDataSetChanged. Both callbacks are no-ops until the fragment assigns them.
     */
    class CircleAdapter(val models: MutableList<CircleModel> = mutableListOf()) : RecyclerView.Adapter<CircleHolder>() {

        var onClick: ((position: Int) -> Unit) = {}
        var onSelect: ((position: Int) -> Unit) = {}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder {
            return CircleHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_select_circle, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: CircleHolder, position: Int) {
            val model = models[position]
            holder.status.isChecked = model.isSelected
            holder.name.text = model.proName
            // Only rows with children open a level from the name. For example, a childCount of 3
            // shows "3个" and the arrow. Listeners are set again on every bind because holders are
            // recycled, so a leaf row replaces any earlier name listener with an empty one.
            if (model.childCount > 0) {
                holder.count.text = String.format("%d个", model.childCount)
                holder.more.visibility = View.VISIBLE
                holder.name.setOnClickListener { onClick(holder.adapterPosition) }
            } else {
                holder.count.text = ""
                holder.more.visibility = View.GONE
                holder.name.setOnClickListener {}
            }
            // The arrow listener is set even when the arrow is hidden. It reads adapterPosition at
            // click time rather than the bound position.
            holder.more.setOnClickListener { onClick(holder.adapterPosition) }
            holder.status.isChecked = model.isSelected
            holder.status.setOnClickListener {
                // The flag on the model is flipped first, so onSelect sees the new state.
                model.isSelected = !model.isSelected
                holder.status.isChecked = model.isSelected
                onSelect(holder.adapterPosition)
            }
        }
    }

    /**
     * Maps the server's capitalised JSON field names onto these properties. Every parameter has a
     * default, so Kotlin generates a no-arg constructor. isSelected only holds the tick state
     * shown in the list.
     */
    data class CircleModel(
            @JSONField(name = "Code") var code: String = "0",
            @JSONField(name = "ProName") var proName: String? = "",
            @JSONField(name = "ChildCount") var childCount: Int = 0,
            @JSONField(name = "ParentsName") var parentsName: String? = "",
            var isSelected: Boolean = false
    )
}
