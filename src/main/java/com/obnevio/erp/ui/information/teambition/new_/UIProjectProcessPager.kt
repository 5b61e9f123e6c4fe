/*
 * Shows one project's processes as swipeable tabs with an end-side drawer. onViewCreated reads the
 * project arguments and links the tab indicator to the pager. onStart requests the process list,
 * handled by LoadDataCallback, and the status types, handled by LoadStatusCallback. After the
 * first load, the list is reloaded by MQTT messages from "14000" and by delete clicks on child
 * pages. The callbacks share state with this fragment through projectId, projectName,
 * tabItemModels, currentItem and fragmentAdd.
 */
package com.obnevio.erp.ui.information.teambition.new_

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.ui.information.teambition.model.ProcessListModel
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_add_mission_process.*
import kotlinx.android.synthetic.main.ui_project_process_pager.*

class UIProjectProcessPager : AbsKotlinFragment(), MqttMessageListener {

    // The default is replaced in onViewCreated by the argument value.
    var projectId = 2
    var projectName = ""
    // LoadDataCallback fills this list, and the adapter holds this same instance as its models.
    val tabItemModels = mutableListOf<TabItemModel>()
    // Written by the page-change listener and read by LoadDataCallback to restore the selection
    // after each rebuild.
    var currentItem: Int = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_project_process_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removed again in onDestroyView, so messages only trigger reloads while the view exists.
        MqttChatManager.getInstance().addChatMessageListener(this)
        // getInt yields 0 if the key is absent, and requireArguments throws if the fragment has no
        // arguments.
        projectId = requireArguments().getInt(EXTRA_PROJECT_ID)
        projectName = requireArguments().getString(EXTRA_PROJECT_NAME) ?: ""
        vpProcessPager.pageMargin = resources.getDimensionPixelSize(R.dimen.size8)
        vpProcessPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentItem = position
            }
        })
        tlProcessPagerIndicator.setupWithViewPager(vpProcessPager)
    }

    override fun newMessage(message: Message?) {
        // Messages from any other sender are ignored.
        if (message != null && message.from == "14000") {
            loadData()
        }
    }

    override fun onStart() {
        super.onStart()
        // isRefresh lives in the companion object, so it is shared by every instance, while
        // loadStatus runs on every start.
        if (isRefresh) {
            loadData()
        }
        loadStatus()
    }

    private fun loadStatus() {
        val params: MutableMap<String, Any> = HashMap()
        params["DBType"] = 4
        params["TypeId"] = "0041"
        // The response is handled by LoadStatusCallback, which writes into the companion
        // statusArr.
        val request = RequestUtil.createRequestParams2("SearchBussesTypeSub", params)
        doRequest("SysWebService.ashx", request, LoadStatusCallback())
    }

    private fun loadData() {
        val requestParams = TeambitionApi.getTeambitionProcessList(projectId, 0)
        doRequest("OA_WorkWebService.ashx", requestParams, LoadDataCallback(this))

    }

    // Both UIProjectProcessList and UIAddNewProcess read the JSON stored under this key.
    internal fun createBundle(data: ProcessListModel): Bundle {
        val bundle = Bundle()
        bundle.putString(UIProjectProcessList.EXTRA_PROCESS_DATA, JSON.toJSONString(data))
        return bundle
    }

    override fun onDestroyView() {
        // The listener is removed before super so no message can start a load during teardown, and
        // fragmentAdd is cleared so the next data load attaches a new one.
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroyView()
        userList.clear()
        fragmentAdd = null
    }

    internal fun onDeleteClick() {
        // No reload starts while isLoading is true.
        if (!isLoading) {
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the id handled in onOptionsItemSelected.
        menu?.add(0, 2, 0, "菜单")?.setIcon(R.drawable.icon_menu_action)
            ?.let { MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS) }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                // The same item opens the drawer when it is closed and closes it when it is open.
                if (!dl_container.isDrawerOpen(GravityCompat.END))
                    dl_container.openDrawer(GravityCompat.END)
                else
                    dl_container.closeDrawer(GravityCompat.END)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Last pager page. Its button opens UIUpdateProcessTask in process mode and passes on the JSON
    // this page was given.
    class UIAddNewProcess : AbsKotlinFragment() {


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.ui_add_mission_process, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // data is captured once here and reused on every click.
            val data = requireArguments().getString(UIProjectProcessList.EXTRA_PROCESS_DATA)
            add_mission_process.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val bundle = Bundle()
                    bundle.putInt(UIUpdateProcessTask.EXTRA_TYPE, UIUpdateProcessTask.TYPE_PROCESS)
                    bundle.putString(UIUpdateProcessTask.EXTRA_DATA, data)
                    val intent = IntentHelper.startFragment(
                        this@UIAddNewProcess,
                        bundle,
                        UIUpdateProcessTask::class.java.name, "新增流程"
                    )
                    startActivityForResult(intent, 1)

                }
            })
        }

    }

    // Builds each page from the class name and arguments in a TabItemModel.
    class ViewPagerAdapter(
        val ctx: Context, fm: FragmentManager,
        val models: List<TabItemModel>,
        private val onItemDelete: () -> Unit,

    ) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return Fragment.instantiate(ctx, models[position].contentClass, models[position].args).let {
                // Only UIProjectProcessList pages get the delete hook, which calls onItemDelete,
                // the owner's onDeleteClick.
                if (it is UIProjectProcessList) {
                    it.onDeleteClick = {
                        onItemDelete()
                    }
                }
                it
            }
        }

        override fun getCount(): Int {
            // models is the owner's live list, so the count follows its current size.
            return models.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }
    }

    companion object {
        var isRefresh = true
        val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID"
        val EXTRA_PROJECT_NAME = "EXTRA_PROJECT_NAME"
        /**
         * One list shared by all instances, replaced by each LoadStatusCallback success.
         */
        val statusArr = arrayListOf<CodeNamePair>()
    }

    // Created by LoadDataCallback and placed in R.id.fl_fragment.
    internal var fragmentAdd: Fragment? = null
    private val userList = mutableListOf<Participant>()
}
