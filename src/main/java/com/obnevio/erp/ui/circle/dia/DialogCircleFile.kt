/*
 * Shows and edits the attachments of one circle item inside a dialog-style fragment; `dataList` is
 * the state that all methods share. The initial list comes from a JSON argument. The OK button
 * offers four sources, and `onActivityResult` turns the chosen result into `WorkFileInfo` entries.
 * Local photos and videos are first uploaded with `uploadAttrs`, then saved through
 * `onAllFileUploaded`; sky-drive files skip the upload and are saved directly. Every add or delete
 * ends in `resetOtherContent`, which rebuilds the grid from `dataList`.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.adapter.AdapterCommonFile
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.v2.utils.IntentHelper

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.io.File

open class DialogCircleFile : BaseActionFrag(){
    val dataList = ArrayList<WorkFileInfo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `arguments` must exist and carry a JSON array under `KEY_STRING_0`. The entries already
        // live on the server, so they are marked uploaded.
        dataList.addAll(JSON.parseArray(arguments!!.getString("KEY_STRING_0"), WorkFileInfo::class.java))
        dataList.forEach {
            it.isUploaded = true
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or empty title gives the bare label; otherwise the title is prefixed with " >
        // ".
        val title = arguments!!.getString("KEY_TITLE")
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_pro_name)
                .text = "附件"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_pro_name)
                .text = "$title > 附件"
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
            .setOnClickListener {
                dismissCustom()
            }
        requireView().findViewById<AppCompatButton>(R.id.btn_ok)
            .setOnClickListener {
                val items = arrayOf("视频", "拍摄", "相册", "文件")
                val builder = AlertDialog.Builder(context)
                // The `which` index follows the order of `items`: 0 picks a video, 1 records one,
                // 2 picks a photo and 3 opens the sky drive.
                builder.setItems(items) { _, which ->
                    dataList.clear()
                    dataList.addAll((requireView().findViewById<RecyclerView>(R.id.rcv_file)
                        .adapter as AttachmentAdapterDeletable).atts)
                    when (which) {
                        0 -> selectVideo()
                        1 -> takeVideo()
                        2 -> selectPic()
                        3 -> chooseAttachFiles()
                    }
                }
                builder.show()
            }
        resetOtherContent()

    }

    fun selectPic() {
        val builder = PhotoPicker.builder()
            .setPhotoCount(1)
            .setShowCamera(true)
            .setPreviewEnabled(true)
        // Request code 1 and a single photo match branch 1 of `onActivityResult`.
        builder.start(requireContext(), this, 1)
    }

    fun selectVideo() {
        Intent(Intent.ACTION_PICK).apply {
            type = "video/*"
            // This uses request code 6, the same code as `takeVideo`, so both results share one
            // handling branch.
            startActivityForResult(this, 6)
        }
    }

    fun takeVideo() {
        startActivityForResult(IntentHelper.takeVideo(context), 6)
    }
    /**
     * Request code 5; the chosen sky-drive files are already stored remotely, so their result
     * skips the upload step.
     */
    fun chooseAttachFiles() {
        startActivityForResult(
            IntentHelper.selectSkyDriveFile(
                context,
                UISkyDrive.ALL_DATA,
                UISkyDrive.SINGLE_CHOOSE
            ), 5
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val tmpList: ArrayList<WorkFileInfo>
        // Any result other than `RESULT_OK` is ignored, and `super` is not called.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1 -> {

                    val photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")


                    // A cancelled or empty photo selection leaves everything unchanged.
                    if (photos == null || photos.isEmpty()) {

                        return
                    }
                    // Each entry holds the local path in `name` and type 1; the upload later
                    // replaces `name` with the storage key.
                    tmpList = ArrayList(photos.size)
                    for (s in photos) {
                        val info = WorkFileInfo()
                        info.name = s
                        info.type = 1
                        tmpList.add(info)
                    }
                    uploadAttrs(tmpList)
                }
                // both deliver a single local file Uri
                999, 6 -> {
                    // `data` must be non-null here. If the Uri does not resolve to a path, nothing
                    // is uploaded.
                    val sPath = CommonUtil.getUriFilePath(requireContext(), data!!.data)
                    if (!TextUtils.isEmpty(sPath)) {
                        val info = WorkFileInfo()
                        info.name = sPath
                        info.type = 6
                        val list = ArrayList<WorkFileInfo>()
                        list.add(info)
                        uploadAttrs(list)
                    }

                }
                5 -> {
                    if (data != null) {
                        // Each string is a serialized `WorkFileInfo`, and the parsed list is saved
                        // as is.
                        val temp = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                        tmpList = ArrayList(temp.size)
                        for (s in temp) {
                            val info = JSON.parseObject(s, WorkFileInfo::class.java)
                            tmpList.add(info)
                        }
                        onAllFileUploaded(tmpList)
                    }

                }
            }
        }
    }

    /**
     * Saves the batch under `KEY_ID`, using an empty id if it is missing. On result code 0 only
     * the first entry is added to `dataList`: it gets the returned id and an address built from
     * its name. For example, one picked photo yields a one-entry list that is then shown. A
     * non-zero code changes nothing and shows no message.
     */
    open fun onAllFileUploaded(tempList: ArrayList<WorkFileInfo>) {
        doAsync {
            val result = CircleHttpUtil.saveFile(arguments?.getString("KEY_ID")?:"",tempList)
            if (result.code==0){
                uiThread {
                    tempList[0].id=result.data.toInt()
                    tempList[0].address="http://files.example/${tempList[0].name}"
                    dataList.add(tempList[0])
                    resetOtherContent()
                }
            }
        }
    }

    /**
     * `pos` indexes `dataList`. After confirmation the server delete runs off the UI thread. The
     * row is removed and the grid rebuilt only on code 0; a failure shows a toast, but only while
     * the fragment still has a context.
     */
    open fun deleteItemFile(pos: Int) {
        AlertDialogUtils.showConfirmDialog(requireContext(), "确认移除这个文件?",
            {
                doAsync {
                    val wfi = dataList[pos]
                    val r = CircleHttpUtil.deleteFile(wfi.id.toString())

                    if (r.code == 0) {
                        uiThread {
                            dataList.removeAt(pos)
                            resetOtherContent()
                        }

                    }else{
                        uiThread {
                            context?.let {
                                Toast.makeText(it,"删除失败，请重试",Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                }
            }, {

        })

    }

    /**
     * Each file uploads in its own background task, and completions may arrive in any order. A
     * failed upload returns early and leaves `isUploaded` false, so the batch is never saved.
     */
    private fun uploadAttrs(tempList: ArrayList<WorkFileInfo>) {
        tempList.forEach {
            doAsync {
                FileUtils.uploadFileToQiniu(File(it.name),
                    UpProgressHandler { _, _ -> },
                    UpCompletionHandler { key, info, _ ->
                        if (info?.isOK != true) return@UpCompletionHandler
                        // The storage key replaces the local path; `onAllFileUploaded` builds the
                        // address from it.
                        it.name = key
                        it.isUploaded = true
                        // save the batch once every file has been uploaded
                        if (checkUploaded(tempList)) {
                            onAllFileUploaded(tempList)
                        }
                    })
            }

        }
    }

    /**
     * Returns true only when every entry is uploaded; an empty list yields true. `return@forEach`
     * skips to the next element only, but `r` stays false.
     */
    fun checkUploaded(tempList: java.util.ArrayList<WorkFileInfo>): Boolean {
        var r = true
        tempList.forEach {
            if (!it.isUploaded) {
                r = false
                return@forEach
            }

        }
        return r
    }
    protected fun resetOtherContent() {
        // Column count: 1 item gives 1 column, 2 items give 2, and zero or three or more give 3.
        // For example, 5 files give 3 columns and an adapter value of 3.2f.
        var size = 3
        when (dataList.size) {
            1 -> size = 1
            2 -> size = 2
            else -> size = 3
        }
        val adapter =
            AdapterCommonFile(requireContext(),dataList, true, 0.2f + size, true) {
                deleteItemFile(it)
            }
        val flm = GridLayoutManager(requireContext(), size)
        // Types 999, 1 and 6 take one cell, types 2 to 5 take a full row, and any other type gets
        // span 0.
        flm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.itemAt(position).type) {
                    999, 1, 6 -> 1
                    2, 3, 4, 5 -> size
                    else -> 0
                }
            }
        }

        // The layout manager and adapter are replaced on every change instead of the adapter being
        // notified, so the column count follows the new size.
        requireView().findViewById<RecyclerView>(R.id.rcv_file)
            .layoutManager = flm
        requireView().findViewById<RecyclerView>(R.id.rcv_file)
            .adapter = adapter

    }
}
