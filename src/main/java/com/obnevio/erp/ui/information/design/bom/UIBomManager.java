/*
 * Entry screen for BOM management: a single untitled tab showing UIBomList, plus a search action
 * in the options menu. Selecting the menu item with id 2 opens UIBomSearch inside
 * ContentActivityNew; any other item falls through to the base class.
 */
package com.obnevio.erp.ui.information.design.bom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.michael.library.tab.TabItemModel;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;

public class UIBomManager extends ViewPagerBase {
    @Override
    protected void addFragments() {
        contents.add(new TabItemModel(UIBomList.class.getName(), new Bundle(), R.string.string_null, 0, R.color.tab_item_text_selector, 0));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 is the value onOptionsItemSelected matches, so the two must stay in step.
        menu.add(0, 2, 0, "Search")
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2:
                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "\u67e5\u8be2");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBomSearch.class.getName());
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
