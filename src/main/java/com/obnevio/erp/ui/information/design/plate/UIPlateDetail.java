/*
 * Shows one plate style in three tabs (details, fabric, history), all built from the same
 * arguments passed to this fragment.
 */
package com.obnevio.erp.ui.information.design.plate;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.StyleDetailBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;

public class UIPlateDetail extends StyleDetailBase {
    @Override
    protected void addFragments() {
        // Every tab gets the arguments bundle this fragment received, which holds the KEY_ID,
        // KEY_DESIGN_TYPE and KEY_STATE values set by the list screens.
        contents.add(new TabItemModel(UIPlateStyleFragment.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector,0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector,0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector,0));
    }
}
