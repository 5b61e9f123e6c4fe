/*
 * Hosts the style list in a pager with a single tab and adds two action-bar entries to it. Item 2,
 * shown as a search icon, opens a generic content activity that hosts the style search fragment.
 * Item 3, kept in the overflow menu, opens the planning-structure tab screen through IntentHelper.
 * Any other item falls through to the base class handler.
 */
package com.obnevio.erp.ui.information.design.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.michael.library.tab.TabItemModel;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.planning.UiPlanningTab;
import com.obnevio.erp.v2.utils.IntentHelper;

public class UIStyleManager extends ViewPagerBase {

    @Override
    protected void addFragments() {
        // The only tab gets an empty Bundle, so the list fragment starts with no arguments, and
        // R.string.string_null as its title.
        contents.add(new TabItemModel(UIStyleManagerListNew.class.getName(), new Bundle(), R.string.string_null, 0, R.color.colorGrey300, 0));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The ids 2 and 3 given here are the ones matched in onOptionsItemSelected below, so
        // change them together.
        menu.add(0, 2, 0, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 1, "企划结构").setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2:
                Intent scanIntent = new Intent(getActivity(), ContentActivityNew.class);
                scanIntent.putExtra("com.michael.EXTRA_TITLE", "查询款式");
                scanIntent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerSearch.class.getName());
                startActivity(scanIntent);
                return true;
            case 3:
                startActivity(IntentHelper.startFragment(getContext(), new Bundle(), UiPlanningTab.class.getName(), "企划结构"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
