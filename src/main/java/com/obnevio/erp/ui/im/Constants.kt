/*
 * Maps chat sessions and system messages to their display data and to the screen each one opens.
 * The sessions table and the id arrays give a title and icon per session id, and getMessageTitle
 * gives a title per numeric code. getMessageIntent reads a message's attrs JSON, switches on
 * systemType, fills a per-call Bundle and returns an Intent for the matching page. Codes it has no
 * case for go to getCircleIntent, which switches on the message's own type and, for circle
 * messages, on nav_type. Either function returns null when no page applies.
 */
package com.obnevio.erp.ui.im

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.book.UIMyBook
import com.obnevio.erp.ui.canteen.client.order.UIOrderListView
import com.obnevio.erp.ui.canteen.log.UIMineCardView
import com.obnevio.erp.ui.canteen.seller.UICanteenMain
import com.obnevio.erp.ui.carhailing.CarHailingList
import com.obnevio.erp.ui.check_5s.Check5SList
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.meeting.evaluation.UIEvaluationList
import com.obnevio.erp.ui.cyanorganization.reimbursement.ReimbursementConfig
import com.obnevio.erp.ui.ecommerce.UiEcommerceEditStyle
import com.obnevio.erp.ui.exam.UITestPaperList
import com.obnevio.erp.ui.feedback.UIFeedbackMain
import com.obnevio.erp.ui.information.alps.UIAlpsProjectList
import com.obnevio.erp.ui.information.check.UIMeetingList
import com.obnevio.erp.ui.information.integral.IntegralRuleSearch
import com.obnevio.erp.ui.information.integral.UIEmployeeAppealDetail
import com.obnevio.erp.ui.information.integral.UIEmployeeAppealList
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy
import com.obnevio.erp.ui.information.integral.UIIntegralAuctionWall
import com.obnevio.erp.ui.information.integral.UIIntegralWall
import com.obnevio.erp.ui.information.integral.UILearnShareList
import com.obnevio.erp.ui.information.interview.EmployeeInterviewSheet
import com.obnevio.erp.ui.information.okr.OKRSheetNew
import com.obnevio.erp.ui.information.okr.UIOKRList1
import com.obnevio.erp.ui.information.point.advice.UIStaffAdviceDetail
import com.obnevio.erp.ui.information.point.advice.UIStaffAdviceList
import com.obnevio.erp.ui.information.point.auction.UIAuctionDetail
import com.obnevio.erp.ui.information.point.tieba.UITiebaDetail
import com.obnevio.erp.ui.information.point.tieba.UITiebaList3
import com.obnevio.erp.ui.information.questionnaire.QuestionSheet
import com.obnevio.erp.ui.information.questionnaire.UIQuestionnaireTab
import com.obnevio.erp.ui.information.repair.UIRepair
import com.obnevio.erp.ui.information.repair.UIRepairDetail
import com.obnevio.erp.ui.information.repair.UIRepairList
import com.obnevio.erp.ui.information.rework.UIReworkDetail
import com.obnevio.erp.ui.information.shop.process.UIShopPriceParityDetail
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.information.teambition.new_.UIProjectProcessPager
import com.obnevio.erp.ui.investigation.UIInvestigation
import com.obnevio.erp.ui.kpi.UiPendingAssessmentList
import com.obnevio.erp.ui.me.UIExamScore
import com.obnevio.erp.ui.me.UIMySanction
import com.obnevio.erp.ui.me.UiGoodsRecordKotlin
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.ui.red.ActivityRedPackRain
import com.obnevio.erp.ui.rolemarket.UIRoleMarket
import com.obnevio.erp.ui.shopmanage.UIOpenPaperNotice
import com.obnevio.erp.ui.shopmanage.UiClientIntoShop
import com.obnevio.erp.ui.work.UIProductOrderMessage
import com.obnevio.erp.ui.work.notice.UINoticeDetail
import com.obnevio.erp.ui.worth.UISenseWorthUserList
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import java.util.Calendar
import org.jetbrains.anko.bundleOf
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the session tables and the message routing. The routing functions create a fresh Bundle on
 * each call, so no arguments carry over from one message to the next.
 */
