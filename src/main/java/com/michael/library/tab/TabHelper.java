/*
 * Shared intent action and extra keys for tabbed screens, plus helpers that fill a TabLayout with
 * custom tab views and build badge-update broadcasts. Both setup methods inflate one binding per
 * TabItemModel and bind the model, so later setter calls refresh the view. They add tabs in list
 * order, so tab index equals list index, and they differ only in the item layout.
 * ViewPagerActivity's receiver reads the badge intent and ignores it unless the tag matches its
 * own.
 */
package com.michael.library.tab;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.databinding.TabItem2Binding;
import com.obnevio.erp.databinding.TabItemBinding;

import java.util.List;

public class TabHelper {
  public static final String ACTION_RELOAD_DATA = "com.michael.ACTION_RELOAD_DATA";
  public static final String ACTION_UPDATE_BADGE_VALUE = "com.michael.ACTION_UPDATE_BADGE_VALUE";

  public static final String EXTRA_TAB_TAG = "com.michael.EXTRA_TAB_TAG";
  public static final String EXTRA_TAB_POSITION = "com.michael.EXTRA_TAB_POSITION";
  public static final String EXTRA_BADGE_VALUE = "com.michael.EXTRA_BADGE_VALUE";
  public static final String EXTRA_FRAGMENT_NAME = "com.michael.EXTRA_FRAGMENT_NAME";
  public static final String EXTRA_TAB_INDEX = "com.michael.EXTRA_TAG_INDEX";
  public static final String EXTRA_TAB_GRAVITY = "com.michael.EXTRA_TAB_GRAVITY";
  public static final String EXTRA_TAB_OFF_SCREEN_PAGE_LIMIT = "com.michael.EXTRA_TAB_OFF_SCREEN_PAGE_LIMIT";
  public static final String EXTRA_TAB_ITEMS = "com.michael.EXTRA_TAB_ITEMS";
  public static final String EXTRA_TAB_HEIGHT = "com.michael.EXTRA_TAB_HEIGHT";

  public static void setupCustTabItems(Context context, List<TabItemModel> tabItemModels,
      TabLayout tabLayout) {
    TabItemBinding itemBinding;
    LayoutInflater inflater = LayoutInflater.from(context);
    TabLayout.Tab tab;
    for (TabItemModel item : tabItemModels) {
      // Inflated with the tab layout as parent but not attached, so the Tab can host the root view
      // itself.
      itemBinding = TabItemBinding.inflate(inflater, tabLayout, false);
      itemBinding.setModel(item);
      // The icon is also set directly, from the value the model holds at setup time.
      itemBinding.tabIcon.setImageResource(item.getIconRes());
      tab = tabLayout.newTab();
      tab.setCustomView(itemBinding.getRoot());
      tabLayout.addTab(tab);
    }
  }

  public static void setupCustTabItemsBigPic(Context context, List<TabItemModel> tabItemModels,
      TabLayout tabLayout) {
    TabItem2Binding itemBinding;
    LayoutInflater inflater = LayoutInflater.from(context);
    TabLayout.Tab tab;
    for (TabItemModel item : tabItemModels) {
      itemBinding = TabItem2Binding.inflate(inflater, tabLayout, false);
      itemBinding.setModel(item);
      itemBinding.tabIcon.setImageResource(item.getIconRes());
      tab = tabLayout.newTab();
      tab.setCustomView(itemBinding.getRoot());
      tabLayout.addTab(tab);
    }
  }

  /**
   * Example: tag "main", position 2, value 5 updates the third tab of a ViewPagerActivity started
   * with tag "main"; that receiver shows any value above 99 as 99.
   */
  public static Intent createChangeBadgeValueIntent(String tabTag, int tabPosition, int badgeValue) {
    Intent intent = new Intent(ACTION_UPDATE_BADGE_VALUE);
    intent.putExtra(EXTRA_TAB_TAG, tabTag);
    intent.putExtra(EXTRA_TAB_POSITION, tabPosition);
    intent.putExtra(EXTRA_BADGE_VALUE, badgeValue);
    return intent;
  }
}
