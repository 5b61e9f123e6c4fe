/*
 * Holds a draft reply (its text, images, reply type and target user) and posts it to a web
 * service. The fragment sets the type and createMan first, then feeds text and images; each text
 * change recomputes enableSave. saveReply runs on an IO thread. It uploads every image that has
 * not yet been uploaded, builds a JSON request with one file entry per image and the URL-encoded
 * text, and publishes the server's success flag to saveResult. On any failure it publishes false
 * and sets errorMessage.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.ui.information.point.tieba.TiebaModel
import com.yx.common.viewmodel.BaseViewModel
import com.yx.common.vo.ServerResponse

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLEncoder

class ReplyFragmentViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        private const val OP_SAVE_REPLY = "SaveOA_DataQuotePostBar"

        private val TAG = ReplyFragmentViewModel::class.java.simpleName

        const val REPLY_TYPE_0 = 0 // 回复基本信息
        const val REPLY_TYPE_1 = 1 // 回复子回复
    }

    private val dbHelper = DBHelper.instance()

    /**
     * Chooses how saveReply picks sCreateUserId and toUser, and whether the text gets a name
     * prefix; it stays REPLY_TYPE_0 until updateReplyTypeAndCreateMan is called.
     */
    private var type: Int = 0

    /**
     * Key for the user lookup in saveReply, and the target user when replying to a sub-reply.
     */
    private var createMan: String = ""

    private val replyContent: LiveData<String> = MutableLiveData()

    /**
     * saveReply mutates these models in place, setting isUploaded and qiniuKey, so the upload
     * state survives between save attempts.
     */
    private var imageList = ArrayList<EditablePicModel>()

    val enableSave: LiveData<Boolean> = MutableLiveData()

    private val saveResult: LiveData<Boolean> = MutableLiveData()

    fun updateReplyTypeAndCreateMan(type: Int, createMan: String) {
        this.type = type
        this.createMan = createMan
    }

    fun updateReplyContent(newContent: String) {
        tryUpdateLiveDataValue(newContent, replyContent)

        contentChanged(newContent)
    }

    fun updateImageList(imageList: List<EditablePicModel>) {
        this.imageList.clear()
        imageList.forEach {
            // Entries whose path is "+" are skipped. Each call replaces the list kept from
            // earlier calls.
            if (it.path != "+")
                this.imageList.add(it)
        }
    }

    private fun contentChanged(content: String) {
        // Save is enabled only for non-empty text; a string of spaces still counts.
        val b = content.isNotEmpty()
        tryUpdateLiveDataValue(b, enableSave)
    }

    fun saveReply(data: TiebaModel): LiveData<Boolean> {
        val disposable1 = Single.create<Boolean> {
            // Uploads run one at a time through blockingGet. A model already uploaded with a
            // non-empty key is skipped, so a retry after a partial failure uploads only the images
            // still missing.
            imageList.forEach { model ->
                if (model.isUploaded && model.qiniuKey.isNotEmpty())
                    return@forEach

                val upload = webService
                        .uploadImageFile(getApplication(), File(model.path))
                        .blockingGet()

                if (upload.success) {
                    model.isUploaded = true
                    model.qiniuKey = upload.key
                } else {
                    // Throwing inside Single.create sends control to the error consumer, so the
                    // reply request is never sent.
                    throw IllegalStateException("上传文件失败")
                }

            }

            val list = mutableListOf<Map<String, Any?>>()
            // Every kept image yields one file entry carrying its upload key; with no images,
            // fileEntity is an empty list.
            imageList.forEach {
                list.add(mapOf(
                        "FileName" to it.qiniuKey,
                        "FileType" to 1,
                        "RetailType" to 19,
                        "CreateMan" to currentUser.userCode
                ))
            }

            var remarks = replyContent.value ?: ""
            val userInfo = dbHelper.getUserInfo(createMan)
            val cName: String = userInfo.cName ?: ""
            // A missing id is sent as -1.
            val sId: Int = data.id ?: -1

            var sCreateUserId: String? = ""
            var toUser: String? = ""
            // Any type other than the two constants leaves both ids as empty strings.
            when (type) {
                REPLY_TYPE_0 -> {
                    sCreateUserId = data.userId ?: ""
                    toUser = data.userId ?: ""
                }

                REPLY_TYPE_1 -> {
                    sCreateUserId = createMan
                    toUser = createMan
                }
            }
            // Every non-zero type is prefixed. For example, type 1 with cName "A" and text "ok"
            // gives "回复A：ok" before encoding.
            if (type != REPLY_TYPE_0) {
                remarks = "回复$cName：$remarks"

            }

            val map = mapOf(
                    "type" to 1,
                    "sId" to sId,
                    "sCreateUserId" to sCreateUserId,//sCreateUserId被回复人，根据Type
                    "typeSub" to "0005",// 贴吧传"0005"
                    "fromUser" to currentUser.userCode,//回复人
                    "toUser" to toUser,//层主（父纪录的回复人CreateMan）或被回复人CreateMan
                    "remarks" to URLEncoder.encode(remarks, "utf8"),
                    "createMan" to currentUser.userCode,
                    "fileEntity" to list
            )
            val service = webService
            val request = mapOf(
                    "OpType" to OP_SAVE_REPLY,
                    "Data" to map
            )
            val map1: String = JSON.toJSONString(request)
            // This call blocks the IO thread. Only the response's success flag is emitted; its
            // body is ignored.
            val parse: ServerResponse<*> = service.request("OA_WorkWebService.ashx", map1, Any::class.java).blockingGet()
            it.onSuccess(parse.success)
        }.subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(TAG, "Save reply result[$it]")

                    tryUpdateLiveDataValue(it, saveResult)
                }, {
                    Log.e(TAG, "Save tie ba reply falied[$it]")

                    tryUpdateLiveDataValue(false, saveResult)
                    tryUpdateLiveDataValue(it.message, errorMessage)
                })
        addDisposable(disposable1)

        // Every call returns the same LiveData, so an observer also receives the results of later
        // saves.
        return saveResult
    }

}
