/*
 * Detail screen for one style, built as three tabs: style detail, fabric and history. Each tab
 * model receives this fragment's own arguments, so the KEY_ID and KEY_DESIGN_TYPE values put in
 * the bundle by the list screens reach UIHistoryFragment's onCreate. Tab order follows the order
 * of the add calls.
 */
package com.obnevio.erp.ui.information.design.bom;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;

public class UIBomDetail extends ViewPagerBase {

    @Override
    protected void addFragments() {
        contents.add(new TabItemModel(UIBomStyleFragment.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector, 0));
    }
}