object Constants {
    /**
     * Keyed by session id string; each value pairs a display title with the drawable resource for
     * its icon. Keys are compared as strings, so "0001" and "1" are different sessions and leading
     * zeros matter. Because this is a MutableMap on a singleton, any change made through it is
     * seen by every reader for the life of the process.
     */
    val sessions: MutableMap<String, Pair<String, Int>> = mutableMapOf(
            "00000" to ("系统消息" to R.drawable.icon_chat_system),
            "100000" to ("工作提醒" to R.drawable.icon_chat_work),
            "200000" to ("任务提醒" to R.drawable.icon_chat_task),
            "0001" to ("我发出的" to R.drawable.ic_work_sent_by_myself_36dp),
            "0002" to ("＠我的" to R.drawable.ic_work_at_me_36dp),
            "0003" to ("回复我的" to R.drawable.ic_work_reply_me_36dp),
            "0004" to ("我收到的赞" to R.drawable.ic_work_praised_me_36dp),
            "0005" to ("审批提醒" to R.drawable.ic_work_approval_36dp),
            "0006" to ("关注提醒" to R.drawable.ic_work_approval_36dp),
            "0007" to ("我的任务提醒" to R.drawable.ic_work_approval_36dp),
            "0008" to ("我关注的任务提醒" to R.drawable.ic_work_approval_36dp),
            "0009" to ("工作联系单提醒" to R.drawable.icon_chat_work_contact_sheet),
            "0010" to ("生产管理提醒" to R.drawable.icon_chat_production_management),
            "0011" to ("售后服务提醒" to R.drawable.icon_chat_sale_service),
            "0012" to ("店铺营运提醒" to R.drawable.icon_chat_store_operation),
            "80000" to ("贴吧消息" to R.drawable.icon_chat_tieba),
            "80001" to ("积分消息" to R.drawable.icon_chat_integral),
            "80002" to ("员工建议消息" to R.drawable.icon_chat_employee_suggestion),
            "80003" to ("考试消息" to R.drawable.icon_chat_examination),
            "11000" to ("5S管理消息" to R.drawable.icon_chat_management),
            "12000" to ("积分竞拍消息" to R.drawable.icon_chat_auction),
            "13000" to ("人力行政消息" to R.drawable.icon_chat_administration),
            "14000" to ("项目管理消息" to R.drawable.icon_chat_teambition),
            "15000" to ("成衣返修消息" to R.drawable.icon_chat_cloth_repair),
            "16000" to ("满意度调查" to R.drawable.icon_chat_man_yi_du),
            "19000" to ("食堂消息" to R.drawable.icon_chat_canteen),
            "20000" to ("青色组织消息" to R.drawable.icon_chat_system),
            "2101" to ("会议" to R.drawable.icon_chat_system),
            "2102" to ("信息广场" to R.drawable.icon_chat_system),
            "2103" to ("项目" to R.drawable.icon_chat_system),
            "2104" to ("任务" to R.drawable.icon_chat_system),
            "2105" to ("角色" to R.drawable.icon_chat_system),
            "2106" to ("其他" to R.drawable.icon_chat_system),
            "40000" to ("人脸识别" to R.drawable.icon_chat_system),
            "30000" to ("约车消息" to R.drawable.icon_chat_system)
    )

    /**
     * Session ids grouped by kind. The first four groups name only keys present in sessions, for
     * example works covers "0001" to "0006". superGuide's "3300" has no entry in sessions, so
     * looking it up there returns null.
     */
    val works = arrayOf("0001", "0002", "0003", "0004", "0005", "0006")
    val tasks = arrayOf("0007", "0008")
    val circles = arrayOf("2101", "2102", "2103", "2104", "2105", "2106")
    val custom = arrayOf("100000", "20000", "00000")
    val superGuide = arrayOf("3300")

