/*
 * Builds an employee appeal against one chosen integral record, with optional attached pictures.
 * The user picks the record from a separately launched IntegralRecord screen and picks pictures
 * through SelectPictureAdapter; both results come back through onActivityResult. submit requires a
 * record, then either queues a background upload job and waits for its EventBus completion event,
 * or sends the form at once when no pictures were picked. uploadData posts the record id, the
 * reason text and the upload keys of the pictures, then closes the host activity with a refresh
 * result.
 */
package com.obnevio.erp.ui.information.integral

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

import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.net.URLEncoder
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIAddEmployeeAppeal : AbsKotlinFragment() {

    /**
     * Stays null until a record comes back from the picker; submit refuses to proceed while it is
     * null.
     */
    private var model: IntegralRecord.RecordModel? = null

    /**
     * pic holds the raw picture paths for de-duplication and the upload job, while data holds the
     * same pictures as adapter items plus the "+" placeholder.
     */
    private val pic = arrayListOf<String>()
    private val data = arrayListOf<EditablePicModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, and unregistering in onDestroy, lets the @Subscribe handlers receive
        // upload events during the fragment's whole life.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_add_employee_appeal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder cell; new pictures are inserted at index 0 so it stays last in the grid.
        data.add(EditablePicModel("+", false, false))
        requireView().findViewById<RecyclerView>(R.id.appeal_pic).adapter = SelectPictureAdapter(data, true, this)
        requireView().findViewById<RecyclerView>(R.id.appeal_pic).layoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<Button>(R.id.appeal_submit).setOnClickListener {
            //提交
            submit()
        }
        requireView().findViewById<TextView>(R.id.appeal_select).setOnClickListener {
            //选择记录
            startActivityForResult(IntentHelper.startFragment(context, Bundle(), IntegralRecord::class.java.name, "积分记录"), 1)
        }

    }

    fun submit() {
        if (model == null) {
            error("请选择一条积分记录")
            return
        }
        uploadPic()
    }

    fun uploadPic() {
        if (pic.isNotEmpty()) {
            // Sending waits for the AllPicUploaded event; the progress message stays up until
            // then.
            load("正在上传图片")
            (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, pic))
        } else {
            uploadData()
        }
    }

    /**
     * Fills the upload key of each picture as it finishes but does not send the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        data.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    /**
     * Every returned path's key is copied into the matching item before uploadData runs, so the
     * JSON below carries the uploaded keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach { info ->
            data.forEach {
                if (it.path == info.path) {
                    it.isUploaded = true
                    it.qiniuKey = info.key
                }
            }
        }
        uploadData()
    }

    fun uploadData() {
        val info = UserInfo.current(context)
        val array = JSONArray()
        try {
            // The "+" placeholder is skipped; each remaining picture becomes one file entry whose
            // FileName is its upload key.
            data.filter { it.path != "+" }.forEach {
                val picObj = JSONObject()
                picObj.put("FileName", it.qiniuKey)
                picObj.put("FileType", 1)
                picObj.put("RetailType", 15)
                picObj.put("CreateMan", info.userCode)

                array.put(picObj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Reading the property once means sid and the rest of the request see the same record.
        val model = model
        val map = mapOf(
                "sid" to model?.Id,
                "userId" to info.userCode,
                "content" to URLEncoder.encode(requireView().findViewById<EditText>(R.id.appeal_reason).text.toString().trim(), "utf8"),
                "reason" to "",
                "remarks" to "",
                "fileEntity" to array
        )
        val params = RequestUtil.createRequestParams2("SaveOA_EmployeeAppeal", JSONObject(map))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val dialog = CommonUtil.showPrompt(context!!, PromptModel("操作成功", 2))
                // The success prompt stays up for about 1.5 seconds on a background thread before
                // the result is handled on the UI thread.
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        // Skips dismissing and finishing if the fragment is no longer resumed,
                        // e.g. the user already left.
                        if (isResumed) {
                            if (dialog.isShowing) dialog.dismiss()
                            val result = Intent()
                            result.putExtra("refresh", true)
                            activity?.setResult(Activity.RESULT_OK, result)
                            activity?.finish()
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SelectPictureAdapter.SELECT_PICTURE) {
                val arr = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                if (arr != null && arr.isNotEmpty()) {
                    // Paths already attached are dropped: with pic holding [a], a returned [a, b]
                    // adds only b.
                    val newArr = arr.filter { !pic.contains(it) }
                    val add = arrayListOf<EditablePicModel>()
                    newArr.forEach {
                        add.add(EditablePicModel(it, false, false))
                        pic.add(it)
                    }
                    if (add.isNotEmpty()) {
                        this.data.addAll(0, add)
                        // A range insert at 0 matches the addAll above, so the placeholder moves
                        // down without a full refresh.
                        requireView().findViewById<RecyclerView>(R.id.appeal_pic).adapter?.notifyItemRangeInserted(0, add.size)
                    }
                }
            } else if (requestCode == 1) {
                val string = data?.getStringExtra(IntegralRecord.SELECTED_MODEL)
                // The picker returns the record as a JSON string; it is parsed and shown as its
                // number and integral value.
                if (!TextUtils.isEmpty(string)) {
                    model = JSON.parseObject(string, IntegralRecord.RecordModel::class.java)
                    requireView().findViewById<TextView>(R.id.appeal_select).text = String.format(Locale.CHINESE, "编号：%d，积分：%s", model?.Id, model?.Integral)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
