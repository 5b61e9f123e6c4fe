/*
 * Hosts the waiting and in-progress plate lists as two pager tabs and adds two menu actions.
 * "按款查询" opens UIPlateManagerSearch inside a ContentActivityNew. The search icon opens a
 * DialogProgressSearchKt whose callback posts an InputSearchEvent on EventBus, typed from the
 * visible tab. The list that subscribes to that type then reads the dialog's companion fields
 * itself, so no filter values travel in the event.
 */
package com.obnevio.erp.ui.information.design.plate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.michael.library.tab.TabItemModel;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.information.design.InputSearchEvent;
import com.obnevio.erp.ui.information.design.base.ViewPagerBase;
import com.obnevio.erp.ui.information.design.process.DialogProgressSearchKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UIPlateManager  extends ViewPagerBase {

    private ViewPager vpContent;

    @Override
    protected void addFragments() {
        contents.add(new TabItemModel(UIPlateWaitingList.class.getName(), new Bundle(), R.string.string_plate_waiting, 0, R.color.tab_item_text_selector,0));
        contents.add(new TabItemModel(UIPlateProgressList.class.getName(), new Bundle(), R.string.string_plate_progress, 0, R.color.tab_item_text_selector,0));
    }
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so the search callback can read the tab that is visible when search is pressed; it
        // is looked up after super.onViewCreated.
        vpContent=view.findViewById(R.id.vpContent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item ids 2 and 11 are the cases matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 2, Menu.NONE, "按款查询").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 11, Menu.NONE, "Search").setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 2: {

                Intent intent = new Intent(getActivity(), ContentActivityNew.class);
                intent.putExtra("com.michael.EXTRA_TITLE", "查询款式");
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",UIPlateManagerSearch.class.getName());
                startActivity(intent);
                return true;
            }
            case 11: {
                // A new dialog is built each time. Its filter values sit in the companion object
                // of DialogProgressSearchKt, so they survive between dialogs and the list reads them
                // from there.
                final DialogProgressSearchKt dialogSearch =new DialogProgressSearchKt();

                // tab index + 4 gives the search event type of that list
                dialogSearch.setSearchListener(() -> {
                    // The keyword is empty because the filters are read from the dialog's
                    // companion; tab 0 gives type 4 and tab 1 gives type 5, which
                    // UIPlateProgressList handles.
                    EventBus.getDefault().post(new InputSearchEvent("",vpContent.getCurrentItem()+4));
                    // Dismissed only after posting, so the event is sent while the current tab is
                    // still known.
                    dialogSearch.dismiss();
                });
                dialogSearch.show(getChildFragmentManager(),null);

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }



}
