/*
 * Hosts a swipeable pager of child fragments, each described by a ContentInfo entry passed in the
 * arguments bundle, with an optional toolbar above it. onCreate reads from the arguments the
 * ContentInfo list, the app-bar flag, the title (only when the bar is shown) and the tab height.
 * onViewCreated then installs the inner Adapter, which builds each page fragment from its class
 * name and argument bundle and supplies the tab titles. It also applies the tab height and toolbar
 * visibility, so it depends on onCreate having filled those fields first.
 */
package com.obnevio.erp.ui.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.PagedFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class UIPagerFragment extends AbsFragment {
    /**
     * Key for an ArrayList of ContentInfo; it is required, because onCreate throws
     * IllegalArgumentException when the list is absent.
     */
    public static final String EXTRA_CONTENT_INFOS = "com.obnevio.EXTRA_CONTENT_INFOS";
    public static final String EXTRA_TITLE = "com.obnevio.EXTRA_TITLE";
    public static final String EXTRA_SHOW_APP_BAR = "com.obnevio.EXTRA_SHOW_APP_BAR";
    /**
     * Key for the tab strip height in dp; when it is absent, TAB_HEIGHT is used.
     */
    public static final String EXTRA_TAB_HEIGHT = "com.obnevio.EXTRA_TAB_HEIGHT";
    private static final String TAG = "UIPagerFragment";
    /**
     * Default tab height in dp; onViewCreated resizes the tab strip only when the requested height
     * differs from this value, otherwise the layout's own height stays.
     */
    private static final int TAB_HEIGHT = 48;
    private boolean showAppBar = false;
    private int tabHeight = TAB_HEIGHT;
    private String title;

    /**
     * Describes one page: the fully qualified fragment class name, the arguments given to that
     * fragment, and its tab title; it is Parcelable so a list of them can travel inside the
     * arguments bundle.
     */
    public static class ContentInfo implements Parcelable{
        String clazz;
        Bundle args;
        String tabTitle;

        public ContentInfo(String clazz, Bundle args, String tabTitle) {
            this.clazz = clazz;
            this.args = args;
            this.tabTitle = tabTitle;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; if the two orders differ,
         * the fields come back swapped.
         */
        protected ContentInfo(Parcel in) {
            clazz = in.readString();
            args = in.readBundle(getClass().getClassLoader());
            tabTitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(clazz);
            dest.writeBundle(args);
            dest.writeString(tabTitle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>() {
            @Override
            public ContentInfo createFromParcel(Parcel in) {
                return new ContentInfo(in);
            }

            @Override
            public ContentInfo[] newArray(int size) {
                return new ContentInfo[size];
            }
        };
    }

    @Override
    protected boolean hasToolBar() {
        // The toolbar is shown only when the arguments asked for an app bar.
        return showAppBar;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    private PagedFragmentBinding binding;
    /**
     * Empty until onCreate replaces it with the list from the arguments; the Adapter reads this
     * field on each call rather than keeping its own copy.
     */
    private List<ContentInfo> contentInfos = new ArrayList<>(0);

    public List<ContentInfo> getContentInfos() {
        return contentInfos;
    }

    public void setContentInfos(List<ContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since it is read here without a
        // null check.
        Bundle bundle = getArguments();
        contentInfos = bundle.getParcelableArrayList(EXTRA_CONTENT_INFOS);
        if(contentInfos == null) throw new IllegalArgumentException("Contents is null!");
        showAppBar = bundle.getBoolean(EXTRA_SHOW_APP_BAR);
        // The title is read only together with the app bar, so getTitle returns null when the bar
        // is hidden.
        if(showAppBar)title = bundle.getString(EXTRA_TITLE);
        tabHeight = bundle.getInt(EXTRA_TAB_HEIGHT, TAB_HEIGHT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.paged_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Uses the child fragment manager so the page fragments are nested under this fragment and
        // follow its lifecycle.
        binding.vpContent.setAdapter(new Adapter(getChildFragmentManager()));
        if(tabHeight != TAB_HEIGHT) {
            ViewGroup.LayoutParams lp = binding.tabLayout.getLayoutParams();
            // Converts dp to pixels for the screen density; for example, 40 dp at a density of 2.0
            // gives 80 px.
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabHeight,
                    getResources().getDisplayMetrics());
            binding.tabLayout.setLayoutParams(lp);
        }
        // The content view and the toolbar are toggled together, from the same flag that
        // hasToolBar reports.
        if(showAppBar) {
            view.findViewById(R.id.content).setVisibility(View.VISIBLE);
            view.findViewById(com.yx.common.R.id.toolbar).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.content).setVisibility(View.GONE);
            view.findViewById(com.yx.common.R.id.toolbar).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    /**
     * Inner, non-static pager adapter so it reads this fragment's current contentInfos and
     * context.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ContentInfo contentInfo = contentInfos.get(position);
            // Creates the page by reflection from the class name with its args bundle; the named
            // class must be a Fragment with a public no-argument constructor.
            return Fragment.instantiate(getContext(), contentInfo.clazz, contentInfo.args);
        }

        @Override
        public int getCount() {
            return contentInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return contentInfos.get(position).tabTitle;
        }
    }
}
