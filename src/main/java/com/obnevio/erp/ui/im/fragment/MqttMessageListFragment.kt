/*
 * Shows one chat session's message list and opens a tapped file or image message in a viewer. The
 * camera, gallery and cloud-drive pickers each launch an activity with their own request code, and
 * onActivityResult sends the chosen item back through it. Text and file messages go through
 * sendMessage, and they appear in the list only after the send succeeds. Image messages appear at
 * once, then are compressed, uploaded, and sent with their remote address. Pausing the fragment
 * marks the session's messages as read.
 */
package com.obnevio.erp.ui.im.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.zendetix.im.fragment.MessageListFragment
import com.zendetix.room.model.Message
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.util.Compressor
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.im.MessageFactory
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.utils.ImageCaptureManager
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import java.io.File

open class MqttMessageListFragment : MessageListFragment(), ISupportRecyclerViewAdapter.OnItemClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on list rows reach onItemClick only through this registration.
        adapter.setOnItemClickListener(this)
    }

    override fun onItemClick(view: View, position: Int) {
        val model = adapter.getItem(position)
        // 3: file message, 1: image message
        when (model.type) {
            Message.FILE -> {
                // Empty content means there is nothing to open, so the tap is ignored. Types other
                // than FILE and IMAGE also do nothing.
                if (!TextUtils.isEmpty(model.content)) {
                    val intent = IntentHelper.fileScanIntentNoShare(context, model.content)
                    startActivity(intent)
                }
            }
            Message.IMAGE -> {
                if (!TextUtils.isEmpty(model.content)) {
                    // The list holds one item and the start index is 0, so the viewer opens on
                    // this image alone.
                    val intent = IntentHelper.scanLargePic(context, arrayListOf(model.content), 0)
                    startActivity(intent)
                }
            }
        }
    }


    override fun openCamera() {
        // Any exception from building or launching the capture intent is only printed, so the tap
        // sends nothing.
        try {
            startActivityForResult(
                    captureManager.dispatchTakePictureIntent(),
                    TYPE_CAMERA)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun openPhoto() {
        // The picker allows one photo and shows no camera tile. Its result comes back under
        // TYPE_PHOTO.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(context!!, this, TYPE_PHOTO)
    }

    override fun openFile() {
        // Position 0 opens the personal drive. Position 1 opens the shared drive, scoped to the
        // current user's code. Both use single choice and return under TYPE_FILE.
        val items = mutableListOf("个人网盘", "共享网盘")

        context?.alert {
            items(items) { _, pos ->
                when (pos) {
                    0 -> {
                        val skyDrive = IntentHelper.selectSkyDriveFile(context, UISkyDrive.PERSONAL_SKY_DRIVE, UISkyDrive.SINGLE_CHOOSE)
                        startActivityForResult(skyDrive, TYPE_FILE)
                    }
                    1 -> {
                        val skyDrive = IntentHelper.selectSkyDriveFile(context, UISkyDrive.SKY_DRIVE_DATA, UISkyDrive.SINGLE_CHOOSE, UserInfo.current(context).userCode)
                        startActivityForResult(skyDrive, TYPE_FILE)
                    }
                }
            }
        }?.show()
    }


    /**
     * The manager is created lazily, on first use after the fragment is attached. The same
     * instance launches the capture and later supplies currentPhotoPath, so the saved picture's
     * path can be found.
     */
    private val captureManager: ImageCaptureManager by lazy { ImageCaptureManager(activity as Context) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed result is ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TYPE_CAMERA -> {
                    // The photo is added to the gallery before its path is read from the same
                    // manager that started the capture.
                    captureManager.galleryAddPic()
                    val path = captureManager.currentPhotoPath
                    sendImageMessage(path)
                }
                TYPE_PHOTO -> {
                    val photos = data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                    if (photos != null && photos.isNotEmpty()) {
                        // Only the first path is used, which matches the picker's one-photo limit.
                        val path = photos.first()!!
                        sendImageMessage(path)
                    }
                }
                TYPE_FILE -> {
                    if (data == null) {
                        return
                    }
                    // Each entry is a JSON string, and the first one is parsed into a
                    // WorkFileInfo.
                    val resultData = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                    if (resultData.isNotEmpty()) {
                        val file = JSON.parseObject<WorkFileInfo>(resultData.first(), WorkFileInfo::class.java)
                        sendFileMessage(file)
                    }
                }
            }
        }
    }

    /**
     * Subclasses may add conditions. If the topic is empty, every send method returns without
     * doing anything.
     */
    protected open fun checkParams(): Boolean {
        return !TextUtils.isEmpty(session.topic)
    }

    protected fun sendMessage(message: Message) {
        // The callback gets null on success. In that case the message is appended and the list
        // scrolls to its last row. A non-null result shows a toast, but only while a context is
        // still attached.
        MessageFactory.sendMessage(session.topic, message) {
            if (it == null) {
                adapter.add(message)
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            } else {
                context?.let {
                    val toast = Toast.makeText(it, "消息发送失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    override fun sendTxtMessage(content: String) {
        if (!checkParams()) {
            return
        }
        val message = MessageFactory.createTxtMessage(session, content)
        sendMessage(message)
    }

    /**
     * A compressed copy of the image is uploaded, not the original file. The message is shown
     * before the upload starts. If the upload or send fails, a toast appears and the message stays
     * in the list.
     */
    protected open fun sendImageMessage(localUrl: String) {
        if (!checkParams()) {
            return
        }

        val compressor = Compressor(context).compressToFile(File(localUrl))
        val fileInfo = FileUtils.getUploadFile(compressor.absolutePath)
        val message = MessageFactory.createImageMessage(session, fileInfo)
        adapter.add(message)
        recyclerView.scrollToPosition(adapter.itemCount - 1)

        FileUtils.uploadFile(arrayListOf(fileInfo), object : QiuNiuClient.QiuNiuUploadListener {
            override fun onSuccess() {
                // The content is switched from the local file to the uploaded location before
                // sending, so receivers get a reachable address.
                message.content = "http://files.example/${fileInfo.url}"
                MessageFactory.sendMessage(session.topic, message) {
                    if (it != null) {
                        context?.let {
                            val toast = Toast.makeText(it, "消息发送失败", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }

            override fun onFailure() {
                context?.let {
                    val toast = Toast.makeText(it, "图片上传失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    protected open fun sendFileMessage(fileInfo: WorkFileInfo) {
        if (!checkParams()) {
            return
        }

        // Sent through sendMessage, so the message shows up only once the send has succeeded.
        val message = MessageFactory.createFileImage(session, fileInfo)
        sendMessage(message)
    }

    override fun onPause() {
        super.onPause()
        // The database update runs off the main thread. It repeats every time the fragment pauses.
        doAsync {
            chatManager.database.message().makeMessagesAsRead(sessionId)
        }
    }


    companion object {
        /**
         * These request codes tell the camera, gallery and cloud-drive results apart in
         * onActivityResult.
         */
        private const val TYPE_CAMERA = 0
        private const val TYPE_PHOTO = 1
        private const val TYPE_FILE = 2
    }
}
