/*
 * Builds a reply to a task from typed text, picked photos and sky-drive files, then posts it and
 * closes the activity on success. Pressing OK either sends at once or first queues a background
 * job that uploads the photos. That job reports back through EventBus events, and the handler for
 * the final event sends the reply. picModels and photos track the pictures, and attachFiles tracks
 * the files. resetOtherContent flattens them into currents for the grid after every add or delete,
 * and EventBus registration spans onCreate to onDestroy.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.HttpRequestApi
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import java.io.File
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UITaskReply : AbsKotlinFragment() {
    /**
     * Sky-drive files the user chose; duplicates are skipped through contains, so they are matched
     * by WorkFileInfo equality.
     */
    val attachFiles = arrayListOf<WorkFileInfo>()
    /**
     * Flat list behind the grid: all pictures first, then all files. Adapter positions index into
     * it, so it must be rebuilt whenever either source list changes.
     */
    val currents = arrayListOf<UITaskReply.FileInfoWrapper>()
    /**
     * One model per picked photo path; qiniuKey stays unset until an upload event for that path
     * arrives.
     */
    val picModels = arrayListOf<EditablePicModel>()

    /**
     * Raw paths handed to the upload job, added and removed together with picModels.
     */
    private val photos = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so upload events are delivered for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_reply_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_reply_ok).setOnClickListener {
            val text = requireView().findViewById<EditText>(R.id.et_reply_content).text.toString()
            // Rejected only when every part is empty, e.g. text of "   " with one file still
            // passes.
            if (TextUtils.isEmpty(text.trim()) && photos.isEmpty() && attachFiles.isEmpty())
                context?.let { snackBar(it, "回复内容不能为空或者至少选择一个附件") }
            else {
                (it as Button).isEnabled = false
                // The button is now disabled and is re-enabled only on a failed send. With photos,
                // sending waits for the AllPicUploaded event.
                if (photos.isNotEmpty()) uploadPicture()
                else {
                    load()
                    onUploadData()
                }
            }
        }

        val layout = requireView().findViewById<LinearLayout>(R.id.action_layout)
        layout.visibility = android.view.View.VISIBLE

        requireView().findViewById<ImageButton>(R.id.btnPhoto).setOnClickListener {
            // At most 9 photos; request code 99 is the branch that handles the result in
            // onActivityResult.
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPreviewEnabled(true)
                    .setPhotoCount(9)
                    .start(context!!, this, 99)
        }

        requireView().findViewById<ImageButton>(R.id.btnDoc).setOnClickListener {
            val intent = IntentHelper.selectSkyDriveFile(
                    context,
                    UISkyDrive.PERSONAL_SKY_DRIVE, UISkyDrive.MULTI_CHOOSE)
            // Request code 100 is handled by the file branch of onActivityResult.
            this.startActivityForResult(intent, 100)
        }
    }

    private fun uploadPicture() {
        // Queues the whole photos list each time, so a retry uploads every picture again.
        load("正在上传图片...")
        (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, photos))
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        // Paths are unique in picModels because containsPhoto blocks duplicates, so at most one
        // model is updated.
        picModels.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.setUploaded(true)
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadedFail(failed: UploadPicsToQiNiu.PicUploadFailed) {
        // Stays on screen until acted on; the retry action restarts the full upload.
        Snackbar.make(requireView(), "图片上传失败", Snackbar.LENGTH_INDEFINITE)
                .setAction("重试") {
                    uploadPicture()
                }.show()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        //上传回来之后再一起上传数据
        uploaded.dataInfos.forEach {
            // Copies each returned key onto the model with the same path before the reply is sent.
            picModels.forEach { model ->
                if (model.path == it.path) {
                    model.setUploaded(true)
                    model.qiniuKey = it.key
                }
            }
        }
        onUploadData()
    }

    /**
     * Pictures come first with FileType 1 and their upload key as the name, then files with their
     * own type. For example, 2 photos and 1 file give 3 objects.
     */
    internal fun getPhotoInfo(): JSONArray {
        val array = JSONArray()
        try {
            picModels.forEach {
                val jo = JSONObject()
                jo.put("FileName", it.qiniuKey)
                jo.put("FileType", 1)
                jo.put("RetailType", 24)
                array.put(jo)
            }
            attachFiles.forEach {
                val jo = JSONObject()
                jo.put("FileName", it.name)
                jo.put("FileType", it.type)
                jo.put("RetailType", 24)
                array.put(jo)
            }
        } catch (e: JSONException) {
            // An exception ends both loops, so the array keeps only the entries added before it.
            e.printStackTrace()
        }
        return array
    }

    private fun onUploadData() {
        // Requires an arguments bundle; a missing int key reads as 0.
        val taskId = arguments!!.getInt(EXTRA_TASK_ID)
        val taskName = arguments!!.getString(EXTRA_TASK_NAME)
        val projectId = arguments!!.getInt(EXTRA_PROJECT_ID)
        // Read on the main thread, before doAsync, because the view is touched here.
        val text = requireView().findViewById<EditText>(R.id.et_reply_content).text.toString()
        doAsync {
            val content = text.trim()
            // Runs off the main thread; getPhotoInfo reads picModels and attachFiles at this
            // moment.
            val res = HttpRequestApi.onSendTaskLog(projectId, taskId, taskName, content, getPhotoInfo())
            uiThread {
                // Ends the progress shown by the load call made before sending, on both success
                // and failure.
                dismiss()
                // A success while the fragment is not resumed takes the else branch, re-enabling
                // the button and showing res.msg.
                if (res.code == 0 && isResumed) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                } else {
                    view?.findViewById<Button>(R.id.btn_reply_ok)?.isEnabled = true
                    context?.let { snackBar(it, res.msg) }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                99 -> {
                    // This local list shadows the photos field, which is reached through
                    // this.photos.
                    val photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (photos != null && photos.isNotEmpty()) {
                        photos.forEach { photo ->
                            if (!containsPhoto(photo)) {
                                picModels.add(EditablePicModel(photo, false, true))
                                this.photos.add(photo)
                            }
                        }
                        resetOtherContent()
                    }
                }
                100 -> {
                    val files = data?.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                    if (files?.isNotEmpty() == true) {
                        files.forEach {
                            // Each entry is JSON text turned into a WorkFileInfo.
                            val w = JSON.parseObject(it, WorkFileInfo::class.java)
                            if (!attachFiles.contains(w)) {
                                attachFiles.add(w)
                            }
                        }
                        resetOtherContent()
                    }
                }
            }
        }
    }

    /**
     * Called after every add and delete; it replaces the adapter and layout manager rather than
     * notifying the old ones.
     */
    internal fun resetOtherContent() {
        currents.clear()
        picModels.forEach {
            val w = FileInfoWrapper()
            w.type = 1
            w.name = it.path
            w.originData = it
            currents.add(w)
        }
        attachFiles.forEach {
            val w = FileInfoWrapper()
            w.type = it.type
            w.name = it.name
            w.originData = it
            currents.add(w)
        }

        // View type 0 gets the picture holder below; every other type uses the base holder with
        // its delete button shown.
        val attachmentAdapter = object : AttachmentAdapter(context!!, currents, true, 4f) {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int): AttachmentAdapter.ViewHolder {
                return if (type == 0) {
                    PicItemHolder(
                            LayoutInflater.from(parent.context).inflate(R.layout.pic_item, parent, false))
                } else {
                    val holder = super.onCreateViewHolder(parent, type) as AttachmentItemHolder
                    holder.btnDelete.visibility = android.view.View.VISIBLE
                    holder.btnDelete.setOnClickListener {
                        // Looks up the wrapper at the clicked position and removes its file by
                        // identity (===), so an equal but distinct file object stays. The grid is
                        // then rebuilt.
                        val w = currents[holder.adapterPosition] as FileInfoWrapper
                        val origin = w.originData
                        loop@ for (f in attachFiles) {
                            if (origin === f) {
                                attachFiles.remove(f)
                                break@loop
                            }
                        }
                        resetOtherContent()
                    }
                    holder
                }
            }
        }

        val manager = GridLayoutManager(context, 4)
        // Pictures take one cell, other attachments a whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val info = attachmentAdapter.itemAt(position)
                // With 4 columns, 5 photos and 1 file give rows of 4, then 1, then the file alone.
                return if (info.type != 1) 4 else 1
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_reply_file_list).adapter = attachmentAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_reply_file_list).layoutManager = manager
    }

    /**
     * Keeps the source object so delete handlers can find it by identity.
     */
    inner class FileInfoWrapper(var originData: Any? = null) : WorkFileInfo()

    /**
     * Linear scan by path over picModels.
     */
    private fun containsPhoto(path: String): Boolean {
        picModels.forEach {
            if (it.path == path) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the upload handlers from running after the fragment is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Picture cell with the play icon hidden and deletion enabled.
     */
    inner class PicItemHolder(view: View) : AttachmentAdapter.PicItemHolder(view, 4.5f, {}) {

        init {
            ivPlay.visibility = android.view.View.GONE
            btnDelete.visibility = android.view.View.VISIBLE
            btnDelete.setOnClickListener {
                val w = currents[adapterPosition] as FileInfoWrapper
                val origin = w.originData
                loop@ for (f in picModels) {
                    if (origin === f) {
                        picModels.remove(f)
                        // Drops every occurrence of the path so photos stays in step with
                        // picModels.
                        photos.removeAll { it == f.path }
                        break@loop
                    }
                }
                resetOtherContent()

            }
        }

        override fun bindData(data: WorkFileInfo) {
            // A path that exists on the device is shown from the file; otherwise the name is
            // loaded from the remote host.
            val file = File(data.name)
            if (!file.exists()) {
                ImageLoaderUtil.loadImage(
                        "http://files.example/${data.name}",
                        imageView,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher)
            } else {
                ImageLoaderUtil.loadImage(
                        Uri.fromFile(file),
                        imageView,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher)
            }
        }

    }

    companion object {
        /**
         * Argument keys read by onUploadData.
         */
        val EXTRA_TASK_ID = "EXTRA_TASK_ID"
        val EXTRA_TASK_NAME = "EXTRA_TASK_NAME"
        val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID"
    }

}
