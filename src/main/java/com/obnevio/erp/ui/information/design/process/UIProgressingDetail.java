/*
 * Builds the tabs of a style detail screen (style, fabric and history) in the order they are
 * added, each created from its fragment class name.
 */
package com.obnevio.erp.ui.information.design.process;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.StyleDetailBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;

/**
 * Description 款式详情Fragment
 *
 */
public class UIProgressingDetail extends StyleDetailBase {
    @Override
    protected void addFragments(){
        // Each tab is given this fragment's own getArguments() unchanged, so all three read the
        // same keys.
        contents.add(new TabItemModel(UIProgressingStyleFragment.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector, 0));
    }
}
