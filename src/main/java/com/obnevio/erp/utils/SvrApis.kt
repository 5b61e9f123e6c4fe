/*
 * Wraps work-item actions on OA_WorkWebService.ashx and message batches on HXWebService.ashx in
 * companion functions. Each work call puts an OpType and a Data payload into one params
 * JSONObject, calls DataProvider.requestData and counts result code 0 as success. After a
 * successful like, cancel or stop, it builds a SendMessageList batch from the ApproveDetail's
 * followers, author or sign chain and posts it. A failed send is printed and does not change the
 * Boolean already decided. getHelpMenu differs from the rest: it runs its own request off the UI
 * thread and opens a viewer activity.
 */
package com.obnevio.erp.utils

import android.content.Context
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.AtInfo
import com.obnevio.erp.model.ui.work.FollowUserInfo
import com.obnevio.erp.model.ui.work.LikeInfo
import com.obnevio.erp.model.ui.work.MenuHelpModel
import com.obnevio.erp.model.ui.work.ReplyInfo
import com.obnevio.erp.model.ui.work.SignInfo
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class SvrApis {

    companion object {

        /**
         * Envelope keys for work requests: the map passed to requestData holds one params entry,
         * and its JSONObject carries OpType and Data.
         */
        val KEY_PARAMS = "params"
        val KEY_DATA = "Data"
        val KEY_OP_TYPE = "OpType"

        /**
         * Endpoint for every work call here; the message functions post to HXWebService.ashx
         * instead.
         */
        val API_OA_WORK_WEB_SERVICE = "OA_WorkWebService.ashx"

        /**
         * Values sent as OpType, one for each work operation below.
         */
        val OP_ADD_LIKE = "SaveOA_WorkThumbsUp"
        val OP_DELETE_LIKE = "DeleteOA_WorkThumbsUp"
        val OP_DELETE_APPROVE = "DeleteOA_Work"
        val OP_STOP_APPROVE = "UpdateOA_WorkSignState"
        val OP_AT_USER = "SaveOA_WorkAtMeByList"
        val OP_FOLLOW = "SaveOA_WorkFollow"
        val OP_HELP_MENU = "SearchOA_MenuHelpByCode"

        /**
         * With no reply, the like targets the work item itself and toId is -1. Otherwise it
         * targets the reply's id and author. On code 0 the local like state and count change
         * before the notification is sent; a failure while sending it is printed and ignored.
         */
        fun saveLikeInfo(data: ApproveDetail, reply: ReplyInfo? = null): Boolean {
            val likeInfo = LikeInfo()
            likeInfo.fromUserId = UserInfo.current(App.getInstance()).userCode
            likeInfo.sid = data.id
            if (reply == null) {
                likeInfo.toId = -1
                likeInfo.toUserId = data.userId
            } else {
                likeInfo.toId = reply.id
                likeInfo.toUserId = reply.fromUserId
            }

            // Data holds the like as serialized by toParamJSON, and the whole map is wrapped again
            // as a JSONObject under params.
            val params = mapOf(KEY_OP_TYPE to OP_ADD_LIKE, KEY_DATA to likeInfo.toParamJSON())
            try {
                val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(params)))
                return if (result.code == 0) {
                    data.likeFromMe()
                    // The returned id is kept so deleteLikeFromMe can send it later. toInt throws
                    // on non-numeric text, and the outer catch then returns false after likeFromMe
                    // has already run.
                    data.setLikeFromMeId(result.data.toInt())
                    data.addLikeCount()
                    try {
                        sendMessageLike(data)
                    } catch (e: Exception) {
                        println(e)
                    }
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                println(e)
            }
            return false
        }


        /**
         * Sends the stored like id as ThumbsUpId. On code 0 it resets that id to -1, clears the
         * like flag and lowers the count, undoing the three updates from saveLikeInfo. Every
         * exception here, including one from the request, is printed and gives false, and no
         * message is sent.
         */
        fun deleteLikeFromMe(data: ApproveDetail): Boolean {
            val param = mapOf("ThumbsUpId" to data.likeFromMe)
            val request = mapOf(KEY_OP_TYPE to OP_DELETE_LIKE, KEY_DATA to JSONObject(param))
            try {
                val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
                return if (result.code == 0) {
                    data.setLikeFromMeId(-1)
                    data.unLikeFromMe()
                    data.minimizeLikeCount()
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                println(e.toString())
            }
            return false
        }

        fun approve(data: ApproveDetail): Boolean = TODO()

        /**
         * Deletes the work item by WorkId. requestData is called before the try, so an exception
         * from the request reaches the caller. After code 0, a text naming the work id is sent
         * through sendMessage with sendToNext true.
         */
        fun cancel(data: ApproveDetail): Boolean {
            val param = hashMapOf("WorkId" to data.id)
            val request = mapOf(KEY_OP_TYPE to OP_DELETE_APPROVE, KEY_DATA to JSONObject(param))
            val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
            try {
                return if (result.code == 0) {
                    // Only the work id is formatted into the text; Locale.CHINESE affects nothing
                    // else here.
                    val mes = String.format(Locale.CHINESE, "审批 %s 已经取消", data.id);
                    try {
                        sendMessage(data, mes, true)
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                println(e.toString())
            }
            return false
        }

        /**
         * Sends the sign-state update for the current user and work id. The fixed WokState and
         * SignState values go as given.
         */
        fun stop(data: ApproveDetail): Boolean {
            val param = hashMapOf<String, Any>("UserId" to UserInfo.current(App.getInstance()).userCode,
                    "WorkId" to data.id,
                    "WokState" to "E",
                    "SignState" to "3")
            // Adds SignId from the first entry whose userId is the current user and whose state is
            // 2. With no such entry, the request goes out without SignId.
            for (item: SignInfo in data.workSignInfos) {
                val userCode = UserInfo.current(App.getInstance()).userCode
                if (userCode == item.userId && item.state == 2) {
                    param["SignId"] = item.id
                    break
                }
            }
            val request = mapOf(KEY_OP_TYPE to OP_STOP_APPROVE, KEY_DATA to JSONObject(param))
            val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
            try {
                if (result.code == 0) {
                    val mes = String.format(Locale.CHINESE, "审批 %s 已经终止", data.id);
                    try {
                        // Only followers are notified on stop. The author and the next signer get
                        // nothing, unlike cancel.
                        sendMessageFollow(data, mes)
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    return true
                }
            } catch (e: Exception) {
                println(e.toString())
            }
            return false
        }

        /**
         * Registers the current user as a follower of the work id. It returns true only on code 0
         * and changes no local state and sends no message.
         */
        fun follow(data: ApproveDetail): Boolean {
            val param = hashMapOf<String, Any>("XGid" to data.id,
                    "UserId" to UserInfo.current(App.getInstance()).userCode,
                    "Type" to "0001")
            val request = mapOf(KEY_OP_TYPE to OP_FOLLOW, KEY_DATA to JSONObject(param))
            val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
            try {
                if (result.code == 0) {
                    return true
                }
            } catch (e: Exception) {
                println(e.toString())
            }
            return false

        }

        fun addAt(data: ApproveDetail, users: String): Boolean {
            // dropLastWhile removes only trailing empty pieces. "a,b," gives [a, b], but "a,,b"
            // keeps an empty middle userId. An empty string gives [""], that piece is dropped, and
            // an empty array is sent.
            val userArray = users.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val array = JSONArray()
            for (user in userArray) {
                val atInfo = AtInfo()
                atInfo.type = 2
                atInfo.userId = user
                atInfo.xgId = data.id
                array.put(atInfo.toParamJSON())
            }
            // Unlike the other work calls, Data is a JSONArray with one AtInfo object per user.
            val request = mapOf(KEY_OP_TYPE to OP_AT_USER, KEY_DATA to array)
            val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
            try {
                if (result.code == 0) {
                    return true
                }
            } catch (e: Exception) {
                println(e.toString())
            }
            return false

        }

        /**
         * Builds one SendMessageList batch with up to three entries: every follower from the
         * WorkFollowUserList extra data, the work's author, and, when sendToNext is true, the
         * signer after the current user. Each entry has a from code, the text and a Target array
         * of userID/hxId pairs. Only JSONException is caught per target. Other failures, such as a
         * failed parse or lookup, reach the caller.
         */
        fun sendMessage(data: ApproveDetail, strMessage: String, sendToNext: Boolean) {
            val param = HashMap<String, Any>()
            param.put("OpType", "SendMessageList")
            val arrayData = JSONArray()
            // fastjson parses the string form of the extra value into FollowUserInfo objects whose
            // hxUserId is used directly, without a DB lookup.
            val users = JSON.parseArray(data.getExtraData("WorkFollowUserList").toString(), FollowUserInfo::class.java)
            //订阅修改通知
            run {
                val mes = HashMap<String, Any>()
                mes.put("from", "0006")
                mes.put("Message", strMessage)
                val targetArray = JSONArray()
                users.forEach {
                    try {
                        val obj = HashMap<String, Any>()
                        obj.put("userID", it.userId)
                        obj.put("hxId", it.hxUserId)
                        targetArray.put(JSONObject(obj))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                mes.put("Target", targetArray)
                arrayData.put(JSONObject(mes))
            }

            //审批人审批通知
            run {
                val mes = HashMap<String, Any>()
                mes.put("from", "0003")
                mes.put("Message", strMessage)
                val targetArray = JSONArray()
                try {
                    val obj = HashMap<String, Any>()
                    obj.put("userID", data.userId)
                    // For the author, hxId comes from the md5Id of the local DB user record, not
                    // from the work item.
                    obj.put("hxId", DBHelper.instance.getUserInfo(data.userId).md5Id)
                    targetArray.put(JSONObject(obj))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                mes.put("Target", targetArray)
                arrayData.put(JSONObject(mes))
            }

            // The text of this entry is fixed and ignores strMessage.
            if (sendToNext) {
                val mes = HashMap<String, Any>()
                mes.put("from", "0005")
                mes.put("Message", "有新的工作需要您审批")
                val targetArray = JSONArray()
                // Targets the entry right after the current user's state-2 entry. With signers [A,
                // B, C] and B current in state 2, index is 2 and C is targeted. If C is current,
                // index 3 equals size, the loop moves on, and the entry is still added with an
                // empty Target.
                for (item in data.workSignInfos) {
                    if (item.userId == UserInfo.current(App.getInstance()).userCode && item.state == 2) {
                        val index = data.workSignInfos.indexOf(item) + 1
                        if (index >= data.workSignInfos.size)
                            continue
                        val obj = HashMap<String, Any>()
                        val nextSignInfo = data.workSignInfos[index]
                        obj.put("userID", nextSignInfo.userId)
                        obj.put("hxId", DBHelper.instance.getUserInfo(nextSignInfo.userId).md5Id)
                        targetArray.put(JSONObject(obj))
                        break
                    }
                }
                mes.put("Target", targetArray)
                arrayData.put(JSONObject(mes))
            }
            // Data and OpType sit inside params, and OpType is repeated at the top level of
            // request next to params.
            param.put("Data", arrayData)

            val request = HashMap<String, Any>(2)
            request.put(KEY_OP_TYPE, "SendMessageList")
            request.put(KEY_PARAMS, JSONObject(param))
            DataProvider.requestData("HXWebService.ashx", request)
        }

        /**
         * Notifies only the author of the work item. userID and hxId both come from the local DB
         * record for data.userId, which is looked up twice.
         */
        fun sendMessageLike(data: ApproveDetail) {
            val param = HashMap<String, Any>()
            param.put("OpType", "SendMessageList")
            val arrayData = JSONArray()
            val mes = HashMap<String, Any>()
            mes.put("from", "0004")
            mes.put("Message", "有人赞了你")
            val targetArray = JSONArray()
            try {
                val obj = HashMap<String, Any>()
                obj.put("userID", DBHelper.instance.getUserInfo(data.userId).userId)
                obj.put("hxId", DBHelper.instance.getUserInfo(data.userId).md5Id)
                targetArray.put(JSONObject(obj))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            mes.put("Target", targetArray)
            arrayData.put(JSONObject(mes))
            param.put("Data", arrayData)

            val request = HashMap<String, Any>(2)
            request.put(KEY_OP_TYPE, "SendMessageList")
            request.put(KEY_PARAMS, JSONObject(param))
            DataProvider.requestData("HXWebService.ashx", request)
        }

        /**
         * Same batch shape as sendMessage but with only the follower entry. stop passes its
         * termination text here.
         */
        fun sendMessageFollow(model: ApproveDetail, strMessage: String) {
            val param = HashMap<String, Any>()
            param.put("OpType", "SendMessageList")
            val arrayData = JSONArray()
            val users = JSON.parseArray(model.getExtraData("WorkFollowUserList").toString(), FollowUserInfo::class.java)
            //订阅修改通知
            run {
                val mes = HashMap<String, Any>()
                mes.put("from", "0006")
                mes.put("Message", strMessage)
                val targetArray = JSONArray()
                users.forEach {
                    try {
                        val obj = HashMap<String, Any>()
                        obj.put("userID", it.userId)
                        obj.put("hxId", it.hxUserId)
                        targetArray.put(JSONObject(obj))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                mes.put("Target", targetArray)
                arrayData.put(JSONObject(mes))
            }

            param.put("Data", arrayData)

            val request = HashMap<String, Any>(2)
            request.put(KEY_OP_TYPE, "SendMessageList")
            request.put(KEY_PARAMS, JSONObject(param))
            DataProvider.requestData("HXWebService.ashx", request)
        }

        /**
         * Sends one entry targeting each user in data.atInfos, resolved through the local DB, and
         * adds an ExtendProperty object holding erp_type.
         */
        fun sendMessageAt(data: ApproveDetail) {
            val param = HashMap<String, Any>()
            param.put("OpType", "SendMessageList")
            val arrayData = JSONArray()
            val mes = HashMap<String, Any>()
            mes.put("from", "0002")
            mes.put("Message", "有工作@了你")
            val ext = HashMap<String, Any>(1)
            ext.put("erp_type", "@work")
            mes.put("ExtendProperty", JSONObject(ext))

            val atUserArray = JSONArray()
            data.atInfos.forEach {
                try {
                    val obj = HashMap<String, Any>()
                    obj.put("userID", DBHelper.instance.getUserInfo(it.userId).userId)
                    obj.put("hxId", DBHelper.instance.getUserInfo(it.userId).md5Id)
                    atUserArray.put(JSONObject(obj))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            mes.put("Target", atUserArray)
            arrayData.put(JSONObject(mes))
            param.put("Data", arrayData)

            val request = HashMap<String, Any>(2)
            request.put(KEY_OP_TYPE, "SendMessageList")
            request.put(KEY_PARAMS, JSONObject(param))

            DataProvider.requestData("HXWebService.ashx", request)

        }

        /**
         * Looks up help entries by code on a background thread, then handles the result on the UI
         * thread, so context is used only there.
         */
        fun getHelpMenu(context: Context, str: String) {
            val param = hashMapOf<String, Any>("code" to str)
            val request = mapOf(KEY_OP_TYPE to OP_HELP_MENU, KEY_DATA to JSONObject(param))
            doAsync {
                val result = DataProvider.requestData(API_OA_WORK_WEB_SERVICE, mapOf(KEY_PARAMS to JSONObject(request)))
                uiThread {
                    try {
                        if (result.code == 0) {
                            val data = result.data
                            // data is JSON text. getString returns the Rows value as text, even
                            // when it is an array, and fastjson then parses it into models.
                            val rows = JSONObject(data).getString("Rows")
                            val helpMenuModels = JSON.parseArray(rows, MenuHelpModel::class.java) as List<MenuHelpModel>
                            // An empty list does nothing, with no toast and no activity.
                            if (!helpMenuModels.isEmpty()) {
                                val mode = helpMenuModels[0]
                                val imageUrls = ArrayList<String>()
                                // The first row decides the mode. If its fileType is not 1, only
                                // that row's url opens in the file viewer. Otherwise every row
                                // with fileType 1 becomes one gallery shown from index 0. Types
                                // [1, 2, 1] show two images, and [2, 1] opens just the first file.
                                if (mode.fileType != 1) {
                                    context.startActivity(IntentHelper.fileScanIntentNoShare(context, helpMenuModels[0].url))
                                    return@uiThread
                                }
                                helpMenuModels.filter { it.fileType == 1 }
                                        .forEach { imageUrls.add(it.url) }
                                context.startActivity(IntentHelper.scanLargePic(context, imageUrls, 0))
                            }
                        } else {
                            if (context != null)
                                // A nonzero code shows a short toast with the code and message.
                                Toast.makeText(context, "请求出错${result.code} ${result.msg}", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                }
            }

        }
    }
}
