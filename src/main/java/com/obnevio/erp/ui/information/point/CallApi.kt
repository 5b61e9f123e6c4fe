/*
 * Sends action requests to the server. Each method fills a map from a model and the current user's
 * code, and wraps it as JSON under "Data" beside an operation name under "OpType". It nests both
 * under "params" and hands that to DataProvider.requestData for OA_WorkWebService.ashx, returning
 * its SvrRes. The companion holds the three operation names the calls share and keeps no other
 * state, so the calls need no set order. In five methods a flag on the model, zero or not, picks a
 * four-digit or five-digit typeSub code; in four of them it also decides whether toUser and
 * createMan are filled or sent empty.
 */
package com.obnevio.erp.ui.information.point

import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.work.AdviceModel
import com.obnevio.erp.ui.information.point.tieba.TiebaModel
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class CallApi {

    companion object {

        /**
         * OP_ACTION is used by zan and deleteAdviceReply, OP_ACTION_BAR by zan2reply, cai, hua,
         * favourite and deleteTiebaReply, and OP_DELETE only by delete.
         */
        val OP_ACTION = "SaveOA_DataQuote"
        val OP_ACTION_BAR = "SaveOA_DataQuotePostBar"
        val OP_DELETE = "DeleteOA_EmployeePostBar"

        /**
         * Sends type 2 with the reply's id, and toUser is always the reply's fromUserId whatever
         * the flag, unlike the TiebaModel methods that blank it.
         */
        fun zan2reply(model: AppealReplyModel): SvrRes {
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 2
            Data["sId"] = model.id
            // isMeThumb 0 gives "0002"; any other value, such as 1, gives "00002".
            Data["typeSub"] = if (model.isMeThumb == 0) "0002" else "00002"
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = model.fromUserId
            Data["remarks"] = ""
            Data["createMan"] = UserInfo.current(App.getInstance()).userCode
            Data["fileEntity"] = "[]"

            val rr = HashMap<String, Any>()
            // Data becomes a JSON object nested inside params, not flat fields, so the server
            // reads params.Data and params.OpType.
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION_BAR

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            // Every method posts to this same handler; only OpType and the Data fields differ.
            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * With stepOnMe 0 this sends typeSub "0001", toUser = model.userId and createMan = the
         * current user's code; with stepOnMe 1 it sends "00001" and empty toUser and createMan,
         * while fromUser is still the current user.
         */
        fun cai(model: TiebaModel): SvrRes {
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 1
            Data["sId"] = model.id
            Data["typeSub"] = if (model.stepOnMe == 0) "0001" else "00001"
            // 查询踩的人和踩 的内容，判断 是自己还是人家
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = if (model.stepOnMe == 0) model.userId else ""
            Data["remarks"] = ""
            Data["createMan"] = if (model.stepOnMe == 0) UserInfo.current(App.getInstance()).userCode else ""
            Data["fileEntity"] = "[]"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION_BAR

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * Follows the same pattern as cai, keyed on flowersMe with codes "0004" and "00004".
         */
        fun hua(model: TiebaModel): SvrRes {
            // 花的切换
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 1
            Data["sId"] = model.id
            Data["typeSub"] = if (model.flowersMe == 0) "0004" else "00004"
            // 花内容，判断 是自己还是人家
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = if (model.flowersMe == 0) model.userId else ""
            Data["remarks"] = ""
            Data["createMan"] = if (model.flowersMe == 0) UserInfo.current(App.getInstance()).userCode else ""
            Data["fileEntity"] = "[]"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION_BAR

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * Follows the same pattern, keyed on collectionMe with "0008" and "00008", and also sends
         * replyType "1", which cai and hua do not.
         */
        fun favourite(model: TiebaModel): SvrRes {
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 1
            Data["sId"] = model.id
            Data["typeSub"] = if (model.collectionMe == 0) "0008" else "00008"
            // 收藏，判断 是自己还是人家
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = if (model.collectionMe == 0) model.userId else ""
            Data["remarks"] = ""
            Data["createMan"] = if (model.collectionMe == 0) UserInfo.current(App.getInstance()).userCode else ""
            Data["fileEntity"] = "[]"
            Data["replyType"] = "1"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION_BAR

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * Uses the same "0002"/"00002" codes as zan2reply but with type 1, a flag-dependent toUser
         * and createMan, and OP_ACTION instead of OP_ACTION_BAR.
         */
        fun zan(model: AdviceModel): SvrRes {
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 1
            Data["sId"] = model.id
            Data["typeSub"] = if (model.thumbsUpMe == 0) "0002" else "00002"
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = if (model.thumbsUpMe == 0) model.userId else ""
            Data["remarks"] = ""
            Data["createMan"] = if (model.thumbsUpMe == 0) UserInfo.current(App.getInstance()).userCode else ""
            Data["fileEntity"] = "[]"
            Data["replyType"] = "1"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }


        /**
         * Sends only the given id and type under OP_DELETE, with no user code; the caller chooses
         * the type value.
         */
        fun delete(id: Int, type: Int): SvrRes {
            val Data = HashMap<String, Any>()
            Data["id"] = id
            Data["type"] = type

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_DELETE

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * 删除建议 评论
         */
        fun deleteAdviceReply(model: AppealReplyModel): SvrRes {
            // Builds the same Data as deleteTiebaReply, with type 2, the fixed code "00005" and
            // replyType "1"; the two differ only in OpType.
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 2
            Data["sId"] = model.id
            Data["typeSub"] = "00005"
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = model.fromUserId
            Data["remarks"] = ""
            Data["createMan"] = UserInfo.current(App.getInstance()).userCode
            Data["fileEntity"] = "[]"
            Data["replyType"] = "1"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            rr["OpType"] = OP_ACTION

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }

        /**
         * 删除贴吧 评论
         */
        fun deleteTiebaReply(model: AppealReplyModel): SvrRes {
            val Data = LinkedHashMap<String, Any?>()
            Data["type"] = 2
            Data["sId"] = model.id
            Data["typeSub"] = "00005"
            Data["fromUser"] = UserInfo.current(App.getInstance()).userCode
            Data["toUser"] = model.fromUserId
            Data["remarks"] = ""
            Data["createMan"] = UserInfo.current(App.getInstance()).userCode
            Data["fileEntity"] = "[]"
            Data["replyType"] = "1"

            val rr = HashMap<String, Any>()
            rr["Data"] = JSONObject(Data)
            // This OpType is the only difference from deleteAdviceReply, which sends OP_ACTION.
            rr["OpType"] = OP_ACTION_BAR

            val r = HashMap<String, Any>()
            r["params"] = JSONObject(rr)

            return DataProvider.requestData("OA_WorkWebService.ashx", r)
        }
    }
}
