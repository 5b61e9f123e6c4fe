// Stand-in for PhotoPicker 0.9 (me.iwf.photopicker.PhotoPickerActivity): picks MediaStore images (or a camera shot), returns paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevio.erp.R;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageCaptureManager;

public class PhotoPickerActivity extends AppCompatActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageCaptureManager captureManager;
    private int maxCount;
    private boolean showCamera;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        captureManager = new ImageCaptureManager(this);
        setTitle(R.string.__picker_title);
        loadPhotos();

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        done = new Button(this);
        done.setOnClickListener(v -> finishWithSelection());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateDone();
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Every image is listed, GIFs included, whereas the library leaves GIFs out unless the
        // builder asked for them.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) photos.add(path);
            }
        } catch (SecurityException e) {
            // without the storage permission the grid stays empty; the camera still works
        }
    }

    /**
     * PREVIEW_ENABLED is ignored here, so a tap on a photo always toggles its selection; the
     * library, with preview on, opens the photo in a pager instead.
     */
    private void onItemClick(int position) {
        if (showCamera && position == 0) {
            try {
                startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                // no camera app
            }
            return;
        }
        String path = photos.get(position - (showCamera ? 1 : 0));
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxCount == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText(getString(R.string.__picker_done_with_count, selected.size(), maxCount));
        done.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(selected)));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && captureManager.getCurrentPhotoPath() != null) {
            captureManager.galleryAddPic();
            String path = captureManager.getCurrentPhotoPath();
            photos.add(0, path);
            if (maxCount == 1) selected.clear();
            if (selected.size() < maxCount) selected.add(path);
            adapter.notifyDataSetChanged();
            updateDone();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (120 * getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.clearColorFilter();
            if (showCamera && position == 0) {
                Glide.with(view).clear(view);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setBackgroundColor(Color.DKGRAY);
                return view;
            }
            String path = photos.get(position - (showCamera ? 1 : 0));
            view.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(view).load(new File(path)).apply(RequestOptions.centerCropTransform()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)).into(view);
            if (selected.contains(path)) view.setColorFilter(0x8033B5E5, PorterDuff.Mode.SRC_ATOP);
            return view;
        }
    }
}
