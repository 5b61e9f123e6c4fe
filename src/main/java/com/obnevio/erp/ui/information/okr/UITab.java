/*
 * Builds a pager with two tabs that both host NewTableSheet3 with a bundle for the same operation
 * and service path. The tabs differ only in ProductColor, which is 1 for the month tab and 2 for
 * the week tab. ProductCode holds the current calendar year as decimal digits and is read
 * separately for each bundle when addFragments runs.
 */
package com.obnevio.erp.ui.information.okr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.tabel.CommonBundle;
import com.obnevio.erp.ui.information.tabel.NewTableSheet3;

import java.util.Calendar;
import java.util.Locale;

public class UITab extends ViewPagerBase {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment receive options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    protected void addFragments() {
        Bundle bundle = CommonBundle.createBundle("SearchOA_WorkPlanBrieflyByUserId","OA_WorkWebService.ashx","",true);
        bundle.putString("ProductCode", String.format(Locale.CHINESE,"%d",Calendar.getInstance().get(Calendar.YEAR)));
        bundle.putString("ProductColor", String.format(Locale.CHINESE,"%d",1));

        contents.add(new TabItemModel(NewTableSheet3.class.getName(), bundle, R.string.string_str_month, 0, R.color.tab_item_text_selector, 0));

        Bundle bundle2 = CommonBundle.createBundle("SearchOA_WorkPlanBrieflyByUserId","OA_WorkWebService.ashx","",true);
        bundle2.putString("ProductCode", String.format(Locale.CHINESE,"%d",Calendar.getInstance().get(Calendar.YEAR)));
        bundle2.putString("ProductColor", String.format(Locale.CHINESE,"%d",2));
        contents.add(new TabItemModel(NewTableSheet3.class.getName(), bundle2, R.string.string_str_week, 0, R.color.tab_item_text_selector, 0));
    }
}
