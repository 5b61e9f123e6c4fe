package com.obnevio.erp.ui.information.point.advice

import android.annotation.SuppressLint
import android.app.Activity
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

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.birbit.android.jobqueue.JobManager
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.net.URLEncoder

import kotlinx.android.synthetic.main.staff_advice.*

import me.iwf.photopicker.PhotoPicker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Staff suggestion form: it shows the user's details, loads the suggestion types, gathers
 * attachments (uploaded photos and sky drive files) into dataList, and submits everything with one
 * request.
 */
class UIStaffAdviceAdd : AbsFragment() {

    /**
     * Filled on the first photo upload from the application's JobManager, then reused.
     */
    private var jobManager: JobManager? = null
    /**
     * Source list for the attachment grid. Photo uploads append type 1 entries, and sky drive
     * choices add type 5 entries that replace any same-named entry. The adapter is rebuilt from
     * this list by resetOtherContent.
     */
    private val dataList: ArrayList<WorkFileInfo> = ArrayList()

    /**
     * Read from KEY_TYPE in the arguments and defaults to 0. Only type 0 shows the anonymity
     * switch and sends its state; other types hide it and always send "0".
     */
    private var mType = 0

    /**
     * Filled by loadInfoStatus. While empty, the type button does nothing and onStart asks for the
     * list again.
     */
    private val dTypePair = ArrayList<SelectorItemModel<*>>()
    /**
     * Set only from the selector's first chosen item. save refuses to submit while it is empty.
     */
    private var dTypeParams:String=""

    /**
     * Cleared when a save starts and set back only on failure. This keeps the menu from
     * resubmitting while a request is running or after a success.
     */
    private var btnEnable = true

