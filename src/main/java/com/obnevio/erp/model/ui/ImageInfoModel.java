/*
 * Holds an image's name, path and upload flag, with setters that push each change to data-bound
 * views. It also has a static binding adapter that loads the image at a path into an ImageView.
 * The adapter is static, so it runs for any layout that uses the attribute, not only for this
 * model.
 */
package com.obnevio.erp.model.ui;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.Locale;

public class ImageInfoModel extends BaseObservable {
    private static final String TAG = "ImageInfoModel";
    private String name;
    private String path;
    private boolean upload;

    public ImageInfoModel(String name, String path, boolean upload) {
        this.name = name;
        this.path = path;
        this.upload = upload;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The BR id must match the @Bindable getter above, or bound views are not told to refresh.
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        notifyPropertyChanged(BR.path);
    }

    @Bindable
    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
        notifyPropertyChanged(BR.upload);
    }

    @BindingAdapter({"android.src"})
    public static void bindImage(ImageView view, String path) {
        Log.d(TAG, String.format(Locale.CHINESE, "Bind path[%s]", path));
        // A null or empty path returns early and leaves whatever image the view already shows.
        if (TextUtils.isEmpty(path)) return;
        int size;
        // The dimension is converted to whole pixels for the screen density and then used as both
        // the target width and height.
        size = view.getResources().getDimensionPixelSize(R.dimen.size64);
        ImageLoaderUtil.loadImage(path, view, 0, 0, false, size, size);
    }
}
