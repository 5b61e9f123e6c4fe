/*
 * Base tabbed fragment that reads a record id from its arguments and shows subclass-supplied pages
 * in a ViewPager linked to a fixed TabLayout. onCreate stores mId before calling addFragments, so
 * subclasses can use the id while filling contents. onViewCreated builds the pager adapter and the
 * tabs from that list, and the pager and tab listeners keep each other in step. Selecting a tab
 * asks the matching child fragment to autoLoad if it implements DataLoader. Both listeners are
 * kept in fields.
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

public abstract class StyleDetailBase extends AbsFragment {
    /**
     * Argument keys. Only KEY_ID is read in this class; the others are declared for callers and
     * subclasses.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_STATE = "KEY_STATE";
    public static final String KEY_ENABLE = "KEY_ENABLE";
    public static final String KEY_DESIGN_TYPE = "KEY_DESIGN_TYPE";
    protected String mId;
    protected List<TabItemModel> contents = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments; mId is null if KEY_ID is absent.
        mId = getArguments().getString(KEY_ID);
        addFragments();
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
        vpContent.setAdapter(new TabedFragmentAdapter(getContext(), getChildFragmentManager(), contents));
        // Keeps up to two pages on each side alive, so with three tabs every page stays created
        // once it has been built.
        vpContent.setOffscreenPageLimit(2);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This check breaks a loop: selecting the tab fires onTabSelected, which sets the
                // pager to the item it already shows.
                if (tabLayout.getSelectedTabPosition() != position) {
                    TabLayout.Tab t = tabLayout.getTabAt(position);
                     if (t != null) {
                        t.select();
                     }
                }
            }
        };
        vpContent.addOnPageChangeListener(onPageChangeListener);
        // The tabs are built before the tab listener is added, so the first tab's initial
        // selection does not reach onTabChanged.
        TabHelper.setupCustTabItems(getContext(), contents, tabLayout);

        tabSelectedListener = new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages without the slide animation.
                vpContent.setCurrentItem(tab.getPosition(), false);
                onTabChanged(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                vpContent.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Finds the page by indexing the child FragmentManager's list with the tab position, so it
     * relies on those fragments being listed in tab order.
     */
    protected void onTabChanged(int position) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Pages not yet created are missing from the list, so a position past its end is skipped
        // rather than throwing.
        if (position >= fragments.size()) return;
        Fragment f = fragments.get(position);
        if (f instanceof DataLoader) {
            ((DataLoader)f).autoLoad();
        }
    }

    /**
     * Both are assigned in onViewCreated and stay null before it; as protected fields they are
     * open to subclasses.
     */
    protected SimpleTabSelectedListener tabSelectedListener;
    protected ViewPager.SimpleOnPageChangeListener onPageChangeListener;
}
