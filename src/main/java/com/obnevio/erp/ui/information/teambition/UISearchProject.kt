/*
 * Runs a project task report search: the fragment keeps its query in paramsMap, which stays empty
 * until the bottom-sheet filter fills it through a listener. While paramsMap is empty, doSearch
 * opens the filter instead of sending a request. Once paramsMap is filled, doSearch sends
 * SearchOA_TeambitionReport, and onRequestResult turns the reply into a table adapter with
 * precomputed column widths and row heights. The share item sends the same map in a URL to a
 * large-picture viewer. The nested SearchProjectFilter loads the project list when it starts,
 * collects people and options from the user, and hands a finished map back.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.MenuItemCompat

import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.base.SimpleTableFragment
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.okr.OKRSheet
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.config.ServerConfig
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import okhttp3.HttpUrl

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class UISearchProject :OKRSheet(){
    /**
     * A single dialog instance is reused for every opening, which is why showFilter checks isAdded
     * before showing it.
     */
    private val search = SearchProjectFilter()
    /**
     * Is replaced as a whole by the filter callback (clear, then putAll), so keys from an earlier
     * search never mix with a new one.
     */
    private val paramsMap = mutableMapOf<String,Any>()
    override fun doSearch() {
        if(paramsMap.isEmpty()) {
            showFilter()
            return
        }
        showRefresh()
        val map  = RequestUtil.createRequestParams2("SearchOA_TeambitionReport", JSONObject(paramsMap))
        doRequest(RequestJob("OA_WorkWebService.ashx", map))
    }

    override fun onRequestResult(result: RequestResult?) {
        // Results for other op types fall through untouched, and the refresh indicator is only
        // hidden for this op type.
        if(getOpType(result) == "SearchOA_TeambitionReport"){
            hideRefresh()
            if(result!!.resultCode==200){
                val response=result.response.result.optJSONObject("Result")
                val sm= SimpleTableModel(response,true)
                // A null data set returns before the adapter is replaced. An empty one, or one
                // without columns (no matching rows), replaces the previous table with an empty one.
                if (sm.dataSet==null) return
                if (sm.dataSet.isEmpty() || sm.dataSet[0].isEmpty()) {
                    setAdapter(SimpleTableFragment.SimpleTableAdapter(context, sm))
                    return
                }
                // Runs before the sizes are measured, so calculateItemSizez sees the data as
                // wrapData3 leaves it.
                wrapData3(sm)

                val adapter= SimpleTableFragment.SimpleTableAdapter(context,sm)
                // The size looker reads these arrays by index, so they must be filled by
                // calculateItemSizez before setAdapter. The closure holds the arrays themselves,
                // so filling them after setSizeLooker still works.
                val columnWidths = IntArray(sm.dataSet[0].size)
                val rowHeights=IntArray(sm.dataSet.size)
                adapter.setSizeLooker(object :SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker(){
                    override fun findColumnWidth(column: Int): Int {
                        return columnWidths[column]
                    }

                    override fun findRowHeight(row: Int): Int {
                        return rowHeights[row]
                    }

                })
                calculateItemSizez(sm,columnWidths,rowHeights)
                setAdapter(adapter)
            }else{
                // A non-200 code is appended in brackets to the error text, for example a code of
                // 500 gives requestError text followed by "[500]".
                showSnackBar(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null, 0)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item ids 2 and 3 are the ones that onOptionsItemSelected matches for search and share.
        MenuItemCompat.setShowAsAction(menu!!.add(Menu.NONE,2,Menu.NONE,"Search").setIcon(R.drawable.icon_menu_search),MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE,3,Menu.NONE,"Share").setIcon(R.drawable.ic_share_black_24dp),MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }
    private fun showFilter(){
        // The listener is set again on each call, so the dialog always reports back to this
        // fragment instance.
        search.listener = object : OnDialogSearchListener {
            override fun doSearch(params: Map<String, Any>) {
                paramsMap.clear()
                paramsMap.putAll(params)
                  // The qualifier sends the call to the fragment's doSearch rather than the
                  // listener's own method of the same name.
                  this@UISearchProject.doSearch()
            }

        }
        if(!search.isAdded){
            search.show(childFragmentManager,"show")
        }
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            2 -> {
                showFilter()
                return true
            }
            3->{
                // Sharing needs a completed filter, because the URL carries the current paramsMap.
                if(paramsMap.isNotEmpty()){
                    val params = HashMap<String,Any>()
                    // The filter map goes under "Data" with a distinct OpType. The whole map is
                    // serialized by fastjson into a single "params" query parameter, and the
                    // resulting URL is passed as the only picture in the list, starting at index
                    // 0.
                    params["Data"]=paramsMap
                    params["OpType"]="SearchOA_TeambitionReportImg"
               val url= HttpUrl.Builder()
                    .scheme("http").host(ServerConfig.HOST).port(ServerConfig.PORT)
                           .addPathSegments(ServerConfig.PATH_SEGMENTS).addPathSegment("OA_WorkWebService.ashx")
                           .addQueryParameter("params",
                                   JSON.toJSONString(params)).build()
                    val list=ArrayList<String>()
                    list.add(url.uri().toString())
                    startActivity(IntentHelper.scanLargePic(context,list,0))
                }else{
                    // Nothing has been searched yet, so the user is asked to choose search
                    // conditions first.
                    Snackbar.make(view!!,"请先选择查询条件",Snackbar.LENGTH_SHORT).show()
                }
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)

            }
        }
    }
    companion object {
        /**
         * Opens the search inside ContentActivity, which is given this fragment's class name and
         * the bundle built by CommonBundle.
         */
        fun startSearchProject(ctx: Context){
            ctx.startActivity(
                Intent(ctx, ContentActivity::class.java).apply {
                    putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UISearchProject::class.java.name)
                    putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS",CommonBundle.createBundle("SearchOA_TeambitionReport","OA_WorkWebService.ashx","搜索",true))
                }
            )
        }

    }
    /**
     * A bottom sheet that gathers the filter values and passes them to listener as a flat map when
     * the search button is pressed.
     */
    class SearchProjectFilter:BottomSheetDialogFragment(){
        /**
         * An empty string means no responsible-person filter. onViewCreated presets it to the
         * current user's code.
         */
        private var user=""
        private var taskUser=""
        /**
         * Holds the paramValue of each chosen project, comma-joined. It is empty when no project
         * is chosen.
         */
        var keyWord=""
        var listener: OnDialogSearchListener? = null
        /**
         * Filled once from the server in getProjectName and reused for every opening of the
         * selector.
         */
        val names=ArrayList<SelectorItemModel<*>>()
        val selector= SelectorFragment()
        val selected=ArrayList<SelectorItemModel<*>>()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.ui_search_project_filter,container,false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val userInfo= UserInfo.current(context)
            // Each time the view is created, the responsible person is reset to the logged-in
            // user, replacing any earlier pick.
            user=userInfo.userCode
            requireView().findViewById<Button>(R.id.btn_project_responsibility).text=userInfo.userName
            requireView().findViewById<TextView>(R.id.btn_user_clear).setOnClickListener {
                user=""
                requireView().findViewById<Button>(R.id.btn_project_responsibility).text="责任人"
            }
            // This text view clears the task-creator filter back to "no filter" and restores the
            // placeholder label.
            requireView().findViewById<TextView>(R.id.btn_task_user).setOnClickListener {
                taskUser=""
                requireView().findViewById<Button>(R.id.btn_project_task_user).text="任务创建人"
            }
            selector.setSelectMode(1)
            requireView().findViewById<Button>(R.id.btn_project_name).setOnClickListener {
                if(names.isNotEmpty()){
                    // Marks are cleared before each opening, so the picker starts empty while
                    // keyWord keeps the previous choice until a new callback arrives.
                    names.forEach {
                        it.setSelected(false)
                    }
                    selector.setItemModels(names)
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                        override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                            selected.clear()
                            selected.addAll(list)
                            var text=StringBuilder()
                            var keys=StringBuilder()
                            selected.forEach {
                                text.append(it.data.showValue()).append(",")
                                keys.append(it.data.paramValue()).append(",")
                            }
                            // Drops the trailing comma. For example, picks with paramValues A1 and
                            // B2 give "A1,B2". An empty pick gives "" and puts the placeholder
                            // label back on the button.
                            keyWord=if (keys.isNotEmpty()) keys.deleteCharAt(keys.length-1).toString() else ""
                            requireView().findViewById<Button>(R.id.btn_project_name).text=if (text.isNotEmpty()) text.deleteCharAt(text.length-1).toString() else  "项目名称"
                        }

                    })
                    selector.show(childFragmentManager,"show")
                }
            }
            requireView().findViewById<Button>(R.id.btn_project_responsibility).setOnClickListener {
                // Request codes 1 and 2 tell onActivityResult whether to fill the responsible
                // person or the task creator.
                IntentHelper.selectContact(this,UIContact.USE_TYPE_CHOOSE,1)
            }
            requireView().findViewById<Button>(R.id.btn_project_task_user).setOnClickListener {
                IntentHelper.selectContact(this,UIContact.USE_TYPE_CHOOSE,2)
            }
            requireView().findViewById<Button>(R.id.btn_project_search).setOnClickListener {
                // No project picked: search across all loaded projects
                if (keyWord.isEmpty() && names.isNotEmpty()){
                    val keys=StringBuilder()
                    names.forEach {
                        keys.append(it.data.paramValue()).append(",")
                    }
                    // For example, loaded codes P1 and P2 give "P1,P2". Because keyWord is stored,
                    // later searches keep this full list until the user picks projects again.
                    keyWord=keys.deleteCharAt(keys.length-1).toString()
                }
                val taskName=requireView().findViewById<EditText>(R.id.et_task_name).text.toString().trim()
                // The three check boxes are each sent as 1 when checked and 0 otherwise.
                val isDone=if (requireView().findViewById<CheckBox>(R.id.cb_project_complete).isChecked) 1 else 0
                val isExpire=if (requireView().findViewById<CheckBox>(R.id.cb_project_date).isChecked) 1 else 0
                val isJoin=if (requireView().findViewById<CheckBox>(R.id.cb_project_join).isChecked) 1 else 0
              // userId is always the logged-in user's code, separate from responsibilityMan, which
              // may have been cleared to "".
              val map= mutableMapOf<String,Any>(
                            "type" to 3,
                            "keyWord" to keyWord,
                            "taskName" to taskName,
                            "isDone" to isDone,
                            "userId" to userInfo.userCode,
                            "isExpire" to isExpire,
                            "isJoin" to isJoin,
                            "responsibilityMan" to user,
                            "taskCreateUserId" to taskUser
                        )
                // With no listener set, nothing is sent, but the dialog still closes.
                listener?.doSearch(map)
                this@SearchProjectFilter.dismiss()
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // A cancelled contact pick leaves the current value and label unchanged.
            if(resultCode== Activity.RESULT_OK){
                when(requestCode){
                    1 ->{
                        val cIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                        if(cIds!=null && cIds.isNotEmpty()){
                            // Only the first returned contact id is used. The stored userId goes
                            // into the query, and cName is shown on the button.
                            val info=DBHelper.instance().getUserInfo(cIds[0])
                            user=info.userId
                            requireView().findViewById<Button>(R.id.btn_project_responsibility).text=info.cName
                            
                        }
                    }
                    2 ->{
                        val cIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                        if(cIds!=null && cIds.isNotEmpty()){
                            val info=DBHelper.instance().getUserInfo(cIds[0])
                            taskUser=info.userId
                            requireView().findViewById<Button>(R.id.btn_project_task_user).text=info.cName

                        }
                    }
                }
            }
        }

        override fun onStart() {
            super.onStart()
            // The list is requested again on every start until a load adds rows, so a failed or
            // dropped load is retried on the next opening.
            if(names.isEmpty()){
                getProjectName()
            }
        }

        private fun getProjectName(){
            val map=RequestUtil.createRequestParams2("SearchAppControlInfo", JSONObject(
                mutableMapOf<String,Any>(
                    "controlType" to 4
                )
            ))
            // The request runs on a background thread. Parsing and UI updates happen back on the
            // main thread.
            doAsync {
                val res=DataProvider.requestData("SysWebService.ashx",map)
                uiThread {
                    // A reply that arrives after the sheet stopped being resumed is discarded, and
                    // names stays empty for the next onStart.
                    if(this@SearchProjectFilter.isResumed){
                        if(res.code==0){
                            try {
                                // Each row becomes an unselected item wrapping ProjectCode and
                                // ProjectName as a StorageInfo.
                                val result=JSONObject(res.data).optJSONArray("Rows")!!
                                for (index in 0 until result.length()){
                                    val jsonObject=result.optJSONObject(index)
                                    val code=jsonObject.optString("ProjectCode")
                                    val name=jsonObject.optString("ProjectName")
                                    names.add(SelectorItemModel(StorageInfo(code, name), false))
                                }
                            }catch (e: JSONException){
                                // A parse failure is shown to the user, and rows added before the
                                // failure stay in names.
                                Snackbar.make(requireView(),e.message?:e.localizedMessage,Snackbar.LENGTH_SHORT).show()
                            }
                        }else{
                            // A nonzero code shows the server's message and adds no projects.
                            Snackbar.make(requireView(),res.msg,Snackbar.LENGTH_SHORT).show()
                        }

                    }
                }
            }
        }
    }
}
