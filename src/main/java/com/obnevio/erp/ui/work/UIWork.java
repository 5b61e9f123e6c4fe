package com.obnevio.erp.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.worklist.All;
import com.obnevio.erp.ui.work.worklist.Mine;
import com.obnevio.erp.ui.work.worklist.ToMe;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.ArrayList;

/**
 * Work hub ("工作", opened from the chat tab's title): all work items, the ones I started and the
 * ones waiting for my signature. The add action starts a general approval.
 */
public class UIWork extends ViewPagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // NavHelper opens this page without arguments, which ViewPagerFragment requires.
        if (getArguments() == null) setArguments(new Bundle());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        ArrayList<TabItemModel> list = new ArrayList<>(3);
        list.add(new TabItemModel(All.class.getName(), new Bundle(), R.string.tabWorkAll, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(Mine.class.getName(), new Bundle(), R.string.tabWorkMine, 0, R.color.tab_item_text_selector, 0));
        list.add(new TabItemModel(ToMe.class.getName(), new Bundle(), R.string.tabWorkToMe, 0, R.color.tab_item_text_selector, 0));
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.actionAddApproval)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, Menu.NONE, "成品入库");
        menu.add(Menu.NONE, 3, Menu.NONE, "领料");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent(getContext(), ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIAddNormalApproval.class.getName());
            startActivity(intent);
            return true;
        }
        // 2 and 3 open the finished-goods inbound and the picking table.
        if (item.getItemId() == 2 || item.getItemId() == 3) {
            Intent intent = new Intent(getContext(), ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", (item.getItemId() == 2 ? UIInboundTable.class : UIPickingTable.class).getName());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
