/*
 * Shows repair bills as tabs, one page per header entry fetched from a web service. The fetch
 * fills a list shared with the pager adapter. The adapter builds one UIRepairList per entry,
 * passing it that entry's id and the bill type from this fragment's arguments. The tab layout
 * takes its titles from the pager. The Add and Search menu items open screens in
 * ContentActivityNew with the bill type; Search also gets the headers as JSON strings. The bill
 * type is read with a non-null assertion in several places, so the arguments must carry it.
 */
package com.obnevio.erp.ui.information.repair

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述:维修单主页
 */
class UIRepair : AbsKotlinFragment() {
    /**
     * HeaderAdapter holds this same list object, so adding to it and notifying the adapter updates
     * the pages without a new adapter.
     */
    private val data = mutableListOf<Header>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_repair, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set before the tabs are bound, so the tabs can read its page titles and
        // follow its changes. On first creation the list is empty, so tabs appear only after
        // getTabTitle fills it.
        view.findViewById<ViewPager>(R.id.repair_vp_content).adapter = HeaderAdapter(context!!, childFragmentManager, data,
                arguments!!.getInt(UIRepairList.BILL_TYPE))
        view.findViewById<TabLayout>(R.id.repair_title_tab).setupWithViewPager(view.findViewById<ViewPager>(R.id.repair_vp_content))
        view.findViewById<ViewPager>(R.id.repair_vp_content).currentItem = 0
        view.findViewById<ViewPager>(R.id.repair_vp_content).offscreenPageLimit = 1
        getTabTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The ids 2 and 3 given here must match the cases in onOptionsItemSelected.
        menu!!.add(0, 2, 0, "Add").setIcon(R.drawable.icon_menu_add).also {
            MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(0, 3, 0, "Search").setIcon(R.drawable.icon_menu_search).also {
            MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "报修申请")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddRepair::class.java.name)
                val bundle = Bundle()
                bundle.putInt(UIRepairList.BILL_TYPE, arguments!!.getInt(UIRepairList.BILL_TYPE))
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                startActivity(intent)
                true
            }
            3 -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "查询")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISearchRepairList::class.java.name)
                val bundle = Bundle()
                val dataStr = arrayListOf<String>()
                // The bundle carries a string list, so each Header is serialized on its own; a
                // header with id 5 and name "A" becomes {"id":5,"name":"A"}.
                data.forEach { dataStr.add(JSON.toJSONString(it)) }
                bundle.putInt(UIRepairList.BILL_TYPE, arguments!!.getInt(UIRepairList.BILL_TYPE))
                bundle.putStringArrayList("data", dataStr)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                startActivity(intent)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun getTabTitle() {
        // Clearing first stops a re-created view from adding a second set of tabs when the request
        // runs again.
        data.clear()
        load()
        // The map is sent as a JSON object in the single form field "params", with an empty Data
        // object.
        val params = mutableMapOf(
                "OpType" to "SearchOA_RepairBill",
                "billType" to arguments!!.getInt(UIRepairList.BILL_TYPE),
                "Data" to "{}"
        )
        doRequest("OA_WorkWebService.ashx", mutableMapOf("params" to JSONObject(params)), object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                try {
                    // Only the response's Header field is read. An empty or null list shows a
                    // toast and leaves the tabs unchanged.
                    val list = JSON.parseArray(JSONObject(response).optString("Header"), Header::class.java)
                    if (!list.isNullOrEmpty()) {
                        data.addAll(list)
                        // The response can arrive after the view is gone, hence the safe calls.
                        // Notifying the adapter rebuilds the pages and the bound tabs from the
                        // filled list.
                        view?.findViewById<ViewPager>(R.id.repair_vp_content)?.adapter?.notifyDataSetChanged()
                    } else context?.let { Toast.makeText(it, "获取维修单标题失败", Toast.LENGTH_SHORT).show() }
                } catch (e: JSONException) {
                    // The JSONException comes from building the org.json object from the response
                    // text.
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    /**
     * Count, items and titles are read from the list on every call, so they follow changes to it.
     */
    class HeaderAdapter(val ctx: Context, val fm: FragmentManager, val data: List<Header>, val type: Int)
        : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val header = data[position]
            val args = Bundle()
            // A header with id 7 and bill type 1 gives a UIRepairList whose arguments hold id 7
            // and BILL_TYPE 1.
            args.putInt("id", header.id)
            args.putInt(UIRepairList.BILL_TYPE, type)
            return Fragment.instantiate(ctx, UIRepairList::class.java.name, args)
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return data[position].name
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are never destroyed.
        }
    }

    /**
     * With every parameter defaulted, the class gets a no-argument constructor, which the JSON
     * parse into Header can use.
     */
    data class Header(var id: Int = 0, var name: String = "")
}
