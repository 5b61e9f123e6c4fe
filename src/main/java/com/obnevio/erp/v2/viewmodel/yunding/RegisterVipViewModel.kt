/*
 * Holds the fields of a member registration form for one customer in LiveData, keeps a validity
 * flag in step with them, and submits the registration as JSON to /openapi/members. Each update
 * method pushes its value into a field LiveData, and a MediatorLiveData observing those fields
 * reruns checkValid. The vip type list is requested once, at construction. saveVipInfo needs a
 * true validity flag and a customer set through setVipInfo. It reuses the flag to block repeat
 * submits while a request runs and reports the outcome through registerResult.
 */
package com.obnevio.erp.v2.viewmodel.yunding

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.obnevio.erp.v2.datasource.YunDingWebService
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.YunDingVO

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterVipViewModel(application: Application) : AppViewModel(application) {

    companion object {
        private val TAG = RegisterVipViewModel::class.java.simpleName
    }

    private val vipInfo: MutableLiveData<YunDingVO.CustomerInfo> = MutableLiveData()
    private val webservice = YunDingWebService.instance
    /**
     * Serves both as the form's validity and as a submit-enabled flag: saveVipInfo forces it false
     * while a request is in flight.
     */
    private val validateChanged = MediatorLiveData<Boolean>()
    private val registerResult = MutableLiveData<Boolean>()
    private val vipTypeList: MutableLiveData<List<YunDingVO.VipType>> = MutableLiveData()
    private val nickName: MutableLiveData<String> = MutableLiveData()
    private val cardNumber: MutableLiveData<String> = MutableLiveData()
    private val vipType: MutableLiveData<String> = MutableLiveData()
    private val sex: MutableLiveData<String> = MutableLiveData()

    /**
     * A change to any of the four fields recomputes validity, but nickName, though observed, never
     * affects the result.
     */
    init {
        validateChanged.addSource(nickName, Observer {
            checkValid()
        })
        validateChanged.addSource(cardNumber, Observer {
            checkValid()
        })
        validateChanged.addSource(vipType, Observer {
            checkValid()
        })
        validateChanged.addSource(sex, Observer {
            checkValid()
        })

        loadVipTypeList()
    }

    private fun checkValid() {
        // Valid only when the card number and vip type are non-empty and sex is exactly "FEMALE"
        // or "MALE". A null field counts as false through the elvis. The match is case-sensitive,
        // so "male" fails.
        val check =
                cardNumber.value?.isNotEmpty() ?: false
                && vipType.value?.isNotEmpty() ?: false
                && sex.value?.isNotEmpty() ?: false
                && (sex.value == "FEMALE" || sex.value == "MALE")
        tryUpdateLiveDataValue(check, validateChanged)
    }

    fun getValidateChanged(): LiveData<Boolean> = validateChanged

    fun getRegisterResult(): LiveData<Boolean> = registerResult

    fun getVipTypeList(): LiveData<List<YunDingVO.VipType>> = vipTypeList

    fun getNickName(): LiveData<String> = nickName

    fun getCardNumber(): LiveData<String> = cardNumber

    fun getVipType(): LiveData<String> = vipType

    fun getSex(): LiveData<String> = sex

    fun updateNickName(newNick: String) {
        tryUpdateLiveDataValue(newNick, nickName)
    }

    fun updateCardNumber(newNum: String) {
        tryUpdateLiveDataValue(newNum, cardNumber)
    }

    fun updateVipType(newType: String) {
        tryUpdateLiveDataValue(newType, vipType)
    }

    fun updateSex(sex: String) {
        tryUpdateLiveDataValue(sex, this.sex)
    }

    fun getVipInfo(): LiveData<YunDingVO.CustomerInfo> = vipInfo

    fun setVipInfo(info: YunDingVO.CustomerInfo) {
        tryUpdateLiveDataValue(info, vipInfo)
    }

    fun saveVipInfo() {
        // When the guard fails, validity is recomputed instead of submitting, so the flag matches
        // the current inputs.
        if (this.validateChanged.value != true || this.vipInfo.value == null) {
            checkValid()
            return
        }
        // Cleared before the request so a second tap cannot start another submit while this one
        // runs.
        tryUpdateLiveDataValue(false, this@RegisterVipViewModel.validateChanged)
        // The body runs on the io scheduler, which is where the blocking execute() call happens.
        val disposable = Single.create<Boolean> {
            val vip = vipInfo.value!!
            // The face image key fills both faceKey and iconKey.
            val icons = listOf(mapOf(
                    "customerId" to vip.id,
                    "faceKey" to vip.faceImgKey,
                    "iconKey" to vip.faceImgKey,
                    "iconUrl" to vip.faceImgUrl,
                    "isFav" to true))
            // The card number is sent both as mobile and as memberCode.
            val body = mapOf(
                    "mobile" to cardNumber.value,
                    "storeId" to vip.storeId,
                    "customerId" to vip.id,
                    "icons" to icons,
                    "memberCode" to cardNumber.value,
                    "sex" to sex.value,
                    "typeId" to vipType.value,
                    "name" to nickName.value
            )
            val body1 = RequestBody.create(
                    MediaType.parse("application/json"),
                    JSON.toJSONString(body)
            )
            val response = webservice.requestCommon("/openapi/members", body1).execute()
            if (response.isSuccessful) {
                Log.i(TAG, "注册成功")
                // Nothing is emitted once the subscriber has been disposed.
                if (!it.isDisposed) {
                    it.onSuccess(true)
                }
                updateMessage(null)
            } else {
                if (!it.isDisposed) {
                    it.onSuccess(false)
                }
                updateMessage(response.message())
                this@RegisterVipViewModel.tryUpdateLiveDataValue(true, this@RegisterVipViewModel.validateChanged)
            }
        }.subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    this@RegisterVipViewModel.tryUpdateLiveDataValue(it, this@RegisterVipViewModel.registerResult)
                }, Consumer {
                    // Exceptions land here, such as a network failure thrown by execute(). The
                    // handler reports failure and re-enables submit, as the HTTP error branch
                    // does.
                    Log.e(RegisterVipViewModel.TAG, "Some error[${it.message}]")
                    this@RegisterVipViewModel.tryUpdateLiveDataValue(false, this@RegisterVipViewModel.registerResult)
                    this@RegisterVipViewModel.tryUpdateLiveDataValue(true, this@RegisterVipViewModel.validateChanged)
                })
        this@RegisterVipViewModel.addDisposable(disposable)
    }

    /**
     * A failure only produces a message, and vipTypeList keeps whatever value it had.
     */
    private fun loadVipTypeList() {
        val disposable = webservice.getVipTypeList()
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    tryUpdateLiveDataValue(it, vipTypeList)
                }, Consumer {
                    updateMessage(it.message)
                })
        addDisposable(disposable)
    }
}
