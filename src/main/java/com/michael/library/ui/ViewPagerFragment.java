/*
 * Hosts a tab strip and a view pager whose pages are child fragments built from tab item models,
 * keeping the selected tab and page in step. onCreate must run first: it reads items, tab height,
 * gravity, off-screen limit and an optional badge tag from the arguments, stamps each item's args
 * with its index and creates the adapter. A child-fragment lifecycle callback records each created
 * page by that index, so tab selections can notify the matching DataLoader page. When a tag is
 * given, a broadcast receiver registered between onStart and onStop updates badges for intents
 * carrying that tag. onViewCreated then finds the pager and tab views and wires them to the
 * adapter and listeners.
 */
package com.michael.library.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.tab.DataLoader;
import com.michael.library.tab.TabHelper;
import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewPagerFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener{

    public static final int TAB_GRAVITY_TOP = 1;
    public static final int TAB_GRAVITY_BOTTOM = -1;

    private static final String TAG = ViewPagerActivity.class.getSimpleName();


    private ViewPager viewPager;
    private TabLayout tabLayout;

    private PagerAdapter adapter;

    /**
     * Tab descriptions; each item's args bundle gets index and position keys here before it
     * becomes a page's arguments.
     */
    protected ArrayList<TabItemModel> tabItemModels;
    /**
     * Child pages indexed by tab position; slots stay null until that page is created, and the
     * list may be shorter than the tab count.
     */
    private List<Fragment> fragments;

    private BroadcastReceiver badgeUpdateReceiver;
    private String tabTag;

    /**
     * Only values above zero are applied to the pager; the default -1 keeps the pager's own limit.
     */
    private int pageOffScreenLimit;

    /**
     * Read from arguments in onCreate and used only when choosing the layout to inflate.
     */
    private int tabGravity = TAB_GRAVITY_TOP;

    /**
     * Applied to the tab layout's params when zero or more; -1 keeps the height from the layout
     * file.
     */
    private int tabHeight = -1;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Takes effect only before initTabsAndViewPager hands the adapter to the pager; onCreate
     * overwrites any value set earlier.
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            // Every setting of this fragment comes from its arguments, so they are required.
            throw new IllegalArgumentException("No args!");
        }
        tabItemModels = args.getParcelableArrayList("com.michael.EXTRA_TAB_ITEMS");
        if (tabItemModels == null || tabItemModels.size() == 0) {
            // Falls back to the subclass hook when no items were passed.
            tabItemModels = generatTabItems();
        }
        tabHeight = args.getInt("com.michael.EXTRA_TAB_HEIGHT", -1);

        tabTag = args.getString("com.michael.EXTRA_TAB_TAG");
        if (!TextUtils.isEmpty(tabTag)) {
            badgeUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only broadcasts carrying this fragment's own tag are handled, so several
                    // instances can listen to the same action.
                    if (tabTag.equals(intent.getStringExtra("com.michael.EXTRA_TAB_TAG"))) {
                        updateBadegeInfo(intent);
                    }
                }
            };
        }

        pageOffScreenLimit = args.getInt("com.michael.EXTRA_TAB_OFF_SCREEN_PAGE_LIMIT", -1);

        // Neither the arguments nor generatTabItems yielded items, so there are no pages to show.
        if (tabItemModels == null || tabItemModels.size() == 0) {
            throw new IllegalArgumentException("No item info found!\n" +
                    " Use: Bundle.getParcelableArrayList(com.michael.ui.EXTRA_TAB_ITEMS, tabItemModels)");
        }

        // Each tab's arguments carry its index so created child fragments can be mapped back to their tab
        for (int i = 0; i < tabItemModels.size(); i++) {
            tabItemModels.get(i).getArgs().putInt("com.michael.EXTRA_TAG_INDEX", i);
        }

        fragments = new ArrayList<>(tabItemModels.size());

        // Not recursive: only direct children of this fragment, the pager's pages, are tracked.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState) {
                Bundle args = fragment.getArguments();
                int index = -1;
                if (args != null) {
                    index = args.getInt("com.michael.EXTRA_TAG_INDEX", -1);
                }

                if (index >= 0) {
                    // Pads with nulls so a page created out of order still lands at its index,
                    // e.g. index 2 into an empty list gives [null, null, page].
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    fragments.set(index, fragment);
                }
            }

            @Override
            public void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
                Bundle args = fragment.getArguments();
                int index = -1;
                if (args != null) {
                    index = args.getInt("com.michael.EXTRA_TAG_INDEX");
                }

                // Only the first tab's page loads itself on start; other pages are notified
                // through onTabSelected.
                if (fragment instanceof DataLoader && index == 0) {
                    ((DataLoader) fragment).autoLoad();
                }
            }
        }, false);

        tabGravity = args.getInt("com.michael.EXTRA_TAB_GRAVITY", TAB_GRAVITY_TOP);

        adapter = new ContentAdapter(getChildFragmentManager());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver exists only when a tab tag was supplied; onStop unregisters it under the
        // same check.
        if (badgeUpdateReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("com.michael.ACTION_UPDATE_BADGE_VALUE");
            getActivity().registerReceiver(badgeUpdateReceiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        if (badgeUpdateReceiver != null) {
            getActivity().unregisterReceiver(badgeUpdateReceiver);
        }
        super.onStop();
    }

    @CallSuper
    protected void updateBadegeInfo(Intent intent) {
        int position = intent.getIntExtra("com.michael.EXTRA_TAB_POSITION", -1);
        int badgeValue = intent.getIntExtra("com.michael.EXTRA_BADGE_VALUE", -1);
        // Rejects positions outside the tab list, including the -1 used when the extra is missing.
        if (position < 0 || position >= tabItemModels.size()) {
            Log.e(TAG, "Invalid tab position");
            return;
        }


        // Caps the badge at 99, so 150 becomes 99; values at or below 99, including the -1
        // default, pass unchanged.
        if (badgeValue > 99) {
            badgeValue = 99;
        }
        // The hook runs before the model is updated, so it can still read the previous badge value
        // from tabItemModels.
        onUpdateBadegeInfo(position, badgeValue);
        tabItemModels.get(position).setBadgeValue(badgeValue);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Positive gravity (TAB_GRAVITY_TOP) inflates the top-tab layout; TAB_GRAVITY_BOTTOM or
        // zero inflates the bottom one.
        int layoutId = tabGravity > 0 ? R.layout.view_pager_fragment_top : R.layout.view_pager_fragment_bottom;
        return inflater.inflate(layoutId, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.vpContent);
        tabLayout = view.findViewById(R.id.tabLayout);

        // Both views are required in whichever layout was inflated; a missing one stops the
        // fragment with an error.
        if (viewPager == null) {
            throw new IllegalAccessError("Add a view pager in your layout file with id #vpContent");
        }

        if (tabLayout == null) {
            throw new IllegalAccessError("Add a tab layout in your layout file with id #tabLayout");
        }

        if (tabHeight > -1) {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = tabHeight;
            tabLayout.setLayoutParams(layoutParams);
        }

        if (pageOffScreenLimit > 0) {
            viewPager.setOffscreenPageLimit(pageOffScreenLimit);
        }

        initTabsAndViewPager(tabLayout, viewPager);

        // A single page needs no tab strip, so it is hidden.
        if (tabItemModels.size() == 1)
            tabLayout.setVisibility(View.GONE);
    }

    @CallSuper
    public void initTabsAndViewPager(@NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        TabHelper.setupCustTabItems(getContext(), tabItemModels, tabLayout);
    }

    @CallSuper
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d(TAG, String.format(Locale.CHINESE, "On tab selected, fragments size[%d], tabitemmodels size[%d]", fragments != null ? fragments.size() : 0, tabItemModels.size()));
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);
        // The list may be shorter than the tab count or hold null for pages not yet created; only
        // DataLoader pages are told of the change.
        if (position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof DataLoader) {
                ((DataLoader) fragment).onTabchanged();
            }
        }
    }

    @CallSuper
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @CallSuper
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Keeps the pager on the tab's page when the already selected tab is tapped again.
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Subclass hook for drawing a badge; receives the capped value and a position already checked
     * against the tab list.
     */
    protected void onUpdateBadegeInfo(int position, int badgeValue) {

    }

    @CallSuper
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @CallSuper
    @Override
    public void onPageSelected(int position) {
        // Swipes update the tab strip; positions with no tab give null and are ignored.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @CallSuper
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class ContentAdapter extends FragmentPagerAdapter {

        /**
         * Constructor for {@link FragmentPagerAdapter}.
         *
         * @param fm The {@link FragmentManager} that this adapter uses to perform fragment transactions.
         */
        ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabItemModel tabItemModel = tabItemModels.get(position);
            // Stores the position in the same bundle that becomes the page's arguments, beside the
            // index added in onCreate.
            tabItemModel.getArgs().putInt("com.michael.EXTRA_TAB_POSITION", position);
            // The model's args become the new page's arguments, which is how the lifecycle
            // callback finds the page's index.
            return Fragment.instantiate(getContext(),
                    tabItemModel.getContentClass(), tabItemModel.getArgs());
        }

        @Override
        public int getCount() {
            return tabItemModels.size();
        }
    }

    /**
     * Subclasses override this to supply tabs when none are passed in arguments; null or an empty
     * list makes onCreate throw.
     */
    protected ArrayList<TabItemModel> generatTabItems() {
        return null;
    }
}
