/*
 * Lets a user browse a folder tree fetched from the server and either pick files or open them.
 * Each load calls onRefresh, which fills the shared data list behind the RecyclerView adapter.
 * Entries with type 0 are folders: clicking one increases index and loads that folder. Any other
 * entry is toggled into selected, returned at once, or opened, depending on choose_type. The back
 * menu item restores earlier levels from hashMap, keyed by index, instead of asking the server
 * again, while loadSeq makes sure only the newest pending response can change the list.
 */
package com.obnevio.erp.ui.pan

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.MenuItemCompat

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper

import kotlinx.android.synthetic.main.ui_sky_drive.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * 云盘
 */
class UISkyDrive : AbsKotlinFragment() {
    /**
     * The EXTRA_TYPE values are sent as the request's type field. The choose values set how file
     * clicks behave; any value other than 1 or 2 opens the file instead of selecting it.
     */
    companion object {
        val ALL_DATA = 0
        val SYSTEM_DATA = 1
        val SKY_DRIVE_DATA = 2
        val PERSONAL_SKY_DRIVE = 5
        val EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA"
        val EXTRA_SKY_DRIVE_CHOOSE_TYPE = "EXTRA_SKY_DRIVE_CHOOSE_TYPE"
        val EXTRA_TYPE = "EXTRA_TYPE"
        val SINGLE_CHOOSE = 1
        val MULTI_CHOOSE = 2
    }

