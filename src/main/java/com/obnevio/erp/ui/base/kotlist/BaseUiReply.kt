/*
 * A reply form fragment that collects photo, video and cloud-drive file attachments and submits
 * them through a subclass hook. The companion flags decide which picker buttons appear, and each
 * picker's result comes back through onActivityResult, which appends to dataList and rebuilds the
 * three-column attachment grid. On submit, uploadAttrs checks checkContent, copies the adapter's
 * current list back into dataList and uploads every pending item to Qiniu on a background task.
 * commit() runs once checkUploaded finds the whole list uploaded, or at once when there is nothing
 * to upload.
 */
package com.obnevio.erp.ui.base.kotlist

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.io.File

abstract class BaseUiReply: BaseFragmentFeige() {

    companion object {

        /**
         * These flags live in the companion object, so they are shared by every instance and
         * subclass. They are read only in onViewCreated, so a change takes effect for views
         * created after it.
         */
        var BTN_VIDEO = false
        var BTN_FILE = true
        var BTN_PHOTO = true
    }

    /**
     * The attachment list that uploads and commit() work from. It is refilled from the adapter's
     * atts before each picker opens and before submit, so removals made in the grid are picked up.
     */
    protected val dataList = ArrayList<WorkFileInfo>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_ui_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Submit goes through uploadAttrs, which uploads pending attachments before commit() is
        // called.
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            uploadAttrs()
        }

        if (BTN_PHOTO) {
            requireView().findViewById<ImageButton>(R.id.btnPhoto).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btnPhoto).setOnClickListener {
                FileUtils.takePhoto(requireContext(), this)
                // This sync runs right after the picker is launched, before its result arrives.
                // dataList therefore reflects the grid as it was when the button was pressed.
                if (requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter != null) {
                    dataList.clear()
                    dataList.addAll((requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter as AttachmentAdapterDeletable).atts)
                }
            }
        } else {
            requireView().findViewById<ImageButton>(R.id.btnPhoto).visibility = View.GONE
        }
        if (BTN_VIDEO) {
            requireView().findViewById<ImageButton>(R.id.btnVideo).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btnVideo).setOnClickListener {
                // Index 0 of the dialog picks an existing video and index 1 records a new one.
                // Either way the result comes back through onActivityResult.
                val items = arrayOf<CharSequence>("视频", "拍摄")
                val builder = AlertDialog.Builder(requireContext())
                builder.setItems(items) { _, which ->
                    when (which) {
                        0 -> FileUtils.selectVideo(this)
                        1 -> FileUtils.takeVideo(requireContext(), this)
                    }
                }
                builder.show()
                if (requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter != null) {
                    dataList.clear()
                    dataList.addAll((requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter as AttachmentAdapterDeletable).atts)
                }
            }
        } else {
            requireView().findViewById<ImageButton>(R.id.btnVideo).visibility = View.GONE
        }

        if (BTN_FILE) {
            requireView().findViewById<ImageButton>(R.id.btnDoc).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btnDoc).setOnClickListener {
                // Index 0 opens the personal drive picker and index 1 the shared one. Both return
                // their choice under request code 5.
                val items = arrayOf<CharSequence>("个人网盘", "共享网盘")
                val builder = AlertDialog.Builder(requireContext())
                builder.setItems(items) { _, which ->
                    when (which) {
                        0 -> FileUtils.chooseAttachFilesPersonal(requireContext(), this)
                        1 -> FileUtils.chooseAttachFilesShare(requireContext(), this)
                    }
                }
                builder.show()
                if (requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter != null) {
                    dataList.clear()
                    dataList.addAll((requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter as AttachmentAdapterDeletable).atts)
                }
            }
        } else {
            requireView().findViewById<ImageButton>(R.id.btnDoc).visibility = View.GONE
        }
    }


    private fun uploadAttrs() {
        // Nothing is uploaded or committed unless the subclass accepts the form content.
        if(checkContent()) {
            if (requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter != null) {
                dataList.clear()
                dataList.addAll((requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter as AttachmentAdapterDeletable).atts)
            }
            if (dataList.isNotEmpty()) {
                //收集视频和照片
                val uploadList = ArrayList<WorkFileInfo>()
                for (item in dataList) {
                    // Type 1 items are photos and type 6 is a video. Only these, when still local,
                    // decide whether an upload pass starts.
                    if ((item.type == 1 || item.type == 6) && !item.isUploaded) {
                        uploadList.add(item)
                    }
                }
                if (uploadList.isNotEmpty()) {
                    load("正在上传")
                    // Once the pass starts, every item not yet uploaded gets its own background
                    // task, and the tasks may finish in any order.
                    dataList.filter { it.isUploaded == false }.forEach { item ->
                        doAsync {
                            val currentFile = File(item.name)
                            com.obnevio.erp.utils.FileUtils.uploadFileToQiniu(currentFile, UpProgressHandler { _, _ ->
                            }, UpCompletionHandler { key, info: ResponseInfo?, _: JSONObject? ->
                                // A failed upload closes the prompt and is reported; nothing is
                                // committed, and the next submit sends only the pending files.
                                if (info?.isOK != true) {
                                    uiThread {
                                        dismiss()
                                        context?.let {
                                            Toast.makeText(it, "文件上传失败", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    return@UpCompletionHandler
                                }
                                // The returned key replaces the local path in name, so commit()
                                // sees the remote key rather than the file path.
                                item.name = key
                                item.isUploaded = true
                                // Each completion checks the whole list, so commit() runs once,
                                // after the last pending upload finishes. The upload prompt
                                // closes first, as commit() shows its own.
                                if (checkUploaded()) {
                                    dismiss()
                                    commit()
                                }
                            })
                        }
                    }
                }
                // With no pending photo or video, commit() runs at once. For example, a list
                // holding only drive files, which are all marked uploaded, commits without showing
                // the upload prompt.
                if(uploadList.isEmpty()){
                    commit()
                }
            } else {
                commit()
            }
        }
    }

    abstract fun commit()

    /**
     * Returns true for an empty list, since all() holds vacuously.
     */
    internal fun checkUploaded() : Boolean = dataList.all { it.isUploaded }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 delivers the chosen photo paths, and each becomes a local type 1
                // item awaiting upload.
                1 -> {
                    val selectedPhotos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                    selectedPhotos?.let {
                        if (!it.isEmpty()) {
                            for (temp in selectedPhotos) {
                                val wfi = WorkFileInfo()
                                wfi.name = temp
                                wfi.type = 1
                                dataList.add(wfi)
                            }
                            resetOtherContent()
                        }
                    }
                }
                // Request code 5 delivers drive entries as JSON strings, which are parsed into
                // WorkFileInfo objects.
                5 -> {
                    data?.let {
                        val result = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                        val list = ArrayList<WorkFileInfo>(result.size)
                        for (item in result) {
                            list.add(JSON.parseObject(item, WorkFileInfo::class.java))
                        }
                        // Drive files are already stored remotely, so they are marked uploaded and
                        // tagged type 5. An existing entry with the same name is removed first, so
                        // choosing file "a" twice leaves one "a" in the list.
                        for (item in list) {
                            item.type = 5
                            item.isUploaded = true
                            for (temp in dataList) {
                                if (temp.name == item.name) {
                                    dataList.remove(temp)
                                    break
                                }
                            }
                        }
                        dataList.addAll(list)
                        resetOtherContent()
                    }
                }
                6 -> {
                    // Only one video may be attached at a time. If dataList already holds a type 6
                    // item, the new result is discarded with a toast.
                    val videos = dataList.filter { it.type == 6 }
                    if (videos.isNotEmpty()) {
                        context?.let {
                            val toast = Toast.makeText(it, "一次只能上传一个视频", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                        return
                    }
                    val videoPath = CommonUtil.getUriFilePath(requireContext(), data!!.data)
                    // A path that cannot be resolved adds nothing, and the grid is left unchanged.
                    if (!TextUtils.isEmpty(videoPath)) {
                        val wfi = WorkFileInfo()
                        wfi.name = videoPath
                        wfi.type = 6
                        dataList.add(wfi)
                        resetOtherContent()
                    }
                }
            }
        }
    }

    private fun resetOtherContent() {
        // A new adapter and layout manager are built from dataList after every change, so the grid
        // always shows the list as it stands.
        val attachmentAdapter = AttachmentAdapterDeletable(requireContext(), dataList, true, 4F)
        val gLayoutManager = GridLayoutManager(requireContext(), 3)
        gLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Photos, videos and type 999 take one of three columns, while types 2, 4 and 5
                // fill a whole row. For example, three photos share one row, and a drive file
                // after them starts a row of its own. Any other type gets a span of 0.
                return when (attachmentAdapter.itemAt(position).type) {
                    1 -> 1
                    2 -> 3
                    4, 5 -> 3
                    6 -> 1
                    999 -> 1
                    else -> 0
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcv_list).layoutManager = gLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter = attachmentAdapter
    }

    /**
     * The gate checked before any upload. Returning false stops submission at once.
     */
    protected abstract fun checkContent(): Boolean

}
