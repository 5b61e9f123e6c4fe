/*
 * Uses the same BaseCanteenTab pattern as the order screen, with three pages instead: Returning,
 * Refused and Returned, shown in the order they are added.
 */
package com.obnevio.erp.ui.canteen.seller

import android.os.Bundle

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.canteen.seller.list.Refused
import com.obnevio.erp.ui.canteen.seller.list.Returned
import com.obnevio.erp.ui.canteen.seller.list.Returning

class UITabRefused: BaseCanteenTab(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches the three pages added in addFragments.
        mOffscreenPageLimit=3
        mTabLayoutMode=0
    }
    override fun addFragments() {
        contents+=TabItemModel(Returning::class.java.name,null,R.string.tabNameCanteenTab7,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Refused::class.java.name,null,R.string.tabNameCanteenTab8,0,
            R.color.tab_item_text_selector,0)
        contents+=TabItemModel(Returned::class.java.name,null,R.string.tabNameCanteenTab9,0,
            R.color.tab_item_text_selector,0)
    }
}
