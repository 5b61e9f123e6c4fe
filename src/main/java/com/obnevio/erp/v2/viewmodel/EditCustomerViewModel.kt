/*
 * Loads one branch record from BaseInfoWebService.ashx, copies its columns into the active filter
 * items that make up the edit form, checks a few of those items, and sends the edited values back.
 * setDataId stores the id and branch and, when either changes, getDataDetail fetches the record on
 * the io scheduler and tryFillDetail writes each column into the item with the matching key.
 * saveOrUpdate runs checkParams on the caller's thread, then calls checkExist and
 * tryCommitToServer in that order as blocking requests on the io scheduler, and reports through
 * saveEnabled, saveSuccess and errorMessage. branchId is shared state: setDataId sets it,
 * checkParams overwrites it from the code item, and both the detail and existence queries send it.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yx.common.datasource.WebService
import com.yx.common.viewmodel.BaseFilterViewModel
import com.yx.common.vo.ResultRowsColumns
import com.yx.common.vo.ServerResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class EditCustomerViewModel(application: Application) : BaseFilterViewModel(application) {
    /**
     * Exposed as read-only LiveData but created as MutableLiveData, so this class can push values
     * through tryUpdateLiveDataValue. saveOrUpdate sets it to false before saving and back to true
     * on every failure path, and leaves it false after a success.
     */
    val saveEnabled: LiveData<Boolean> = MutableLiveData()
    /**
     * Set to true only when the commit reports success, and never set back to false here.
     */
    val saveSuccess: LiveData<Boolean> = MutableLiveData()
    val successMessage: LiveData<String> = MutableLiveData()

    /**
     * "-1" and an empty branchId are the starting values setDataId compares against, so a first
     * call with ("12", "0001") counts as a change and loads the detail, while ("-1", "") does not.
     */
    private var dataId: String = "-1"
    /**
     * Holds the first row of the detail response, keyed by column name. It stays an empty map
     * until a load returns rows, and a failed or empty response keeps the previous row.
     */
    private var dataDetail = mapOf<String, String>()
    private var branchId: String = ""

    fun setDataId(id: String, branchId: String){
        // The detail is reloaded when either the id or the branch differs from the stored ones,
        // and the new values are stored either way.
        val changed = dataId != id || this.branchId != branchId
        dataId = id
        this.branchId = branchId
        if(changed){
            getDataDetail()
        }
    }

    private fun getDataDetail(){
        val query = mapOf("OpType" to "GetBranchsInformationSub",
            "Id" to dataId,
            "SysPinPM" to "QF",
            "BranchID" to branchId)
        // subscribeOn without observeOn, so both callbacks run on an io thread.
        val disp = webService.requestOld("BaseInfoWebService.ashx", query, ResultRowsColumns::class.java)
            .subscribeOn(Schedulers.io())
            .subscribe({response ->
                if(response.success){
                    // A null result is treated like an empty row list; in that case nothing is
                    // filled and no message is shown.
                    val rows = response.result?.rows ?: emptyList()
                    if(rows.isNotEmpty()){
                        dataDetail = rows.first()
                        tryFillDetail()
                    }
                }else{
                    // The form is left unchanged and only the server's reason is reported.
                    updateMessage(response.reason)
                }
            }, {
                updateMessage(it.message)
            })

        addDisposable(disp)
    }


    private fun tryFillDetail(){
        // With no active items there is nothing to fill, and dataDetail is kept. This private
        // method runs again only when another detail load completes.
        if(activeFilterItems.isEmpty()){
            return
        }

        // Items whose key is not listed keep their value. A missing column gives "", so every
        // matched item is overwritten: a row without "Remark" clears the remark item.
        for(item in activeFilterItems){
            when(item.key){
                "FILTER_ITEM_KEY_INPUT_JIGOU_CODE" -> {
                    item.paramValue = dataDetail["ID"] ?: ""
                }
                "FILTER_ITEM_KEY_INPUT_JIGOU_NAME"-> {
                    item.paramValue = dataDetail["CHName"] ?: ""
                }
                "FILTER_ITEM_KEY_INPUT_JIGOU_JIANCHEN"-> {
                    item.paramValue = dataDetail["ShortName"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_SHENG_FEN"-> {
                    item.paramValue = dataDetail["Provices"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_CHENGSHI"-> {
                    item.paramValue = dataDetail["City"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_SHANGQUAN"-> {
                    item.paramValue = dataDetail["BusinessCirclesId"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_ADDRESS"-> {
                    item.paramValue = dataDetail["BranchAddress"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_FANGZU"-> {
                    item.paramValue = dataDetail["MonthlyRent"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_MIANJI"-> {
                    item.paramValue = dataDetail["Area"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_DIANHUA"-> {
                    item.paramValue = dataDetail["ShopownerPhone"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_LIANXIREN"-> {
                    item.paramValue = dataDetail["TelMan"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_JIGOU_ZHUANGTAI"-> {
                    // Only the exact text "True" maps to "1", so "true", "False" or a missing
                    // column all give "0". SendMessage and ISPublic below use the same mapping.
                    item.paramValue = if((dataDetail["Flag"] ?: "") == "True") "1" else "0"
                }

                "FILTER_ITEM_KEY_INPUT_JINDU"-> {
                    item.paramValue = dataDetail["Longitude"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_WEINDU"-> {
                    item.paramValue = dataDetail["Latitude"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_REMARK"-> {
                    item.paramValue = dataDetail["Remark"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_KE_HU_QU_YU"-> {
                    item.paramValue = dataDetail["BranchArea"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE"-> {
                    item.paramValue = dataDetail["BranchGroup"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_KEHU_LEIXING"-> {
                    item.paramValue = dataDetail["AttributeId"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG"-> {
                    item.paramValue = dataDetail["BranchCategoryId"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_JIGOU_LEIXING"-> {
                    item.paramValue = dataDetail["BranchType"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_BRAND"-> {
                    item.paramValue = dataDetail["PinPaiQuanXianCode"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_PINPAI_GUISHU"-> {
                    item.paramValue = dataDetail["PinPMBelong"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_TUOGUAN_LEIXING"-> {
                    item.paramValue = dataDetail["HostingTypeCode"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_TUOGUAN_BILI"-> {
                    item.paramValue = dataDetail["SettlementRatio"] ?: ""
                }


                "FILTER_ITEM_KEY_INPUT_KOULV"-> {
                    item.paramValue = dataDetail["RateLv"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_KOU_ZHUANGXIUFEI"-> {
                    item.paramValue = dataDetail["SubtractRtCosts"] ?: ""
                }
                "FILTER_ITEM_KEY_INPUT_ZHUANGRANGFEI"-> {
                    item.paramValue = dataDetail["TransferFee"] ?: ""
                }

                "FILTER_ITEM_KEY_CHECK_FAXIAOXI"-> {
                    item.paramValue = if((dataDetail["SendMessage"] ?: "") == "True") "1" else "0"
                }

                "FILTER_ITEM_KEY_DATE_START_TIME"-> {
                    item.paramValue = dataDetail["ShopDate"] ?: ""
                }

                "FILTER_ITEM_KEY_DATE_END_TIME"-> {
                    item.paramValue = dataDetail["DisableTime"] ?: ""
                }

                "FILTER_ITEM_KEY_DATE_HETONG_KAISHIRIQI"-> {
                    item.paramValue = dataDetail["ContractDate"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_HETONG_KAISHIRIQI"-> {
                    item.paramValue = dataDetail["ContractPeriod"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_RENYUAN_SHULIANG"-> {
                    item.paramValue = dataDetail["Number"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_RENYUAN_GONGZIBI"-> {
                    item.paramValue = dataDetail["WagesZB"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_SHANGCHENGPUFEIYONGLV"-> {
                    item.paramValue = dataDetail["ShopCostLv"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_KUCUNLV"-> {
                    item.paramValue = dataDetail["StockLv"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_KUCUNCANZHILV"-> {
                    item.paramValue = dataDetail["StockResidualLv"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_MEIPINMI_ZHUANGXIUFEI"-> {
                    item.paramValue = dataDetail["SquareRtCosts"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_SHOUHUOREN"-> {
                    item.paramValue = dataDetail["ReceiveMain"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_SHOUHUOREN_SHOUJIHAO"-> {
                    item.paramValue = dataDetail["ReceivePhone"] ?: ""
                }

                "FILTER_ITEM_KEY_SELECT_DIANPU_LEIXING"-> {
                    item.paramValue = dataDetail["POSTypeCode"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_SHUIDIAN"-> {
                    item.paramValue = dataDetail["TaxPoint"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_SHANGJIJIGOU_NAME"-> {
                    item.paramValue = dataDetail["ParentBranchId"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_DIANZHANG_XINGMING"-> {
                    item.paramValue = dataDetail["ShopownerName"] ?: ""
                }

                "FILTER_ITEM_KEY_INPUT_DIANZHANG_SHOUJIHAO"-> {
                    item.paramValue = dataDetail["ShopownerPhone"] ?: ""
                }

                "FILTER_ITEM_KEY_CHECK_TOC"-> {
                    // Unlike Flag, SendMessage and ISPublic, the IsToc and IsTocBenD columns are
                    // copied as received, without conversion to "1" or "0".
                    item.paramValue = dataDetail["IsToc"] ?: ""
                }

                "FILTER_ITEM_KEY_CHECK_BENGDI"-> {
                    item.paramValue = dataDetail["IsTocBenD"] ?: ""
                }

                "FILTER_ITEM_KEY_CHECK_GONGKAI"-> {
                    item.paramValue = if((dataDetail["ISPublic"] ?: "") == "True") "1" else "0"
                }
            }
        }
    }

    /**
     * Walks the active items in list order and stops at the first rule that fails, so the message
     * names only that first problem. Returns true only if no rule failed; keys missing from the
     * list are not checked.
     */
    fun checkParams(): Boolean{
        var passed = true
        var message = ""

        for(item in activeFilterItems){
            if(item.key == "FILTER_ITEM_KEY_INPUT_JIGOU_CODE"){
                // branchId is taken from the code item before the length check, so it changes even
                // when the check then fails. checkExist later sends this value.
                branchId = item.paramValue
                // Only the character count is checked: "0012" passes, while "012" and "00123"
                // fail.
                if(item.paramValue.length != 4){
                    passed = false
                    message = "机构编码为4位数字"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_INPUT_JIGOU_NAME"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "机构名称不能为空"
                    break
                }

                // Length counts UTF-16 chars, so a 50-char name passes and a 51-char name fails.
                if(item.paramValue.length > 50){
                    passed = false
                    message = "机构名称不能超过50字"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_INPUT_JIGOU_JIANCHEN"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "机构简称不能为空"
                    break
                }

                if(item.paramValue.length > 50){
                    passed = false
                    message = "机构简称不能超过50字"
                    break
                }
            }

            // The remaining rules only require a non-empty value.
            if(item.key == "FILTER_ITEM_KEY_SELECT_CHENGSHI"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "城市未选择"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "机构划分未选择"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_SELECT_JIGOU_LEIXING"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "机构类型未选择"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_SELECT_PINPAI_GUISHU"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "品牌归属未选择"
                    break
                }
            }

            if(item.key == "FILTER_ITEM_KEY_SELECT_KEHU_LEIXING"){
                if(item.paramValue.isEmpty()){
                    passed = false
                    message = "客户类型未选择"
                    break
                }
            }
        }

        // Called even when every rule passed, with the starting message text.
        updateMessage(message)

        return passed
    }

    /**
     * Nothing is sent when checkParams fails. Otherwise the existence check must succeed before
     * the commit runs, and the result is reported on the io thread.
     */
    fun saveOrUpdate(){
        if(!checkParams()){
            return
        }

        // Disabled before the request starts and re-enabled on each failure path below.
        tryUpdateLiveDataValue(false, saveEnabled)
        // Both blocking requests run one after the other inside this Single on an io thread. If
        // either throws, Single.create passes the exception to the error callback.
        val disp = Single.create<ServerResponse<Any>> { emitter ->
            var result = ServerResponse<Any>()
            // true means the code is free. false, which also covers a failed or empty existence
            // response, produces the exists message without committing.
            if(checkExist()){
                result = tryCommitToServer()
            }else{
                result.success = false
                result.reason = "客户编号已经存在"
            }
            // Skips emitting when the subscription was disposed while the blocking calls ran.
            if(!emitter.isDisposed){
                emitter.onSuccess(result)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe({resp ->
                if(resp.success){
                    // The screen shows its own success text and closes.
                    tryUpdateLiveDataValue(true, saveSuccess)
                }else{
                    // The reason is either one of the fixed texts from tryCommitToServer or the
                    // exists message set above.
                    tryUpdateLiveDataValue(resp.reason, errorMessage)
                    tryUpdateLiveDataValue(true, saveEnabled)
                }
            },{
                // Re-enables save before reporting, so the user can retry after a thrown error.
                tryUpdateLiveDataValue(true, saveEnabled)
                updateMessage(it.message)
            })

        addDisposable(disp)

    }

    private fun tryCommitToServer(): ServerResponse<Any>{
        // Reads currentUser once, so the user code and branch code come from the same object.
        val currentUser = currentUser
        val param = mutableMapOf("OpType" to "UpdateBranch",
            "SysPinPM" to "QF",
            "UserId" to currentUser.userCode,
            "Id" to dataId,
            "ParentBranchId" to currentUser.branchCode)

        // putAll replaces any fixed entry with the same key, so makeRequestParams wins on a clash.
        val otherParams = makeRequestParams()
        param.putAll(otherParams)


        // blockingGet waits on the calling thread. Here it is only reached from the Single in
        // saveOrUpdate, which runs on an io thread.
        val resp = webService.requestOld("BaseInfoWebService.ashx", param, ResultRowsColumns::class.java)
            .blockingGet()
        var isSuccess = false
        if(resp.success){
            val rows = resp.result?.rows ?: emptyList()
            if(rows.isNotEmpty()){
                // Only the exact text "SUCCESS" in the first row counts as success. A successful
                // request that returns no rows is reported as a failure.
                isSuccess = rows.first()["SUCCESSAndFAILED"] == "SUCCESS"
            }
        }

        // The server's own reason is dropped, and the reason is always one of two fixed texts.
        return ServerResponse<Any>(success = isSuccess, reason = if(isSuccess) "保存成功" else "保存失败")
    }

    // Returns true when the branch code is not taken yet
    private fun checkExist(): Boolean{
        // Starts as false, so a failed request or an empty row list is treated the same as a taken
        // code.
        var result = false
        val param = mapOf("OpType" to "IsExistBranch",
            "SysPinPM" to "QF",
            "BranchID" to branchId)


        val resp = webService.requestOld("BaseInfoWebService.ashx", param, ResultRowsColumns::class.java).blockingGet()
        if(resp.success){
            val rows = resp.result?.rows ?: emptyList()
            if(rows.isNotEmpty()){
                // The compare is exact: "true" gives false, while "false", "True" or a missing
                // column gives true.
                result = rows.first()["IsExistBranch"] != "true"
            }
        }

        return result
    }
}
