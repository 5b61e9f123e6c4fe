/*
 * Tab pager of work-order lists for one group, taken from the tab position argument. Selecting a
 * page makes its list load, and badge broadcasts addressed to the same group write a count under
 * the matching tab title.
 */
package com.obnevio.erp.ui.information.common.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;

import java.security.InvalidParameterException;
import java.util.List;

public class UIWorkOrderStatusTab extends ViewPagerFragment {
    public static final String EXTRA_TAB_POSITION = "com.yx.EXTRA_TAB_POSITION";

    /**
     * Group number from the arguments, which onCreate expects to be set.
     */
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(EXTRA_TAB_POSITION);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        // Keeps up to six neighbouring pages alive so switching back does not rebuild them.
        getViewPager().setOffscreenPageLimit(6);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        loadTabData(position);
    }

    private void loadTabData(int index) {
        // Pages are indexed in the order the child fragment manager lists them; an index outside
        // that list throws.
        List<Fragment> fs = getChildFragmentManager().getFragments();
        if (fs == null) {
            return;
        }
        if (index < 0 || index >= fs.size()) {
            throw new InvalidParameterException("Invalid fragment index");
        }
        Fragment f = fs.get(index);
        if (f instanceof FragmentWorkOrderList) {
            ((FragmentWorkOrderList)f).autoLoad();
        }
    }

    @Override
    protected void updateBadegeInfo(Intent intent) {
        // MainActivity tags these broadcasts with the group (1 or 2) under com.yx.EXTRA_TYPE.
        int eventTabPosition = intent.getIntExtra("com.yx.EXTRA_TYPE", -1);
        int tabPosition = intent.getIntExtra("com.michael.EXTRA_TAB_POSITION", -1);
        int badge = intent.getIntExtra("com.michael.EXTRA_BADGE_VALUE", 0);
        if (eventTabPosition != type) {
            return;
        }
        // Group 1 forwards only tabs 1 and 2 to the base class, and group 2 forwards tabs 0, 2 and
        // 5 before running on into case 3. For groups 1, 2 and 3 the title is then updated for the
        // broadcast's tab position.
        switch (eventTabPosition) {
            case 1:
                if (tabPosition == 1 || tabPosition == 2) {
                    super.updateBadegeInfo(intent);
                }
                break;
            case 2:
                if (tabPosition == 0 || tabPosition == 2 || tabPosition == 5) {
                    super.updateBadegeInfo(intent);
                }

            case 3:
                break;
            default:
                return;
        }
        onUpdateBadegeInfo(tabPosition, badge);
    }

    @Override
    protected void onUpdateBadegeInfo(int position, int badege) {
        TabLayout.Tab tab = getTabLayout().getTabAt(position);
        if (tab == null) {
            return;
        }
        View v = tab.getCustomView();
        if (v == null) {
            return;
        }
        TextView tv = v.findViewById(R.id.tv_title__);
        if (tv == null) {
            return;
        }
        tv.setMaxLines(2);
        // Keeps only the first line of the title and puts the count below it, e.g. "Open\n3" with
        // badge 5 becomes "Open\n5".
        tv.setText(tv.getText().toString().split("\\n")[0] + "\n" + badege);
    }
}
