/*
 * Models an expense reimbursement: the outer class holds a request being filled in and turns it
 * into org.json objects in two layouts, each time by filling a map, writing it to a string with
 * fastjson and parsing that string again. The nested classes describe a record read back from
 * JSON, with its check, log, quote and file rows. fastjson JSONField annotations pick the key
 * names, and they make several ids read-only: these are taken from incoming JSON but left out when
 * an object is written. Both converters dereference amiba and applyUser with !!, so both must be
 * set before either converter is called.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.work.WorkFileInfo
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//费用报销实体类
data class Reimbursement(
        var amiba: Pair<String, String>? = null,
        var quote: MutableList<Quote> = mutableListOf(),
        var type: Int = TYPE_IN_RANGE,
        var applyUser: UserContact? = null,
        var feiName: Int = 0,
        var reimbursementEvent: String = "",
        var amount: Double = 0.0,
        var publicOrPrivate: Int = REIMBURSEMENT_PUBLIC,
        var count: Int = 0,

        var date: Date = Date(),
        var date_start: String = "",
        var date_end: String = "",
        var realName: String = "",

        var alipayAccount: String = "",
        var accountType: String = "",
        var categoryCode: String = "",
        var categoryName: String = "",
        var circle: Pair<String, String> = "-1" to "未知"
) {

    /**
     * The fields type and publicOrPrivate default to these values. TYPE_IN_RANGE and
     * REIMBURSEMENT_PUBLIC are both 1, and the other pair is both 2, so only the field they are
     * stored in tells them apart.
     */
    companion object {
        var TYPE_IN_RANGE = 1
        var TYPE_OUT_RANGE = 2
        var REIMBURSEMENT_PRIVATE = 2
        var REIMBURSEMENT_PUBLIC = 1
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    }

    /**
     * Builds the payload with named keys. Quote entries are written under their JSONField names,
     * so their id and sId are left out.
     */
    fun toJsonObject(receiptPictures: List<WorkFileInfo>): JSONObject {
        val map = mutableMapOf<String, Any?>()
        map["content"] = reimbursementEvent//费用报销事由
        // Converts milliseconds to whole seconds by integer division, so 1500 ms becomes 1.
        map["expenseTimeStamp"] = date.time / 1000
        // Always two decimals, e.g. 12.5 becomes "12.50"; the decimal separator is always a
        // dot, whatever the device's default locale.
        map["amount"] = String.format(Locale.US, "%.2f", amount)//费用报销金额
        map["acceptAccount"] = alipayAccount
        // Throws NullPointerException when amiba is null. first is the amoeba code and second is
        // its name.
        map["amoebaCode"] = amiba!!.first
        map["amoebaName"] = amiba!!.second
        map["budgetNature"] = type//科目
        // Throws NullPointerException when applyUser is null.
        map["applyUserId"] = applyUser!!.userId
        map["billCount"] = count
        map["realName"] = realName
        map["outAccountType"] = accountType//账号类型
        map["categoryCode"] = categoryCode
        map["categoryName"] = categoryName
        map["beginDate"] = date_start
        map["endDate"] = date_end
        val list = mutableListOf<FileSub>()
        receiptPictures.forEach {
            // Both fileName and fileAddress take the picture's url. FileSub writes only these two
            // and fileType, because its other fields are marked serialize = false.
            list.add(FileSub(fileName = it.url, fileAddress = it.url, fileType = it.type))
        }
        map["fileSub"] = list
        map["quoteSub"] = quote


        map["circleCode"] = circle.first//圈子

        // The string round trip turns nested data classes and lists into JSON objects and arrays
        // that org.json can hold. A JSONException from parsing goes to the caller.
        return JSONObject(JSON.toJSONString(map))
    }

    @Throws(JSONException::class)
    fun toDataJson(files: List<WorkFileInfo>, feiName: String): JSONObject {
        val map = mutableMapOf<String, Any?>()
        // Makes a new formatter on each call, giving a zero-padded year-month-day string.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        map["Attribute1"] = reimbursementEvent//费用报销事由
        map["Attribute2"] = feiName//费用类型
        map["Attribute3"] = sdf.format(date)
        // No Locale is passed here, unlike in toJsonObject, so the decimal separator follows the
        // device default: 12.5 gives "12.50" or "12,50".
        map["Attribute4"] = String.format("%.2f", amount)//费用报销金额
        map["Attribute5"] = alipayAccount
        map["Attribute6"] = amiba!!.first
        map["Attribute7"] = amiba!!.second
        map["Attribute8"] = type//科目
        map["Attribute9"] = applyUser!!.userId
        // count and publicOrPrivate are written as strings, while Attribute8 keeps type as a
        // number.
        map["Attribute10"] = count.toString()
        map["Attribute11"] = realName
        map["Attribute12"] = publicOrPrivate.toString()

        map["Attribute13"] = circle.first//圈子

        val result = mapOf("fileSub" to files, "workSubEntity" to map, "quote" to quote)
        return JSONObject(JSON.toJSONString(result))
    }

    /**
     * A reimbursement as read back from JSON. The JSON key sId fills id. Most fields are nullable
     * because a key can arrive with a null value.
     */
    data class ReimbursementItem(
            @field:JSONField(name = "sId")
            var id: Int = -1,
            var expenseTimestamp: String = "",
            var expenseTime: String = "",
            var createTime: String = "",
            var createTimestamp: Long = 0,
            var name: String = "",
            var content: String = "",
            var amount: Double = 0.0,
            var acceptAccount: String = "",
            var payState: Int? = -1,
            var state: Int? = -1,
            var amoebaCode: String? = "",
            var amoebaName: String? = "",
            var budgetNature: Int? = -1,
            var applyUserId: String? = "",
            var expenseType: Int? = -1,
            var billCount: Int? = -1,
            var realName: String? = "",
            var company: String? = "",
            var createMan: String? = "",
            var showStateName: String? = "",
            var showState: Int? = 0,
            var circleCode: String? = "",
            var circleName: String? = "",
            var checkCircleCode: String? = "",
            var checkCircleName: String? = "",
            var checkSub: List<CheckSub>? = emptyList(),
            var logSub: List<LogSub>? = emptyList(),
            var quoteSub: List<Quote>? = emptyList(),
            var outAccountType: String = "",
            var outAccountTypeName: String? = "",
            var categoryCode: String? = "",
            var categoryName: String? = "",
            var beginDate: String? = "",
            var endDate: String? = "",
            var fileSub: List<FileSub>? = mutableListOf()
    ) {
        companion object {
            const val STATE_ALL = 0//全部
            const val STATE_CHECKED = 1//已审核
            const val STATE_WAIT_CHECK = 2//待审核
            const val STATE_REFUSEED = 3//不予报销
            const val STATE_CANCELED = 4//作废
            const val BUDGET_NATURE_IN = 1//预算内
            const val BUDGET_NATURE_OUT = 2//预算外
            const val PAY_STATE_UNKNOWN = 0//未知
            const val PAY_STATE_PAYED = 1//已经支付
            const val PAY_STATE_WAIT_PAY = 2//待支付
            const val PAY_STATE_BALANCE_LESS = 3//余额不足
            const val PAY_STATE_ACCOUNT_ERROR = 4//支付宝账号信息有误
        }

        // Uses its own numbering from 0 to 7, not the STATE_ constants. For example, 3 maps to 待付款
        // here, although STATE_REFUSEED is also 3. A null or unmatched state gives an empty
        // string.
        fun stateName(): String {
            return when (state) {
                0 -> ""
                1 -> "检查中"
                2 -> "未通过"
                3 -> "待付款"
                4 -> "已付款"
                5 -> "余额不足"
                6 -> "支付宝账号信息有误"
                7 -> "已取消"
                else -> ""
            }
        }

        // A null or unmatched payState falls through to else and gives the same text as
        // PAY_STATE_UNKNOWN.
        fun payStateName(): String {
            return when (payState) {
                PAY_STATE_UNKNOWN -> "未知"
                PAY_STATE_PAYED -> "已支付"
                PAY_STATE_WAIT_PAY -> "待支付"
                PAY_STATE_BALANCE_LESS -> "余额不足"
                PAY_STATE_ACCOUNT_ERROR -> "支付宝账号信息有误"
                else -> "未知"
            }
        }

        fun fileList(): List<WorkFileInfo> {
            val list = mutableListOf<WorkFileInfo>()
            // Throws NullPointerException when fileSub is null, and an empty fileSub gives an
            // empty list. Each row becomes a WorkFileInfo, which reverses the mapping toJsonObject
            // makes from WorkFileInfo to FileSub.
            fileSub!!.forEach {
                val info = WorkFileInfo()
                info.name = it.fileName
                info.url = it.fileAddress
                info.type = it.fileType
                list.add(info)
            }
            return list
        }
    }

    /**
     * One approver's decision on a reimbursement. Its state is read against STATE_WAIT, STATE_PASS
     * and STATE_REFUSE.
     */
    data class CheckSub(var id: Int = -1, var sId: Int = -1, var state: Int = -1, var userId: String = "", var userName: String = "") {
        companion object {
            val STATE_WAIT = 0//等待
            var STATE_PASS = 1//通过
            var STATE_REFUSE = 2//拒绝
        }
    }

    /**
     * content is read and written under the capitalized key Content. id and sId are only ever
     * read.
     */
    data class LogSub(
            @JSONField(deserialize = true, serialize = false)
            var id: Int = -1,
            @JSONField(deserialize = true, serialize = false)
            var sId: Int = -1,
            @JSONField(name = "Content")
            var content: String = "",
            var createMan: String = "",
            var createTime: String = "",
            var createTimestamp: Long = 0
    )

    /**
     * id and sId are only read from JSON, so a Quote written out carries just quoteId, quoteName
     * and quoteType. quoteId and quoteType both default to 1.
     */
    data class Quote(
            @JSONField(deserialize = true, name = "id", serialize = false)
            var id: Int = -1,
            @JSONField(deserialize = true, name = "sId", serialize = false)
            var sId: Int = -1,
            @JSONField(name = "quoteId")
            var quoteId: Int = 1,
            @JSONField(name = "quoteName")
            var quoteName: String = "",
            @JSONField(name = "quoteType")
            var quoteType: Int = 1
    )

    /**
     * id, sId, retailType and remark are only read. Only fileName, fileAddress and fileType are
     * written out.
     */
    data class FileSub(
            @JSONField(deserialize = true, serialize = false)
            var id: Int = -1,//文件
            @JSONField(deserialize = true, serialize = false)
            var sId: Int = -1,//父 id
            @JSONField(deserialize = true, serialize = false)
            var retailType: Int = -1,
            var fileName: String = "",
            var fileAddress: String = "",
            var fileType: Int = -1,
            @JSONField(deserialize = true, serialize = false)
            var remark: String = ""
    )
}
