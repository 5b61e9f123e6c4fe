/*
 * Shows a form for filing a repair request, with the current user's name, centre and department,
 * an address, a fault description and a grid of picked pictures. Tapping OK validates the form and
 * queues a background job that uploads every picked path. The fragment then listens on EventBus
 * for that job's per-picture, failure and all-done events. Only the all-done event copies the
 * returned keys into the grid models and posts the bill, with those keys as its file list.
 */
package com.obnevio.erp.ui.information.repair

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIAddRepair : AbsKotlinFragment() {

    /**
     * Local paths picked so far, kept free of duplicates; this is the list the upload job receives
     * and the one validation checks for emptiness.
     */
    private val pic = arrayListOf<String>()
    /**
     * Backs the picture grid; picked items are inserted at index 0, so the "+" placeholder added
     * in onViewCreated stays last.
     */
    private val data = arrayListOf<EditablePicModel>()
    private lateinit var userInfo: UserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so upload events reach this fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this)
        userInfo = UserInfo.current(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_add_repair, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.add_repair_user)
            .text = String.format("姓名：%s\n中心：%s\n部门：%s", userInfo.userName, userInfo.centreName, userInfo.departmentName)
        // "+" entry is the add-picture placeholder cell
        data.add(EditablePicModel("+", false, false))
        requireView().findViewById<RecyclerView>(R.id.add_repair_pic)
            .adapter = SelectPictureAdapter(data, true, this)
        requireView().findViewById<RecyclerView>(R.id.add_repair_pic)
            .layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<Button>(R.id.add_repair_ok)
            .setOnClickListener {
                if(checkParams()) {
                    uploadPicture()
                }
            }
    }

    /**
     * Checks run in order (address, description, pictures) and stop at the first failure, so only
     * one message shows at a time.
     */
    private fun checkParams() : Boolean {
        if(TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.add_repair_address).text.toString())) {
            Snackbar.make(requireView(), "地址不能为空", Snackbar.LENGTH_SHORT).show()
            return false
        } else if(TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.add_repair_remark).text.toString())) {
            Snackbar.make(requireView(), "故障描述不能为空", Snackbar.LENGTH_SHORT).show()
            return false
        } else if(pic.isEmpty()) {
            Snackbar.make(requireView(), "至少选择一张图片", Snackbar.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun uploadData() {
        val fileList = JSONArray()
        try {
            // Skips the placeholder; every remaining model is expected to carry the key set in
            // onPicsUploaded, e.g. two pictures give two objects, each with FileType 1 and
            // RetailType 23.
            data.filter { it.path != "+" }.forEach {
                fileList.put(JSONObject().apply {
                    put("FileName", it.qiniuKey)
                    put("FileType", 1)
                    put("RetailType", 23)
                })
            }
        } catch (ignore: JSONException) {
            ignore.printStackTrace()
        }
        // This local map shadows the grid field of the same name for the rest of the method.
        val data = mutableMapOf(
            "billType" to requireArguments().getInt(UIRepairList.BILL_TYPE),
            "billUser" to userInfo.userCode,
            "state" to 1,
            "address" to requireView().findViewById<EditText>(R.id.add_repair_address).text.toString(),
            "remarks" to requireView().findViewById<EditText>(R.id.add_repair_remark).text.toString(),
            "fileList" to fileList
        )
        val params = RequestUtil.createRequestParams2("SaveOA_RepairBill", JSONObject(data))
        // On success an indefinite snackbar is shown, then dismissed after 1.5 s; the host
        // activity is finished only if the fragment is still resumed at that moment.
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val snackbar = Snackbar.make(requireView(), "保存成功", Snackbar.LENGTH_INDEFINITE)
                snackbar.show()
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        snackbar.dismiss()
                        if (isResumed) {
                            activity?.finish()
                        }
                    }
                }
            }

            // On error the OK button is set enabled again; no message is shown here.
            override fun onError(code: Int, msg: String) {
                requireView().findViewById<Button>(R.id.add_repair_ok)
                    .isEnabled = true
            }

        })
    }

    private fun uploadPicture() {
        // The job receives the whole pic list, so a retry after a failure uploads every picture
        // again, not just the failed one.
        load("正在上传图片...")
        (requireActivity().application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, pic))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        // Matches on path, so every model with that path is marked uploaded and given the returned
        // key.
        data.forEach {
            if(it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadedFail(failed: UploadPicsToQiNiu.PicUploadFailed) {
        // Stays up until dismissed; its retry action re-runs uploadPicture for the full list.
        Snackbar.make(requireView(), "图片上传失败", Snackbar.LENGTH_INDEFINITE)
            .setAction("重试") {
                uploadPicture()
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        // Each returned key is matched against every grid model by path before the bill is posted,
        // so uploadData sees the final keys.
        uploaded.dataInfos.forEach {
            data.forEach { model ->
                if(model.path == it.path) {
                    model.isUploaded = true
                    model.qiniuKey = it.key
                }
            }
        }
        uploadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the picture picker's request code is handled; other
        // results are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == SelectPictureAdapter.SELECT_PICTURE) {
            val tmpData = mutableListOf<EditablePicModel>()
            data?.getStringArrayListExtra("SELECTED_PHOTOS")?.let {
                if(it.isNotEmpty()) {
                    // Paths already in pic are dropped; e.g. pic holds [a] and the picker returns
                    // [a, b], so only b is added to both lists.
                    it.filter { !pic.contains(it) }.forEach {
                        tmpData.add(EditablePicModel(it, false, false))
                        pic.add(it)
                    }
                }
            }
            if(tmpData.isNotEmpty()) {
                // New items go in front of existing ones, and the notified range 0 until
                // tmpData.size matches exactly what was inserted.
                this.data.addAll(0, tmpData)
                requireView().findViewById<RecyclerView>(R.id.add_repair_pic)
                    .adapter?.notifyItemRangeInserted(0, tmpData.size)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
