/*
 * Collects a title, body text and attachments for a new entry, uploads any attachments, then posts
 * the entry to CirclePlusService.ashx. bindView must run first, because it sets the lateinit edit
 * fields and wires both adapters to this presenter. Choosing attachments starts another screen,
 * and the result comes back through onActivityResult, which the host must forward here. publish
 * calls checkParams, which copies validated input into the shared model; then either uploadFiles
 * runs first and uploadData follows on success, or uploadData runs straight away.
 */
package com.obnevio.erp.ui.rolemarket

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import me.iwf.photopicker.PhotoPicker
import org.jetbrains.anko.alert

/**
 * Registered as listener on both adapters, so their add callbacks come back to onAdd.
 */
class UIAddRolePresenter(val fragment: UIAddRole, val listener: AddRolePresenterListener) : CommonRecyclerViewAdapter.CommonAdapterListener
{
    // Filled only by checkParams, and read by uploadFiles and uploadData afterwards.
    private val model = AddRoleModel()

    /**
     * 标题
     */
    private lateinit var etTitle: AppCompatEditText

    /**
     * 内容
     */
    private lateinit var etContent: AppCompatEditText

    /**
     * 图片adapter
     */
    private val imageAdapter = CommonRecyclerViewAdapter(CommonRecyclerViewAdapter.TYPE_IMAGE, width = fragment.resources.displayMetrics.widthPixels - 16)

    /**
     * 文件adapter
     */
    private val fileAdapter = CommonRecyclerViewAdapter(CommonRecyclerViewAdapter.TYPE_FILE)

    /**
     * 绑定视图
     */
    fun bindView(view: View)
    {
        // 标题
        etTitle = view.findViewById(R.id.etRoleTitle)

        // 内容
        etContent = view.findViewById(R.id.etRoleContent)

        // 图片
        imageAdapter.setAdapterListener(this)
        view.findViewById<RecyclerView>(R.id.roleImages).adapter = imageAdapter
        // A four-column grid for image thumbnails; the file list below uses a single vertical
        // list.
        view.findViewById<RecyclerView>(R.id.roleImages).layoutManager = androidx.recyclerview.widget.GridLayoutManager(fragment.context, 4)

        // 文件
        fileAdapter.setAdapterListener(this)
        view.findViewById<RecyclerView>(R.id.roleFiles).adapter = fileAdapter
        view.findViewById<RecyclerView>(R.id.roleFiles).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(fragment.context)
    }

    // Only TYPE_IMAGE opens the chooser; any other type, including TYPE_FILE, is ignored here.
    override fun onAdd(type: Int)
    {
        when (type)
        {
            CommonRecyclerViewAdapter.TYPE_IMAGE -> chooseImage()
        }
    }

    private fun chooseImage()
    {
        val list = mutableListOf("相册拍照", "个人网盘", "共享网盘")
        fragment.context?.alert {
            title = "请选择"
            items(list) { _, i ->
                when (i)
                {
                    // The photo picker allows up to 9 photos and returns under SELECT_IMAGE, which
                    // fills imageAdapter.
                    0 -> PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setPreviewEnabled(true).start(fragment.context!!, fragment, SELECT_IMAGE)

                    // Both drive options return under SELECT_FILE, so their picks go to
                    // fileAdapter, not imageAdapter. This one allows many picks from the personal
                    // drive.
                    1 -> IntentHelper.selectSkyDriveFile(fragment.context, UISkyDrive.PERSONAL_SKY_DRIVE, UISkyDrive.MULTI_CHOOSE).run {
                        fragment.startActivityForResult(this, SELECT_FILE)
                    }

                    // Only one pick is allowed from the shared drive, which is scoped by the
                    // current user's code.
                    2 -> IntentHelper.selectSkyDriveFile(fragment.context, UISkyDrive.SKY_DRIVE_DATA, UISkyDrive.SINGLE_CHOOSE, UserInfo.current(fragment.context).userCode).run {
                        fragment.startActivityForResult(this, SELECT_FILE)
                    }
                }
            }
        }?.show()
    }

    // The title is checked before the content, so when both are blank only the title message
    // shows. A failure on content still leaves the new title stored in model.
    private fun checkParams(): Boolean
    {
        val title = etTitle.text.toString().trim()
        if (TextUtils.isEmpty(title))
        {
            listener.toast("标题不能为空")
            return false
        }
        model.title = title

        val content = etContent.text.toString().trim()
        if (TextUtils.isEmpty(content))
        {
            listener.toast("内容不能为空")
            return false
        }
        model.content = content

        // Images come before files in the combined list sent to the server.
        model.fileEntity = mutableListOf<WorkFileInfo>().apply {
            addAll(imageAdapter.files)
            addAll(fileAdapter.files)
        }

        return true
    }

