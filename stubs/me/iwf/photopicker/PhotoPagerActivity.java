// Stand-in for PhotoPicker 0.9 (me.iwf.photopicker.PhotoPagerActivity): pages the "photos" extra from "current_item" in an ImagePagerFragment.
package me.iwf.photopicker;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.obnevio.erp.R;

import java.util.ArrayList;

import me.iwf.photopicker.fragment.ImagePagerFragment;

/**
 * Unlike the library's PhotoPagerActivity, which returns the shown paths under KEY_SELECTED_PHOTOS
 * when it closes, this stub never sets a result.
 */
public class PhotoPagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.photoPagerFragment);
        setContentView(container);
        if (savedInstanceState == null) {
            ArrayList<String> paths = getIntent().getStringArrayListExtra("photos");
            int currentItem = getIntent().getIntExtra("current_item", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.photoPagerFragment, ImagePagerFragment.newInstance(paths != null ? paths : new ArrayList<>(), currentItem))
                    .commitNow();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
