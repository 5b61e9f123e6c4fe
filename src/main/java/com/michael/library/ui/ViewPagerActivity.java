/*
 * Activity that shows a tab bar and a swipeable pager built from a TabItemModel list passed in the
 * launching intent. onCreate reads the extras and creates the adapter before setContentView,
 * because setting the content triggers onContentChanged. That callback finds the views, applies
 * tab height and offscreen limit, and calls initTabsAndViewPager. Tab selection and page selection
 * drive each other so both stay on the same index. Each tab selection broadcasts a reload request
 * naming the page's fragment class. When a tab tag is given, a receiver registered between onStart
 * and onStop applies badge updates to the models, and data binding redraws the tabs.
 */
package com.michael.library.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.tab.TabHelper;
import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;

import java.util.ArrayList;

public class ViewPagerActivity extends AppCompatActivity
    implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
  public static final int TAB_GRAVITY_TOP = 1;
  public static final int TAB_GRAVITY_BOTTOM = -1;
  public static final String EXTRA_ACTIVITY_TITLE = "com.michael.EXTRA_ACTIVITY_TITLE";
  public static final String EXTRA_ACTIVITY_LAYOUT = "com.michael.EXTRA_ACTIVITY_LAYOUT";
  private static final String TAG = "ViewPagerActivity";
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * initTabsAndViewPager hands this to the pager, so a subclass replacing it must call setAdapter
   * before calling super there.
   */
  private PagerAdapter adapter;
  private int pageOffScreenLimit;
  /**
   * Height in pixels for the tab bar; -1 leaves the layout's height as it is.
   */
  private int tabHeight = -1;
  private ArrayList<TabItemModel> tabItemModels;
  private String title, tabTag;
  private BroadcastReceiver badgeUpdateReceiver;

  public ViewPager getViewPager() {
    return viewPager;
  }

  public TabLayout getTabLayout() {
    return tabLayout;
  }

  public PagerAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(PagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    tabItemModels = intent.getParcelableArrayListExtra(TabHelper.EXTRA_TAB_ITEMS);
    tabTag = intent.getStringExtra(TabHelper.EXTRA_TAB_TAG);
    tabHeight = intent.getIntExtra(TabHelper.EXTRA_TAB_HEIGHT, -1);
    // Without a tag no receiver is created, so badge broadcasts are ignored.
    if (!TextUtils.isEmpty(tabTag)) {
      badgeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          updateBadegeInfo(intent);
        }
      };
    }
    // A missing or empty list aborts creation with an exception.
    if (tabItemModels == null || tabItemModels.size() == 0) {
      throw new IllegalArgumentException("No item info found!\n"
          + " Use: intent.putParcelableArrayListExtra(com.michael.ui.EXTRA_TAB_ITEMS, tabItemModels)");
    }

    title = intent.getStringExtra(EXTRA_ACTIVITY_TITLE);
    if (!TextUtils.isEmpty(title)) {
      setTitle(title);
    }

    // -1 or 0 keeps the pager's default offscreen limit, since only positive values are applied.
    pageOffScreenLimit = intent.getIntExtra(TabHelper.EXTRA_TAB_OFF_SCREEN_PAGE_LIMIT, -1);

    adapter = new ContentAdapter(getSupportFragmentManager());
    // Must stay last: it triggers onContentChanged, which needs the adapter, models, height and
    // limit set above.
    setContentView(intent.getIntExtra(EXTRA_ACTIVITY_LAYOUT, R.layout.activity_view_pager));
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // The toolbar is optional; when present it becomes the action bar with an up arrow.
    Toolbar toolbar = findViewById(com.yx.common.R.id.toolbar);
    if(toolbar!=null) {
      setSupportActionBar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      if(actionBar!=null){
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }
    viewPager = findViewById(R.id.vpContent);
    tabLayout = findViewById(R.id.tabLayout);
    if (viewPager == null) {
      throw new IllegalAccessError("Add a view pager in your layout file with id #vpContent");
    }
    if (tabLayout == null) {
      throw new IllegalAccessError("Add a tab layout in your layout file with id #tabLayout");
    }
    // Any value from 0 up replaces the layout's tab bar height.
    if (tabHeight > -1) {
      ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
      layoutParams.height = tabHeight;
      tabLayout.setLayoutParams(layoutParams);
    }
    if (pageOffScreenLimit > 0) {
      viewPager.setOffscreenPageLimit(pageOffScreenLimit);
    }
    initTabsAndViewPager(tabLayout, viewPager);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (badgeUpdateReceiver != null) {
      IntentFilter intentFilter = new IntentFilter(TabHelper.ACTION_UPDATE_BADGE_VALUE);
      registerReceiver(badgeUpdateReceiver, intentFilter);
    }
  }

  @Override
  protected void onStop() {
    if (badgeUpdateReceiver != null) {
      unregisterReceiver(badgeUpdateReceiver);
    }
    super.onStop();
  }

  /**
   * Example: a matching tag, position 1 and value 150 set the second model's badge to 99. A
   * missing value arrives as -1 and is stored unchanged. A foreign tag or an out-of-range position
   * is dropped.
   */
  private void updateBadegeInfo(Intent intent) {
    if (!TextUtils.equals(tabTag, intent.getStringExtra(TabHelper.EXTRA_TAB_TAG))) {
      return;
    }
    int position = intent.getIntExtra(TabHelper.EXTRA_TAB_POSITION, -1),
        badgeValue = intent.getIntExtra(TabHelper.EXTRA_BADGE_VALUE, -1);
    if (position < 0 || position >= tabItemModels.size()) {
      Log.e(TAG, "Invalid tab position");
      return;
    }
    badgeValue = badgeValue > 99 ? 99 : badgeValue;
    // The setter notifies data binding, so the tab view bound to this model redraws.
    tabItemModels.get(position).setBadgeValue(badgeValue);
  }

  @CallSuper
  public void initTabsAndViewPager(@NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    viewPager.setAdapter(adapter);
    tabLayout.addOnTabSelectedListener(this);
    viewPager.addOnPageChangeListener(this);
    // The listener is already attached, so adding the first tab selects it and fires
    // onTabSelected, which broadcasts a reload for page 0.
    TabHelper.setupCustTabItems(this, tabItemModels, tabLayout);
  }

  @Override
  @CallSuper
  public void onTabSelected(TabLayout.Tab tab) {
    // Position indexes tabItemModels directly, which holds because the tabs were created from that
    // list in order.
    int position = tab.getPosition();
    viewPager.setCurrentItem(position);
    TabItemModel model = tabItemModels.get(position);
    Intent intent = new Intent(TabHelper.ACTION_RELOAD_DATA);
    intent.putExtra(TabHelper.EXTRA_FRAGMENT_NAME, model.getContentClass());
    intent.putExtra(TabHelper.EXTRA_TAB_POSITION, position);
    sendBroadcast(intent);
  }

  @Override
  @CallSuper
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  @CallSuper
  public void onTabReselected(TabLayout.Tab tab) {
    // Reselecting only re-syncs the pager; no reload broadcast is sent.
    viewPager.setCurrentItem(tab.getPosition());
  }

  @Override
  @CallSuper
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  @CallSuper
  public void onPageSelected(int position) {
    // A swipe selects the matching tab, which runs onTabSelected. For an already selected tab
    // TabLayout reports a reselect instead, so the two listeners do not loop.
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab != null) {
      tab.select();
    }
  }

  @Override
  @CallSuper
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Inner class, so it reads the activity's tabItemModels, which onCreate guarantees are
   * non-empty.
   */
  class ContentAdapter extends FragmentPagerAdapter {
    ContentAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Writes the page position into the model's args, creating a bundle if needed and storing it
     * back, so the fragment can read EXTRA_TAB_POSITION and the model keeps that bundle. Example:
     * page 2 gets position 2 in its args.
     */
    @Override
    public Fragment getItem(int position) {
      TabItemModel model = tabItemModels.get(position);
      Bundle args = model.getArgs();
      if (args == null) {
        args = new Bundle();
      }
      args.putInt(TabHelper.EXTRA_TAB_POSITION, position);
      model.setArgs(args);
      return Fragment.instantiate(getApplication(), model.getContentClass(), args);
    }

    @Override
    public int getCount() {
      return tabItemModels.size();
    }
  }

}
