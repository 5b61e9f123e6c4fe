/*
 * A debug activity that hosts MainFragment and offers an options menu of test actions, each of
 * which opens a screen, starts a query or uploads a file. onCreateOptionsMenu creates numeric item
 * ids, and onOptionsItemSelected maps each id to one private test method. Most launchers build an
 * Intent for ContentActivityNew, which carries a fragment class name, a title and an args Bundle,
 * or for ContentActivity, which carries a fragment class name and a fragment args Bundle.
 * Repository tests observe LiveData against this activity's lifecycle and log each emission as
 * JSON. Screens started for a result report back through onActivityResult, keyed by the request
 * code the launcher used.
 */
package com.obnevio.erp.test

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.AbsActivity
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.datasource.CircleItemDBRes
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.UserDBResource
import com.obnevio.erp.model.ParamItem
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.repository.CircleRepository
import com.obnevio.erp.repository.UserRepository
import com.obnevio.erp.ui.AutoBuOrderTable
import com.obnevio.erp.ui.WeatherTable
import com.obnevio.erp.ui.carhailing.CarHailingList
import com.obnevio.erp.ui.circle.meeting.MeetingOutPutAdd
import com.obnevio.erp.ui.common.PayQRCode
import com.obnevio.erp.ui.common.SelectCircle
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.obnevio.erp.ui.cyanorganization.reimbursement.ReimbursementList
import com.obnevio.erp.ui.information.PipelineMain
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy
import com.obnevio.erp.ui.information.integral.UIIntegralRank
import com.obnevio.erp.ui.information.shop.management.ShopPerformanceCompletionFilter
import com.obnevio.erp.ui.information.tabel.TableSheetPage
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.pan.SkyDrive
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.ui.red.ActivityRedPackRain
import com.obnevio.erp.ui.red.RedPacketActivity
import com.obnevio.erp.ui.videoplayer.VideoPlayerActivity
import com.obnevio.erp.ui.videoplayer.VideoPlayerActivity2
import com.obnevio.erp.ui.work.expense.DialogSelectAmibaNew
import com.obnevio.erp.ui.worth.UISenseWorthList
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.config.FilterConfig
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.ui.customerinfo.EditCustomerFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.datasource.WebService
import com.yx.common.ui.DataTableFragment1D
import com.yx.common.ui.DataTableFragment2D
import com.yx.common.ui.SimpleDataTableFragment
import com.yx.common.vo.ResultFileUpload
import com.yx.common.vo.UserInfo
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Extends AbsActivity, so the support action bar and supportFragmentManager used below come from
 * an AppCompat-based parent.
 */
class MainActivity : AbsActivity() {

    companion object {
        /**
         * Resolves to the simple class name, "MainActivity", and serves as the Log tag for the
         * repository and contact queries in this class.
         */
        val LOG_TAG = MainActivity::class.java.simpleName
    }

