/*
 * Supplies the message-list adapter with the data for each row. It picks a layout for each message
 * by type and sender, fills avatar, name, text, image and file views, and builds timestamp and
 * group-event captions. Every method looks up the message by position in the adapter it was built
 * with and reads its fields and attrs JSON. Image loading, user lookup and profile display go to
 * the handler held by MqttChatManager.instance. Time labels depend on the row above, so the
 * adapter's item order must match the display order.
 */
package com.zendetix.im.contract

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zendetix.im.MqttChatManager
import com.zendetix.im.R
import com.zendetix.im.adapter.MqttMessageListAdapter
import com.zendetix.im.tools.TimeUtils
import com.zendetix.room.model.Message
import com.zendetix.room.model.User
import com.zendetix.support.zoom

import java.io.File
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.abs

class DefaultMqttMessageListPresenter : IMqttMessageListPresenter {

    /**
     * Used only by showUserInfo, which passes it to the handler to open a profile.
     */
    private val fragment: Fragment
    private val adapter: MqttMessageListAdapter

    constructor(fragment: Fragment, adapter: MqttMessageListAdapter) {
        this.fragment = fragment
        this.adapter = adapter
    }

    override fun showUserInfo(position: Int) {
        val userId = getAdapter().getItem(position).from
        MqttChatManager.instance.handler
            .showUserInfo(fragment, userId)
    }

    override fun getAdapter(): MqttMessageListAdapter {
        return adapter
    }

    /**
     * The value returned is a layout resource id, so the adapter can inflate it directly as the
     * view type. Direction comes from comparing the sender with the logged-in user id. A message
     * from anyone else gets the from_ layout and one from the login user gets the to_ layout.
     * Project and mission messages reuse the file layouts, and any unlisted type falls back to the
     * incoming text layout even when the login user sent it.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = getAdapter().getItem(position)
        val isFromOther = MqttChatManager.instance.loginUser.userId != msg.from
        val type = msg.type
        // command / group notification messages
        return if (type == Message.CMD || type == Message.CREATE_SESSION || type == Message.ADD_USER
            || type == Message.REMOVE_USER || type == Message.SESSION_TITLE
        ) R.layout.recycler_item_cmd
        else when (type) {
            Message.TXT -> if (isFromOther) R.layout.recycler_item_from_text else R.layout.recycler_item_to_text
            Message.IMAGE -> if (isFromOther) R.layout.recycler_item_from_image else R.layout.recycler_item_to_image
            Message.FILE, Message.PROJECT, Message.MISSION -> if (isFromOther) R.layout.recycler_item_from_file else R.layout.recycler_item_to_file
            else -> R.layout.recycler_item_from_text
        }
    }

    /**
     * If attrs carries from_user_avatar, that URL is loaded and from_user_name is shown. Otherwise
     * the sender id itself is passed to imageLoader as the url and the name view is hidden.
     */
    override fun setUserInfo(username: TextView, avatar: ImageView, position: Int) {
        val msg = getAdapter().getItem(position)
        val arrts = msg.attrs
        if (arrts.has("from_user_avatar")) {
            val avatarUrl = arrts.optString("from_user_avatar")
            MqttChatManager.instance.handler
                .imageLoader(avatar, avatarUrl, R.drawable.icon_user_avatar)
            username.visibility = View.VISIBLE
            username.text = arrts.optString("from_user_name")
        } else {
            val uid = msg.from
            MqttChatManager.instance.handler
                .imageLoader(avatar, uid, R.drawable.icon_user_avatar)
            username.visibility = View.GONE
        }
    }

    /**
     * The first row always gets a label. Any later row gets one only when its ts differs from the
     * row above by 300 or more; otherwise it returns an empty string, so a run of close messages
     * shares one header. For example, ts 1000 then 1250 gives no second label, while 1000 then
     * 1300 does. ts is multiplied by 1000 before formatting.
     */
    override fun getMessageTime(position: Int): String {
        var time = ""
        val message = getAdapter().getItem(position)
        if (position == 0) {
            time = TimeUtils.getMessageTime(message.ts * 1000)
        } else {
            val prevMsg = getAdapter().getItem(position - 1)
            if (!isCloseEnough(message.ts, prevMsg.ts)) {
                time = TimeUtils.getMessageTime(message.ts * 1000)
            }
        }
        return time
    }