    companion object {
        val OP_SAVE = "SaveOA_EmployeeSuggestion"
        val KEY_TYPE = "KEY_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mType stays 0 and the anonymity switch is shown.
        arguments?.let {
            mType = it.getInt(KEY_TYPE, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.staff_advice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the stored user has no centre name, it falls back to the centre of the contact
        // found by userCode.
        if (TextUtils.isEmpty(userInfo.centreName)) {
            tv_center.text = String.format("中心: %s", getContact(userInfo.userCode).centerName)
        } else {
            tv_center.text = String.format("中心: %s", userInfo.centreName)
        }

        tv_department.text = String.format("部门: %s", userInfo.departmentName)
        tv_position.text = String.format("岗位: %s", userInfo.positionName)
        tv_name.text = String.format("姓名: %s", userInfo.userName)

        // Every item is unselected before each showing, so the selector never opens with an
        // earlier choice already marked.
        btn_select_dtype.setOnClickListener{
            if(dTypePair.isNotEmpty()){
                val fragment = SelectorFragment()
                fragment.setSelectMode(0)
                for(mItem in dTypePair){
                    mItem.isSelected = false
                }
                fragment.setItemModels(dTypePair)
                fragment.setListener(object : SelectorFragment.OnSelectedItemsListener{

                    override fun onSelectedItems(list: java.util.ArrayList<SelectorItemModel<SelectableItem>>) {
                        // An empty result keeps the previous type and button text.
                        if(list.isNotEmpty()){
                            val mItem = list[0]
                            dTypeParams = mItem.paramValue
                            btn_select_dtype.text = mItem.showValue
                        }
                    }
                })
                fragment.show(childFragmentManager, "show")
            }
        }

        if (mType == 0) {
            switch_is_anon.setOnClickListener {
                if (switch_is_anon.isChecked) context?.let {
                    Toast.makeText(
                        it,
                        "已匿名",
                        Toast.LENGTH_SHORT
                    ).show()
                } else context?.let {
                    Toast.makeText(
                        it,
                        "不匿名",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            switch_is_anon.visibility = View.GONE
        }

        // The picker starts asynchronously, so dataList is synced from the adapter's current list
        // before the result comes back to onActivityResult.
        btnPhoto.setOnClickListener {
            val builder = PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setPreviewEnabled(true)
            builder.start(requireContext(), this, 1)
            if (rv_attachments.adapter != null) {
                dataList.clear()
                dataList.addAll((rv_attachments.adapter as AttachmentAdapterDeletable).atts!!)
            }
        }
        // Same sync as for photos, done here before the sky drive result arrives with request code
        // 5.
        btn_attach_file.setOnClickListener {
            chooseAttachFiles()
            if (rv_attachments.adapter != null) {
                dataList.clear()
                dataList.addAll((rv_attachments.adapter as AttachmentAdapterDeletable).atts!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if(dTypePair.isEmpty()){
            loadInfoStatus()
        }

    }

    /**
     * Request code 5 must match the branch in onActivityResult that parses the chosen files.
     */
    private fun chooseAttachFiles() {
        startActivityForResult(
            IntentHelper.selectSkyDriveFile(
                context,
                UISkyDrive.ALL_DATA,
                UISkyDrive.MULTI_CHOOSE
            ),
            5
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks change nothing.
        if (Activity.RESULT_OK != resultCode)
            return

        // 1: photos picked for upload, 5: files chosen from the sky drive
        when (requestCode) {
            1 -> {
                val selectedPhotos = data!!.getStringArrayListExtra("SELECTED_PHOTOS")
                uploadPic(selectedPhotos)
            }
            5 -> {
                if (data != null) {
                    val list = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                    // Each returned string is a JSON object parsed into a WorkFileInfo.
                    val workFileInfoList = ArrayList<WorkFileInfo>(list.size)
                    for (i in list) {
                        val workFileInfo = JSON.parseObject(i, WorkFileInfo::class.java)
                        workFileInfoList.add(workFileInfo)
                    }
                    // For example, if dataList already holds "a.pdf" and "a.pdf" is chosen again,
                    // the old entry is removed and the new one appended, leaving one "a.pdf".
                    // Breaking after the first match removes only one old entry per item and stops
                    // the loop once the list has changed.
                    for (item in workFileInfoList) {
                        item.type = 5
                        for (old in dataList) {
                            if (old.name == item.name) {
                                dataList.remove(old)
                                break
                            }

                        }
                    }
                    dataList.addAll(workFileInfoList)
                    resetOtherContent()
                }
            }
        }
    }

    private fun save() {
        val str = et_advice.text.toString()

        // A submission needs either non-blank text or at least one attachment in dataList.
        if (TextUtils.isEmpty(str.trim()) && dataList.isEmpty()) {
            showSnackBarShort("建议不能为空，或者必须上传一张图片", null, null)
            return
        }

        if(TextUtils.isEmpty(dTypeParams)){
            showSnackBarShort("必须选择一个类型", null, null)
            return
        }

        btnEnable=false
        // The prompt stays up until the request answers.
        showPrompt(PromptModel("",0))

        val user = UserInfo.current(context)

        val submitData = HashMap<String, Any>()
        submitData["type"] = mType
        submitData["userId"] = user.userCode
        // The text is URL-encoded as UTF-8 before it goes into the JSON, so a space is sent as
        // "+".
        submitData["content"] = URLEncoder.encode(et_advice.text.toString(), "UTF-8")
        submitData["dtype"] = dTypeParams
        submitData["remarks"] = ""
        submitData["isAnonymous"] =
            if (mType == 0) if (switch_is_anon.isChecked) "1" else "0" else "0"

        // Attachments are read from the adapter, not from dataList. Until resetOtherContent has
        // run, no adapter exists and fileEntity is the string "[]".
        if (rv_attachments.adapter != null) {
            var attList =
                (rv_attachments.adapter as AttachmentAdapterDeletable).atts
            attList = attList!!
            if (attList.isNotEmpty()) {
                val submitList = JSONArray()
                for (item in attList) {
                    val itemMap = HashMap<String, Any>()
                    // Each attachment becomes one row: the fixed retailType 17, its name, its type
                    // (1 for photo, 5 for sky drive file) and the submitting user.
                    itemMap["retailType"] = 17
                    itemMap["fileName"] = item.name
                    itemMap["fileType"] = item.type
                    itemMap["CreateMan"] = user.userCode
                    val row = JSONObject(itemMap)
                    submitList.put(row)

                }
                submitData["fileEntity"] = submitList
            } else {
                submitData["fileEntity"] = "[]"
            }
        } else {
            submitData["fileEntity"] = "[]"
        }

        // The payload is nested twice: the form goes under Data next to OpType, and that object is
        // then sent as the single "params" value.
        val submitDataParams = HashMap<String, Any>()
        submitDataParams["Data"] = JSONObject(submitData)
        submitDataParams["OpType"] = OP_SAVE

        doAsync {
            // Any exception is turned into code -1 plus its message, so the UI block always gets a
            // code and message pair.
            val p = try {
                val p = DataProvider.requestData(
                    "OA_WorkWebService.ashx",
                    mapOf("params" to JSONObject(submitDataParams))
                )
                p.code to p.msg
            } catch (e: Exception) {
                -1 to (e.message ?: e.toString())
            }
            uiThread {
                // On success btnEnable stays false and the activity closes 2500 ms later, so the
                // same form cannot be sent twice.
                if (p.first == 0) {
                    showPromptShort(PromptModel("",2))
                    S_HANDLER.postDelayed({
                        activity?.finish()
                    }, 2500)
                } else {
                    // On failure saving is allowed again, and the server or exception message is
                    // shown with its code in brackets, for example "timeout[-1]".
                    btnEnable=true
                    showPromptShort(PromptModel("${p.second}[${p.first}]",1))
                }
            }
        }
    }

    /**
     * Fetches the suggestion types in the background. Each entry of Rows becomes an unselected
     * CodeNamePair of TypeId, TypeName and Id.
     */
    private fun loadInfoStatus(){
        val params = HashMap<String, Any>()
        params["DBType"] = 4
        params["TypeId"] = "0062"
        doAsync {
            val requestParams = RequestUtil.createRequestParams2(
                "SearchBussesTypeSub",
                JSONObject(params)
            )
            val response = DataProvider.requestData("SysWebService.ashx", requestParams)
            uiThread {
                // A non-zero code leaves dTypePair as it was, so an empty list is requested again
                // on the next onStart.
                if (response.code == 0) {
                    // The list is cleared before filling, so a repeated load does not duplicate
                    // entries.
                    dTypePair.clear()
                    val jsonData = JSONObject(response.data)
                    val rows = jsonData.getJSONArray("Rows")
                    val count = rows.length()
                    for (i in 0 until count) {
                        val item = rows.getJSONObject(i)
                        val id = item.getInt("Id")
                        val typeId = item.getString("TypeId")
                        val typeName = item.getString("TypeName")
                        dTypePair.add(
                            SelectorItemModel(
                                CodeNamePair(
                                    typeId, typeName, id
                                ),
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the id that onOptionsItemSelected treats as save.
        menu?.add(Menu.NONE, 2, Menu.NONE, "Save")?.setIcon(R.drawable.ic_check_gold_24dp)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The tap is consumed even while a save is running, so it never reaches the default
            // handling.
            2 -> {
                if(btnEnable){
                    save()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The upload job reports back through the two subscriber methods below. The prompt shown here
     * is hidden on the first finished picture.
     */
    private fun uploadPic(picList: ArrayList<String>) {
        if (jobManager == null) {
            jobManager = (activity?.application as App).jobManager
        }
        showPrompt(PromptModel("正在上传",0))
        jobManager!!.addJobInBackground(UploadPicsToQiNiu(null, null, picList))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        // The grid is rebuilt only once all pictures are done, not after each one.
        resetOtherContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        hidePrompt()
        val info = WorkFileInfo()
        // The uploaded key is used as the attachment's name, and that name is what save later
        // sends as fileName.
        info.name = uploaded.dataInfo.key
        info.type = 1
        dataList.add(info)
    }

    private fun resetOtherContent() {
        // A new adapter is built over dataList on every call, so the grid shows the list as it is
        // at that moment.
        val adapter = AttachmentAdapterDeletable(requireContext(), dataList, true, 4f)
        val layoutManager = GridLayoutManager(context, 3)
        // Types 1 and 6 take one grid cell, types 2, 4 and 5 a full row, anything else none
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            @SuppressLint("SwitchIntDef")
            override fun getSpanSize(position: Int): Int {
                val o = adapter.itemAt(position)
                // With three columns, for example, two photos (type 1) share one row and leave one
                // cell empty, while a sky drive file (type 5) fills a whole row by itself.
                return when (o.type) {
                    1, 6 -> 1
                    2, 4, 5 -> 3
                    else -> 0
                }
            }
        }
        rv_attachments.layoutManager = layoutManager
        rv_attachments.adapter = adapter
    }
}