    /**
     * setContentView must run before findViewById and the fragment transaction, because both the
     * toolbar and R.id.container live in that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav_actiivty)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // replace rather than add: if the activity is recreated, the restored fragment is swapped
        // for a fresh MainFragment instead of a second one being stacked into the container.
        val body = supportFragmentManager.beginTransaction()
        body.replace(R.id.container, MainFragment())
        body.commit()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids are the ids that onOptionsItemSelected matches, so the two must change together.
        // Returning true lets the menu show.
        menu.add(0, 2, 0, "Test")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Items 3 to 14 set no showAsAction, so only the "Test" item shows in the toolbar and the
        // rest go to the overflow menu.
        menu.add(0, 3, 0, "Design")
        menu.add(0, 4, 0, "PipelineMain")
        menu.add(0, 5, 0, "Upload")
        menu.add(0, 6, 0, "新增客户")
        menu.add(0, 7, 0, "测试一维报表")
        menu.add(0, 8, 0, "RedPacket")
        menu.add(0, 9, 0, "RedPackRain")
        menu.add(0, 10, 0, "CarHailingList")
        menu.add(0, 11, 0, "SelectCircle")
        menu.add(0, 12, 0, "SelectRoleOrUser")
        menu.add(0, 13, 0, "MeetingOutPutAdd")
        menu.add(0, 14, 0, "Repository")
        return true
    }


    /**
     * Returning true marks the item as consumed. Ids outside 2 to 14 go to the parent so that
     * framework items still get their default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            2 -> {
                testVideo()
                true
            }
            3 -> { testFlutterPage(); true }
            4 -> { testPipeLineMain(); true }
            5 -> { testUploadFile(); true }
            6 -> { testEditCustomer(); true }
            7 -> { testDataTableFragment1D(); true }
            8 -> { testRed(); true }
            9 -> { testRedRain(); true }
            10 -> { testCarHailingList(); true }
            11 -> { testSelectCircleOrRole(); true }
            12 -> { testSelectCircleUser(); true }
            13 -> { testMettingOutPutAdd(); true }
            // Both methods run in order; each only registers LiveData observers, so the results
            // arrive later and may interleave in the log.
            14 -> { testNewFramework(); testCircleItemRepository(); true }
            else -> {
                // The return leaves the function directly with the parent's result, which is the
                // same value the when expression would have yielded.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Starts VideoPlayerActivity2 with a list of fastjson-serialized FileModel entries and a start
     * position. Request code 1111 matches no branch in onActivityResult, so its result goes to the
     * parent.
     */
    private fun testVideo() {
        val items = arrayListOf<String>()

        val intent = Intent(baseContext, VideoPlayerActivity2::class.java)
        // The list holds exactly one entry, so position 0 on the next lines is the only index the
        // player can be given.
        items.add(JSON.toJSONString(UIEmployeeStudy.FileModel(0, "", null, "http://cdn.example/1514533870_91fdf620a7cd4945b5950ddc34e57c3aXMERPDO17307AC022330__020.mp4")))
        intent.putStringArrayListExtra("EXTRA_VIDEO_DATA", items)
        intent.putExtra("EXTRA_VIDEO_POSITION", 0)
        startActivityForResult(intent, 1111)
    }


    /**
     * Shows DialogSelectAmibaNew as a DialogFragment, with an empty tag, on the support fragment
     * manager.
     */
    private fun testAmiba() {
        val dialog = DialogSelectAmibaNew()
        dialog.show(supportFragmentManager, "")
    }


    /**
     * Targets an activity in another package by explicit ComponentName. If that package is not
     * installed, startActivity throws ActivityNotFoundException. With FLAG_ACTIVITY_CLEAR_TOP, an
     * existing instance in the task has the activities above it cleared.
     */
    private fun testFlutterPage() {
        val intent = Intent()
        intent.component = ComponentName("com.example.design", "com.example.design.MainActivity")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("PageName", "Test")
        startActivity(intent)
    }

    /**
     * Delegates to NavHelper, which receives only the fragment class here and no title or
     * arguments.
     */
    private fun testPipeLineMain() {
        NavHelper.navToFragmentContent(this, PipelineMain::class.java)
    }