    override fun getTxtMessage(position: Int): String {
        val msg = getAdapter().getItem(position)
        return msg.content
    }

    /**
     * Starts with the content as the image source and a 200 by 200 size. A local_url inside
     * f_attrs replaces the source only if that file exists on disk. Width and height are
     * recomputed through zoom with 3.5f only when w or h is nonzero; otherwise the 200 default
     * stays.
     */
    override fun setImageMessage(imageView: ImageView, position: Int) {
        val msg = getAdapter().getItem(position)
        val attrs = msg.attrs
        var image = msg.content
        var width = 200
        var height = 200
        if (attrs.has("f_attrs")) {
            val jsonFileAttrs = attrs.optJSONObject("f_attrs")
            val imgPath = jsonFileAttrs.optString("local_url")
            if (!TextUtils.isEmpty(imgPath) && File(imgPath).exists()) {
                image = imgPath
            }
            val imgWidth = jsonFileAttrs.optInt("w")
            val imgHeight = jsonFileAttrs.optInt("h")
            if (imgWidth != 0 || imgHeight != 0) {
                val out = imageView.zoom(imgWidth, imgHeight, 3.5f)
                width = out.first
                height = out.second
            }
        }
        MqttChatManager.instance.handler
            .imageLoader(imageView, image, R.drawable.default_avatar_shape, width, height)
    }

    /**
     * Project and mission messages hide the size view and build a caption from from_user_name and
     * the users array resolved through getUsers. The count is added only when count is above 3.
     * All other types read type, len and f_name from f_attrs, which default to 0, 0 and empty when
     * f_attrs is absent.
     */
    override fun setFileMessage(
        fileName: TextView, fileSize: TextView,
        fileIcon: ImageView, position: Int
    ) {
        val msg = getAdapter().getItem(position)
        val type = msg.type
        val attrs = msg.attrs
        // 4: project
        if (type == Message.PROJECT) {
            fileSize.visibility = View.GONE
            fileIcon.setImageResource(R.mipmap.fileicon_project)
            val count = attrs.optInt("count")
            val projectName = attrs.optString("from_user_name")
            val users = getUsers(attrs.optJSONArray("users"))
            val userText = if (count > 3) String.format("%s\u521b\u5efa\u4e86\u9879\u76ee\uff0c\u63a5\u6536\u8005%s\u7b49%d\u4eba",
                projectName,
                users.joinToString(", ") { u ->
                    u.username
                }, count)
            else String.format("%s\u521b\u5efa\u4e86\u9879\u76ee\uff0c\u63a5\u6536\u8005%s", projectName,
                users.joinToString(", ") { u ->
                    u.username
                })
            fileName.text = userText
        // 5: mission
        } else if (type == Message.MISSION) {
            fileSize.visibility = View.GONE
            fileIcon.setImageResource(R.mipmap.fileicon_mission)
            val count = attrs.optInt("count")
            val missionName = attrs.optString("from_user_name")
            val users = getUsers(attrs.optJSONArray("users"))
            val userText = if (count > 3) String.format("%s\u521b\u5efa\u4e86\u4efb\u52a1\uff0c\u63a5\u6536\u8005%s\u7b49%d\u4eba",
                missionName,
                users.joinToString(", ") { u ->
                    u.username
                }, count)
            else String.format("%s\u521b\u5efa\u4e86\u4efb\u52a1\uff0c\u63a5\u6536\u8005%s", missionName,
                users.joinToString(", ") { u ->
                    u.username
                })
            fileName.text = userText
        } else {
            // The size view is made visible again because rows are recycled, and an earlier
            // project or mission row may have hidden it.
            fileSize.visibility = View.VISIBLE
            var name = ""
            // This shadows the message type above and holds the file type code from f_attrs, which
            // is used only to pick the icon.
            var type = 0
            var size = 0L
            if (attrs.has("f_attrs")) {
                val fileAttr = attrs.optJSONObject("f_attrs")
                type = fileAttr.optInt("type")
                size = fileAttr.optLong("len")
                name = fileAttr.optString("f_name")
            }
            fileName.text = name
            fileIcon.setImageResource(getMessageFileIcon(type))
            fileSize.text = format(size)
        }
    }