    /**
     * Current folder depth, starting at 0. It is used as the key into hashMap and only goes up on
     * a folder click and down on the back menu item.
     */
    var index = 0
    private var sky_drive_type = ALL_DATA
    val data = mutableListOf<SkyDrive>()
    /**
     * The folder opened most recently. onStart reloads its code whenever the list is empty.
     */
    private var model: SkyDrive = SkyDrive()
    private var choose_type = SINGLE_CHOOSE
    /**
     * The same list object is passed to the adapter, so changes made here show up once the adapter
     * is notified.
     */
    private val selected = mutableListOf<SkyDrive>()
    /**
     * Maps each depth to the entries last loaded there. data gets copies of the elements, so
     * data.clear() never empties a cached list.
     */
    val hashMap = hashMapOf<Int, MutableList<SkyDrive>>()
    /**
     * Goes up on every load and on every back step. A response is applied only if it still holds
     * the latest number.
     */
    private var loadSeq = 0
    private var filterUser: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_sky_drive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        choose_type = arguments!!.getInt(EXTRA_SKY_DRIVE_CHOOSE_TYPE, SINGLE_CHOOSE)
        sky_drive_type = arguments!!.getInt(EXTRA_TYPE, ALL_DATA)
        filterUser = arguments!!.getString("filterUser", "")
        // The confirm and view-selected bar is shown only in multi-choose mode.
        view.action_layout.visibility = if (choose_type == MULTI_CHOOSE && choose_type != -1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.sky_drive_list.adapter = SkyDriveAdapter(data, { onItemClick(it) }, choose_type, selected)
        view.sky_drive_action_selected.setOnClickListener {
            if (selected.isNotEmpty()) {
                startActivityForResult(Intent(context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_TITLE", "已选择文件")
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISkyDriveSelected::class.java.name)
                    putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle().apply {
                        // Items are passed as JSON strings, and onActivityResult parses them back
                        // with request code 20.
                        putStringArrayList("data", ArrayList(selected.map { JSON.toJSONString(it) }))
                    })
                }, 20)
            }
        }
        // Closes the activity even when nothing is selected. In that case no result is set here.
        view.sky_drive_action_ok.setOnClickListener {
            if (selected.isNotEmpty()) {
                activity?.setResult(android.app.Activity.RESULT_OK, Intent().apply {
                    // Result shape is a list of JSON strings of converted items. Single choose
                    // sends the same shape with one element.
                    putExtra(EXTRA_RESULT_DATA, ArrayList(selected.map { JSON.toJSONString(it.skyDriveToWorkFileInfo()) }))
                })
            }
            activity?.finish()
        }
    }

    private fun onItemClick(position: Int) {
        val item = data[position]
        if (item.type == 0) {
            model = item
            // The depth has to go up before onRefresh, so the new folder's entries are cached
            // under the new depth.
            index++
            onRefresh(model.code)
        } else {
            when (choose_type) {
                MULTI_CHOOSE -> {
                    if (selected.contains(item)) {
                        selected.remove(item)
                    } else {
                        selected.add(item)
                    }
                    // Updates the count badge. For example, after deselecting the only item the
                    // size is 0 and the badge is hidden.
                    if (selected.size > 0) {
                        view!!.sky_drive_select_count.text = selected.size.toString()
                        view!!.sky_drive_select_count.visibility = View.VISIBLE
                    } else {
                        view!!.sky_drive_select_count.visibility = View.GONE
                    }
                    // Only the clicked row is redrawn to show its new selected state.
                    view!!.sky_drive_list.adapter?.notifyItemChanged(position)
                }
                SINGLE_CHOOSE -> {
                    activity?.setResult(android.app.Activity.RESULT_OK, Intent().apply {
                        putExtra(EXTRA_RESULT_DATA, arrayListOf(JSON.toJSONString(item.skyDriveToWorkFileInfo())))
                    })
                    activity?.finish()
                }
                else -> {
                    // Opens the file through a URL built from its fileUrl.
                    startActivity(IntentHelper.fileScanIntent(context, "http://cdn.example/${item.fileUrl}"))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "上一页"), MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The help item is added only when a filterUser argument was given.
        if (!TextUtils.isEmpty(filterUser)) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "帮助")
                    .setIcon(R.drawable.ic_help_outline_black_24dp), MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == Menu.FIRST + 1) {
            if (index > 0) {
                // Makes any in-flight response for the deeper folder stale, so it cannot overwrite
                // the level being restored.
                loadSeq++
                data.clear()
                // Example: at depth 2, the back item sets index to 1 and shows hashMap[1], the
                // list cached when that folder loaded.
                data.addAll(hashMap[--index]!!)
                view!!.sky_drive_list.adapter?.notifyDataSetChanged()
            }
            return true
        } else if (item?.itemId == Menu.FIRST + 2) {
            SvrApis.getHelpMenu(context!!, "7")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is shown, so coming back from the selected-files screen keeps
        // the current folder.
        if (data.isEmpty()) {
            onRefresh(model.code)
        }
    }

    private fun onRefresh(code: String) {
        // The list is cleared at once and the adapter is told right away.
        data.clear()
        view?.sky_drive_list?.adapter?.notifyDataSetChanged()
        // This request's number is captured here and checked against loadSeq when the response
        // arrives.
        val seq = ++loadSeq
        // Asks for the children of the folder with this code, filtered by drive type and
        // filterUser.
        val request = RequestUtil.createRequestParams2("SearchSys_BasicCatalogAndSub", JSONObject(mutableMapOf<String, Any>("type" to sky_drive_type, "parentCode" to code, "filterUser" to filterUser)))
        doAsync {
            val res = DataProvider.requestData("SysWebService.ashx", request)
            uiThread {
                // A newer load or a back step has happened since this request was sent, so its
                // result is dropped.
                if (seq != loadSeq) return@uiThread
                try {
                    if (res.code == 0) {
                        // The rows are read from the Table field of the JSON in res.data.
                        val dataJson = JSON.parseArray(JSONObject(res.data).optString("Table"), SkyDrive::class.java)
                        // Empty results are not cached, so hashMap keeps whatever was stored
                        // earlier for this depth.
                        if (dataJson.isNotEmpty()) {
                            data.addAll(dataJson)
                            hashMap[index] = dataJson
                        }
                        view?.sky_drive_list?.adapter?.notifyDataSetChanged()
                    } else {
                        context?.run {
                            // Shows the server message with its code. For example, code 3 gives
                            // "msg[3]".
                            Toast.makeText(this, String.format("%s[%d]", res.msg, res.code), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    context?.run {
                        // JSON parse failures end up here and are shown as a toast instead of
                        // crashing.
                        Toast.makeText(this, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20 && resultCode == android.app.Activity.RESULT_OK) {
            // The selected-files screen sends back the list it kept, possibly shortened, as JSON
            // strings under "data".
            val list = data!!.getStringArrayListExtra("data")
            selected.clear()
            list.forEach {
                selected.add(JSON.parseObject(it, SkyDrive::class.java))
            }
            if (selected.size > 0) {
                view!!.sky_drive_select_count.text = selected.size.toString()
                view!!.sky_drive_select_count.visibility = View.VISIBLE
            } else {
                view!!.sky_drive_select_count.visibility = View.GONE
            }
            // The whole list is redrawn, since any visible row may have been deselected on the
            // other screen.
            view!!.sky_drive_list.adapter?.notifyDataSetChanged()
        }
    }
}
