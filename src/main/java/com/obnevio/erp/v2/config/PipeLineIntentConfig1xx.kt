/*
 * Turns a menu item from the 100 series of module IDs into an Intent that opens that module's
 * screen, or null when the context is missing or the ID has no route. intentForModule converts the
 * item's moduleId to an Int and hands the context and item to one private builder per listed ID.
 * The builders share no state and can be called in any order. Each builder either targets
 * ContentActivity or ContentActivityNew directly, or delegates to IntentHelper.startFragment with
 * a fragment class name, an argument Bundle and the menu title. The caller receives the finished
 * Intent and decides how to start it.
 */
package com.obnevio.erp.v2.config

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.ui.book.UIBook
import com.obnevio.erp.ui.canteen.client.business.UIBusinessListView
import com.obnevio.erp.ui.canteen.seller.UICanteenMain
import com.obnevio.erp.ui.carhailing.CarHailingDriverOrder
import com.obnevio.erp.ui.carhailing.CarHailingList
import com.obnevio.erp.ui.check_5s.Check5SList
import com.obnevio.erp.ui.goodmanage.UIGoodUseRefundSheet
import com.obnevio.erp.ui.gym.UIGym
import com.obnevio.erp.ui.information.alps.UIAlpsProject
import com.obnevio.erp.ui.information.check.MeetingSignIn
import com.obnevio.erp.ui.information.check.ProductCheck
import com.obnevio.erp.ui.information.common.UIAwardTicket
import com.obnevio.erp.ui.information.common.UIReset
import com.obnevio.erp.ui.information.integral.UILearnShareList
import com.obnevio.erp.ui.information.interview.EmployeeInterviewSheet
import com.obnevio.erp.ui.information.okr.UIOKRList1
import com.obnevio.erp.ui.information.point.advice.list.President
import com.obnevio.erp.ui.information.point.advice.list.Strategy
import com.obnevio.erp.ui.information.questionnaire.QuestionSearch
import com.obnevio.erp.ui.information.repair.UIRepair
import com.obnevio.erp.ui.information.repair.UIRepairList
import com.obnevio.erp.ui.map.UIAdjustShopPosition
import com.obnevio.erp.ui.map.UIMyKaoQin
import com.obnevio.erp.ui.me.order.detail.Add
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.ui.work.UIAddLeaveApproval
import com.obnevio.erp.ui.work.apply.UIOverTimeApply
import com.obnevio.erp.ui.work.approval.LexBaseApproval
import com.obnevio.erp.ui.work.approval.UIAdjustRestApprove
import com.obnevio.erp.ui.work.buyerapply.UIAddBuyerApply
import com.obnevio.erp.ui.work.expense.UIExpenseApply
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

/**
 * 100系列的模块ID的路由规则
 */
object PipeLineIntentConfig1xx {

    /**
     * Worked case: an item with moduleId 111 goes to intentFor111 and comes back as an attendance
     * Intent. IDs 101, 107, 115 to 119, 121, 135 and anything outside 102 to 142 fall to the else
     * branch and yield null.
     */
    fun intentForModule(context: Context?, moduleInfo: ErpMenuItem): Intent? {
        // Checked before the ID is read, because every builder needs a non-null Context for the
        // Intent constructor, and some also pass it to UserInfo.current.
        if(context == null) return null
        // Adding a module to this series means adding both a branch here and a builder below; an
        // ID without a branch still returns null even if a builder exists.
        val intent = when (moduleInfo.moduleId.toInt()) {
            102 -> intentFor102(context, moduleInfo)
            103 -> intentFor103(context, moduleInfo)
            104 -> intentFor104(context, moduleInfo)
            105 -> intentFor105(context, moduleInfo)
            106 -> intentFor106(context, moduleInfo)
            108 -> intentFor108(context, moduleInfo)
            109 -> intentFor109(context, moduleInfo)
            110 -> intentFor110(context, moduleInfo)
            111 -> intentFor111(context, moduleInfo)
            112 -> intentFor112(context, moduleInfo)
            113 -> intentFor113(context, moduleInfo)
            114 -> intentFor114(context, moduleInfo)
            120 -> intentFor120(context, moduleInfo)
            122 -> intentFor122(context, moduleInfo)
            123 -> intentFor123(context, moduleInfo)
            124 -> intentFor124(context, moduleInfo)
            125 -> intentFor125(context, moduleInfo)
            126 -> intentFor126(context, moduleInfo)
            127 -> intentFor127(context, moduleInfo)
            128 -> intentFor128(context, moduleInfo)
            129 -> intentFor129(context, moduleInfo)
            130 -> intentFor130(context, moduleInfo)
            131 -> intentFor131(context, moduleInfo)
            132 -> intentFor132(context, moduleInfo)
            133 -> intentFor133(context, moduleInfo)
            134 -> intentFor134(context, moduleInfo)
            136 -> intentFor136(context, moduleInfo)
            137 -> intentFor137(context, moduleInfo)
            138 -> intentFor138(context, moduleInfo)
            139 -> intentFor139(context, moduleInfo)
            140 -> intentFor140(context, moduleInfo)
            141 -> intentFor141(context, moduleInfo)
            142 -> intentFor142(context, moduleInfo)
            else -> null
        }
        // Null here means either a null context or an unrouted ID; callers cannot tell the two
        // apart from the return value.
        return intent
    }

