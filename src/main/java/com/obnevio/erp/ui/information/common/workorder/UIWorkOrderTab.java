package com.obnevio.erp.ui.information.common.workorder;

import android.os.Bundle;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;

import java.util.ArrayList;

/**
 * Task management: pages sent by me, sent to me and copied to me, each a UIWorkOrderStatusTab of
 * FragmentWorkOrderList pages by status. The status pagers take their badge broadcasts under TAG.
 */
public class UIWorkOrderTab extends ViewPagerFragment {
    public static final String TAG = UIWorkOrderTab.class.getSimpleName();

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        final ArrayList<TabItemModel> list = new ArrayList<>(3);
        list.add(new TabItemModel(UIWorkOrderStatusTab.class.getName(),
                createArgs(1), R.string.tabCommissionFromMe, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(UIWorkOrderStatusTab.class.getName(),
                createArgs(2), R.string.tabCommissionToMe, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(UIWorkOrderStatusTab.class.getName(),
                createArgs(3), R.string.tabCommissionAtMe, 0, R.color.tab_item_text_selector, 0));
        return list;
    }

    /**
     * Type 3 has one "all" page; types 1 and 2 have the six statuses in the order of MainActivity's
     * badge indexes: not accepted, objection, in progress, pending, completed, not completed.
     */
    private Bundle createArgs(int type) {
        ArrayList<TabItemModel> list = new ArrayList<>();
        if (type == 3) {
            list.add(page(type, 1, R.string.tabAll));
        } else {
            list.add(page(type, 1, R.string.tabWaitReceive));
            list.add(page(type, 2, R.string.tabObjection));
            list.add(page(type, 3, R.string.tabProgressing));
            list.add(page(type, 4, R.string.tabWaitConfirm));
            list.add(page(type, 6, R.string.tabCompleted));
            list.add(page(type, 7, R.string.tabUnCompleted));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.michael.EXTRA_TAB_ITEMS", list);
        bundle.putInt("com.michael.EXTRA_TAB_HEIGHT", getResources().getDimensionPixelOffset(R.dimen.size36));
        bundle.putInt(UIWorkOrderStatusTab.EXTRA_TAB_POSITION, type);
        bundle.putString("com.michael.EXTRA_TAB_TAG", TAG);
        return bundle;
    }

    private TabItemModel page(int type, int status, int title) {
        Bundle b = new Bundle();
        b.putInt("Type", type);
        b.putInt("Status", status);
        return new TabItemModel(FragmentWorkOrderList.class.getName(), b, title, 0, R.color.tab_item_text_selector, 0);
    }
}