    /**
     * A null array gives an empty list. Each id becomes one User through handler.getUserInfo, in
     * array order, and duplicates are kept.
     */
    private fun getUsers(userList: JSONArray?): List<User> {
        val users = mutableListOf<User>()
        if (userList != null) {
            val handler = MqttChatManager.instance
                .handler
            for (i in 0 until userList.length()) {
                val uid = userList.optString(i)
                users.add(handler.getUserInfo(uid))
            }

        }
        return users
    }

    /**
     * Codes 1 to 6 and any unlisted code map to the same unknown icon. Only 16 to 21 and 31 to 34
     * get specific icons.
     */
    private fun getMessageFileIcon(fileType: Int): Int {
        when (fileType) {
            1, 2, 3, 4, 5, 6 -> return R.mipmap.fileicon_unkown
            16, 17 -> return R.mipmap.fileicon_word
            18, 19 -> return R.mipmap.fileicon_xls
            20, 21 -> return R.mipmap.fileicon_ppt
            31, 32, 33, 34 -> return R.mipmap.fileicon_music
        }
        return R.mipmap.fileicon_unkown
    }

    /**
     * Picks the largest 1024-based unit the size reaches and prints two decimals. For example, 500
     * gives 500.00B, 1536 gives 1.50K and 3145728 gives 3.00M. The fixed locale keeps the output
     * the same whatever the device locale is.
     */
    private fun format(fileSize: Long): String {
        val fileSizeDesc: String
        if (fileSize < 1024) {
            fileSizeDesc = String.format(Locale.CHINESE, "%.2f", fileSize / 1.0) + "B"
        } else if (fileSize < 1024 * 1024) {
            fileSizeDesc = String.format(Locale.CHINESE, "%.2f", fileSize / 1024.0) + "K"
        } else if (fileSize < 1024 * 1024 * 1024) {
            fileSizeDesc = String.format(Locale.CHINESE, "%.2f", fileSize / (1024 * 1024.0)) + "M"
        } else {
            fileSizeDesc =
                String.format(Locale.CHINESE, "%.2f", fileSize / (1024 * 1024 * 1024.0)) + "G"
        }
        return fileSizeDesc
    }

    /**
     * Only ADD_USER and REMOVE_USER produce text; every other type, including the other types that
     * share the cmd layout, returns an empty string. The operator is the id under OperatorUserName
     * resolved to a User, and the members come from UserNameList through getUsers.
     */
    override fun getCmdMessage(position: Int): String {
        val msg = getAdapter().getItem(position)
        val attrs = msg.attrs
        val manager = MqttChatManager.instance
        var text = ""
        when (msg.type) {
            // members invited to the group
            Message.ADD_USER -> {
                val opUserId = attrs.optString("OperatorUserName")
                val opUser = manager.handler
                    .getUserInfo(opUserId)
                val users = attrs.optJSONArray("UserNameList")
                val userList = getUsers(users)
                val nameText = userList.joinToString(", ") { u ->
                    u.username
                }
                text = String.format("\u201c%s\u201d\u9080\u8bf7\u201c%s\u201d\u52a0\u5165\u7fa4\u804a", opUser.username, nameText)
            }
            // members removed from the group
            Message.REMOVE_USER -> {
                val opUserId = attrs.optString("OperatorUserName")
                val opUser = manager.handler
                    .getUserInfo(opUserId)
                val users = attrs.optJSONArray("UserNameList")
                val userList = getUsers(users)
                val nameText = userList.joinToString(", ") { u ->
                    u.username
                }
                // The argument order is reversed from ADD_USER. The removed members fill the first
                // placeholder and the operator fills the second.
                text = String.format("\u201c%s\u201d\u88ab\u201c%s\u201d\u79fb\u9664\u7fa4\u804a", nameText, opUser.username)
            }
        }
        return text
    }

    /**
     * Returns true when the two timestamps differ by less than 300 in either direction, so the
     * order of the arguments does not matter.
     */
    private fun isCloseEnough(t1: Long, t2: Long): Boolean {
        val interval = t1 - t2
        return abs(interval) < 300L
    }
}
