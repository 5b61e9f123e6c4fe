/*
 * Base tabbed fragment with the same pager and tab wiring as StyleDetailBase, but without the id
 * argument or the stored listener fields. Subclasses fill contents in addFragments. onViewCreated
 * then builds the pager adapter and fixed-mode tabs, links pager swipes to tab selection and tab
 * taps to the pager position, and hides the tab bar when there is a single page. Selecting a tab
 * asks the matching child fragment to autoLoad if it implements DataLoader.
 */
package com.obnevio.erp.ui.information.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.tab.DataLoader;
import com.michael.library.tab.SimpleTabSelectedListener;
import com.michael.library.tab.TabHelper;
import com.michael.library.tab.TabItemModel;
import com.michael.library.tab.TabedFragmentAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ViewPagerBase extends AbsFragment {
    protected List<TabItemModel> contents = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Pages are added before super.onCreate, the reverse of StyleDetailBase, so addFragments
        // must not rely on anything super.onCreate sets up.
        addFragments();
        super.onCreate(savedInstanceState);
    }

    protected abstract void addFragments();

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.style_detail_base, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        ViewPager vpContent = view.findViewById(R.id.vpContent);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);

        vpContent.setAdapter(new TabedFragmentAdapter(getContext(), getChildFragmentManager(), contents));
        // Two pages on each side stay alive, so with up to three tabs no visited page is
        // destroyed.
        vpContent.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This guard stops the tab listener from setting the pager back to the page it
                // already shows.
                if (tabLayout.getSelectedTabPosition() != position) {
                    TabLayout.Tab t = tabLayout.getTabAt(position);
                    if (t != null) {
                        t.select();
                    }
                }
            }
        });
        // Tabs are created before the tab listener is registered, so their initial selection does
        // not call onTabChanged.
        TabHelper.setupCustTabItems(getContext(), contents, tabLayout);
        tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpContent.setCurrentItem(tab.getPosition(), false);
                onTabChanged(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                vpContent.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
        // With one page, the tab bar offers no choice and is hidden; with no pages it stays
        // visible and empty.
        if (contents.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Indexes the child FragmentManager's list by tab position, relying on the pages being listed
     * in tab order.
     */
    protected void onTabChanged(int position) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Child fragments not yet created are absent, so a position beyond the list does nothing.
        if (position >= fragments.size()) return;
        Fragment f = fragments.get(position);
        if (f instanceof DataLoader) {
            ((DataLoader) f).autoLoad();
        }
    }
}
