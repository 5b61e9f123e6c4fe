/*
 * Fills the inherited contents list with three tab entries, for UIStyleMainScan, UIFabricFragment
 * and UIHistoryFragment, in that order. Each entry carries this screen's own arguments, a string
 * resource and the tab_item_text_selector colour, with the remaining two arguments at zero.
 */
package com.obnevio.erp.ui.information.design.mainscan;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.StyleDetailBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;

public class UIStyleDetailMainScan extends StyleDetailBase {
    @Override
    protected void addFragments() {
        // This first entry is the only one that differs from UIStyleView, which uses
        // UIStyleFragment in this slot.
        contents.add(new TabItemModel(UIStyleMainScan.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector, 0));
    }
}
