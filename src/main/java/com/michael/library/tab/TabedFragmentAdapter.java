/*
 * Pager adapter that creates each page's fragment by class name from the matching TabItemModel,
 * passing the model's arguments unchanged.
 */
package com.michael.library.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabedFragmentAdapter extends FragmentPagerAdapter {
  private List<TabItemModel> mTabItems;
  private Context mContext;

  public TabedFragmentAdapter(Context context, FragmentManager fm,
      List<TabItemModel> tabItems) {
    super(fm);
    mContext = context;
    mTabItems = tabItems;
  }

  @Override
  public Fragment getItem(int position) {
    TabItemModel model = mTabItems.get(position);
    return Fragment.instantiate(mContext, model.getContentClass(), model.getArgs());
  }

  @Override
  public int getCount() {
    // A null list yields zero pages, so the pager never asks getItem for one.
    return mTabItems == null ? 0 : mTabItems.size();
  }
}
