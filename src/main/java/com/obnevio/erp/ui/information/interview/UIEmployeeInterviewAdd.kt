/*
 * Adds an employee interview record: the user picks an evaluator, picks a title from a
 * server-loaded list, types remarks and may attach photos, files or videos. onStart fills
 * titleList through getTitle. The title button opens a single-select SelectorFragment over that
 * list and writes params_topic. The evaluator button starts contact selection, and
 * onActivityResult stores the chosen user's id in params_f_user. checkContent checks these values,
 * and commit posts them with the attachments under OP_SAVE, finishing the activity with RESULT_OK
 * on success.
 */
package com.obnevio.erp.ui.information.interview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.kotlist.BaseUiReply
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.okr.UIOKRList1
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIEmployeeInterviewAdd : BaseUiReply() {

    /**
     * userId of the accepted evaluator; it stays empty until onActivityResult accepts a contact,
     * and checkContent rejects the form while it is empty.
     */
    private var params_f_user = ""
    /**
     * paramValue of the chosen title item, set only by the selector callback.
     */
    var params_topic = ""
    private var params_remark = ""
    /**
     * Filled by getTitle; while it is empty, taps on the title button do nothing and onStart
     * requests the titles again.
     */
    val titleList = arrayListOf<SelectorItemModel<out SelectableItem>>()
    /**
     * One selector instance is reused on every tap, so its mode, items and listener are set again
     * before each show.
     */
    val selector = SelectorFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Base-class flags enabling photo, file and video attachments, whose entries commit later
        // reads from dataList.
        BTN_PHOTO = true//图片
        BTN_FILE = true//文件
        BTN_VIDEO = true//视频
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is cleared before inflating, so the form is its only child; checkContent
        // and onActivityResult rely on getChildAt(0) being this form.
        requireView().findViewById<LinearLayout>(R.id.ll_lay).removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.view_employ_interview_addnew, requireView().findViewById<LinearLayout>(R.id.ll_lay), true)
        val rightImage = requireView().findViewById<LinearLayout>(R.id.ll_lay).findViewById<TextView>(R.id.btn_title)
        val mButtonUser: Button = requireView().findViewById<LinearLayout>(R.id.ll_lay).findViewById<Button>(R.id.btn_f_user)
        mButtonUser.text = "评估人"

        rightImage.setOnClickListener {
            if(titleList.isNotEmpty()){
                selector.setSelectMode(0)
                // Clears earlier selection flags so the list reopens with nothing checked.
                titleList.forEach {
                    it.setSelected(false)
                }
                selector?.setItemModels(titleList)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                    override fun onSelectedItems(selected: ArrayList<SelectorItemModel<SelectableItem>>) {
                        // Only the first selected item is used: its paramValue is sent as the
                        // title, and its showValue is displayed between # marks.
                        params_topic = selected[0].paramValue
                        rightImage.text = "#" + selected[0].showValue + "#"
                    }
                })
                selector?.show(childFragmentManager, "show")
            }
        }
        mButtonUser.setOnClickListener {
            IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE, REQ_F_USER)

        }
    }

    override fun onStart() {
        super.onStart()
        // Loading only when the list is empty avoids appending duplicates on each onStart and
        // retries the load after a failure.
        if (titleList.isEmpty()) getTitle()
    }

    override fun checkContent(): Boolean {
        // The remark is read only here, so params_remark is current only after checkContent has
        // run.
        val params_topic1 = requireView().findViewById<LinearLayout>(R.id.ll_lay).getChildAt(0).findViewById<EditText>(R.id.et_remark2).text.toString()
        params_remark = params_topic1.trim()
        // Checks run in the order evaluator, title, remark, and stop with a toast at the first
        // empty one.
        if (TextUtils.isEmpty(params_f_user)) {
            context?.let {
                Toast.makeText(it, "评估人未选择", Toast.LENGTH_SHORT).show()
            }

            return false
        }
        if (TextUtils.isEmpty(params_topic)) {
            context?.let {
                Toast.makeText(it, "标题未填写", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        if (TextUtils.isEmpty(params_remark)) {
            context?.let {
                Toast.makeText(it, "内容未填写", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    override fun commit() {
        // Each attachment becomes an object with FileName, FileType and a fixed RetailType of 30.
        val fileList = JSONArray()
        for (workFileInfo in dataList) {
            val json = JSONObject()
            json.put("FileName", workFileInfo.fileName)
            json.put("FileType", workFileInfo.type)
            json.put("RetailType", 30)
            fileList.put(json)
        }
        val params = hashMapOf<String, Any>()

        params["userId"] = params_f_user
        params["fUserId"] = UserInfo.current(context).userCode
        params["title"] = params_topic
        params["remarks"] = params_remark
        params["fileEntity"] = fileList

        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            val code: Int
            // Only response code 0 counts as success; any other code, or an exception mapped to
            // -1, shows the failure prompt.
            code = try {
                val requestParams = RequestUtil.createRequestParams2(OP_SAVE, JSONObject(params as Map<*, *>))
                val res = DataProvider.requestData("OA_WorkWebService.ashx", requestParams)
                if (res.code == 0)
                    0
                else
                    res.code
            } catch (e: Exception) {
                e.printStackTrace()
                -0x01
            }
            uiThread {
                dialog.dismiss()
                if (code == 0) {
                    val dia = CommonUtil.showPrompt(context!!, PromptModel("成功", 2))
                    // After 2500 ms the success prompt closes and the activity finishes with
                    // RESULT_OK; on failure only the prompt closes, so the form stays open for
                    // another try.
                    Handler().postDelayed({
                        dia.dismiss()
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }, 2500)
                } else {
                    val failDialog = CommonUtil.showPrompt(context!!, PromptModel("失败", 1))
                    Handler().postDelayed({
                        failDialog.dismiss()
                    }, 2500)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only REQ_F_USER is handled here; other OK results go to super, and results that are
            // not OK are ignored.
            if (requestCode == REQ_F_USER) {
                val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                // An empty selection leaves the current evaluator unchanged.
                if (ids?.isEmpty() == true) return
                val contact = DBHelper.instance.getUserInfo(ids?.get(0)!!)
                if (requestCode == REQ_F_USER) {
                    // Only contacts whose type is "1" are accepted; any other type shows a toast
                    // and keeps the earlier evaluator.
                    if (contact.type == 1.toString()) {
                        // The current user cannot be their own evaluator, so the earlier
                        // params_f_user is kept.
                        if (UserInfo.current(context).userCode == contact.userId) {
                            context?.let {
                                Toast.makeText(it, "评估人不能选自己", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                        params_f_user = contact.userId
                        requireView().findViewById<LinearLayout>(R.id.ll_lay).getChildAt(0)
                                .findViewById<Button>(R.id.btn_f_user).text = "评估人:" + contact.cName
                    } else
                        context?.let {
                            Toast.makeText(it, "请选择评估人", Toast.LENGTH_SHORT).show()
                        }
                }
            } else super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Requests titles under OP_TITLE with no parameters. On code 0, the Rows field is parsed into
     * group models, and each model becomes a selector item with value as code and name as label.
     * On any other code, the server message is shown in a toast.
     */
    private fun getTitle() {
        doAsync {
            val params = hashMapOf<String, Any>()
            val requestParams = RequestUtil.createRequestParams2(OP_TITLE, JSONObject(params as Map<*, *>))
            val result = DataProvider.requestData("OA_WorkWebService.ashx", requestParams)
            uiThread {
                if (result.code == 0) {
                    val data = JSONObject(result.data).optString("Rows")
                    val list = JSON.parseArray(data, UIOKRList1.GroupModel::class.java)
                    list.forEach {
                        titleList.add(SelectorItemModel(CodeNamePair(it.value, it.name), false))
                    }
                } else {
                    context?.apply {
                        Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code passed to the contact picker and matched again in onActivityResult.
         */
        val REQ_F_USER = 1002
        val OP_SAVE = "SaveOA_EmployeeInterview"
        val OP_TITLE = "SearchOA_EmployeeInterviewTitleCmb"
    }
}
