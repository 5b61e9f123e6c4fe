/*
 * Hosts a four-tab seller canteen screen: a ViewPager of child fragments kept in step with a
 * TabLayout, plus a lookup of the current user's canteen record. onViewCreated builds the tab
 * models and wires the pager and tabs. Each onStart then fetches the canteen record on a
 * background thread and handles the result on the UI thread. The fetched record is stored in the
 * shared companion field canteenInfo and posted on the default EventBus as a
 * CanteenCompanyMessage. When no usable record comes back, a toast is shown and the hosting
 * activity is finished 2.5 seconds later.
 */
package com.obnevio.erp.ui.canteen.seller

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.canteen.seller.model.CanteenCompanyMessage
import com.obnevio.erp.ui.canteen.seller.model.CanteenInfo
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import com.obnevio.erp.ui.information.tabel.CommonBundle
import com.obnevio.erp.utils.RequestUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UICanteenMain : BaseFragmentFeige() {
    /**
     * Indexed by pager position. All four slots stay null until initContent fills them, and the
     * adapter reads them with a non-null assertion, so the adapter must not be attached earlier.
     */
    private val models = arrayOfNulls<TabItemModel>(4)
    private inner class ContentAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val tabItemModel = models[position]
            // Creates the page from the stored class name and its argument bundle; only the sheet
            // tab at index 3 carries arguments, the others get null.
            return Fragment.instantiate(context, tabItemModel!!.contentClass, tabItemModel.args)

        }

        override fun getCount(): Int {
            // The page count follows the array length, so adding a tab means growing the array and
            // filling the new slot.
            return models.size
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.ui_canteen_main,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initContent()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so returning to this screen refetches and
        // reposts the canteen record.
        getCanteenInfo()

    }

    private fun getCanteenInfo() {
        doAsync {

            val param = JSONObject()

            val m  = RequestUtil.createRequestParams2(OP_GET_CANTEEN_INTO, param)
            val rtnData = DataProvider.requestData("OA_WorkWebService.ashx",m)
            uiThread{
                // A non-zero code is dropped with no message, and canteenInfo is left unchanged.
                if (rtnData.code == 0){
                    try{
                        val rtnJson = JSONObject(rtnData.data)
                        val jarray = rtnJson.getJSONArray("Rows")
                        if (jarray.length() == 0 ){
                            context?.let { Toast.makeText(it,"商家信息获取错误", Toast.LENGTH_SHORT).show() }
                            // close the screen once the error toast has been shown
                            Handler().postDelayed({
                                kotlin.run {
                                    activity?.finish()
                                }
                            }, 2500)
                        }else{
                            // Only the first row is used; any further rows are ignored.
                            val rtnObj = JSON.parseObject(jarray.getString(0),CanteenInfo::class.java)

                            canteenInfo = rtnObj
                            val event = CanteenCompanyMessage()
                            event.info = canteenInfo

                            EventBus.getDefault().post(event)
                        }
                        // Runs after both branches. When Rows was empty, canteenInfo still holds
                        // its earlier value, so this check tests that value, and a second toast
                        // and delayed finish can be queued alongside the first.
                        if(canteenInfo.id == 0){
                            context?.let { Toast.makeText(it,"商家信息获取错误", Toast.LENGTH_SHORT).show() }
                            Handler().postDelayed({
                                kotlin.run {
                                    activity?.finish()
                                }
                            }, 2500)
                        }
                    }catch(e:Exception){
                        // A missing Rows key or a row that fails to parse ends here with only a
                        // stack trace, leaving the screen open.
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    private fun  initContent(){

        val bundleNew =  CommonBundle.createBundleNew(
            "SearchOA_BusinessReport",
            "OA_WorkWebService.ashx",
            FilterCanteenSheet::class.java,
            BaseSheetNew.TYPE_NEW,
            BaseSheetNew.TYPE_NEW)


        models[0] = TabItemModel(
            UITabOrder::class.java.name,
            null,
            R.string.tabNameCanteenOrder,
            R.drawable.ic_tab_canteen,
            R.color.tab_item_text_selector,
            0
        )

        models[1] = TabItemModel(
            UITabRefused::class.java.name,
            null,
            R.string.tabNameCanteenRefused,
            R.drawable.ic_tab_canteen,
            R.color.tab_item_text_selector,
            0

        )
        models[2] = TabItemModel(
            UITabMine::class.java.name,
            null,
            R.string.tabNameCanteenMine,
            R.drawable.ic_tab_canteen,
            R.color.tab_item_text_selector,
            0

        )
        models[3] = TabItemModel(
            SheetNewCanteen::class.java.name,
            bundleNew,
            R.string.tabNameCanteenSheet,
            R.drawable.ic_tab_canteen,
            R.color.tab_item_text_selector,
            0

        )

        requireView().findViewById<ViewPager>(R.id.vpContent).adapter = ContentAdapter(childFragmentManager)
        // With four pages, a limit of 3 keeps all four page fragments alive at once, so switching
        // tabs does not recreate them.
        requireView().findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.vpContent).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The position check skips selecting a tab that is already selected, so a swipe
                // does not trigger a redundant tab reselection.
                if (requireView().findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition != position) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
                }
            }
        })
        TabHelper.setupCustTabItems(context, models.toList(), requireView().findViewById<TabLayout>(R.id.tabLayout))
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Jumps without smooth scrolling; the resulting onPageSelected finds the tab
                // already selected and does nothing further.
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                requireView().findViewById<ViewPager>(R.id.vpContent).setCurrentItem(tab!!.position, false)
            }
        })

    }


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives this fragment. It
         * holds a freshly constructed CanteenInfo until a fetch succeeds.
         */
        var canteenInfo = CanteenInfo()
        const  val OP_GET_CANTEEN_INTO = "SearchOA_CanteenBusinessByUserId"
    }

}
