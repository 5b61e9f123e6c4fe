/*
 * Shows a selectable list of worth roles and hands the chosen ones back to the calling activity.
 * Role data comes from the LiveData of SenseWorthRepository and goes into a WorthRoleListAdapter
 * with sticky headers. Each tap toggles that item's ruleInfo string in `selected`. The adapter
 * reads back through isSelected, because it is built with this fragment as its listener. Menu item
 * 0x02 shows the current count and, once at least one role is picked, puts `selected` in the
 * "selected" extra with RESULT_OK and finishes the activity.
 */
package com.obnevio.erp.ui.worth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.obnevio.erp.R
import com.obnevio.erp.repository.SenseWorthRepository
import com.obnevio.erp.v2.ui.BaseFragment

class UISelectWorthRoleList : BaseFragment(), ISupportRecyclerViewAdapter.OnItemClickListener, WorthRoleListAdapter.OnItemSelectedListener {


	/**
	 * Selection is keyed by the ruleInfo string, so two rows sharing a ruleInfo show as selected
	 * together.
	 */
	override fun isSelected(position: Int): Boolean {
		val item = adapter.getItem(position)
		return selected.contains(item.ruleInfo)
	}

	override fun onItemClick(view: View, position: Int) {
		val ruleInfo = adapter.getItem(position).ruleInfo
		// TextUtils.isEmpty is true for null as well as "", so rows without a ruleInfo ignore taps
		// and the !! below cannot throw.
		if (TextUtils.isEmpty(ruleInfo).not()) {
			if (isSelected(position)) {
				selected.remove(ruleInfo)
			} else {
				selected.add(ruleInfo!!)
			}
			// Only the tapped row is rebound, and invalidating the menu makes onPrepareOptionsMenu
			// recompute the count in the title.
			adapter.notifyItemChanged(position)
			activity?.invalidateOptionsMenu()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this call a fragment never receives onCreateOptionsMenu.
		setHasOptionsMenu(true)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val context = context!!
		recyclerView = RecyclerView(context)
		recyclerView.setBackgroundColor(Color.parseColor("#eeeeee"))
		recyclerView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
		recyclerView.layoutManager = LinearLayoutManager(context)
		return recyclerView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter.setOnItemClickListener(this)
		recyclerView.adapter = adapter
		// The adapter must implement StickyRecyclerHeadersAdapter, or this cast throws
		// ClassCastException.
		val decoration = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)
		recyclerView.addItemDecoration(decoration)

		val model = ViewModelProviders.of(this).get(SenseWorthRepository::class.java)
		model.getWorthRoleList().observe(this, Observer {
			if (it?.isSuccess == true) {
				// A successful result with null data clears the list.
				adapter.replaceAll(it.data ?: arrayListOf())
			} else {
				context?.let { ctx -> Toast.makeText(ctx, it?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
			}
		})
	}

	override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
		menu?.add(Menu.NONE, 0x02, Menu.NONE, "确定")?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
	}

	override fun onPrepareOptionsMenu(menu: Menu?) {
		// For example, with three roles picked, the %d in the title becomes 3.
		menu?.findItem(0x02)?.title = String.format("确定(%d)", selected.size)
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		if (item?.itemId == 0x02) {
			// With nothing selected, the click falls through to super and the activity stays open.
			if (selected.isNotEmpty()) {
				val data = Intent()
				// An ArrayList<String> is Serializable, so the putExtra(String, Serializable)
				// overload applies.
				data.putExtra("selected", selected)
				activity?.setResult(Activity.RESULT_OK, data)
				activity?.finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	private lateinit var recyclerView: RecyclerView
	private val adapter: WorthRoleListAdapter by lazy {
		WorthRoleListAdapter(this)
	}
	/**
	 * Holds ruleInfo strings in the order they were tapped, and is shared by row rendering, click
	 * toggling, the menu title and the result.
	 */
	private val selected = arrayListOf<String>()
}
