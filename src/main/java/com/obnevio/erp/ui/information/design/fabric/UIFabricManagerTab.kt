/*
 * A two-tab fabric screen: a supplier list and UIFabricListOut. It also owns the options menu that
 * drives search and navigation. onCreate fills the brand, year, season, style-dropdown and
 * material option caches, but only the ones still empty. Search opens a SimpleDataTableFilter
 * built from getFilterItems. When the user searches there, the request parameters from the
 * activity-scoped SimpleFilterViewModel are broadcast as a FabricSearchEvent. The tabs are reached
 * only through EventBus events, never by direct calls. The other menu items open
 * ContentActivityNew, which hosts the fragment class named in EXTRA_CONTENT_FRAGMENT.
 */
package com.obnevio.erp.ui.information.design.fabric

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.TabItemModel
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.design.base.ViewPagerBase
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.CaiZhi
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.StyleDropdownDataNew
import com.obnevio.erp.ui.information.option.Year
import com.obnevio.erp.ui.information.wms.UIOnTheShelves
import com.obnevio.erp.ui.information.wms.UIOutTheShelves
import com.obnevio.erp.ui.work.UISuppliersInfo
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class UIFabricManagerTab: ViewPagerBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化选项数据
        if (Brand.getCodeList().isEmpty()){
            Brand.getData()
        }

        if (Year.getCodeList().isEmpty()){
            Year.getData()
        }

        if (Season.getCodeList().isEmpty()){
            Season.getData()
        }

        if (StyleDropdownDataNew.sectionOfCode.isEmpty()){
            StyleDropdownDataNew.getData()
        }

        if (CaiZhi.listCode.isEmpty()){
            CaiZhi.getData()
        }
    }

    /**
     * Insertion order sets the tab indices: supplier list is 0, UIFabricListOut is 1. The Switch
     * item depends on index 1.
     */
    override fun addFragments() {
        contents.add(TabItemModel(
                UIFabricSupplierList::class.java.name,
                arguments, R.string.text_title_style_str0, 0, R.color.tab_item_text_selector, 0
        ))
        contents.add(TabItemModel(
                UIFabricListOut::class.java.name,
                arguments, R.string.text_title_style_str1, 0, R.color.tab_item_text_selector, 0
        ))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Ids 3 to 8 are the values matched in onOptionsItemSelected. Order 1 puts the three icon
        // actions first; orders 2 to 4 place the text items after them.
        menu?.add(Menu.NONE, 3, 1, "Add")
                ?.setIcon(R.drawable.ic_add_golden_24dp)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(Menu.NONE, 4, 1, "Search")
                ?.setIcon(R.drawable.ic_search_golden_24dp)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(Menu.NONE, 5, 1, "Switch")
                ?.setIcon(R.drawable.ic_switch_meeting)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(Menu.NONE, 6, 2, "面料上架")
        menu?.add(Menu.NONE, 7, 3, "面料下架")
        menu?.add(Menu.NONE, 8, 4, "供应商信息")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            3 ->{
                val extra = Intent(context, ContentActivityNew::class.java)
                extra.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddSupplier::class.java.name)
                extra.putExtra("com.michael.EXTRA_TITLE", "添加面料供应商")

                startActivity(extra)
            }

            4 ->{
                showFilter()
            }

            5 ->{
                // If the TabLayout or the tab is not found, the selection is skipped but
                // SwitchEvent is still posted.
                view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(1)?.select()
                EventBus.getDefault().post(SwitchEvent())
            }

            6, 7, 8 ->{
                // 6 and 7 shelve or unshelve scanned fabric rolls; 8 lists the fabric suppliers
                // (type 0021) with their details.
                val extra = Intent(context, ContentActivityNew::class.java)
                // item cannot be null here, because its id has just matched 6, 7 or 8.
                extra.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", when (item!!.itemId) {
                    6 -> UIOnTheShelves::class.java.name
                    7 -> UIOutTheShelves::class.java.name
                    else -> UISuppliersInfo::class.java.name
                })
                // The screen title reuses the menu item's label, and all three targets receive the
                // same argument bundle.
                extra.putExtra("com.michael.EXTRA_TITLE", item.title.toString())
                extra.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf("com.obnevio.erp.EXTRA_TITLE" to "0021"))
                startActivity(extra)
            }

            else ->{
                // Unknown ids go to the superclass; every handled id falls through to return true.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    // 打开查询条件面板
    private fun showFilter(){
        val dialog = SimpleDataTableFilter()
        // The dialog receives the filter definitions as a JSON string and this class's name.
        dialog.arguments = bundleOf(
                "com.obnevio.design.EXTRA_DATA_1" to JSON.toJSONString(getFilterItems()),
                "com.obnevio.design.EXTRA_DATA_2" to UIFabricManagerTab::class.java.name
        )
        // The callback closes the dialog and then reads the SimpleFilterViewModel scoped to the
        // activity. Because it is activity-scoped, other fragments of this activity get the same
        // model. activity!! throws if the fragment is detached.
        dialog.onSearchData = {
            dialog.dismiss()
            val model = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)
            EventBus.getDefault().post(FabricSearchEvent(model.makeRequestParams()))
        }
        dialog.show(childFragmentManager, null)
    }

    /**
     * The third argument is 1 for the five items keyed SELECT and 0 for the one keyed INPUT. The
     * last argument names the request parameter each item fills.
     */
    private fun getFilterItems(): List<FilterItem>{
        val result = mutableListOf<FilterItem>()
        result.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_BRAND_GROUP",
            "品牌:",
            1,
            "brandCode"
        ))
        result.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_YEAR",
            "年份:",
            1,
            "yearCode"
        ))
        result.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_QUARTER",
            "季度:",
            1,
            "quarterCode"
        ))
        result.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_HUASU",
            "花素:",
            1,
            "flowerCode"
        ))
        result.add(FilterItem(
            "FILTER_ITEM_KEY_SELECT_CAIZHI",
            "材质:",
            1,
            "materialTextureCode"
        ))
        result.add(FilterItem(
            "FILTER_ITEM_KEY_INPUT_KUAN_HAO",
            "关键字查询:",
            0,
            "searchContent"
        ))
        return result
    }
}
