/*
 * Builds the order screen from six tabs. Each tab hosts one order-list fragment named by its
 * class, takes its title from a string resource and shares one text color selector. onCreate sets
 * the tab options after the base setup, and addFragments appends the pages in display order to the
 * contents list that BaseCanteenTab uses.
 */
package com.obnevio.erp.ui.canteen.seller

import android.os.Bundle

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.canteen.seller.list.Finished
import com.obnevio.erp.ui.canteen.seller.list.Maked
import com.obnevio.erp.ui.canteen.seller.list.Making
import com.obnevio.erp.ui.canteen.seller.list.NoTaken
import com.obnevio.erp.ui.canteen.seller.list.Taken
import com.obnevio.erp.ui.canteen.seller.list.Waiting

class UITabOrder :BaseCanteenTab(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set to match the six pages added in addFragments.
        mOffscreenPageLimit=6
        mTabLayoutMode=0
    }
    override fun addFragments() {
        // The order of these calls fixes the tab order, from Waiting through NoTaken.
        contents+=TabItemModel(Waiting::class.java.name,null,R.string.tabNameCanteenTab1,0,
        R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Taken::class.java.name,null,R.string.tabNameCanteenTab2,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Making::class.java.name,null,R.string.tabNameCanteenTab3,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Maked::class.java.name,null,R.string.tabNameCanteenTab4,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Finished::class.java.name,null,R.string.tabNameCanteenTab5,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(NoTaken::class.java.name,null,R.string.tabNameCanteenTab6,0,
            R.color.tab_item_text_selector,0)
    }
}
