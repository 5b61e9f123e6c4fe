/*
 * Builds the work-contact screen as three pager tabs (from me, to me, at me) and adds an options
 * menu. The menu has add and search actions, plus overflow entries for the entrust overview, task
 * management and three repair-task types. Every menu action opens ContentActivityNew with the
 * target fragment's class name, optional arguments and a title in intent extras. The menu ids are
 * declared as local constants in both menu methods, so the two sets must stay equal.
 */
package com.obnevio.erp.ui.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.michael.library.tab.TabItemModel;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.work.BadgeInfo;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderTab;
import com.obnevio.erp.ui.information.entrust.UIEntrust;
import com.obnevio.erp.ui.me.order.list.AtMe;
import com.obnevio.erp.ui.me.order.list.Mine;
import com.obnevio.erp.ui.me.order.list.SearchOrder;
import com.obnevio.erp.ui.me.order.list.ToMe;
import com.obnevio.erp.ui.task.UITaskList;
import com.obnevio.erp.ui.task.UITaskTypeTab;

public class UIWorkContactTab extends ViewPagerBase {
    /** Overflow entries 6, 7, 8: the task pages of types 0001, 0002, 0003. */
    private static final String[] REPAIR_TASKS = {"门店报修", "设备报修", "售后返修"};

    /**
     * contents is filled only when empty, so recreating the pager does not add duplicate tabs. The
     * badge counts come from BadgeInfo preferences at that moment and are not refreshed later by
     * this method.
     */
    @Override
    protected void addFragments() {
        if (contents.isEmpty()) {
            BadgeInfo info = BadgeInfo.initFromPreferences(getContext());
            // The first tab carries a badge of 0. The other two show the unread counts for
            // commissions to me and at me.
            contents.add(new TabItemModel(Mine.class.getName(),
                    null,
                    R.string.tabCommissionFromMe,
                    0,
                    R.color.tab_item_text_selector,
                    0));
            contents.add(new TabItemModel(ToMe.class.getName(),
                    null,
                    R.string.tabCommissionToMe,
                    0,
                    R.color.tab_item_text_selector,
                    info.getCommissionToMeUnread()));
            contents.add(new TabItemModel(AtMe.class.getName(),
                    null,
                    R.string.tabCommissionAtMe,
                    0,
                    R.color.tab_item_text_selector,
                    info.getCommissionAtMeUnread()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These ids must match the constants in onOptionsItemSelected. Ids 6 and up are taken by
        // the repair-task loop below, so a new fixed id must stay under 6 or move the loop.
        final int ADD = 2;
        final int SEARCH = 3;
        final int ENTRUST = 4;
        final int TASK = 5;
        menu.add(0, ADD, 0, "AddNew").setIcon(R.drawable.ic_add_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, SEARCH, 1, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, ENTRUST, 2, "委托概览").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, TASK, 3, "任务管理").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        for (int i = 0; i < REPAIR_TASKS.length; i++) {
            // Item i gets id 6+i and order 4+i, which places the repair entries after task
            // management: i=0 gives id 6, order 4.
            menu.add(0, 6 + i, 4 + i, REPAIR_TASKS[i]).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int ADD = 2;
        final int SEARCH = 3;
        final int ENTRUST = 4;
        final int TASK = 5;
        Intent intent;
        switch (item.getItemId()) {
            case ADD:
                intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle bundle = new Bundle();
                // The enabled flag passed to UIOrderDetail opens the detail in its add/edit mode
                // for a new contact form.
                bundle.putBoolean("enabled", true);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOrderDetail.class.getName());
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
                intent.putExtra("com.michael.EXTRA_TITLE", "添加工作联系单");
                startActivity(intent);
                return true;
            case SEARCH:
                intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SearchOrder.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "查找工作联系单");
                startActivity(intent);
                return true;
            case ENTRUST:
                intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIEntrust.class.getName());
                intent.putExtra("com.michael.EXTRA_TITLE", "委托概览");
                startActivity(intent);
                return true;
            case TASK:
                intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIWorkOrderTab.class.getName());
                // An empty Bundle is passed even though there are no arguments, so the target
                // fragment always receives a non-null argument bundle.
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", new Bundle());
                intent.putExtra("com.michael.EXTRA_TITLE", "任务管理");
                startActivity(intent);
                return true;
            case 6:
            case 7:
            case 8:
                intent = new Intent(getActivity(), ContentActivityNew.class);
                Bundle args = new Bundle();
                // The type code is derived from the item id: id 7 gives 7-5=2, and "000"+2 yields
                // "0002".
                args.putString(UITaskList.EXTRA_TASK_TYPE, "000" + (item.getItemId() - 5));
                // the tag UITaskList's badge broadcasts for the type pages carry
                args.putString("com.michael.EXTRA_TAB_TAG", UITaskTypeTab.TAB_TAG);
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITaskTypeTab.class.getName());
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args);
                // Id 6 maps to index 0, so the title array and the ids 6 to 8 must stay the same
                // length and order.
                intent.putExtra("com.michael.EXTRA_TITLE", REPAIR_TASKS[item.getItemId() - 6]);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