    /**
     * Turns a systemType code into the title for that message, and codes that share a screen share
     * a title, for example 401 and 402. Unmatched codes, including 0 from a missing systemType,
     * yield the empty string. getMessageIntent passes this result as the title argument in many
     * branches, so editing a title here also changes what those branches pass.
     */
    fun getMessageTitle(type: Int): String = when (type) {
        101 -> "公众号发布"
        102 -> "街拍安排"
        103 -> "大片时间"
        104 -> "导购时间手册"
        105 -> "换季换片进度"
        106 -> "橱窗安装时间"
        107 -> "全年促销时间"

        201 -> "装修比价"
        202 -> "外购成衣比价"
        203 -> "工艺加工比价"
        204 -> "外发生产比价"

        401, 402 -> "我的奖罚"

        501 -> "公告"
        502 -> "制度"

        701 -> "订货会时间"
        702 -> "接站"
        703 -> "订货流程"
        704 -> "订货建议"
        705 -> "陈列指示"
        706 -> "导购手册"

        801 -> "积分规则"
        802 -> "积分动态"
        803 -> "员工学习"
        804 -> "上级评议"
        805 -> "上级打分"
        806 -> "上级评议得分"
        807 -> "员工建议"
        808 -> "员工贴吧"
        809 -> "积分培训考试"
        810 -> "成绩报告"
        811 -> "普通培训考试"
        812 -> "积分申诉"
        813 -> "贴吧回复"
        814 -> "员工积分培训考试"
        815 -> "会议异常扣分"
        816 -> "学习分享"
        817 -> "学习分享回复"
        818 -> "员工建议回复"
        819 -> "员工申诉回复"
        820 -> "总裁投诉箱消息"
        821 -> "总裁投诉箱回复"
        822 -> "建言献策消息"
        823 -> "建言献策回复"
        824 -> "有书共读"
        825 -> "好好学习"

        1001 -> "工作计划通知"
        1002 -> "阿尔卑斯日计划添加"
        1003, 1004 -> "工作计划添加"
        1005 -> "工作计划未完成"

        1201 -> "竞拍消息"
        1202 -> "竞拍开始消息"
        1203 -> "竞拍出价消息"
        1204 -> "竞拍结束消息"

        // 1309 shares this title, but getMessageIntent sends it to the repair screen rather than
        // to the detail page used by 1301 to 1305.
        1301, 1302, 1303, 1304, 1309 -> "维修单"
        1305 -> "维修单回复"
        1306 -> "面谈消息"
        1307 -> "面谈奖惩消息"
        1308 -> "评估消息"

        1401 -> "增改项目消息"
        1402 -> "删除项目消息"
        1403 -> "增改任务消息"
        1404 -> "删除任务消息"

        1501 -> "成衣返修"
        1502 -> "待确认维修金额"
        1503 -> "待付款"
        1504 -> "待维修"
        1505 -> "维修中"
        1506 -> "待退回"
        1507 -> "待退仓"
        1508 -> "待确认"
        1509 -> "维修完成"
        1510 -> "收费不修"
        1511 -> "已退回"
        1512 -> "已退仓"

        1601 -> "满意度调查"
        1602 -> "问卷汇总通知"

        1901, 1902, 1903, 1904 -> "食堂消息"

        2001 -> "圈子消息"
        2002 -> "角色消息"
        2003 -> "任务消息"
        2004 -> "项目消息"
        2005 -> "会议消息"
        2006 -> "指标消息"
        2007 -> "责任消息"
        2008 -> "记录消息"
        2009 -> "政策消息"
        2010 -> "张力消息"
        2011, 2012 -> "工作清单"
        2013, 2014 -> "信息广场"
        2015 -> "其他条目"
        2016 -> "管辖领域"
        2040 -> "角色市场"
        2041 -> "报销消息"
        2042 -> "反馈消息"

        301 -> "开店告知书"
        601 -> "我的物品领用"
        901 -> "我的会议"
        1101 -> "5S消息提醒"
        1801 -> "新的共享信息"
        2030 -> "评论消息"
        2201 -> "图书消息"

        else -> {
            ""
        }
    }

