/*
 * Builds request parameters for sell-screen calls. Each method puts its arguments into a mutable
 * map, wraps the map in a JSONObject and passes it with an operation name to
 * RequestUtil.createRequestParams2. The first four methods only return that parameter map for a
 * caller to send. onSavePOSRetail also sends its map through DataProvider.requestRaw and returns
 * the raw response. Branch codes are read from the current UserInfo each time a method is called,
 * so they follow whoever is logged in at that moment.
 */
package com.obnevio.erp.ui.sell

import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.ResponseRaw
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.json.JSONObject

object SellApi {

    /**
     * Unlike the methods below, this one takes the branch from the caller rather than from the
     * current UserInfo.
     */
    fun onGetVipNameAndDiscount(vipCode : String, branchId: String) : HashMap<String, Any> {
        val arg = mutableMapOf("vipCode" to vipCode, "branchId" to branchId)
        return RequestUtil.createRequestParams2("CRM_GetVipNameAndDiscount", JSONObject(arg))
    }

    fun onGetCouponInfo(vipCode : String, soleCode: String) : HashMap<String, Any> {
        val args = mutableMapOf("vipCode" to vipCode, "soleCode" to soleCode)
        return RequestUtil.createRequestParams2("GetSendMessages", JSONObject(args))
    }

    /**
     * The map mixes an Int with String values, so controlType goes out as a number, not as text.
     */
    fun onSearchAppPOSRetailControlInfo(controlType: Int): HashMap<String, Any> {
        val args = mutableMapOf("controlType" to controlType, "loginBranchCode" to UserInfo.current(App.getInstance()).branchCode )
        return RequestUtil.createRequestParams2("SearchAppPOSRetailControlInfo", JSONObject(args))
    }

    fun onGetReceiptEntityByPCode(code: String): HashMap<String, Any> {
        return RequestUtil.createRequestParams2(
            "GetAppPOSRetailReceiptEntityByPCode",
            JSONObject(
                mutableMapOf(
                    "loginBranchCode" to UserInfo.current(App.getInstance()).branchCode,
                    "productCode" to code
                )
            )
        )
    }

    /**
     * Turns each product into one sub-table row, merges those rows with the sale header from args
     * and the user's branch, then posts SavePOSRetail to SalesWebService.ashx.
     */
    fun onSavePOSRetail(args: SellParams, sub: List<ProductInfoModel>): ResponseRaw {
        // UserInfo is read once here, so both branch keys and pinPMBelong come from the same user.
        val info = UserInfo.current(App.getInstance())
        val subTable = mutableListOf<Any>()
        // An empty sub list still sends an empty pOSRetailSubTable.
        for (p in sub){
            // The row sends payAmount under the key price and the product's price under fPrice, so
            // these two keys must not be swapped.
            subTable.add(mutableMapOf(
                    "brandID" to p.brandId,
                    "productCode" to p.code,
                    "price" to p.payAmount,
                    "discount" to p.disCount,
                    "quantity" to p.count,
                    "fPrice" to p.price,
                    "iSJFLJ" to p.getiSJFLJ(),
                    "lsJF" to p.lsJF,
                    "vIPCodeTypeId" to p.getvIPCodeTypeId(),
                    "integralCount" to p.integralCount
            ))
        }
        // Later duplicate keys override earlier ones
        val map = mutableMapOf(
                "pOSRetailSubTable" to subTable,
                "vipCard" to args.vipCard,
                "lSDId" to args.LSDId,
                "branchID" to info.branchCode,
                "stockId" to args.stockId,
                "vipDiscount" to args.vipDiscount,
                "yingShou" to args.yingShou,
                "yiShou" to args.yiShou,
                "sSXJ" to args.SSXJ,
                "juanSS" to args.juanSS,
                "juanSD" to args.juanSD,
                "recDate" to args.recDate,
                "guider" to args.guider,
                "strategTypeId" to args.strategTypeId,
                "vIPJFBeiS" to args.VIPJFBeiS,
                "exchangeJF" to args.exchangeJF,
                "exchangeMoney" to args.exchangeMoney,
                "offSetVoucherPrice" to args.offSetVoucherPrice,
                "cashConsumption" to args.cashConsumption,
                "swingCard" to args.swingCard,
                "micropaymentCode" to args.micropaymentCode,
                "isSysRecDate" to args.isSysRecDate,
                "promotionTypeCodes" to args.promotionTypeCodes,
                "payTypeCode" to args.payTypeCode,
                "payTypeName" to args.payTypeName,
                "payCode" to args.payCode,
                "payMoney" to args.payMoney,
                "branchId" to info.branchCode,
                "pinPMBelong" to info.pinPMBelong,
            "vIPJFBeiS" to args.VIPJFBeiS,
            "remark" to args.remark,
            "offSetVoucharCode" to args.offSetVoucharCode,
                "offSetVoucherPrice" to args.offSetVoucherPrice)
        // Only this method sends its request; the response comes back raw for the caller to check.
        return DataProvider.requestRaw("SalesWebService.ashx", RequestUtil.createRequestParams2("SavePOSRetail", JSONObject(map)))
    }
}
