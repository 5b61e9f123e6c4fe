/*
 * Fills the inherited contents list with three tab entries, for UIStyleFragment, UIFabricFragment
 * and UIHistoryFragment, in that order. Each entry gets this screen's arguments, a string resource
 * and the tab_item_text_selector colour, with the other two arguments left at zero.
 */
package com.obnevio.erp.ui.information.design.mainscan;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.StyleDetailBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment;

public class UIStyleView extends StyleDetailBase {
    @Override
    protected void addFragments() {
        // This is the only entry that differs from UIStyleDetailMainScan, which puts
        // UIStyleMainScan in this position.
        contents.add(new TabItemModel(UIStyleFragment.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector, 0));
    }
}
