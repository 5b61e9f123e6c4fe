/*
 * Callbacks for content that loads data automatically and on tab changes.
 */
package com.michael.library.tab;

public interface DataLoader {
  void autoLoad();
  void onTabchanged();
}
