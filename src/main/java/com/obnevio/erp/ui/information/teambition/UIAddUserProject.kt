/*
 * Shows a project's members in a six-column grid and its activity log in a list, both filled from
 * one web-service call that loadData makes on every onStart and on pull-to-refresh. From the
 * response, Table2 fills the members, Table the log and Table1 the project record. Tapping the add
 * cell opens a multi-select contact picker, whose result goes through onActivityResult into save,
 * which posts the new members and then reloads. Tapping a member opens a removal screen, and the
 * settings icon opens project editing for creators and admins. An OK result from either of those
 * two screens finishes the host activity.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.information.teambition.model.LogModel
import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.ui.information.teambition.model.ProjectModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.collections.mutableMapOf
import org.json.JSONObject

class UIAddUserProject: AbsKotlinFragment() {
    companion object {
        val KEY_PROJECT_ID = "KEY_PROJECT_ID"
        val KEY_PROJECT_NAME = "KEY_PROJECT_NAME"
        /**
         * REQ_DEL is used for both the removal screen and the edit screen, so onActivityResult
         * cannot tell them apart and finishes the activity for either.
         */
        val REQ_CODE = 1001
        val REQ_DEL = 1002
        val OP_SAVE = "SaveOA_TeambitionUser"
        val OP_HISTORY_LIST: String = "SearchOA_TeambitionSubById"
        /**
         * Both lists sit in the companion object, so every instance of this fragment shares them.
         * userList holds every participant, while userListForWatch is the list bound to the grid.
         */
        val userList = ArrayList<Participant>()
        val userListForWatch = ArrayList<Participant>()
    }
    val logList = ArrayList<LogModel>()
    /**
     * -1 means no id was given, and onCreate throws if it is still -1 after reading the arguments.
     */
    var mProjectId = -1
    var mProjectName = ""
    /**
     * Replaced by the record parsed from Table1 on each successful load; the settings click does
     * nothing while its id is 0.
     */
    var projectModel= ProjectModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // error throws IllegalStateException, so creating this fragment without arguments or
        // without KEY_PROJECT_ID fails at once.
        arguments?.apply {
            mProjectId = getInt(KEY_PROJECT_ID, -1)
            if (mProjectId == -1) error("ProjectId is necessary")
            mProjectName = getString(KEY_PROJECT_NAME)
        }?:error("arguments is necessary")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_user_project, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both request callbacks clear the refresh spinner, so it stops on success and on error.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setOnRefreshListener { loadData() }
        }
        requireView().findViewById<RecyclerView>(R.id.list_user).apply {
            // With six columns, five members plus the trailing add cell fill exactly one row, and
            // a sixth member pushes the add cell onto a second row.
            layoutManager = GridLayoutManager(this@UIAddUserProject.context, 6)
        }
        requireView().findViewById<RecyclerView>(R.id.list_user).apply {
            // The adapter keeps a reference to the shared list, so loadData mutates that same list
            // in place and only calls notifyDataSetChanged; assigning a new list object would
            // leave the grid showing the old one.
            adapter = UserAdapter(userListForWatch, {onAddClick()},{onDetailClick()})
        }
        requireView().findViewById<RecyclerView>(R.id.list_log).apply {
            layoutManager = LinearLayoutManager(this@UIAddUserProject.context)
        }
        requireView().findViewById<RecyclerView>(R.id.list_log).apply {
            adapter = LogAdapter(logList)
        }
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            if (projectModel.id != 0){
            // only the project creator (type 2) or an admin (type 3) may edit the project
            val isAdmin = userList.filter {
                // Checked against userList rather than userListForWatch, because the latter keeps
                // only userType 0 entries and would never contain a creator or admin.
                it.userId == UserInfo.current(context).userCode &&
                        (it.userType == 2 || it.userType == 3)
            }
            if (isAdmin.isNotEmpty()) {
                val aty = Intent(context, ContentActivityNew::class.java)
                aty.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIUpdateProject::class.java.name)
                aty.putExtra("com.michael.EXTRA_TITLE", "项目修改")
                val arg = Bundle()
                // The whole project model travels to the edit screen as a JSON string.
                arg.putString(UIUpdateProject.KEY_MODEL, JSON.toJSONString(projectModel))
                aty.putExtra("com.michael.EXTRA_CONTENT_ARGS", arg)
                startActivityForResult(aty, REQ_DEL)
            } else {
                context?.let { Toast.makeText(it, "项目创建人，管理员才能修改", Toast.LENGTH_SHORT) }?.show()
            }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading here refreshes both lists whenever the fragment becomes visible again, including
        // after returning from the picker, the removal screen or the edit screen.
        loadData()
    }

    private fun loadData() {
        // Asks for one page of up to 999 entries, so any older entries beyond that are not shown.
        val param = mutableMapOf("id" to mProjectId,"pageIndex" to 1, "pageSize" to 999)
        val params = RequestUtil.createRequestParams(OP_HISTORY_LIST, JSONObject(param))
        doRequest("OA_WorkWebService.ashx", params, object :BaseRequestCallback {
            override fun onSuccess(resp: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
                    isRefreshing = false
                }
                try {
                    val obj = JSONObject(resp)
                    // A null parse result becomes an empty list. For example, a creator of type 2
                    // and two members of type 0 give userList three entries, while the grid shows
                    // those two members plus the add cell.
                    val userTmp = JSON.parseArray(obj.optString("Table2"), Participant::class.java) ?: listOf<Participant>()
                    userList.clear()
                    userList.addAll(userTmp)
                    userListForWatch.clear()
                    userListForWatch.addAll(userTmp.filter { it.userType == 0 })
                    // trailing empty entry is shown as the "add member" button
                    userListForWatch.add(Participant())
                    requireView().findViewById<RecyclerView>(R.id.list_user).apply {
                        adapter?.notifyDataSetChanged()
                    }
                    logList.clear()
                    val logTmp = JSON.parseArray(obj.optString("Table"), LogModel::class.java)
                    logList.addAll(logTmp)
                    requireView().findViewById<RecyclerView>(R.id.list_log).apply {
                        adapter?.notifyDataSetChanged()
                    }
                    // Parsed last, so if any earlier step throws, projectModel keeps its previous
                    // value and the catch shows the exception message as a toast.
                    projectModel=JSON.parseObject(obj.optJSONArray("Table1").getString(0),ProjectModel::class.java)
                }catch(e: Exception){
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT) }?.show()
                }
            }
            // On error the lists keep whatever they last held.
            override fun onError(errCode: Int, msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
                    isRefreshing = false
                }
            }
        })
    }
    /**
     * The picker's result comes back under REQ_CODE as a long array of contact ids.
     */
    fun onAddClick() {
        val aty = Intent(context, ContentActivity::class.java)
        aty.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name);
        val bundle = Bundle()
        bundle.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
        aty.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(aty, REQ_CODE)
    }

    fun onDetailClick() {
        val bundle = Bundle().apply{
            putInt(KEY_PROJECT_ID, mProjectId)
            // Drops entries with an empty userId and serializes each remaining participant,
            // creators and admins included, to its own JSON string.
            putStringArrayList(UIAddUserMission.KEY_LIST,
                ArrayList(userList.filter {!TextUtils.isEmpty(it.userId)}.map { JSON.toJSONString(it) }))
        }
        val intent = IntentHelper.startFragment(this@UIAddUserProject, bundle, UIRemoveUserProject::class.java.name, "移除人员")
        startActivityForResult(intent, REQ_DEL)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQ_CODE){
                val selected = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if (selected.isNotEmpty()) {
                    val list = ArrayList<Participant>()
                    val helper = DBHelper.instance
                    for (id in selected) {
                        val userInfo = helper.getUserInfo(id)
                        // Each picked id is resolved through the local DBHelper, and contacts
                        // whose userId is already in userList are skipped. Picking three contacts
                        // when one is already a member sends only two.
                        val filter = userList.any {
                            it.userId == userInfo.userId
                        }
                        if (!filter){
                            list.add(Participant().apply {
                            userName = userInfo.cName
                            userId = userInfo.userId
                        })}
                    }
                    // If every picked contact is already a member, no request is made.
                    if (list.isNotEmpty()) {
                        save(list)
                    }
                }
            }
            else if (requestCode == REQ_DEL){
                activity?.finish()
            }
        }
    }
    fun save(list: ArrayList<Participant>) {
        // Ids and names are joined with a trailing comma, so userIds 7 and 9 become "7,9,".
        val userIds = StringBuilder()
        val userNames = StringBuilder()
        list.forEach {
            userIds.append(it.userId).append(",")
            userNames.append(it.userName).append(",")
        }
        val objectParam = HashMap<String,Any>().apply{
            // Fills only the add fields and leaves the remove fields empty, so this request adds
            // members and removes none.
            put("type", 0)
            put("name", mProjectName)
            put("id", mProjectId)
            put("projectId", mProjectId)
            put("addUserIds", userIds)
            put("addUserNames", userNames)
            put("removeUserIds", "")
            put("removeUserNames", "")
        }
        val params = RequestUtil.createRequestParams(OP_SAVE, JSONObject(objectParam))
        doRequest("OA_WorkWebService.ashx", params, object :BaseRequestCallback {
            // A successful save reloads everything, so the new members appear as soon as the
            // reload succeeds.
            override fun onSuccess(resp: String) {
                loadData()
            }

            // On error nothing is shown, and the lists stay as they were.
            override fun onError(errCode: Int, msg: String) {
            }
        })
    }

    /**
     * Binds each Participant to one grid cell and passes both click callbacks down to every
     * holder.
     */
    class UserAdapter(val data: ArrayList<Participant>,
                      val addClick: () -> Unit,
                      val detailClick:()->Unit): RecyclerView.Adapter<UserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_session_member, parent, false)
            return UserHolder(view, data,addClick,detailClick)
        }
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            holder.bindData(data[position])
        }
    }

    class UserHolder(view: View, val data: ArrayList<Participant>,
                     val addClick: () -> Unit,
                     val detailClick:()->Unit): RecyclerView.ViewHolder(view) {
        fun bindData(model: Participant) {
            // An empty userId marks the trailing add cell, which shows a grey plus icon and a
            // blank name and opens the picker. Every other cell opens the removal screen,
            // whichever member is tapped.
            if (TextUtils.isEmpty(model.userId)) {
                itemView.findViewById<ImageView>(R.id.im_session_member_icon).setImageResource(R.drawable.ic_add_grey_36dp)
                itemView.findViewById<TextView>(R.id.im_session_member_name).text = ""
                // The listener is set again on every bind because recycled holders switch between
                // the add cell and member cells.
                itemView.findViewById<ImageView>(R.id.im_session_member_icon).setOnClickListener {
                    addClick()
                }
            }else{
                // The avatar URL is the fixed prefix followed by headPic.
                var url = "http://files.example/"+ model.headPic
                ImageLoaderUtil.loadCircleImage(url, itemView.findViewById<ImageView>(R.id.im_session_member_icon), R.drawable.icon_user_head_default_round)
                itemView.findViewById<TextView>(R.id.im_session_member_name).text = model.userName
                itemView.findViewById<ImageView>(R.id.im_session_member_icon).setOnClickListener {
                    detailClick()
                }
            }
        }
    }

    class LogAdapter(data: List<LogModel>): AbsRecyclerViewAdapter<LogModel>(data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<LogModel> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mission_log, parent, false)
            return LogHolder(view)
        }
    }

    class LogHolder(view: View): AbsViewHolder<LogModel>(view) {
        override fun onBindView(model: LogModel) {
            // Log types other than 3 show only the log text in the name slot and hide the
            // attachment grid and the text row. Type 3 shows the creator's name, optional text and
            // any attachments.
            if (model.logType!=3) {
                itemView.findViewById<TextView>(R.id.tv_log_name).apply{
                    text = model.teambitionLog
                }
                itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.tv_log_txt).visibility=View.GONE
            } else {
                if (model.fileList!=null&&model.fileList!!.isNotEmpty()) {
                    itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility=View.VISIBLE
                    // Each attachment's name is overwritten with its url before the list is handed
                    // to AttachmentAdapter.
                    model.fileList!!.forEach {
                        it.name=it.url
                    }
                    itemView.findViewById<RecyclerView>(R.id.miv_log_pic).apply {
                        adapter=AttachmentAdapter(itemView.context,model.fileList!!,true)
                        val spanCount=3
                        val layoutManager = GridLayoutManager(itemView.context, spanCount)
                        // type 1 files take a single cell, all others a full row
                        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            // With three columns, the types [1, 1, 2, 1] lay out as two cells on
                            // the first row, the type 2 file alone on the next row, and the last
                            // file on a new row.
                            override fun getSpanSize(position: Int): Int {
                                return when(model.fileList!![position].type){
                                    1-> 1
                                    else-> spanCount
                                }
                            }
                        }
                        setLayoutManager(layoutManager)
                    }
                } else {
                    itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility=View.GONE
                }
                itemView.findViewById<TextView>(R.id.tv_log_name).text = model.createManName
                if (TextUtils.isEmpty(model.teambitionLog)){
                    itemView.findViewById<TextView>(R.id.tv_log_txt).visibility=View.GONE
                }else{
                    itemView.findViewById<TextView>(R.id.tv_log_txt).visibility=View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_log_txt).text= model.teambitionLog
                }
            }
            itemView.findViewById<ImageView>(R.id.iv_log_icon).setOnClickListener{
                // Tapping the creator's avatar looks them up in the local database and opens their
                // detail screen.
                val user = DBHelper.instance().getUserInfo(model.createMan!!)
                val intent = IntentHelper.showUserDetailIntent(itemView.context, user.id)
                itemView.context.startActivity(intent)
            }
            var url = "http://files.example/"+ model.createManHeadPic
            ImageLoaderUtil.loadCircleImage(url, itemView.findViewById<ImageView>(R.id.iv_log_icon), R.drawable.icon_user_head_default_round)
            var fmt = SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE)
            // createTime is in seconds, hence the multiplication by 1000, and it is formatted in
            // the device's default time zone. For example, 90061 is shown as "01-02 01:01" where
            // that zone is UTC.
            itemView.findViewById<TextView>(R.id.tv_log_time).text = fmt.format(Date(model.createTime * 1000))
        }
    }

}