    /**
     * 审批，类型 0014
     */
    private fun intentFor102(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Routes on ContentActivity pass the fragment with the com.obnevio keys. Routes on
        // ContentActivityNew use the com.michael keys.
        val intent = Intent(context, ContentActivity::class.java)
        // LexBaseApproval serves modules 102, 113 and 122. The three builders differ only in the
        // work-type string placed in this argument bundle.
        val bundle = Bundle()
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", LexBaseApproval::class.java.name)
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE", "0014")
        // The bundle is attached after the work type is put into it. The Intent is built locally
        // and not sent until the caller starts it.
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        return intent
    }

    /**
     * 维修处理申请
     */
    private fun intentFor103(context: Context, moduleInfo: ErpMenuItem): Intent {
        // The title comes from the menu item's moduleName, so renaming the menu entry renames the
        // screen header.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIRepair::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        val bundle = Bundle()
        // Bill type 1 goes under the key constant declared on UIRepairList, even though the hosted
        // fragment is UIRepair.
        bundle.putInt(UIRepairList.BILL_TYPE, 1)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 报销申请
     */
    private fun intentFor104(context: Context, moduleInfo: ErpMenuItem): Intent {
        // No title extra is set here, unlike the ContentActivityNew routes, which pass moduleName
        // as the title.
        val intent = Intent(context, ContentActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApply::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 请假申请
     */
    private fun intentFor105(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Only the fragment class is passed. There is no title and no argument bundle.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAddLeaveApproval::class.java.name)
        return intent
    }

    /**
     * 5S检查申请
     */
    private fun intentFor106(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the 5S check list under the menu item's own name, without an argument bundle.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", Check5SList::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        return intent
    }

    /**
     * 采购单申请
     */
    private fun intentFor108(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Same single-extra shape as the leave route: a fragment class only, on ContentActivity.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAddBuyerApply::class.java.name)
        return intent
    }

    /**
     * 调休申请
     */
    private fun intentFor109(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the rest-adjustment approval screen with no arguments and no title extra.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAdjustRestApprove::class.java.name)
        return intent
    }