    fun publish()
    {
        if (checkParams())
        {
            // The loading indicator is hidden on upload failure or on the final request's
            // response. With attachments, a successful upload hands over to uploadData, whose
            // onResponse hides it.
            listener.showLoading("正在上传数据...")
            if (model.fileEntity.isNotEmpty())
                uploadFiles()
            else
                uploadData()
        }
    }

    private fun uploadFiles()
    {
        val qiNiuClient = QiuNiuClient(model.fileEntity)
        qiNiuClient.setUploadListener(object : QiuNiuClient.QiuNiuUploadListener
        {
            override fun onSuccess()
            {
                uploadData()
            }

            override fun onFailure()
            {
                listener.hideLoading()
                listener.toast("图片上传失败")
            }
        })
        qiNiuClient.upload()
    }

    private fun uploadData()
    {
        val fileList = mutableListOf<Map<String, Any?>>()
        model.fileEntity.forEach {
            // FileName and FileAddress both get the url. For drive picks, url was set to the name
            // in onActivityResult.
            fileList.add(mutableMapOf("FileName" to it.url, "FileAddress" to it.url, "FileType" to it.type))
        }

        // type, dtype, sid and remark are fixed values; only the title, content and files come
        // from the model.
        val params = mutableMapOf("type" to 1, "dtype" to 1, "sid" to -1, "remark" to "", "title" to model.title, "content" to model.content, "fileEntity" to fileList)

        OkHttpRequest().api("CirclePlusService.ashx")
                .params("SaveOA_CirclePlusMarket", params)
                .onSuccess {
                    // The server's message is shown in a confirm dialog, and listener.finish runs
                    // only when it is confirmed.
                    AlertDialogUtils.showConfirmDialog(fragment.context!!, it.message, {
                        listener.finish()
                    }, {})
                }
                .onFailure {
                    listener.toast("添加失败")
                }
                .onResponse {
                    listener.hideLoading()
                }
                .build()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Cancelled results, or results with no data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null)
            when (requestCode)
            {
                SELECT_IMAGE -> run {
                    val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")!!
                    if (photos.isEmpty())
                        return@run

                    val files = mutableListOf<WorkFileInfo>()
                    photos.forEach {
                        val model = WorkFileInfo()
                        model.name = it
                        model.url = it
                        model.isUploaded = false
                        model.type = 1
                        // Skips a path already held by imageAdapter. For example, with "a"
                        // present, picking "a" and "b" adds only "b". Every new image is marked
                        // not uploaded, with type 1.
                        if (!imageAdapter.files.contains(it))
                            files.add(model)
                    }
                    imageAdapter.setFiles(files)
                }

                SELECT_FILE  -> run {
                    val result = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)!!
                    if (result.isEmpty())
                        return@run

                    val files = mutableListOf<WorkFileInfo>()
                    result.forEach {
                        // Each drive result is a JSON string for one WorkFileInfo. It is marked as
                        // uploaded and its url is set to its name, so duplicates are matched by
                        // name.
                        val model = JSON.parseObject(it, WorkFileInfo::class.java)
                        model.isUploaded = true
                        model.url = model.name
                        if (!fileAdapter.files.contains(model.name))
                            files.add(model)
                    }
                    fileAdapter.setFiles(files)
                }
            }
    }

    // A linear scan matching on url, used by onActivityResult to skip attachments already shown.
    private fun List<WorkFileInfo>.contains(url: String): Boolean
    {
        this.forEach {
            if (it.url == url)
                return true
        }
        return false
    }

    // Holds the validated input between checkParams and the upload calls.
    data class AddRoleModel(var title: String = "", var content: String = "", var remark: String = "", var fileEntity: MutableList<WorkFileInfo> = mutableListOf())

    // Implemented by the host screen, which owns the loading indicator, toasts and closing the
    // screen.
    interface AddRolePresenterListener
    {
        fun showLoading(message: String? = null)
        fun hideLoading()
        fun toast(message: String)
        fun finish()
    }

    companion object
    {
        // Request codes that tell onActivityResult which chooser returned.
        private const val SELECT_IMAGE = 0
        private const val SELECT_FILE = 1
    }
}