    /**
     * Writes a two-byte file into the app cache directory and uploads it through WebService.
     * FileOutputStream truncates any earlier test.txt, so every run sends the same two bytes.
     */
    private fun testUploadFile() {
        val webService = WebService(UserInfo())
        val file = File(cacheDir, "test.txt")
        val out = FileOutputStream(file)
        out.write(0x0F)
        out.write(0xEE)
        out.flush()
        out.close()

        // subscribeOn(Schedulers.io()) keeps the upload off the main thread. With no observeOn,
        // both the success and the error Consumer also run on an io thread, which is fine here
        // because they only println.
        webService.uploadFile(file)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<ResultFileUpload> { result -> println("Upload result[$result]") }, Consumer<Throwable> { result -> println("Upload result[$result]") })
    }

    /**
     * Opens EditCustomerFragment through NavHelper with a literal title string and no arguments.
     */
    private fun testEditCustomer() {
        NavHelper.navToFragmentCommon(this, EditCustomerFragment::class.java, "新增客户")
    }

    /**
     * makeArguments packs a service path segment, an operation name and an empty filter list for
     * the one-dimensional table fragment.
     */
    private fun testDataTableFragment1D() {
        val args = SimpleDataTableFragment.makeArguments("ReportWebService.ashx", "GetBHJYDan", emptyList())
        NavHelper.navToFragmentCommon(this, DataTableFragment1D::class.java, "测试一维报表", args)
    }

    /**
     * Calls the alert extension with a message string and a null second argument.
     */
    fun testAlert() {
        alert("操作成功", null)
    }


    /**
     * Starts VideoPlayerActivity with two FileModel entries, each named and given a file name
     * rather than a full URL. Request code 111 has no branch in onActivityResult, so its result
     * reaches the parent.
     */
    fun testPlayer() {
        val param = Bundle()
        param.putString("com.obnevio.EXO_PLAYER_ACTION", "com.google.android.exoplayer.demo.action.VIEW_LIST")

        param.putStringArray("uri_list", arrayOf("http://cdn.example/1558502212_a5d67fdcaf6f4ddd858f3dca14c63a79XMERPDO店铺日例会如何召开_1.mp4",
                "http://cdn.example/1558502858_24cf8daec91148f0a28d2e457165930eXMERPDO店铺周会视频.mp4"))

        listOf(UIEmployeeStudy.FileModel(0, "", null, "1558502212_a5d67fdcaf6f4ddd858f3dca14c63a79XMERPDO店铺日例会如何召开_1.mp4"))

        val intent = Intent(this, VideoPlayerActivity::class.java)

        // Each FileModel is serialized to its own JSON string, because the extra is a String list
        // and the player receives the entries as text.
        val data = arrayListOf(JSON.toJSONString(UIEmployeeStudy.FileModel(0, "", "Test 文件1", "1558502212_a5d67fdcaf6f4ddd858f3dca14c63a79XMERPDO店铺日例会如何召开_1.mp4")),
                JSON.toJSONString(UIEmployeeStudy.FileModel(0, "", "Test 文件2", "1558502858_24cf8daec91148f0a28d2e457165930eXMERPDO店铺周会视频.mp4")))

        intent.putStringArrayListExtra("EXTRA_VIDEO_DATA", data)
        intent.putExtra("EXTRA_VIDEO_POSITION", 0)
        startActivityForResult(intent, 111)
    }

    /**
     * Starts the red-packet rain screen with no extras.
     */
    private fun testRedRain() {
        startActivity(Intent(this, ActivityRedPackRain::class.java))
    }

    /**
     * Starts RedPacketActivity with a boolean "test" extra set to true.
     */
    private fun testRed() {
        val intent = Intent(this, RedPacketActivity::class.java)
        intent.putExtra("test", true)
        startActivity(intent)
    }


    private fun testShopPerformance() {
        val dialog = ShopPerformanceCompletionFilter()
        dialog.show(supportFragmentManager, null)
    }

    /**
     * This is the ContentActivityNew pattern shared by the later launchers: the fragment is named
     * by its fully qualified class name, the title is the fragment's simple class name, and the
     * fragment's own arguments travel as a nested Bundle.
     */
    private fun testCarHailingList() {
        val args = Bundle()
        // The nested Bundle sets only the EXTRA_STATE int, here -1, for CarHailingList.
        args.putInt("com.yx.EXTRA_STATE", -1)

        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingList::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", CarHailingList::class.java.simpleName)
        startActivity(intent)
    }


    /**
     * Uses the SelectCircle.EXTRA_USE_TYPE constant as the key, with use type 2.
     */
    private fun testSelectCircleOrRole() {
        val args = Bundle()
        args.putInt(SelectCircle.EXTRA_USE_TYPE, 2)

        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectCircle::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", SelectCircle::class.java.simpleName)
        startActivity(intent)
    }


    /**
     * Passes a use type of 3 and a data id of 1513 under literal key strings. It starts for a
     * result with request code 10, and the code 10 branch of onActivityResult logs the selection.
     */
    private fun testSelectCircleUser() {
        val args = Bundle()
        args.putInt("com.yx.EXTRA_USE_TYPE", 3)
        args.putInt("com.yx.EXTRA_DATA_ID", 1513)

        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectRoleOrUser::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", SelectRoleOrUser::class.java.simpleName)

        startActivityForResult(intent, 10)
    }


    /**
     * Passes an empty args Bundle and also uses request code 10. Because two launchers share that
     * code, the result branch cannot tell which screen returned and handles both alike.
     */
    private fun testMettingOutPutAdd() {
        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle())
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", MeetingOutPutAdd::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", MeetingOutPutAdd::class.java.simpleName)

        startActivityForResult(intent, 10)
    }


    /**
     * Each observe call is bound to this activity, so the observer stops receiving updates once
     * the activity is destroyed. The first observer receives the user list and ignores it.
     */
    private fun testNewFramework() {
        UserDBResource.loadAllUserNew().observe(this, Observer {
        })

        // Searches users by a role-name string and logs each emitted result as JSON.
        UserRepository.searchUserByRole("圈长").observe(this, Observer {
            Log.d(LOG_TAG, "Search user by role[${JSON.toJSONString(it)}")
        })

        // Searches users by a user-info string and logs each emitted result as JSON.
        UserRepository.searchUserByUserInfo("100524").observe(this, Observer {
            Log.d(LOG_TAG, "Search user by user info[${JSON.toJSONString(it)}")
        })
    }


    /**
     * Runs seven circle and role lookups in parallel. Each one logs every LiveData emission as
     * JSON under a label naming the query, so the log lines come in the order the sources emit,
     * not the order written.
     */
    private fun testCircleItemRepository() {
        CircleRepository.searchCircle("IT").observe(this, Observer {
            Log.d(LOG_TAG, "Search circle[${JSON.toJSONString(it)}")
        })

        CircleRepository.searchRole("").observe(this, Observer {
            Log.d(LOG_TAG, "Search role[${JSON.toJSONString(it)}")
        })

        // The direct-circle and direct-role lookups on the next lines both take the same "07" key,
        // so their outputs can be compared side by side.
        CircleRepository.searchCircleDirectCircleList("07").observe(this, Observer {
            Log.d(LOG_TAG, "Search direct circle[${JSON.toJSONString(it)}")
        })

        CircleRepository.searchCircleDirectRoleList("07").observe(this, Observer {
            Log.d(LOG_TAG, "Search direct role[${JSON.toJSONString(it)}")
        })

        // Takes two string keys and emits a count, which is serialized to JSON like the list
        // results.
        CircleItemDBRes.searchSubCount("0002", "07").observe(this, Observer {
            Log.d(LOG_TAG, "Search sub count[${JSON.toJSONString(it)}")
        })

        // This lookup takes an Int id rather than a string code.
        UserDBResource.searchCircleUserCount(7).observe(this, Observer {
            Log.d(LOG_TAG, "Search circle user count[${JSON.toJSONString(it)}")
        })

        // Wraps id 8 in a CircleOrRole and loads the users for that role.
        UserDBResource.loadRoleUserList(CircleOrRole(8)).observe(this, Observer {
            Log.d(LOG_TAG, "Search role user list[${JSON.toJSONString(it)}")
        })
    }

    private fun testContact() {
    }

    /**
     * Opens ReimbursementList with the EXTRA_SEARCH_LOGIC and EXTRA_SEARCH_CHECK ints both set to
     * 0.
     */
    private fun testSearchReimbursementAll() {
        val args = Bundle()
        args.putInt("com.yx.EXTRA_SEARCH_LOGIC", 0)
        args.putInt("com.yx.EXTRA_SEARCH_CHECK", 0)

        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ReimbursementList::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", ReimbursementList::class.java.simpleName)
        startActivity(intent)
    }

    /**
     * Queries contacts whose ZsParentId equals "test1" and passes the rows to parseDirectUsers
     * with the same id. Both counts are logged, so the raw match count can be compared with what
     * parseDirectUsers keeps. Because list() returns the rows directly, the query runs
     * synchronously on the calling thread.
     */
    fun testSearchDirectUsers() {
        val queryBuilder = DBHelper.getInstance().contactDao.queryBuilder()
        val queryList = queryBuilder.where(UserContactDao.Properties.ZsParentId.eq("test1")).list()
        Log.d(LOG_TAG, "Selected count[${queryList.size}]")
        val parseDirectUsers = DBHelper.getInstance().parseDirectUsers("test1", queryList)
        Log.d(LOG_TAG, "ZS users count[${parseDirectUsers.size}]")
    }

    /**
     * Sends no args Bundle, only the fragment class and a literal title.
     */
    fun testSenseWorthList() {
        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISenseWorthList::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", "违反价值观")
        startActivity(intent)
    }

    fun test3() {
    }


    /**
     * Builds the filter definitions for an auto-replenishment table and opens TableSheetPage
     * inside ContentActivity. Entries with a preset value carry it as a one-item ParamItem list,
     * and the others pass null. The fifth argument is an integer kind, and some entries add a
     * lookup operation name as a sixth argument.
     */
    fun testSimpleFilter() {
        val intent = Intent(this, ContentActivity::class.java)
        val paramList = ArrayList<TableFilterParam>()
        paramList.add(TableFilterParam("SelectDate", null, "日期", "日期：", 3))
        paramList.add(TableFilterParam("CustRegion", null, "机构划分", "机构划分：", 2, "SearchBranchDistr"))
        paramList.add(TableFilterParam("CustGroup", null, "客户组别", "客户组别：", 2, "SearchBranchGroup"))
        paramList.add(TableFilterParam("BranchID", null, "客户编号", "客户编号：", 0, "SearchBranchInfo", multi = true))
        paramList.add(TableFilterParam("ProductCode", null, "季节", "季节：", 1))
        paramList.add(TableFilterParam("StockLv", listOf(ParamItem(name = "25", value = "25")), "库存率", "库存率：", 1))
        paramList.add(TableFilterParam("AvgDays", listOf(ParamItem(name = "3", value = "3")), "平均天数", "平均天数：", 1))
        paramList.add(TableFilterParam("OrderIntervalCycle", listOf(ParamItem(name = "3", value = "3")), "下单间隔周期", "下单间隔周期：", 1))
        paramList.add(TableFilterParam("LogisticsDays", listOf(ParamItem(name = "7", value = "7")), "物流时间", "物流时间：", 1))
        paramList.add(TableFilterParam("ProductionCycle", listOf(ParamItem(name = "10", value = "10")), "生产周期", "生产周期：", 1))
        paramList.add(TableFilterParam("LifeCycle", listOf(ParamItem(name = "90", value = "90")), "生命周期", "生命周期：", 1))
        paramList.add(TableFilterParam("BeginQuantity", listOf(ParamItem(name = "200", value = "200")), "起做量", "起做量：", 1))
        paramList.add(TableFilterParam("UpdateRatio", listOf(ParamItem(name = "0.9", value = "0.9")), "修正系数", "修正系数：", 1))
        paramList.add(TableFilterParam("IsMatchBeginQuantity", listOf(ParamItem(name = "0", value = "0")), "只查符合起做量", "", 4))
        paramList.add(TableFilterParam("IsStyleColor", listOf(ParamItem(name = "1", value = "1")), "按款色", "", 4))
        paramList.add(TableFilterParam("PingPMID", listOf(ParamItem(name = "秋水", value = "QS")), "品牌", "品牌：", 2, "SearchPingP"))
        paramList.add(TableFilterParam("IsStockCountJH", listOf(ParamItem(name = "1", value = "1")), "按标准库存折算进货量", "", 4))
        paramList.add(TableFilterParam("SumSalMore", listOf(ParamItem(name = "-100", value = "-100")), "累计销售量大于", "累计销售量大于：", 1))
        // This entry gets its choices from sourceList instead of a lookup name, as three
        // ParamItems whose values are "0", "1" and "2".
        paramList.add(TableFilterParam("SelectType", null, "查询方式", "查询方式：", 5, sourceList = listOf(ParamItem("", "自动补单表", "", "0"),
                ParamItem("", "去年季节占比", "", "1"),
                ParamItem("", "物料周期", "", "2"))))
        paramList.add(TableFilterParam("IsJiMo", null, "按季末算法", "", 4))
        paramList.add(TableFilterParam("IsShowThree", null, "显示第三方下线", "", 4))
        paramList.add(TableFilterParam("ThreeCode", null, "第三方下线编号", "第三方下线编号：", 1))

        val args = Bundle()
        // The list is stored as a fastjson string under this key, so the receiving page must parse
        // it back with the same key and structure.
        args.putString("com.yinxinag.erp.EXTRA_PARAM_LIST", JSON.toJSONString(paramList))
        args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "ReportWebService.ashx")
        args.putString("com.obnevio.erp.OP_TYPE", "RS_AutoBuOrderTable")
        args.putString("com.obnevio.erp.EXTRA_FILTER_NAME", AutoBuOrderTable::class.java.name)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        // ContentActivity reads the fragment class name and its args Bundle from these two extras,
        // which use different keys from the ContentActivityNew launchers.
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", TableSheetPage::class.java.name)
        startActivity(intent)
    }

    /**
     * Uses the same TableSheetPage setup as testSimpleFilter, with ten filter fields for the
     * RS_GetWeather operation on SysWebService.ashx. WeatherTable is named as the filter class.
     */
    fun testSimpleFilter2() {
        val intent = Intent(this, ContentActivity::class.java)
        val paramList = ArrayList<TableFilterParam>()
        paramList.add(TableFilterParam("StarDate", null, "开始时间", "开始时间：", 3))
        paramList.add(TableFilterParam("EndDate", null, "结束时间", "结束时间：", 3))
        paramList.add(TableFilterParam("Provience", null, "省份", "省份：", 0, "GetProvince"))
        paramList.add(TableFilterParam("City", null, "城市", "城市：", 0, "GetCity"))
        paramList.add(TableFilterParam("BranchId", null, "客户编号", "客户编号：", 0, "SearchBranchInfo", multi = true))
        paramList.add(TableFilterParam("Group", null, "客户组别", "客户组别：", 0, "SearchBranchGroup"))
        paramList.add(TableFilterParam("BranchCategory", null, "机构划分", "机构划分：", 0, "SearchBranchDistr"))
        paramList.add(TableFilterParam("ProductCode", null, "条形码", "条形码：", 1))
        paramList.add(TableFilterParam("PinPM", null, "品牌", "品牌：", 2, "SearchPingP"))
        paramList.add(TableFilterParam("TQProductCode", null, "同期条形码", "同期条形码：", 1))

        val args = Bundle()
        args.putString("com.yinxinag.erp.EXTRA_PARAM_LIST", JSON.toJSONString(paramList))
        args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "SysWebService.ashx")
        args.putString("com.obnevio.erp.OP_TYPE", "RS_GetWeather")
        args.putString("com.obnevio.erp.EXTRA_FILTER_NAME", WeatherTable::class.java.name)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", TableSheetPage::class.java.name)
        startActivity(intent)
    }

    /**
     * Also targets RS_GetWeather and WeatherTable, but with a different set of nine filter fields
     * paired with lookup operation names.
     */
    fun testSimpleFilter3() {
        val intent = Intent(this, ContentActivity::class.java)
        val paramList = ArrayList<TableFilterParam>()
        paramList.add(TableFilterParam("StarDate", null, "开始日期", "开始日期：", 3))
        paramList.add(TableFilterParam("EndDate", null, "结束日期", "结束日期：", 3))
        paramList.add(TableFilterParam("BranchID", null, "客户编号", "客户编号：", 0, "GetProvince"))
        paramList.add(TableFilterParam("CustRegion", null, "机构划分", "机构划分：", 0, "GetCity"))
        paramList.add(TableFilterParam("CustGroup", null, "客户组别", "客户组别：", 0, "SearchBranchInfo", multi = true))
        paramList.add(TableFilterParam("ProductStyle", null, "季节", "季节：", 0, "SearchBranchGroup"))
        paramList.add(TableFilterParam("Year", null, "年份", "年份：", 0, "SearchBranchDistr"))
        paramList.add(TableFilterParam("JiDu", null, "季度", "季度：", 1))
        paramList.add(TableFilterParam("PinPM", null, "品牌", "品牌：", 2, "SearchPingP"))

        val args = Bundle()
        args.putString("com.yinxinag.erp.EXTRA_PARAM_LIST", JSON.toJSONString(paramList))
        args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "SysWebService.ashx")
        args.putString("com.obnevio.erp.OP_TYPE", "RS_GetWeather")
        args.putString("com.obnevio.erp.EXTRA_FILTER_NAME", WeatherTable::class.java.name)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", TableSheetPage::class.java.name)
        startActivity(intent)
    }

    /**
     * Passes 1, the same number that the first branch of onActivityResult matches when it reads
     * UIContact.EXTRA_CONTACT_ID.
     */
    fun testSelectContact() {
        IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE_SINGLE, 1)
    }


    /**
     * Hands UISkyDrive a freshly constructed SkyDrive, serialized to JSON under
     * UISkyDrive.EXTRA_RESULT_DATA, and takes the title from a string resource.
     */
    fun testSKDriver() {
        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISkyDrive::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_room_list))

        val data = SkyDrive()
        val args = Bundle()
        args.putString(UISkyDrive.EXTRA_RESULT_DATA, JSON.toJSONString(data))
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }


    /**
     * Opens PayQRCode with an empty args Bundle and no title extra.
     */
    fun testQRCodePay() {
        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", PayQRCode::class.java.name)

        val args = Bundle()
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }


    /**
     * Opens UIIntegralRank with an empty args Bundle and no title extra.
     */
    fun testSheet2D() {
        val intent = Intent(this, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIIntegralRank::class.java.name)

        val args = Bundle()
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }


    /**
     * The Intent comes from NavHelper, with table arguments built from SCWebService.ashx,
     * SearchMaterialBuyCount and FilterConfig.configFor1004(). It is stored in the activity's
     * intent property before being started.
     */
    fun testSheet() {
        intent = NavHelper.intentForFragmentCommon(this, DataTableFragment2D::class.java, "面料管理-物料采购计算表", SimpleDataTableFragment.makeArguments("SCWebService.ashx", "SearchMaterialBuyCount", FilterConfig.configFor1004()))
        startActivity(intent)
    }


    /**
     * Dispatches results by request code. The code 10000 branch consumes the result with no
     * action, and any code without a branch, including 111 and 1111, goes to the parent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selected: LongArray? = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    // A missing or empty selection returns before any database lookup. Each
                    // selected id is then resolved through DBHelper and logged with its type.
                    if (selected == null || selected.isEmpty()) {
                        return
                    }

                    for (item in selected!!) {
                        val user = DBHelper.getInstance().getUserInfo(item)
                        Log.d("Selected", "${user}, ${user.type}")
                    }
                }

            }

            // On success, logs the returned Uri and resolves it through CommonUtil.getUriFilePath.
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("Photo", "Photo path: ${data?.data}")
                    CommonUtil.getUriFilePath(this, data!!.data)
                }
            }


            // Reached for both SelectRoleOrUser and MeetingOutPutAdd. Any extra the returning
            // screen did not set comes back as null and is logged as the text "null".
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val userList = data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST")
                    val role = data?.getStringExtra("com.yx.EXTRA_SELECTED_ROLE")
                    val circle = data?.getStringExtra("com.yx.EXTRA_SELECTED_CIRCLE")

                    Log.d(LOG_TAG, "User[$circle]\nrole[${role}]\nuserList[$userList]")
                }
            }

            // Matching this code here keeps these results from reaching the parent implementation.
            10000 -> {
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }


    }
}
