// Stand-in for PhotoPicker 0.9 (me.iwf.photopicker.fragment.ImagePagerFragment): a ViewPager of images by path or URL.
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevio.erp.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {
    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    private final ArrayList<String> paths = new ArrayList<>();
    private int currentItem;
    private ViewPager viewPager;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && paths.isEmpty()) {
            ArrayList<String> given = args.getStringArrayList(ARG_PATHS);
            if (given != null) paths.addAll(given);
            currentItem = args.getInt(ARG_CURRENT_ITEM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                // Pages get no click handler in this stub, whereas the library's pager closes its
                // activity when a photo is tapped.
                View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_picker_item_pager, parent, false);
                Glide.with(page).load(paths.get(position)).apply(new RequestOptions()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)).into((ImageView) page);
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                parent.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.setCurrentItem(currentItem);
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        currentItem = viewPager.getCurrentItem();
        viewPager = null;
        super.onDestroyView();
    }

    public void setPhotos(List<String> paths, int currentItem) {
        this.paths.clear();
        this.paths.addAll(paths);
        this.currentItem = currentItem;
        if (viewPager != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    public int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : currentItem;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