    /**
     * 加班申请
     */
    private fun intentFor110(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the overtime application screen, again passing only the fragment class name.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIOverTimeApply::class.java.name)
        return intent
    }

    /**
     * 考勤
     */
    private fun intentFor111(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        // The current user is looked up here because the title below is built from their user code
        // instead of the menu name.
        val user = UserInfo.current(context)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIMyKaoQin::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle())
        // Example: a userCode of E001 yields the title 考勤(E001). The menu item's moduleName is
        // ignored for this route.
        val title = String.format("考勤(%s)", user.userCode)
        intent.putExtra("com.michael.EXTRA_TITLE", title)
        return intent
    }

    /**
     * 物品领用/归还申请
     */
    private fun intentFor112(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the goods use and return sheet on ContentActivity with no arguments.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIGoodUseRefundSheet::class.java.name)
        return intent
    }

    /**
     * 审批，类型 0013
     */
    private fun intentFor113(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Same as the 102 route apart from the work type, which is 0013 here.
        val intent = Intent(context, ContentActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", LexBaseApproval::class.java.name)
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE", "0013")
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        return intent
    }

    /**
     * Hosts the Add fragment from the order-detail package, titled with the menu item's name and
     * given no arguments.
     */
    private fun intentFor114(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", Add::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        return intent
    }

    /**
     * 员工福利券
     */
    private fun intentFor120(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the welfare ticket screen with only its fragment class name.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAwardTicket::class.java.name)
        return intent
    }

    /**
     * 审批，类型 0029
     */
    private fun intentFor122(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Third LexBaseApproval route, differing from 102 and 113 only by work type 0029.
        val intent = Intent(context, ContentActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", LexBaseApproval::class.java.name)
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE", "0029")
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        return intent
    }

    /**
     * 门店地址调整申请
     */
    private fun intentFor123(context: Context, moduleInfo: ErpMenuItem): Intent {
        // An empty argument Bundle is attached explicitly, so the fragment receives a non-null but
        // empty args extra.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAdjustShopPosition::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle())
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        return intent
    }

    /**
     * 产品开发审核
     */
    private fun intentFor124(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Same shape as the 123 route: an empty argument bundle plus the menu title.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ProductCheck::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle())
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        return intent
    }

    /**
     * 问题重装
     */
    private fun intentFor125(context: Context, moduleInfo: ErpMenuItem): Intent {
        // The extras are independent keys, so writing the title before the fragment class changes
        // nothing.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReset::class.java.name)
        return intent
    }

    /**
     * 签到
     */
    private fun intentFor126(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the meeting sign-in screen with the menu title and no arguments.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", MeetingSignIn::class.java.name)
        return intent
    }

    /**
     * okr
     */
    private fun intentFor127(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the first OKR list screen with the menu title and no arguments.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRList1::class.java.name)
        return intent
    }

    /**
     * ALPS任务
     */
    private fun intentFor128(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the ALPS project screen with the menu title.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAlpsProject::class.java.name)
        return intent
    }

    /**
     * Opens the President suggestion list with the menu title and no arguments.
     */
    private fun intentFor129(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", President::class.java.name)
        return intent
    }

    /**
     * 战略建议
     */
    private fun intentFor130(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the Strategy suggestion list, the sibling of the President route in the same
        // package.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", Strategy::class.java.name)
        return intent
    }

    /**
     * 健身
     */
    private fun intentFor131(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the gym screen with the menu title.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIGym::class.java.name)
        return intent
    }

    /**
     * 调查问卷
     */
    private fun intentFor132(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the questionnaire search screen with the menu title.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", QuestionSearch::class.java.name)
        return intent
    }

    /**
     * 工作面谈
     */
    private fun intentFor133(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the employee interview sheet with the menu title.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", EmployeeInterviewSheet::class.java.name)
        return intent
    }

    /**
     * 云盘
     */
    private fun intentFor134(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Builds the arguments first, then lets IntentHelper.startFragment assemble the Intent
        // with the same fragment class name and title pattern as the direct routes.
        val bundle = Bundle()
        val user = UserInfo.current(context)
        bundle.putInt(UISkyDrive.EXTRA_TYPE, UISkyDrive.SKY_DRIVE_DATA)
        // filterUser is a plain string key, unlike the UISkyDrive constants around it. It carries
        // the current user's code.
        bundle.putString("filterUser", user.userCode)
        // The choose-type value is passed as the fixed constant -1.
        bundle.putInt(UISkyDrive.EXTRA_SKY_DRIVE_CHOOSE_TYPE, -1)
        // The returned Intent comes entirely from IntentHelper. The menu name is passed as the
        // screen title.
        return IntentHelper.startFragment(context, bundle, UISkyDrive::class.java.name, moduleInfo.moduleName)
    }

    private fun intentFor136(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Hosts UICanteenMain on ContentActivity with no argument bundle.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", moduleInfo.moduleName)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICanteenMain::class.java.name)
        return intent
    }

    private fun intentFor137(context: Context, moduleInfo: ErpMenuItem): Intent {
        // The arguments are an empty Bundle. Only the fragment class and the menu title vary.
        return IntentHelper.startFragment(context, Bundle(), UIBusinessListView::class.java.name, moduleInfo.moduleName)
    }

    /**
     * 学习
     */
    private fun intentFor138(context: Context, moduleInfo: ErpMenuItem): Intent {
        val bundle = Bundle()
        // The title travels twice, once inside the bundle under KEY_TITLE and once as the
        // startFragment title argument.
        bundle.putString("KEY_TITLE", moduleInfo.moduleName)
        // The system type 5 and the type 2 are fixed constants, passed as-is to UILearnShareList.
        bundle.putInt("KEY_SYS_TYPE", 5)
        bundle.putInt("KEY_TYPE", 2)
        return IntentHelper.startFragment(context, bundle, UILearnShareList::class.java.name, moduleInfo.moduleName)
    }

    /**
     * 书单
     */
    private fun intentFor139(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the book list with an empty argument bundle and the menu title.
        return IntentHelper.startFragment(context, Bundle(), UIBook::class.java.name, moduleInfo.moduleName)
    }

    /**
     * 约车
     */
    private fun intentFor140(context: Context, moduleInfo: ErpMenuItem): Intent {
        // The current user's code becomes the creator filter, so the argument bundle depends on
        // who is signed in when the Intent is built.
        val user = UserInfo.current(context)
        val bundle = Bundle()
        // These arguments use the com.yx key family but still ride in the com.michael content-args
        // extra of ContentActivityNew.
        bundle.putInt("com.yx.EXTRA_STATE", -1)
        bundle.putString("com.yx.EXTRA_CREATE_USER_ID", user.userCode)
        // The flag is set to true for this route.
        bundle.putBoolean("com.yx.EXTRA_SHOW_ADD", true)
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingList::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }

    /**
     * 司机订单
     */
    private fun intentFor141(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Opens the driver order screen with the menu title and no arguments, in contrast to the
        // car-hailing list route just above.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingDriverOrder::class.java.name)
        return intent
    }

    /**
     * 报销申请
     */
    private fun intentFor142(context: Context, moduleInfo: ErpMenuItem): Intent {
        // Builds the same Intent as intentFor104, so modules 104 and 142 open the same expense
        // screen.
        val intent = Intent(context, ContentActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIExpenseApply::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        return intent
    }
}
