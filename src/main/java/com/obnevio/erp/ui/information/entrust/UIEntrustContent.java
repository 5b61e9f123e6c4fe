/*
 * Builds one commission type's view: it reads the type from its arguments and creates seven
 * UISimpleItem pages, one for each status. Each page gets a bundle with its status code and the
 * shared type. The pages are shown in a ViewPager whose titles come from string resources. The
 * fragment has no toolbar of its own.
 */
package com.obnevio.erp.ui.information.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiEntrustContentBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;

public class UIEntrustContent extends AbsFragment
{
    private final static String TAG = "UIEntrustContent";

    private UiEntrustContentBinding binding;
    /**
     * Filled in onCreate, which runs before onViewCreated hands this array to the pager adapter.
     */
    private EntrustItem[] entrustItems;

    /**
     * Pairs a title resource with its page fragment and that fragment's arguments.
     */
    public static class EntrustItem
    {
        @StringRes
        int title;
        Fragment content;
        Bundle args;

        EntrustItem(@StringRes int title, Fragment content, Bundle args)
        {
            this.title = title;
            this.content = content;
            this.args = args;
            // Arguments are set while the fragment is still new, before any manager has added it.
            this.content.setArguments(args);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only because UIEntrust sets a bundle on every instance it
        // creates; without one this call throws NullPointerException.
        String ctype = getArguments().getString("com.obnevio.EXTRA_CTYPE");

        // Each bundle pairs one status code, sent as written, with the same commission type.
        Bundle na = new Bundle();
        na.putString("com.obnevio.EXTRA_CSTATUS", "UnAccept");
        na.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle objectionBundle = new Bundle();
        objectionBundle.putString("com.obnevio.EXTRA_CSTATUS", "Objection");
        objectionBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle inprogressBundle = new Bundle();
        inprogressBundle.putString("com.obnevio.EXTRA_CSTATUS", "InProgress");
        inprogressBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle pendingBundle = new Bundle();
        pendingBundle.putString("com.obnevio.EXTRA_CSTATUS", "Pending");
        pendingBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle completeBundle = new Bundle();
        completeBundle.putString("com.obnevio.EXTRA_CSTATUS", "Completed");
        completeBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle unfinishedBundle = new Bundle();
        unfinishedBundle.putString("com.obnevio.EXTRA_CSTATUS", "Unfinish");
        unfinishedBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        Bundle expiredBundle = new Bundle();
        expiredBundle.putString("com.obnevio.EXTRA_CSTATUS", "Expried");
        expiredBundle.putString("com.obnevio.EXTRA_CTYPE", ctype);

        // Array order is the page order; each title comes from the item's string resource.
        entrustItems = new EntrustItem[]{
                new EntrustItem(R.string.waitRecv, new UISimpleItem(), na),
                new EntrustItem(R.string.haveObjection, new UISimpleItem(), objectionBundle),
                new EntrustItem(R.string.ongoing, new UISimpleItem(), inprogressBundle),
                new EntrustItem(R.string.waitConfirm, new UISimpleItem(), pendingBundle),
                new EntrustItem(R.string.complete, new UISimpleItem(), completeBundle),
                new EntrustItem(R.string.unfinished, new UISimpleItem(), unfinishedBundle),
                new EntrustItem(R.string.expired, new UISimpleItem(), expiredBundle)
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiEntrustContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pages are nested fragments, so they go through the child fragment manager.
        binding.vpContent.setAdapter(new ContentPageAdapter(getChildFragmentManager()));
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    class ContentPageAdapter extends FragmentPagerAdapter {

        ContentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate, which already carry their status and type.
            return entrustItems[position].content;
        }

        @Override
        public int getCount() {
            return entrustItems.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are resolved from resources each time the pager asks for them.
            return getString(entrustItems[position].title);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasToolBar() {
        // No toolbar of its own, matching the toolbar id of 0 below.
        return false;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
}
