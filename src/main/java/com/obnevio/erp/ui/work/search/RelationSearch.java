/*
 * Search screen with pager tabs. The use-type argument decides which search fragments appear as
 * tabs. Each tab's bundle is stamped with its position. A lifecycle callback on the child fragment
 * manager records each tab fragment under that position when it starts. onPageSelected keeps
 * currentSelected up to date. The action-bar SearchView then forwards submitted queries and every
 * text change to the recorded fragment for the current page, provided it implements
 * OnSearchListener.
 */
package com.obnevio.erp.ui.work.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.michael.library.tab.TabItemModel;
import com.michael.library.ui.ViewPagerFragment;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.WorkContentBase;
import com.obnevio.erp.ui.work.expense.UIPayAble;
import com.obnevio.erp.ui.work.worklist.SearchWork;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationSearch extends ViewPagerFragment {

    /**
     * Read from the arguments and handed to the payable tab under "EXTRA_SELECTED". It is empty
     * when absent.
     */
    private String hasSelected = "";
    /**
     * Argument key holding each tab's position. It is written in generatTabItems and read back
     * when the tab fragment starts.
     */
    private static final String EXTRA_TAB_INDEX = "com.yx.EXTRA_TAB_INDEX";
    private static final String TAG = RelationSearch.class.getSimpleName();
    private int useType;

    public static final  String EXTRA_HAS_SELECTED = "com.yx.EXTRA_HAS_SELECTED";

    /**
     * Maps tab position to the fragment last started for it. A later start at the same index
     * replaces the entry, and entries are never removed.
     */
    private HashMap<Integer, Fragment> tabFragments = new HashMap<>();

    /**
     * Page last reported by onPageSelected. It starts at 0, so a search before any page change
     * goes to the first tab.
     */
    private int currentSelected = 0;

    private FragmentManager.FragmentLifecycleCallbacks tabCallbacks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        final Bundle args = getArguments();
        // useType selects the tab set built in generatTabItems.
        useType = args.getInt(WorkContentBase.Companion.getEXTRA_USE_TYPE());
        hasSelected = args.getString(EXTRA_HAS_SELECTED, "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the callbacks from an earlier view creation, so recreating the view does not
        // leave two listeners on the same child manager.
        if (tabCallbacks != null) {
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(tabCallbacks);
        }
        tabCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                final Bundle bundle = f.getArguments();
                if(bundle != null){
                    // Fragments without the index key fall back to -1 and are ignored, so only tab
                    // fragments are recorded.
                    final int tabIndex = bundle.getInt(EXTRA_TAB_INDEX, -1);
                    if(tabIndex != -1){
                        tabFragments.put(tabIndex, f);
                    }
                }
            }
        };
        // Passing false means only fragments directly in this child manager are observed, not
        // fragments nested inside them.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(tabCallbacks, false);
    }

    @Override
    protected ArrayList<TabItemModel> generatTabItems() {
        final ArrayList<TabItemModel> list = new ArrayList<>();
        // USE_TYPE_USE_MONEY yields two tabs and USE_TYPE_DEFAULT yields three. Any other value
        // leaves the list empty.
        switch (useType){
            case USE_TYPE_USE_MONEY:{
                final Bundle bundle = new Bundle();
                bundle.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "0012");
                list.add(new TabItemModel(SearchWork.class.getName(), bundle, R.string.lend_money_approve, 0, R.color.tab_item_text_selector, 0));

                final Bundle payableBundle = new Bundle();
                payableBundle.putString("EXTRA_SELECTED", hasSelected);

                list.add(new TabItemModel(UIPayAble.class.getName(), payableBundle, R.string.yin_fu, 0, R.color.tab_item_text_selector, 0));
                break;
            }
            case USE_TYPE_DEFAULT:{

                final Bundle bundle = new Bundle();
                bundle.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "0013");
                list.add(new TabItemModel(SearchWork.class.getName(), bundle, R.string.use_money_approve, 0, R.color.tab_item_text_selector, 0));

                final Bundle lendMoneyBundle = new Bundle();
                lendMoneyBundle.putString(WorkContentBase.Companion.getEXTRA_WORK_TYPE(), "-1");
                list.add(new TabItemModel(SearchWork.class.getName(), lendMoneyBundle, R.string.lend_money_approve, 0, R.color.tab_item_text_selector, 0));


                final Bundle payableBundle = new Bundle();
                payableBundle.putString("EXTRA_SELECTED", hasSelected);

                list.add(new TabItemModel(UIPayAble.class.getName(), payableBundle, R.string.yin_fu, 0, R.color.tab_item_text_selector, 0));

                break;
            }
        }

        // tag each tab so its fragment can be found once it starts
        int size = list.size();
        // Positions are written into each tab's own argument bundle in list order. In the default
        // case, the two SearchWork tabs get 0 and 1 and the payable tab gets 2. These are the keys
        // doSearch looks up with currentSelected.
        for(int i=0; i<size; i++){
            list.get(i).getArgs().putInt(EXTRA_TAB_INDEX,  i);
        }

        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item id R.integer.actionSearch is the same one onOptionsItemSelected matches.
        MenuItem item = menu.add(0, R.integer.actionSearch, 0, R.string.action_search) ;
        Context context = getContext();
        final FragmentActivity activity = getActivity();
        // The SearchView uses the action bar's themed context when an AppCompat action bar exists.
        // Otherwise it keeps the fragment's context.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar == null) {
                context = getContext();
            } else {
                context = actionBar.getThemedContext();
            }
        }
        item.setActionView(setupSearchView(new SearchView(context)));
        // The item always shows in the action bar, and its SearchView can collapse back to the
        // search icon.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setIcon(R.drawable.icon_menu_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Selecting the search item is consumed here with no further action, since the
            // SearchView itself takes the input.
            case R.integer.actionSearch:{
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentSelected = position;
    }

    /**
     * With iconified-by-default turned off, the text field shows expanded when the action view
     * opens. Both listener methods return true to mark the events as handled.
     */
    private SearchView setupSearchView(SearchView searchView) {

        searchView.setQueryHint("输入搜索内容");
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch(query);
                Log.d(TAG, "SearchNormal query: " + query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchKeyChanged(newText);
                return true;
            }
        });

        return searchView;
    }

    private void doSearch(String query) {
        // The query is dropped if the current tab's fragment has not started yet or does not
        // implement OnSearchListener.
        Fragment fragment = tabFragments.get(currentSelected);
        if(fragment != null && fragment instanceof OnSearchListener){
            ((OnSearchListener) fragment).search(query);
        }
    }

    private void onSearchKeyChanged(String keyword){
        // Same lookup as doSearch, run on every change to the query text.
        Fragment fragment = tabFragments.get(currentSelected);
        if(fragment != null && fragment instanceof OnSearchListener){
            ((OnSearchListener) fragment).onKeyWorkChanged(keyword);
        }
    }

    /**
     * Accepted values of the use-type argument read in onCreate.
     */
    public static final int USE_TYPE_USE_MONEY = 1;
    public static final  int USE_TYPE_DEFAULT = 2;

    /**
     * Implemented by tab fragments that take search text from this screen. search receives
     * submitted queries and onKeyWorkChanged receives each text change.
     */
    public interface OnSearchListener {
        void search(String keyword);

        void onKeyWorkChanged(String keyword);
    }

}
