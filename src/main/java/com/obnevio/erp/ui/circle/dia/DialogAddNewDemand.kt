/*
 * Shows a dialog for creating a demand entry with a title, content, remark and attachments, and
 * posts it to CirclePlusService.ashx. A nested file dialog collects the attachments, and its
 * success callback copies its list into fileList and relabels the attach button. On Create,
 * checkParams validates the title and builds params, including a JSON array of the files.
 * createNewItem then disables both buttons, sends the request on a background thread and reports
 * the result on the UI thread.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class DialogAddNewDemand : BaseAddNewFrag() {

    /**
     * Holds the attachments chosen so far. It is replaced as a whole each time the file dialog
     * reports success, and checkParams turns it into the fileEntity array.
     */
    private val fileList = ArrayList<WorkFileInfo>()

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)
    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)

    /**
     * All three fields are trimmed, but only the title is required.
     */
    override fun checkParams(): Boolean {
        val name = view!!.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val content = view!!.findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim()
        val remark = view!!.findViewById<AppCompatEditText>(R.id.et_remark).text.toString().trim()


        if(TextUtils.isEmpty(name)) {
            context?.run {
                Toast.makeText(this, "* 为必填项", Toast.LENGTH_SHORT).show()
            }

            return false
        }

        // Each attachment becomes one object with FileName, FileAddress and FileType, and with no
        // attachments an empty array is still sent.
        val fileArray = JSONArray()
        fileList.forEach {
            JSONObject().apply {
                put("FileName", it.name)
                put("FileAddress", it.address)
                put("FileType", it.type)
                fileArray.put(this)
            }
        }

        params = mapOf(
            "type" to 2,
            "dtype" to 1,
            // the code string itself, or the number 0 when it is missing
            "sid" to (arguments!!.getString("KEY_CODE") ?: "0".toInt()),
            "title" to name,
            "content" to content,
            "remark" to remark,
            "fileEntity" to fileArray
        )

        return true
    }

    /**
     * Overrides the inherited flow so the request goes to this dialog's own endpoint and
     * operation. Both buttons are disabled first, which blocks a second submit while the request
     * is in flight.
     */
    override fun createNewItem() {
        if (checkParams()) {
            getOkBtn().isEnabled = false
            getCancelBtn().isEnabled = false

            doAsync {
                // Runs off the main thread, wrapping params in a JSONObject and passing it with
                // the operation name to the request builder.
                val res = DataProvider.requestData("CirclePlusService.ashx",  RequestUtil.createRequestParams2(OP_SAVE_MARKET, JSONObject(params)))

                uiThread {
                    // A code of 0 counts as success, and the dialog closes through dismissCustom
                    // 2500 ms later so the toast can be read. The buttons stay disabled until
                    // then.
                    if (res.code == 0) {
                        context?.run {
                            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
                        }

                        Handler().postDelayed({dismissCustom()}, 2500)
                    } else {
                        context?.run {
                            Toast.makeText(this, "添加失败:${res.msg}", Toast.LENGTH_SHORT).show()
                        }
                        // The view may have been destroyed while the request ran, and getOkBtn
                        // would then throw through requireView, so the buttons are re-enabled only
                        // while the view still exists.
                        if (view != null) {
                            getOkBtn().isEnabled = true
                            getCancelBtn().isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_demand, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatButton>(R.id.btn_file).run {
            text = "上传附件"
        }

        view.findViewById<AppCompatButton>(R.id.btn_file).run {
            setOnClickListener {
                val dia = MyFileDia().apply {
                    // The current attachments are passed as a JSON string so the file dialog opens
                    // with the existing list.
                    arguments = bundleOf("KEY_STRING_0" to JSON.toJSONString(fileList))
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            // dataList belongs to the file dialog, so fileList becomes an exact
                            // copy of it. With two files, the count 2 is formatted into the label.
                            fileList.clear()
                            fileList.addAll(dataList)
                            val btn = this@DialogAddNewDemand.requireView().findViewById<AppCompatButton>(R.id.btn_file)
                            btn.text  = String.format("%d 个附件", fileList.size)
                        }
                    })
                }

                // Shown through childFragmentManager, so it is managed as a child of this dialog.
                dia.show(childFragmentManager, null)
            }
        }

        view.findViewById<AppCompatButton>(R.id.btn_cancel).run {
            setOnClickListener {
                dismiss()
            }
        }
        view.findViewById<AppCompatButton>(R.id.btn_create).run {
            setOnClickListener {
                createNewItem()
            }
        }
    }

    /**
     * Keeps uploaded files in dataList, which the parent's success callback copies.
     */
    class MyFileDia : DialogCircleFile() {
        /**
         * Only the first entry of tempList is used: it is given an address built from its name,
         * appended to dataList, and the display is then refreshed.
         */
        override fun onAllFileUploaded(tempList: ArrayList<WorkFileInfo>) {
            tempList[0].apply {
                address = "http://files.example/$name"

                dataList.add(this)
                resetOtherContent()
            }
        }

        /**
         * pos must be a valid index into dataList, and the display is refreshed after the removal.
         */
        override fun deleteItemFile(pos: Int) {
            dataList.removeAt(pos)
            resetOtherContent()
        }
    }

    companion object {
        /**
         * The operation name sent with every save request from this dialog.
         */
        const val OP_SAVE_MARKET = "SaveOA_CirclePlusMarket"
    }
}
