/*
 * Shows a user's avatar and name, then fills one shared RecyclerView with one of four lists,
 * chosen by the checked tab. The user code comes from the fragment arguments or falls back to the
 * logged-in user, and is resolved to a record through the local database. Each loader sends its
 * request on a background thread with doAsync. Back on the UI thread it parses the "Rows" array
 * and installs a new adapter whose callback re-runs the same loader. The mission and project tabs
 * share mModel.tempList, the role tab uses dataList, and the personal-info tab builds a fresh list
 * on every call.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.MyInfoModel
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterMission
import com.obnevio.erp.ui.circle.adapter.AdapterMyInfo
import com.obnevio.erp.ui.circle.adapter.AdapterMyRole
import com.obnevio.erp.ui.circle.adapter.AdapterPro
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.json.JSONObject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragMe : CircleFragment() {
    /**
     * Holder whose tempList is cleared and refilled by both loadMyMission and loadMyProject, so
     * those two tabs overwrite each other's rows.
     */
    val mModel = WorkSpaceModel()
    /**
     * Rows for the role tab only, kept apart from mModel so role results never touch the mission
     * or project list.
     */
    val dataList = arrayListOf<WorkSpaceModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the fragment was created without arguments; with arguments but no
        // "KEY_CODE" entry, the current user's code is used.
        val userCode = arguments!!.getString("KEY_CODE", UserInfo.current(context).userCode)
        // The lookup is keyed by userCode, but every loader below is given user.userId.
        val user = DBHelper.instance().getUserInfo(userCode)
        // The avatar URL is the fixed host followed by headPic, with the default round icon as the
        // placeholder.
        ImageLoaderUtil.loadCircleImage("http://img.example/${user.headPic}", requireView().findViewById<AppCompatImageView>(R.id.iv_head_pic), R.drawable.icon_user_head_default_round)
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text = user.cName
        // Each tab loads its own list into the shared RecyclerView
        requireView().findViewById<RadioGroupEx>(R.id.rg_fragitem).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_mission -> {
                    loadMyMission(user.userId)
                }
                R.id.rb_project -> {
                    loadMyProject(user.userId)
                }
                R.id.rb_personal -> {
                    loadMyInfo(user.userId)
                }
                R.id.rb_role -> {
                    loadMyRole(user.userId)
                }
            }
        }
        // The tab is checked only after the listener above is attached, so any check-change
        // callback this raises reaches the loaders.
        val rbMission = requireView().findViewById<AppCompatRadioButton>(R.id.rb_mission)
        rbMission.isChecked = true
    }

    override fun onRefresh() {
    }

    /**
     * Sends the map as is, while the project and role loaders wrap theirs in a JSONObject before
     * building the request.
     */
    fun loadMyMission(useCode: String) {
        val reqParams = hashMapOf<String, Any>()
        reqParams["type"] = 1
        reqParams["isComplete"] = -1
        reqParams["otherUserId"] = useCode
        doAsync {
            val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusByUserId", reqParams)
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                // A code of 0 means success; any other code shows res.msg as a short toast
                // instead.
                if (res.code == 0) {
                    val json = JSON.parseObject(res.data)
                    // When parsing yields null, this block is skipped and the RecyclerView keeps
                    // its previous adapter and rows.
                    JSON.parseArray(json.getString("Rows"), WorkSpaceModel::class.java)?.let {
                        mModel.tempList.clear()
                        mModel.tempList.addAll(it)
                        // view is null once the fragment's view is gone; tempList is still
                        // replaced, but no adapter is set.
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.let {
                            // The adapter is rebuilt on each load, and its callback repeats this
                            // request with the same id.
                            it.adapter = AdapterMission(this@FragMe, mModel) {
                                loadMyMission(useCode)
                            }
                        }
                    }
                } else {
                    // The toast is shown only while a context exists, so a response that arrives
                    // after detach is dropped silently.
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Calls the same service method as loadMyRole; the two requests differ only in typeSub.
     */
    fun loadMyProject(useCode: String) {
        val reqParams = hashMapOf<String, Any>()
        reqParams["code"] = ""
        reqParams["state"] = ""
        reqParams["typeSub"] = "0004"
        reqParams["userId"] = useCode
        doAsync {
            val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusProject", JSONObject(reqParams))
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    val json = JSON.parseObject(res.data)
                    // This parses into the same model type as the mission rows, which lets
                    // AdapterPro read the shared tempList.
                    JSON.parseArray(json.getString("Rows"), WorkSpaceModel::class.java)?.let {
                        mModel.tempList.clear()
                        mModel.tempList.addAll(it)
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.let {
                            it.adapter = AdapterPro(this@FragMe, mModel) {
                                loadMyProject(useCode)
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun loadMyRole(useCode: String) {
        val reqParams = hashMapOf<String, Any>()
        reqParams["code"] = ""
        reqParams["state"] = ""
        reqParams["typeSub"] = "0002"
        reqParams["userId"] = useCode
        doAsync {
            val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusProject", JSONObject(reqParams))
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    val json = JSON.parseObject(res.data)
                    JSON.parseArray(json.getString("Rows"), WorkSpaceModel::class.java)?.let {
                        // Replaced in place, so the AdapterMyRole built on a previous load still
                        // holds this same list instance.
                        dataList.clear()
                        dataList.addAll(it)
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.let {
                            it.adapter = AdapterMyRole(this@FragMe, dataList) {
                                loadMyRole(useCode)
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Builds the request parameters on the calling thread before doAsync, unlike the other three
     * loaders.
     */
    private fun loadMyInfo(useCode: String) {
        val reqParams = RequestUtil.createRequestParams2("SearchOA_CirclePlusUserMsgByUserId", mutableMapOf<String, Any>("UserId" to useCode))
        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", reqParams)
            uiThread {
                if (res.code == 0) {
                    val json = JSON.parseObject(res.data)
                    JSON.parseArray(json.getString("Rows"), MyInfoModel::class.java)?.let {
                        // A new list on every call, so rows from an earlier load are never shared
                        // with the new adapter.
                        val arrayList = arrayListOf<MyInfoModel>()
                        arrayList.addAll(it)
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.let {
                            it.adapter = AdapterMyInfo(this@FragMe, arrayList) {
                                loadMyInfo(useCode)
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
