/*
 * Hosts child pages under scrollable tabs, asks the page that becomes selected to reload if it is
 * empty and stale, and writes badge counts into the tab titles. The type read from the arguments
 * picks which badge broadcasts this instance reacts to. Only intents whose tab-position extra
 * equals it get past updateBadegeInfo, which then rewrites the matching tab title through
 * onUpdateBadegeInfo.
 */
package com.obnevio.erp.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;

import java.security.InvalidParameterException;
import java.util.List;

public class UITaskStatusTab extends ViewPagerFragment {
    private static final String TAG = UITaskStatusTab.class.getSimpleName();
    public static final String EXTRA_TAB_POSITION = "com.yx.EXTRA_TAB_POSITION";
    public static final String TAB_TAG = UITaskStatusTab.class.getSimpleName();

    /**
     * This instance's group, compared with each badge intent's tab-position extra; 0 when the
     * argument is absent.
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
        // Keeps up to six pages on each side alive, so switching pages reuses the child lists.
        getViewPager().setOffscreenPageLimit(6);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.d(TAG, "On page selected: " + position);
        this.loadTabData(position);
    }

    private void loadTabData(int position) {
        // The child at the selected index is taken as that page's fragment; an index outside the
        // list throws.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        if (position < 0 || position >= fragments.size()) {
            throw new InvalidParameterException("Invalid fragment index");
        }
        final Fragment f = fragments.get(position);
        if (f instanceof UITaskList) {
            ((UITaskList) f).autoReLoadData();
        }
    }

    @Override
    protected void updateBadegeInfo(Intent intent) {
        int tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, -1);
        int tabIndex = intent.getIntExtra("com.michael.EXTRA_TAB_POSITION", -1);
        int count = intent.getIntExtra("com.michael.EXTRA_BADGE_VALUE", 0);

        // Badge intents for the other group are dropped here.
        if (tabPosition != this.type) {
            return;
        }
        // Position 1 passes only indices 1 and 2 to the base handling, position 2 only 0, 2 and 5,
        // and position 3 none. All three still rewrite the title below, and any other position
        // returns early.
        switch (tabPosition) {
            case 1: {
                if (tabIndex != 1 && tabIndex != 2) {
                    break;
                }
                super.updateBadegeInfo(intent);
                break;
            }
            case 2: {
                if (tabIndex != 0 && tabIndex != 2 && tabIndex != 5) {
                    break;
                }
                super.updateBadegeInfo(intent);
                break;
            }
            case 3: {
                break;
            }
            default: {
                return;
            }
        }
        onUpdateBadegeInfo(tabIndex, count);
    }

    @Override
    protected void onUpdateBadegeInfo(int tabIndex, int count) {
        TabLayout.Tab tab = getTabLayout().getTabAt(tabIndex);
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView tv = view.findViewById(R.id.tv_title__);
        if (tv == null) {
            return;
        }
        // Title on the first line, badge count on the second
        tv.setMaxLines(2);
        // Keeps the first line of the current title and puts count on the second; for example,
        // "Done\n3" with count 5 becomes "Done\n5".
        tv.setText(tv.getText().toString().split("\\n")[0] + "\n" + count);
    }
}
