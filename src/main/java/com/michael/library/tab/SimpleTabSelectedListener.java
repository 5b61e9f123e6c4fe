package com.michael.library.tab;

import com.google.android.material.tabs.TabLayout;

/**
 * Does nothing on any tab event; subclasses override the ones they need.
 */
public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {
  @Override
  public void onTabSelected(TabLayout.Tab tab) {}

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}
}
