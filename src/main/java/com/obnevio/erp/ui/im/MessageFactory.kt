/*
 * Builds outgoing chat messages of several kinds (text, image, file, mission, project) on top of
 * one shared builder that adds the sender's avatar, name and id, a notification alert and the
 * session link. sendMessage then flattens a built Message into a JSON payload and publishes it on
 * an MQTT topic. The same object records red-packet session start and stop flags per user in
 * SharedPreferences. Message ids come from MqttChatManager, so its login user must be set before
 * any message is created.
 */
package com.obnevio.erp.ui.im

import android.content.Context
import android.graphics.BitmapFactory
import com.zendetix.im.MqttChatManager
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.App
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.FileUtils
import com.yx.common.vo.UserInfo
import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object MessageFactory {

    // 回复文本信息
    fun createTxtMessage(session: Session, txt: String): Message {
        return createMessage(session, txt, Message.TXT, mapOf())
    }
    // 回复图片信息
    fun createImageMessage(session: Session, fileInfo: WorkFileInfo): Message {
        // fileInfo.name is treated as a local file path here: it supplies the decoded width and
        // height, the size and the type code.
        val options: BitmapFactory.Options = FileUtils.getImageSizeOptions(fileInfo.name)
        val localFile = File(fileInfo.name)
        val messageAttrs = mutableMapOf<String, Any?>()
        messageAttrs["local_url"] = localFile.absolutePath
        messageAttrs["f_name"] = localFile.name
        // File.length() yields 0 when the path does not exist, so a missing file is sent with len
        // 0, not an error.
        messageAttrs["len"] = localFile.length()
        messageAttrs["type"] = getMessageFileType(localFile.name)
        messageAttrs["w"] = options.outWidth
        messageAttrs["h"] = options.outHeight

        val ext = mutableMapOf<String, Any>()
        ext["f_attrs"] = messageAttrs
        // The attachment URL is the fixed host prefix plus the file's server-relative url; content
        // carries this URL, not the local path.
        val url = "http://files.example/${fileInfo.url}"

        return createMessage(session, url, Message.IMAGE, ext)
    }
    // 回复文件信息
    fun createFileImage(session: Session, fileInfo: WorkFileInfo) : Message {
        val fileType = getMessageFileType(fileInfo.name)
        // Size is always sent as 0 here, and the display name comes from fileName while the type
        // code is derived from name.
        val messageAttrs = mapOf<String, Any?>(
            "f_name" to fileInfo.fileName,
            "len" to 0,
            "type" to fileType
        )
        val ext = mapOf<String, Any?>("f_attrs" to messageAttrs)
        val url = "http://files.example/${fileInfo.url}"

        return createMessage(session, url, Message.FILE, ext)
    }
    // 工作圈信息
    fun createMissionMessage(session: Session, id: Int, users: List<String>): Message {
        val ext = mapOf(
            "id" to id,
            "count" to users.size,
            "users" to JSONArray(if(users.size > 3) users.subList(0, 4) else users)
        )
        return createMessage(session, "", Message.MISSION, ext)
    }

    // 项目信息
    fun createProjectMessage(session: Session, id: Int, users: List<String>): Message {
        val ext = mapOf(
            "id" to id,
            "count" to users.size,
            "users" to JSONArray(if(users.size > 3) users.subList(0, 4) else users)
        )
        return createMessage(session, "", Message.PROJECT, ext)

    }

    fun createMessage(session: Session, content: String, type: Int, ext: Map<String, Any?>): Message {
        // 取出自己的信息
        val userInfo = UserInfo.current(App.getInstance())
        val exts = mapOf(
            "from_user_avatar" to userInfo.headPic,
            "from_user_name" to userInfo.userName
        )

        // Caller ext is put after the sender fields, so a caller key named from_user_avatar or
        // from_user_name overrides them.
        val allExt = mutableMapOf<String, Any?>()
        allExt.putAll(exts)
        allExt.putAll(ext)
        return Message(getId()).apply {
            this.content = content
            this.type = type
            this.from = userInfo.userCode
            this.read = true
            this.attrs = JSONObject(allExt)
            this.session = session
            this.sessionId = session.id
            // 构造提示语
            var alert = content
            // Media types get a bracketed placeholder alert; text, project and mission keep
            // content, which is empty for the last two.
            when (type) {
                Message.TXT -> {}
                Message.IMAGE -> { alert = "[图片]" }
                Message.VOICE -> { alert = "[语音]" }
                Message.FILE -> { alert = "[文件]" }
                Message.PROJECT -> {}
                Message.MISSION -> {}
            }
            // 会话类型为 1 时，提示语加上发送者名称前缀
            if (this.session != null && session.type == Session.GROUP) {
                alert = String.format("%s:%s", userInfo.userName, alert)
            }
            this.alert = alert
        }
    }

    // 发送出去
    fun sendMessage(topic: String, message: Message, callback: (ex: Exception?) -> Unit) {
        // attrs is serialized with toString, so the receiver gets ext as a JSON string nested
        // inside the payload, not as an object.
        val ext = message.attrs
        val msg = mapOf(
            "id" to message.id,
            "type" to message.type,
            "from" to message.from,
            "content" to message.content,
            "ts" to message.ts,
            "alert" to message.alert,
            "session_id" to message.sessionId,
            "ext" to ext.toString()
        )
        // Delivery success or failure is reported only through callback, which receives null or
        // the exception from publish.
        MqttChatManager.instance.publish(topic, JSONObject(msg).toString(), callback)
    }

    private fun getId(): Long {
        // Ids are generated by MqttChatManager from the logged-in user's clientId.
        return MqttChatManager.instance.getId(MqttChatManager.instance.loginUser.clientId)
    }


    private fun getMessageFileType(url: String): Int {
        // Matching is by suffix after lowercasing, so "Report.PPTX" becomes "report.pptx" and
        // returns 21; any unmatched suffix returns 0.
        val lowerUrl = url.lowercase(Locale.getDefault())
        if (lowerUrl.endsWith("png")) {
            return 1
        } else if (lowerUrl.endsWith("jpeg")) {
            return 2
        } else if (lowerUrl.endsWith("jpg")) {
            return 3
        } else if (lowerUrl.endsWith("gif")) {
            return 4
        } else if (lowerUrl.endsWith("bmp")) {
            return 5
        } else if (lowerUrl.endsWith("tiff")) {
            return 6
        } else if (lowerUrl.endsWith("doc")) {
            return 16
        } else if (lowerUrl.endsWith("docx")) {
            return 17
        } else if (lowerUrl.endsWith("xls")) {
            return 18
        } else if (lowerUrl.endsWith("xlsx")) {
            return 19
        } else if (lowerUrl.endsWith("ppt")) {
            return 20
        } else if (lowerUrl.endsWith("pptx")) {
            return 21
        } else if (lowerUrl.endsWith("mp3")) {
            return 31
        } else if (lowerUrl.endsWith("wma")) {
            return 32
        } else if (lowerUrl.endsWith("wmv")) {
            return 33
        } else if (lowerUrl.endsWith("amr")) {
            return 34
        }
        return 0
    }

    // ================== 红包信息
    fun parseRedPacketSessionStart(context: Context, message: Message) {
        // A missing or non-positive RainNum (default -1) means nothing is stored.
        val id = message.attrs.optInt("RainNum", -1)
        if (id > 0) {
            val shareId = String.format("RainId_%d", id)
            // Preferences file is per user (named by userCode); key RainId_<id> is set true on
            // start, and apply writes asynchronously.
            context.getSharedPreferences(UserInfo.current(App.getInstance()).userCode, Context.MODE_PRIVATE)
                .edit().putBoolean(shareId, true).apply()
        }
    }

    fun parseRedPacketSessionStop(context: Context, message: Message) {
        // 获取id
        val id = message.attrs.optInt("RainNum", -1)
        if (id > 0) {
            // Same key as the start handler, so a stop for id 7 flips RainId_7 back to false.
            val shareId = String.format("RainId_%d", id)
            context.getSharedPreferences(UserInfo.current(App.getInstance()).userCode, Context.MODE_PRIVATE)
                .edit().putBoolean(shareId, false).apply()
        }
    }

}
