/*
 * Backs a personal-info screen by reading the user's contact record from the local DAO into
 * userInfo. It also changes the head picture in two steps, an upload followed by a server update,
 * both on an IO thread. Both paths post through tryUpdateLiveDataValue. Every updateUserHeadPic
 * call returns the same headPicUpdateResult instance, so an observer from an earlier call also
 * receives later results.
 */
package com.obnevio.erp.v2.viewmodel.usercenter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.common.vo.ResultFileUpload
import com.yx.common.vo.ServerResponse
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap

class PersonInfoFragmentViewModel(application: Application) :
    AppViewModel(application) {

    val userInfo: LiveData<UserContact> = MutableLiveData<UserContact>();
    private val headPicUpdateResult: LiveData<ResultFileUpload> = MutableLiveData<ResultFileUpload>();

    /**
     * Taken once per view model from DBHelper.instance and shared by both updateUserInfo
     * overloads.
     */
    private val contactDao = DBHelper.instance.contactDao;

    /*
     * 按 id 更新通讯录信息
     */
    fun updateUserInfo(uid: Long) {
        // Whatever load returns for uid goes straight to userInfo; unlike the no-argument
        // overload, no empty-result check is made here.
        tryUpdateLiveDataValue(contactDao.load(uid), userInfo);
    }

    /*
     * 更新登陆用户的通讯录信息
     */
    fun updateUserInfo() {
        // Looks the record up by the logged-in user's userCode; only the first match is used, and
        // nothing is posted when the list is empty.
        val result =
            contactDao.queryBuilder()
                .where(UserContactDao.Properties.UserId.eq(currentUser.userCode))
                .list()
        if(result.size>0) {
            with(result[0]){
                // Replaces the loaded entity's headPic with the session's value before posting, so
                // the shown picture follows currentUser rather than the stored row.
                headPic = currentUser.headPic;
                tryUpdateLiveDataValue(this, userInfo);
            }
        }
    }

    /*
     * 更换用户头像
     */
    fun updateUserHeadPic(file: File): LiveData<ResultFileUpload> {

        // Both network calls use blockingGet inside the Single, so they run one after the other on
        // a Schedulers.io thread; the resulting disposable is handed to addDisposable.
        addDisposable(Single.create { emitter: SingleEmitter<ResultFileUpload> ->
            val result =
                webService.uploadImageFile(getApplication<Application>(), file)
                    .blockingGet()

            if (result.success) {
                val requestParams = HashMap<String, String>()
                requestParams["OpType"] = UPDATE_HEAD_PIC_PO_TYPE
                requestParams["SysPinPM"] = "QF"
                // The upload result's key becomes imageName, which ties the update request to the
                // file just stored.
                requestParams["imageName"] = result.key
                requestParams["UserCode"] = currentUser.userCode


                val postGet =
                    webService.requestOld(
                        "LogOnService.ashx",
                        requestParams,
                        JSONObject::class.java as Class<Any?>
                    ).blockingGet() as ServerResponse<*>

                // The final flag is the update request's, so an upload that succeeded followed by
                // a failed update reports false.
                result.success = postGet.success

            }

            // Emitted in both cases: when the upload itself fails, the update request is skipped
            // and the upload result is passed on unchanged.
            emitter.onSuccess(result)
        }
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { fileUpload ->
                tryUpdateLiveDataValue(fileUpload, headPicUpdateResult)
            }, Consumer {
                // An exception from either call ends up here and becomes a failed ResultFileUpload
                // for the same file.
                tryUpdateLiveDataValue(
                    ResultFileUpload(file, success = false),
                    headPicUpdateResult
                )
            })
        );

        return headPicUpdateResult;
    }

    companion object {
        private const val UPDATE_HEAD_PIC_PO_TYPE = "App_UpdateHeadPic"
    }

}