    /**
     * Declared to throw because attr.getString, unlike the opt readers, throws JSONException when
     * the key is missing. That happens in the 805/806/815 branch here and in the 2043 branch of
     * getCircleIntent.
     */
    @Throws(JSONException::class)
    fun getMessageIntent(context: Context, msg: Message): Intent? {
        // attrs is the message's JSON payload. Nearly every field below is read with an opt
        // method, so a missing key gives 0 or "" instead of failing; the userId read is the
        // exception.
        val attr = msg.attrs
        // A missing or non-numeric systemType reads as 0, which matches no case and so drops
        // through to getCircleIntent.
        val type = attr.optInt("systemType")
        // One Bundle per call, filled by whichever branch runs. Branches that build their own
        // arguments, such as 1004, 1801, 2201, 3200 and the car-hailing one, leave it empty.
        val bundle = Bundle()
        // Each branch yields either the Intent returned by IntentHelper.startFragment or one built
        // directly, or null when the message has no target. That value is what the caller
        // receives.
        val intent: Intent? = when (type) {
            // Price comparison codes map to a 1-based TYPE: 201 gives 1, 202 gives 2 and 203 gives
            // 3, and only 204 reaches else and gives 4. systemId is passed as a string under
            // DETAIL_ID.
            201, 202, 203, 204 -> {
                bundle.putInt("TYPE", when (type) {
                    201 -> 1
                    202 -> 2
                    203 -> 3
                    else -> 4
                })
                bundle.putString("DETAIL_ID", attr.optString("systemId"))
                IntentHelper.startFragment(context, bundle, UIShopPriceParityDetail::class.java.name)
            }
            // Both notice kinds open the same detail page with systemId as a string. Only the
            // title differs, taken from getMessageTitle(501) or getMessageTitle(502).
            501, 502 -> {
                bundle.putString("NOTICE_DETAIL_EXTRA_ID", attr.optString("systemId"))
                IntentHelper.startFragment(context, bundle, UINoticeDetail::class.java.name, getMessageTitle(type))
            }
            // The code's last digit picks a zero-padded TYPE string: 703 becomes "0003", and 706
            // falls to else and becomes "0006".
            701, 702, 703, 704, 705, 706 -> {
                bundle.putString("TYPE", when (type) {
                    701 -> "0001"
                    702 -> "0002"
                    703 -> "0003"
                    704 -> "0004"
                    705 -> "0005"
                    else -> "0006"
                })
                IntentHelper.startFragment(context, bundle, UIProductOrderMessage::class.java.name, getMessageTitle(type))
            }
            // The payload's own type field splits this one systemType across two screens. Type 1
            // opens the rule search with EXTRA_TYPE 0; any other value, including 0 when type is
            // absent, opens employee study with "09".
            801 -> {
                if (attr.optInt("type") == 1) {
                    bundle.putInt("com.yx.erp.ui.information.integral.EXTRA_TYPE", 0)
                    IntentHelper.startFragment(context, bundle, IntegralRuleSearch::class.java.name, getMessageTitle(type))
                } else {
                    bundle.putString(UIEmployeeStudy.EXTRA_TYPE, "09")
                    IntentHelper.startFragment(context, bundle, UIEmployeeStudy::class.java.name, getMessageTitle(type))
                }
            }
            // The payload type is forwarded unchanged as EXTRA_TYPE, and EXTRA_IS_SHOW is false.
            // The title is a fixed string rather than the one from getMessageTitle.
            802 -> {
                bundle.putInt("EXTRA_TYPE", attr.optInt("type"))
                bundle.putBoolean("EXTRA_IS_SHOW", false)
                IntentHelper.startFragment(context, bundle, UIIntegralWall::class.java.name, "积分动态墙")
            }
            // Payload type 1 selects study type "14"; every other value, including 0 when type is
            // absent, selects "08".
            803 -> {
                val studyType = attr.optInt("type")
                bundle.putString(UIEmployeeStudy.EXTRA_TYPE, if (studyType == 1) "14" else "08")
                IntentHelper.startFragment(context, bundle, UIEmployeeStudy::class.java.name, getMessageTitle(type))
            }
            // 804 has a title in getMessageTitle but no target here, so the caller gets null.
            804 -> null
            805, 806, 815 -> {
                val wallType = attr.optInt("type")
                // getString throws JSONException when userId is absent, so this branch fails
                // instead of defaulting. A value that is present but empty falls back to the
                // logged-in user's code.
                val userId = attr.getString("userId")
                bundle.putString("EXTRA_USER_ID", if (TextUtils.isEmpty(userId)) UserInfo.current(App.getInstance()).userCode else userId)
                bundle.putInt("EXTRA_TYPE", wallType)
                bundle.putBoolean("EXTRA_IS_SHOW", false)
                IntentHelper.startFragment(context, bundle, UIIntegralWall::class.java.name, "积分动态墙")
            }
            // These three codes open the same list with an empty bundle; only the title from
            // getMessageTitle differs.
            807, 820, 822 -> {
                IntentHelper.startFragment(context, bundle, UIStaffAdviceList::class.java.name, getMessageTitle(type))
            }
            // Post and reply messages open the post detail with systemId as an int and the payload
            // type as KEY_SYS_TYPE. A non-numeric systemId reads as 0.
            808, 813 -> {
                val sysType = attr.optInt("type")
                bundle.putInt(UITiebaDetail.KEY_ID, attr.optInt("systemId"))
                bundle.putInt(UITiebaDetail.KEY_SYS_TYPE, sysType)
                IntentHelper.startFragment(context, bundle, UITiebaDetail::class.java.name, "贴吧详情")
            }
            // 809, 811 and 814 open the same paper list and differ only in the EXTRA_TEST_TYPE
            // constant and the title.
            809 -> {
                bundle.putInt("com.yx.EXTRA_TEST_TYPE", UITestPaperList.TYPE_SCORE)
                IntentHelper.startFragment(context, bundle, UITestPaperList::class.java.name, "培训考试")
            }
            810 -> {
                IntentHelper.startFragment(context, bundle, UIExamScore::class.java.name, getMessageTitle(type))
            }
            811 -> {
                bundle.putInt("com.yx.EXTRA_TEST_TYPE", UITestPaperList.TYPE_NORMAL)
                IntentHelper.startFragment(context, bundle, UITestPaperList::class.java.name, "考试")

            }
            812 -> {
                IntentHelper.startFragment(context, bundle, UIEmployeeAppealList::class.java.name, getMessageTitle(type))
            }
            814 -> {
                bundle.putInt("com.yx.EXTRA_TEST_TYPE", UITestPaperList.TYPE_EMPLOYEE)
                IntentHelper.startFragment(context, bundle, UITestPaperList::class.java.name, "培训考试")

            }
            816 -> {
                IntentHelper.startFragment(context, bundle, UITiebaList3::class.java.name, "学习分享")
            }
            // Unlike 808 and 813, the sys type is fixed at 3 here rather than read from the
            // payload.
            817 -> {
                bundle.putInt(UITiebaDetail.KEY_ID, attr.optInt("systemId"))
                bundle.putInt(UITiebaDetail.KEY_SYS_TYPE, 3)
                IntentHelper.startFragment(context, bundle, UITiebaDetail::class.java.name, "详情")
            }
            // The message code itself is passed as "type", so the detail page receives 818, 821 or
            // 823 unchanged, along with systemId.
            818, 821, 823 -> {
                bundle.putInt(UIStaffAdviceDetail.KEY_ID, attr.optInt("systemId"))
                bundle.putInt("type", type)
                IntentHelper.startFragment(context, bundle, UIStaffAdviceDetail::class.java.name, "详情")
            }
            // systemId is stored as an int under the DETAIL_DATA key.
            819 -> {
                bundle.putInt(UIEmployeeAppealDetail.DETAIL_DATA, attr.optInt("systemId"))
                IntentHelper.startFragment(context, bundle, UIEmployeeAppealDetail::class.java.name, "详情")
            }
            // 824 and 825 open the same list and differ only in title, KEY_SYS_TYPE (4 or 5) and
            // KEY_TYPE (1 or 2).
            824 -> {
                bundle.putString("KEY_TITLE", "有书共读")
                bundle.putInt("KEY_SYS_TYPE", 4)
                bundle.putInt("KEY_TYPE", 1)
                IntentHelper.startFragment(context, bundle, UILearnShareList::class.java.name, "有书共读")

            }
            825 -> {
                bundle.putString("KEY_TITLE", "好好学习")
                bundle.putInt("KEY_SYS_TYPE", 5)
                bundle.putInt("KEY_TYPE", 2)
                IntentHelper.startFragment(context, bundle, UILearnShareList::class.java.name, "好好学习")
            }

            // 1001 and 1003 both open the OKR list with an empty bundle and the same title.
            1001 -> {
                IntentHelper.startFragment(context, bundle, UIOKRList1::class.java.name, "OKR")
            }

            // Builds a month label from systemId and systemSubId, for example 7 and 4 give "7年4月".
            // systemSubType is passed in the position where 1005 passes the day of month. The
            // newInstance result is discarded and the branch yields null.
            1002 -> {
                val user = UserInfo.current(App.getInstance())
                val time = String.format("%d年%d月", attr.optInt("systemId"), attr.optInt("systemSubId"))

                UIAlpsProjectList.newInstance(context, user.userCode, "", user.postId, user.centerId, time, attr.optInt("systemSubType"), true)
                null
            }

            1003 -> {
                IntentHelper.startFragment(
                        context,
                        bundle, UIOKRList1::class.java.name, "OKR")
            }

            1004 -> {
                // systemId, systemSubId and systemSubType become year, month and weekNumber.
                // planType is 1 when systemSubType is 0 and 2 otherwise, so a subType of 3 gives
                // type "2" and weekNumber "3".
                val systemId = attr.optInt("systemId")
                val systemSubId = attr.optInt("systemSubId")
                val systemSubType = attr.optInt("systemSubType")
                val planType = if (systemSubType == 0) 1 else 2
                // The contact record is loaded from the local database by the logged-in user's
                // code. The userId, postId and centreId below are read from that record, not from
                // the payload.
                val userContact = DBHelper.instance().getUserInfo(UserInfo.current(App.getInstance()).userCode)
                // CommonBundle.createBundle supplies the base arguments for the search op and
                // service endpoint. The plan fields are then put into that same Bundle, with sId
                // fixed at "0".
                val newArguments = CommonBundle.createBundle(UIOKRList1.OP_SEARCH, "OA_WorkWebService.ashx", "工作计划", true)
                newArguments.putString("type", planType.toString())
                newArguments.putString("sId", "0")
                newArguments.putString("weekNumber", systemSubType.toString())
                newArguments.putString("userId", userContact.userId)
                newArguments.putString("year", systemId.toString())
                newArguments.putString("month", systemSubId.toString())
                newArguments.putString("postId", userContact.postId)
                newArguments.putString("centreId", userContact.centerId)

                IntentHelper.startFragment(context, newArguments, OKRSheetNew::class.java.name, "工作计划")
            }

            1005 -> {
                // Uses today's date instead of the payload. Calendar.MONTH is zero-based, so
                // adding 1 turns January into 1. The day of month goes where 1002 passes
                // systemSubType, and like 1002 this branch yields null.
                val user = UserInfo.current(App.getInstance())
                val calendar = Calendar.getInstance()
                val time = String.format("%d年%d月", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
                UIAlpsProjectList.newInstance(context, user.userCode, "", user.postId, user.centerId, time, calendar.get(Calendar.DAY_OF_MONTH), true)
                null
            }

            // Start, bid and general auction messages open the auction detail for systemId. The
            // end message below opens the prize wall instead.
            1201, 1202, 1203 -> {
                bundle.putInt("KEY_ID", attr.optInt("systemId"))
                IntentHelper.startFragment(
                        context,
                        bundle, UIAuctionDetail::class.java.name, "详情")
            }

            // Only the fixed is_myself flag is passed; no id from the payload is used.
            1204 -> {
                bundle.putBoolean("is_myself", false)
                IntentHelper.startFragment(
                        context,
                        bundle, UIIntegralAuctionWall::class.java.name, "积分获奖墙")
            }

            // 1301 to 1305 open the detail page for systemId.
            1301, 1302, 1303, 1304, 1305 -> {
                bundle.putInt(UIRepairDetail.EXTRA_REPAIR_ID, attr.optInt("systemId"))
                IntentHelper.startFragment(
                        context,
                        bundle, UIRepairDetail::class.java.name, "详情")
            }

            // Interview and evaluation messages open the interview sheet with an empty bundle and
            // a fixed title.
            1306, 1308 -> {
                IntentHelper.startFragment(
                        context,
                        bundle, EmployeeInterviewSheet::class.java.name, "绩效面谈")
            }
            // EXTRA_TYPE is fixed at 1 here, whereas 802 reads it from the payload.
            1307 -> {
                bundle.putInt("EXTRA_TYPE", 1)
                IntentHelper.startFragment(
                        context,
                        bundle, UIIntegralWall::class.java.name, "积分动态墙")
            }
            // The BILL_TYPE key comes from UIRepairList, but the screen started is UIRepair. Both
            // the key and the value 1 are fixed, and systemId is not passed.
            1309 -> {
                bundle.putInt(UIRepairList.BILL_TYPE, 1)
                IntentHelper.startFragment(
                        context,
                        bundle, UIRepair::class.java.name, "维修单")
            }

            // The project name and the title are both passed empty, so only the project id taken
            // from systemId identifies the target.
            1401, 1402, 1403, 1404 -> {

                bundle.putInt(UIProjectProcessPager.EXTRA_PROJECT_ID, attr.optInt("systemId"))
                bundle.putString(UIProjectProcessPager.EXTRA_PROJECT_NAME, "")
                IntentHelper.startFragment(
                        context,
                        bundle, UIProjectProcessPager::class.java.name, "")
            }
            // All twelve rework states open the same detail page. The state code itself is not
            // forwarded; only systemId is.
            1501, 1502, 1503, 1504, 1505, 1506, 1507, 1508, 1509, 1510, 1511, 1512 -> {
                bundle.putInt(UIReworkDetail.KEY_ID, attr.optInt("systemId"))
                IntentHelper.startFragment(
                        context,
                        bundle, UIReworkDetail::class.java.name, "详情")
            }
            1601 -> {
                IntentHelper.startFragment(
                        context,
                        bundle, UIQuestionnaireTab::class.java.name, getMessageTitle(type))
            }
            // systemId becomes the paper id of the summary sheet.
            1602 -> {
                bundle.putInt(QuestionSheet.KEY_PAPER_ID, attr.optInt("systemId"))
                IntentHelper.startFragment(
                        context,
                        bundle, QuestionSheet::class.java.name, "调查汇总")
            }
            // 1701 and 1702 have no target and yield null.
            1701, 1702 -> null

            // 1901 and 1902 pass systemId under "id" to the order list. 1903 and 1904 below build
            // the Intent directly, naming only the fragment class, with no arguments or title.
            1901, 1902 -> {
                bundle.putInt("id", attr.optInt("systemId"))
                IntentHelper.startFragment(context, bundle, UIOrderListView::class.java.name, "订单列表")
            }
            1903, 1904 -> {
                Intent(context, ContentActivity::class.java).apply {
                    putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICanteenMain::class.java.name)
                }
            }
            // the remaining canteen notices open the meal card view
            1905, 1906, 1907, 1909 -> {
                IntentHelper.startFragment(context, bundle, UIMineCardView::class.java.name, "我的饭卡")
            }

            // Car-hailing messages get their own argument Bundle: state -1, the current user's
            // code as creator, and the add option on. The Intent targets ContentActivityNew, with
            // extras for the title from a string resource, the list fragment and those arguments.
            // Because systemType is checked first, getCircleIntent's 3001 and 3002 cases are
            // reached only when systemType matches nothing here and msg.type is 3001 or 3002.
            3001, 3002 -> {
                val carHailingArgs = Bundle()
                carHailingArgs.putInt("com.yx.EXTRA_STATE", -1)
                carHailingArgs.putString("com.yx.EXTRA_CREATE_USER_ID", UserInfo.current(App.getInstance()).userCode)
                carHailingArgs.putBoolean("com.yx.EXTRA_SHOW_ADD", true)
                Intent(context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_TITLE", context.getString(R.string.my_order_list))
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingList::class.java.name)
                    putExtra("com.michael.EXTRA_CONTENT_ARGS", carHailingArgs)
                }
            }

            // systemId is passed as a string under the id extra for the shop-opening notice.
            301 -> {
                bundle.putString("com.yx.EXTRA_ID", attr.optString("systemId"))
                IntentHelper.startFragment(context, bundle,
                        UIOpenPaperNotice::class.java.name, getMessageTitle(type))
            }

            // Only 401 opens the sanction page, and it passes no title. 402 shares the title in
            // getMessageTitle but has no case here, so it is routed through getCircleIntent.
            401 -> {
                IntentHelper.startFragment(context, bundle, UIMySanction::class.java.name)
            }

            601 -> {
                IntentHelper.startFragment(
                        context, bundle,
                        UiGoodsRecordKotlin::class.java.name, "查找"
                )
            }

            901 -> {
                IntentHelper.startFragment(context, bundle,
                        UIMeetingList::class.java.name, getMessageTitle(type))
            }

            1101 -> {
                IntentHelper.startFragment(
                        context,
                        bundle, Check5SList::class.java.name, "5S管理"
                )
            }

            // Arguments are built inline, so the shared bundle stays empty. They request
            // shared-drive data filtered to the current user, with choose type -1.
            1801 -> {
                IntentHelper.startFragment(
                        context,
                        bundleOf(
                                UISkyDrive.EXTRA_TYPE to UISkyDrive.SKY_DRIVE_DATA,
                                "filterUser" to UserInfo.current(App.getInstance()).userCode,
                                UISkyDrive.EXTRA_SKY_DRIVE_CHOOSE_TYPE to -1
                        ), UISkyDrive::class.java.name, "共享文件夹")
            }

            2201 -> {
                IntentHelper.startFragment(context, Bundle(), UIMyBook::class.java.name, "我的图书")
            }

            3100 -> {
                IntentHelper.startFragment(context, bundle, UiPendingAssessmentList::class.java.name, "量化指标考核")
            }

            // Uses its own Bundle, and systemId defaults to -1 rather than 0 when absent, so a
            // missing id can be told apart from id 0.
            3200 -> {
                val extMessageBundle = Bundle()
                extMessageBundle.putInt("KEY_ID", attr.optInt("systemId", -1))
                IntentHelper.startFragment(
                        context,
                        extMessageBundle, UiEcommerceEditStyle::class.java.name, "异常")
            }

            else -> {
                // Codes with no case above, including 0 for a missing systemType, are routed by
                // the message's own type instead.
                getCircleIntent(context, msg, attr)
            }
        }
        // null tells the caller there is nothing to open for this message.
        return intent
    }

    /**
     * Routes on msg.type rather than systemType. Most circle cases read nav_type to choose the
     * page and data_id as the target. attr is the same attrs object the caller read, so msg.attrs
     * and attr below see one payload.
     */
    @Throws(JSONException::class)
    private fun getCircleIntent(context: Context, msg: Message, attr: JSONObject): Intent? {
        return when (msg.type) {
            // Opens a web view whose URL comes from TargetUrl; both Title and TargetUrl default to
            // empty strings when absent.
            3004 -> {
                Intent(context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UICommonWebView::class.java.name)
                    putExtra("com.michael.EXTRA_TITLE", msg.attrs.optString("Title", ""))
                    putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(
                            "KEY_URL" to attr.optString("TargetUrl", "")
                    ))
                }
            }

            // data_id and extra are forwarded as the Id and CardNum strings to the shop-visit
            // screen, with an empty string for either when absent.
            4001 -> {
                val targetId = attr.optString("data_id")
                val extra = attr.optString("extra")
                val newBundle = bundleOf(
                        "Id" to targetId,
                        "CardNum" to extra
                )
                IntentHelper.startFragment(
                        context,
                        newBundle, UiClientIntoShop::class.java.name, "客户进店")
            }

            2101 -> {
                // In the circle branches, nav_type picks the UICircleMain page through KEY_TO.
                // FragMeetingTab reads KEY_CODE as a string, so data_id is passed as one.
                val type = attr.optInt("nav_type")
                val targetId = attr.optString("data_id")
                when (type) {
                    1, 2, 3 -> {
                        val newBundle = bundleOf(
                                "KEY_TO" to 14,
                                "KEY_CODE" to targetId
                        )
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                    // nav_type 4 and 5 open the evaluation list with empty arguments and ignore
                    // data_id.
                    4, 5 -> {
                        IntentHelper.startFragment(
                                context,
                                bundleOf(),
                                UIEvaluationList::class.java.name, "同侪会议")
                    }
                    else -> null
                }
            }

            // nav_type 2014 opens circle page 10 with data_id as a string. Types 1, 2 and 3
            // instead read data_id as an int for the reimbursement intent, so a missing or
            // non-numeric id becomes 0, and nav_type is passed in its string form.
            2102 -> {
                val type = attr.optInt("nav_type")
                when (type) {
                    2014 -> {
                        val targetId = attr.optString("data_id")
                        val newBundle = bundleOf(
                                "KEY_TO" to 10,
                                "KEY_CODE" to targetId
                        )
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                    1, 2, 3 -> {
                        val targetId = attr.optInt("data_id")
                        ReimbursementConfig.createWorkIntent(context, type.toString(), targetId)
                    }
                    else -> null
                }
            }

            // Only nav_type 2004 leads to a page, KEY_TO 3; 2104 below follows the same shape with
            // 2003 mapping to page 2.
            2103 -> {
                val type = attr.optInt("nav_type")
                val targetId = attr.optString("data_id")
                when (type) {
                    2004 -> {
                        val newBundle = bundleOf(
                                "KEY_TO" to 3,
                                "KEY_CODE" to targetId
                        )
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                    else -> null
                }
            }

            2104 -> {
                val type = attr.optInt("nav_type")
                val targetId = attr.optString("data_id")
                when (type) {
                    2003 -> {
                        val newBundle = bundleOf(
                                "KEY_TO" to 2,
                                "KEY_CODE" to targetId
                        )
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                    else -> null
                }
            }

            // 2002 maps to page 1, and 2040 opens the role market with a fresh empty Bundle. Any
            // other nav_type gives null.
            2105 -> {
                val type = attr.optInt("nav_type")
                val targetId = attr.optString("data_id")
                when (type) {
                    2002 -> {
                        val newBundle = bundleOf(
                                "KEY_TO" to 1,
                                "KEY_CODE" to targetId
                        )
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                    2040 -> {
                        IntentHelper.startFragment(
                                context,
                                Bundle(), UIRoleMarket::class.java.name, "角色市场")
                    }
                    else -> null
                }
            }

            // nav_types 2042 and 2043 get their own screens; every other value opens the circle
            // main page, for example 2010 maps to KEY_TO 6.
            2106 -> {
                val type = attr.optInt("nav_type")
                val targetId = attr.optString("data_id")
                when (type) {
                    2042 -> {
                        Intent(context, ContentActivityNew::class.java).apply {
                            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFeedbackMain::class.java.name)
                            putExtra("com.michael.EXTRA_TITLE", "我的反馈")
                            putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle())
                        }
                    }
                    2043 -> {
                        // getString throws JSONException when userId is missing, which is one
                        // reason this function is declared to throw.
                        IntentHelper.startFragment(
                                context,
                                bundleOf("userId" to attr.getString("userId")), UISenseWorthUserList::class.java.name, "详情")
                    }
                    else -> {
                        // nav_type selects the UICircleMain page; unknown types open it without arguments
                        val newBundle: Bundle? = when (type) {
                            2001 -> bundleOf("KEY_TO" to 0, "KEY_CODE" to targetId)
                            2012 -> bundleOf("KEY_TO" to 4, "KEY_CODE" to targetId)
                            2030 -> bundleOf("KEY_TO" to 1, "KEY_CODE" to targetId)
                            2006 -> bundleOf("KEY_TO" to 5, "KEY_CODE" to targetId)
                            2007 -> bundleOf("KEY_TO" to 12, "KEY_CODE" to targetId)
                            2008 -> bundleOf("KEY_TO" to 13, "KEY_CODE" to targetId)
                            2009 -> bundleOf("KEY_TO" to 9, "KEY_CODE" to targetId)
                            2010 -> bundleOf("KEY_TO" to 6, "KEY_CODE" to targetId)
                            2015 -> bundleOf("KEY_TO" to 11, "KEY_CODE" to targetId)
                            2016 -> bundleOf("KEY_TO" to 8, "KEY_CODE" to targetId)
                            else -> null
                        }
                        // A null newBundle is still put as the arguments extra, so the extra is
                        // present but holds no Bundle.
                        Intent(context, ContentActivity::class.java).apply {
                            putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                            putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", newBundle)
                        }
                    }
                }
            }

            // data_id is passed as a string under "id", with an empty title.
            3001 ->
                IntentHelper.startFragment(context, bundleOf("id" to attr.optString("data_id")), UIInvestigation::class.java.name, "")
            // The whole Message is serialized to a JSON string with fastjson and stored under MSG.
            // Assigning flags replaces any earlier flags rather than adding to them, leaving only
            // FLAG_ACTIVITY_NEW_TASK.
            3002 ->
                Intent(context, ActivityRedPackRain::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtras(bundleOf("MSG" to JSON.toJSONString(msg)))
                }
            else -> null
        }
    }
}
