/*
 * Hosts three UIEntrustContent pages in a ViewPager tied to a TabLayout, one page per commission
 * type. The constructor gives each page its type argument before any page is attached. setupTab
 * then replaces each generated tab with a custom view built from a BadgedTabItemModel.
 */
package com.obnevio.erp.ui.information.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.TabItemEntrustBinding;
import com.obnevio.erp.databinding.UiEntrustBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BadgedTabItemModel;
import com.obnevio.erp.ui.base.AbsFragment;

public class UIEntrust extends AbsFragment
{
    private final static String TAG = "UIEntrust";
    /**
     * Built once in the constructor and returned as-is by the pager adapter; their order is the
     * tab order that setupTab relies on.
     */
    final Fragment[] contents;

    private UiEntrustBinding binding;

    public UIEntrust()
    {
        contents = new Fragment[]{new UIEntrustContent(), new UIEntrustContent(), new UIEntrustContent()};
        // Each page needs its commission type: 1 mine, 2 to me, 3 @me, as the order search names them.
        for (int i = 0; i < contents.length; i++) {
            Bundle args = new Bundle();
            // UIEntrustContent reads this value under the literal key "com.obnevio.EXTRA_CTYPE",
            // so that key and this constant have to stay equal.
            args.putString(UISimpleItem.EXTRA_CTYPE, String.valueOf(i + 1));
            contents[i].setArguments(args);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so that setupTab can reach the pager, tabs and toolbar.
        binding = UiEntrustBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because setupTab needs the inflated binding.
        setupTab();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.integer.actionAdd, 0, R.string.action_add)
                .setIcon(R.drawable.icon_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.integer.actionAdd:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only for actionAdd, which is reported as handled.
        return true;
    }

    @Override
    public void onRequestResult(RequestResult result) { }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    private void setupTab()
    {
        TabLayout tabLayout = binding.tabLayout;
        // The child fragment manager is used because the pages are nested inside this fragment.
        binding.vpContent.setAdapter(new ContentFragmentPageAdapter(getChildFragmentManager()));

        // setupWithViewPager makes one tab per page, so tabs 0 to 2 exist only because contents
        // holds three fragments.
        tabLayout.setupWithViewPager(binding.vpContent);


        TabLayout.Tab mine = tabLayout.getTabAt(0);
        TabLayout.Tab tome = tabLayout.getTabAt(1);
        TabLayout.Tab atme = tabLayout.getTabAt(2);

        // Each tab gets its own freshly inflated view. The toolbar is passed only as the parent
        // for layout parameters, and false keeps the view from being attached to it. Each model
        // gets View.GONE as its third argument.
        TabItemEntrustBinding b = TabItemEntrustBinding.inflate(LayoutInflater.from(getContext()), binding.toolbar, false);
        b.setModel(new BadgedTabItemModel(R.string.mine, R.drawable.icon_me_contacts_24dp, View.GONE));
        mine.setCustomView(b.getRoot());

        b = TabItemEntrustBinding.inflate(LayoutInflater.from(getContext()), binding.toolbar, false);
        b.setModel(new BadgedTabItemModel(R.string.tome, R.drawable.icon_me_contacts_24dp, View.GONE));
        tome.setCustomView(b.getRoot());

        b = TabItemEntrustBinding.inflate(LayoutInflater.from(getContext()), binding.toolbar, false);
        b.setModel(new BadgedTabItemModel(R.string.atme, R.drawable.icon_me_contacts_24dp, View.GONE));
        atme.setCustomView(b.getRoot());
    }

    /**
     * Hands out the prebuilt fragments, so their arguments set in the constructor reach the pages.
     */
    class ContentFragmentPageAdapter extends FragmentPagerAdapter
    {
        public ContentFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return contents[position];
        }

        @Override
        public int getCount() {
            return contents.length;
        }
    }
}
