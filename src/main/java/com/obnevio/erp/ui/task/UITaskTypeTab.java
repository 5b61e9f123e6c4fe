/*
 * Shows a task screen with three top-level tabs: issued by me, received by me and related to me.
 * Each tab is a UITaskStatusTab that holds its own row of status sub-tabs, and every sub-tab is a
 * UITaskList. The task type is read from the fragment arguments in onCreate and copied into every
 * sub-tab's arguments by createArgs. The same task type also picks which add form the toolbar add
 * button opens.
 */
package com.obnevio.erp.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.task.afterservice.UIAddRepair;

import java.util.ArrayList;

public class UITaskTypeTab extends ViewPagerFragment {
    public static final String TAB_TAG = UITaskTypeTab.class.getSimpleName();
    private static final String TAG = UITaskTypeTab.class.getSimpleName();

    /**
     * Holds the task-type code from the arguments, or null if no arguments were given; createArgs
     * and addRepairApply both read it.
     */
    private String taskType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // taskType is set before super.onCreate, so it already has its value when generatTabItems
        // calls createArgs to build the tab arguments.
        setHasOptionsMenu(true);
        final Bundle args = getArguments();
        if(null != args) taskType = args.getString("com.yx.EXTRA_TASK_TYPE");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        // Builds exactly three tabs; createArgs gets types 1, 2 and 3, and EXTRA_TAG_INDEX gets
        // the zero-based positions 0, 1 and 2.
        final ArrayList<TabItemModel> list = new ArrayList<>(3);
        Bundle bundle;

        // 我发出的
        bundle = createArgs(1);
        bundle.putInt("com.michael.EXTRA_TAG_INDEX", 0);
        list.add(new TabItemModel(UITaskStatusTab.class.getName(),
                bundle, R.string.tabCommissionFromMe, 0, R.color.tab_item_text_selector, 0));

        // 我收到的
        bundle = createArgs(2);
        bundle.putInt("com.michael.EXTRA_TAG_INDEX", 1);
        list.add(new TabItemModel(UITaskStatusTab.class.getName(),
                bundle, R.string.tabCommissionToMe, 0, R.color.tab_item_text_selector, 0));

        // 与我有关的
        bundle = createArgs(3);
        bundle.putInt("com.michael.EXTRA_TAG_INDEX", 2);
        list.add(new TabItemModel(UITaskStatusTab.class.getName(),
                bundle, R.string.tabAtMe, 0, R.color.tab_item_text_selector, 0));

        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFitsSystemWindows(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the argument bundle for one UITaskStatusTab. Type 3 gets a single sub-tab with status
     * 1, labelled as all tasks. Types 1 and 2 get six sub-tabs with statuses 1, 2, 3, 4, 6 and 7;
     * status 5 is not used.
     */
    private Bundle createArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("com.michael.EXTRA_TAB_TAG", UITaskStatusTab.class.getSimpleName() + "_" + type);

        ArrayList<TabItemModel> list = new ArrayList<>();

        // 与我有关的任务只有一个Tab
        if (type == 3) {
            Bundle b;
            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 1);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabAll, 0, R.color.tab_item_text_selector, 0));
        } else {
            Bundle b;
            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 1);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabWaitReceive, 0, R.color.tab_item_text_selector, 0));


            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 2);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabObjection, 0, R.color.tab_item_text_selector, 0));

            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 3);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabProgressing, 0, R.color.tab_item_text_selector, 0));

            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 4);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabWaitConfirm, 0, R.color.tab_item_text_selector, 0));

            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 6);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabCompleted, 0, R.color.tab_item_text_selector, 0));

            b = new Bundle();
            b.putInt("com.yx.EXTRA_STATUS", 7);
            list.add(new TabItemModel(UITaskList.class.getName(),
                    b, R.string.tabUnCompleted, 0, R.color.tab_item_text_selector, 0));
        }

        // Runs after both branches, so every sub-tab, whatever its type, gets EXTRA_TYPE and the
        // task type in its arguments.
        for(TabItemModel model : list){
            model.getArgs().putInt("com.yx.EXTRA_TYPE", type);
            model.getArgs().putString("com.yx.EXTRA_TASK_TYPE", taskType);
        }

        bundle.putParcelableArrayList("com.michael.EXTRA_TAB_ITEMS", list);
        // The tab height is passed in pixels; getDimensionPixelOffset turns the size36 dimension
        // into a whole pixel count.
        bundle.putInt("com.michael.EXTRA_TAB_HEIGHT", getResources().getDimensionPixelOffset(R.dimen.size36));
        // This position equals the type (1 to 3), not the zero-based EXTRA_TAG_INDEX that
        // generatTabItems stores.
        bundle.putInt("com.yx.EXTRA_TAB_POSITION", type);
        // A Bundle keeps one value per key, so this replaces the per-type tag put at the start of
        // the method; all three status tabs end up with UITaskStatusTab.TAB_TAG.
        bundle.putString("com.michael.EXTRA_TAB_TAG", UITaskStatusTab.TAB_TAG);

        return bundle;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The resource value R.integer.actionAdd is used as the menu item id, and
        // onOptionsItemSelected matches on that same value.
        MenuItem item = menu.add(Menu.NONE, R.integer.actionAdd, Menu.NONE, R.string.action_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.icon_menu_add);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.integer.actionAdd:
                addRepairApply();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 报修申请
     */
    private void addRepairApply() {
        Log.d(TAG, "Add repair apply");
        Class clazz = null;
        // Maps the codes "0001", "0002", "0003" and "0000" to their add forms; for any other code
        // clazz stays null and the method returns without opening anything.
        switch (taskType) {
            case "0001":
                clazz = UIAddShopRepair.class;
                break;
            case "0002":
                clazz = UIAddMachineRepair.class;
                break;
            case "0003":
                clazz = UIAddRepair.class;
                break;
            case "0000":
                clazz = UIAddNormalTask.class;
                break;
        }
        if (null == clazz) return;
        // Opens ContentActivityNew, which gets the chosen fragment by class name, an empty
        // argument bundle and the same fixed title for every task type.
        Intent intent = new Intent(getContext(), ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", clazz.getName());
        intent.putExtra("com.michael.EXTRA_TITLE", "维修详情");
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", new Bundle());
        startActivity(intent);
    }

}
