/*
 * Builds the fixed list of user-center entries once, at construction, for a screen to render and
 * open. Each ItemModel pairs an icon and label resource with a Fragment class and an optional
 * argument Bundle, and the list keeps the order of the add calls. The KPI arguments are built
 * first because one entry reads kpiBundle. Two entries are also held in lateinit fields that point
 * at the same objects stored in moduleList. Entries read currentUser and the clock when the view
 * model is created, so their arguments stay fixed afterwards.
 */
package com.obnevio.erp.v2.viewmodel.usercenter

import android.app.Application
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.UIPagerFragment
import com.obnevio.erp.ui.canteen.log.UIMineCardView
import com.obnevio.erp.ui.information.check.UIMeetingList
import com.obnevio.erp.ui.information.integral.UIQueryIntegral
import com.obnevio.erp.ui.information.point.tieba.UITiebaListHome
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.ui.information.tabel.SheetNewNormal
import com.obnevio.erp.ui.leavestatistics.LeaveStatisticsDetail
import com.obnevio.erp.ui.me.FilterUiGoods
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.me.UIExamScore
import com.obnevio.erp.ui.me.UILeave
import com.obnevio.erp.ui.me.UIMySanction
import com.obnevio.erp.ui.me.UiAdjustRest
import com.obnevio.erp.ui.me.UiChangeMyJob
import com.obnevio.erp.ui.me.UiGoods
import com.obnevio.erp.ui.me.UiUserExtraWork
import com.obnevio.erp.ui.me.docement_sign.UIDocumentSign
import com.obnevio.erp.ui.me.order.UIWorkContactTab
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.ui.work.notice.UINotice
import com.obnevio.erp.v2.ui.usercenter.PersonInfoFragment
import com.obnevio.erp.v2.ui.usercenter.UserCheckWorkFragment
import com.yx.common.ui.DataTableFragment1DNewApi
import com.yx.common.ui.SimpleDataTableFragment
import com.yx.common.viewmodel.BaseViewModel
import com.yx.common.vo.FilterItem
import com.yx.common.vo.UserInfo
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class UserCenterFragmentViewModel(application: Application) : BaseViewModel(application) {
    /**
     * One menu entry, with type and itemType set as plain ints per entry: itemType is 0 or 1 in
     * the first block and 2 in the second. Because every property is a var, entries can be changed
     * after they are built.
     */
    data class ItemModel(
        var type: Int = 0,
        var itemType: Int = -1,            // 分组
        @DrawableRes
        var icon: Int = 0,
        @StringRes
        var label: Int = 0,
        var content: Class<out Fragment>? = null,
        var args: Bundle? = null,
        var title: String = "",
        var data: Any? = null
    )

    /**
     * Assigned in the first init step and read only by the KPI entry; if it were assigned after
     * that entry is created, the entry's args would be null.
     */
    private var kpiBundle: Bundle? = null
    /**
     * Assigned during init, so it is already set once construction finishes; changing its fields
     * also changes the matching entry in moduleList, because both refer to one object.
     */
    lateinit var myGoodItem: UserCenterFragmentViewModel.ItemModel
    /**
     * Same arrangement as myGoodItem, but for the work contact sheet entry.
     */
    lateinit var contactSheetItem: UserCenterFragmentViewModel.ItemModel
    /**
     * Captured once from currentUser; its userCode goes into the leave statistics tab below.
     */
    val userInfo = currentUser
    val moduleList = arrayListOf<UserCenterFragmentViewModel.ItemModel>()

    init {
        // kpi
        run {
            // The year filter defaults to the current year written as a decimal string, while the
            // month filter defaults to an empty string.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val filterItems = ArrayList<FilterItem>()
            filterItems.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份：",
                1, "Year", null, String.format(Locale.CHINA, "%d", year), "", false, true))
            filterItems.add(FilterItem("FILTER_ITEM_KEY_SELECT_MONTH", "月：",
                1, "Month", null, "", "", false, true))
            // The two filter items, the service name and the method name are packed into one
            // Bundle by SimpleDataTableFragment.makeArguments, which the KPI entry passes along
            // with DataTableFragment1DNewApi.
            kpiBundle = SimpleDataTableFragment.makeArguments("CirclePlusService.ashx", "SearchOA_CirclePlusExamineUserReport", filterItems)
        }

        // myInfo
        with(moduleList) {
            // The only entry whose data is set: it holds UserInfo.current(application) as of
            // construction, and it is also the only one with itemType 0.
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 0
                icon = R.drawable.icon_80
                label = R.string.titleMe
                content = PersonInfoFragment::class.java
                args = null
                title = ""
                data = UserInfo.current(application)
            })

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 1
                icon = R.drawable.icon_my_grades
                label = R.string.titlePaperScore
                content = UIExamScore::class.java
                args = null
                title = "我的成绩"
                data = null
            })

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 1
                icon = R.drawable.icon_my_performance
                label = R.string.kpi
                content = DataTableFragment1DNewApi::class.java
                // Reads kpiBundle, which is why the kpi run block has to come before this list is
                // filled.
                args = kpiBundle
                title = "KPI"
                data = null
            })

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 1
                icon = R.drawable.icon_my_attendance
                label = R.string.kaoqin
                // Opens a pager whose tabs are described by the ContentInfo list stored under
                // EXTRA_CONTENT_INFOS, in list order: attendance, overtime, rest adjustment,
                // leave, then leave statistics.
                content = UIPagerFragment::class.java
                args = Bundle().apply {
                    val infos = ArrayList<UIPagerFragment.ContentInfo>()
                    infos.add(UIPagerFragment.ContentInfo(UserCheckWorkFragment::class.java.name, null, "我的考勤"))
                    infos.add(UIPagerFragment.ContentInfo(UiUserExtraWork::class.java.name, null, "加班记录"))
                    infos.add(UIPagerFragment.ContentInfo(UiAdjustRest::class.java.name, null, "调休记录"))
                    infos.add(UIPagerFragment.ContentInfo(UILeave::class.java.name, null, "我的请假"))
                    infos.add(UIPagerFragment.ContentInfo(LeaveStatisticsDetail::class.java.name, Bundle().apply {
                        putString(LeaveStatisticsDetail.KEY_USER_ID, userInfo.userCode)
                        // Only DAY_OF_YEAR is changed, so the begin time is the first day of the
                        // current year at the current time of day. The end time is the moment of
                        // construction, and both values are fixed when the view model is built.
                        putLong(LeaveStatisticsDetail.KEY_BEGIN_TIME, Calendar.getInstance().apply { set(Calendar.DAY_OF_YEAR, 1) }.timeInMillis)
                        putLong(LeaveStatisticsDetail.KEY_END_TIME, System.currentTimeMillis())
                    }, "请假统计"))
                    putParcelableArrayList("com.obnevio.EXTRA_CONTENT_INFOS", infos)
                    putString("com.obnevio.EXTRA_TITLE", "我的考勤")
                    putBoolean("com.obnevio.EXTRA_SHOW_APP_BAR", true)
                }
                title = ""
                data = null
            })

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 1
                icon = R.drawable.icon_me_meal_card
                label = R.string.myCard
                content = UIMineCardView::class.java
                args = null
                title = "我的饭卡"
                data = null
            })
        }

        // extra
        with(moduleList){
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 2
                icon = R.drawable.icon_tab_colleague_selected_24dp
                label = R.string.moment
                content = UITiebaListHome::class.java
                args = null
                title = ""
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 2
                icon = R.drawable.icon_my_contacts
                label = R.string.contact
                content = UIContact::class.java
                args = null
                title = ""
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 2
                icon = R.drawable.icon_my_job_change
                label = R.string.jobChangeInfo
                content = UiChangeMyJob::class.java
                args = null
                title = ""
                data = null
            })
            // Created first and then added, so the field and the list entry are the same object.
            myGoodItem = UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_my_goods
                label = R.string.good
                content = UiGoods::class.java
                args = null
                title = "我的物品"
                data = null
            }
            add(myGoodItem)

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_my_goods
                label = R.string.good_sheet
                content = SheetNewNormal::class.java
                // Arguments come from CommonBundle.createBundleNew, called with the goods filter
                // class and with BaseSheetNew.TYPE_NEW passed for both type parameters.
                args = CommonBundle.createBundleNew("SearchFX_GoodsReceiveCollect", "SalesWebService.ashx", FilterUiGoods::class.java, BaseSheetNew.TYPE_NEW, BaseSheetNew.TYPE_NEW)
                title = "物品领用报表"
                data = null
            })

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 2
                icon = R.drawable.icon_my_document_receipt
                label = R.string.document_sign
                content = UIDocumentSign::class.java
                args = null
                title = ""
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 0
                itemType = 2
                icon = R.drawable.icon_my_reward
                label = R.string.jiangFa
                content = UIMySanction::class.java
                args = null
                title = ""
                data = null
            })

            // Built outside an add call so it can first be stored in contactSheetItem; it is then
            // added after the sanction entry.
            contactSheetItem = UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_my_work_contact_sheet
                label = R.string.order
                content = UIWorkContactTab::class.java
                args = null
                title = "工作联系单"
                data = null
            }

            add(contactSheetItem)

            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_my_meeting
                label = R.string.my_meeting
                content = UIMeetingList::class.java
                args = null
                title = "我的会议"
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_my_points
                label = R.string.my_score
                content = UIQueryIntegral::class.java
                args = null
                title = "我的积分"
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                // The personal drive is chosen through EXTRA_TYPE, and -1 is passed as the choose
                // type.
                val mineDrivebundle = Bundle().apply {
                    putInt(UISkyDrive.EXTRA_SKY_DRIVE_CHOOSE_TYPE, -1)
                    putInt(UISkyDrive.EXTRA_TYPE, UISkyDrive.PERSONAL_SKY_DRIVE)
                }

                type = 1
                itemType = 2
                icon = R.drawable.icon_my_contacts
                label = R.string.my_sky_drive
                content = UISkyDrive::class.java
                args = mineDrivebundle
                title = "我的网盘"
                data = null
            })
            add(UserCenterFragmentViewModel.ItemModel().apply {
                type = 1
                itemType = 2
                icon = R.drawable.icon_sys_msg
                label = R.string.workplace_notice
                content = UINotice::class.java
                // Given an empty Bundle rather than null, unlike most other entries.
                args = Bundle()
                title = "公告"
                data = null
            })
        }
    }
}
