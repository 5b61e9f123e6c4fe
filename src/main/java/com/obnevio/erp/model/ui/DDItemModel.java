/*
 * Item model for a list mixing pictures with fixed tiles, told apart by the TYPE_ constants. data
 * holds either a URL or a local file path, and saved marks whether a picture already exists
 * remotely. The static bindData adapter loads data into any ImageView bound with android:src. It
 * picks a remote URI or a local file URI, or, before Lollipop, a direct downsampled decode
 * memoized in the static cache. An empty value shows a fixed drawable instead.
 */
package com.obnevio.erp.model.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DDItemModel extends BaseObservable {

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ADD = 1;
	public static final int TYPE_PIC = 2;
	public static final int TYPE_CONST = 3;
	private static final String TAG = "DDItemModel";
	/**
	 * Keyed by local file path; this class only adds entries and never removes them.
	 */
	public static final HashMap<String, Bitmap> cache = new HashMap<>();
	private int type = TYPE_PIC;
	private String data;
	private String remotePath;
	private boolean saved;
	private String styleColor;

	/**
	 * For a picture already held remotely: data is what gets displayed and remotePath is the
	 * stored name. saved is forced true whatever the type.
	 */
	public DDItemModel(int type, String data, String remotePath) {
		this(type, data);
		this.remotePath = remotePath;
		saved = true;
	}

	/**
	 * data becomes the image host prefix plus ImageName, and remotePath keeps the bare name. A
	 * missing ImageName leaves both fields null, but saved stays true.
	 */
	public DDItemModel(JSONObject json) {
		type = TYPE_PIC;
		saved = true;
		try {
			String path = json.getString("ImageName");
			data = "http://images.example/" + path;
			remotePath = path;
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public DDItemModel(int type, String data) {
		this.type = type;
		this.data = data;
		// Only pictures start unsaved: TYPE_PIC gives saved=false, and TYPE_ADD gives true.
		saved = type != TYPE_PIC;
	}

	public String getStyleColor() {
		return styleColor;
	}

	public void setStyleColor(String styleColor) {
		this.styleColor = styleColor;
	}

	@Bindable
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		notifyPropertyChanged(BR.type);
	}

	@Bindable
	public String getData() {
		return data;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setData(String data) {
		this.data = data;
		notifyPropertyChanged(BR.data);
	}

	@BindingAdapter({"android:src"})
	public static void bindData(final ImageView view, String data) {
		Log.d(TAG, String.format(Locale.CHINESE, "Bind data[%s]", data));
		Context context = view.getContext();
		int width = view.getWidth();
		int height = view.getHeight();
		// Uses the larger side as a square target. Before layout both sides are 0, so the size48
		// dimension is used instead.
		int size = Math.max(width, height);
		if (size <= 0) {
			size = context.getResources().getDimensionPixelSize(R.dimen.size48);
		}
		if (!TextUtils.isEmpty(data)) {
			Uri uri;
			// Any value that does not start with "http" is treated as a local file path.
			if (!data.startsWith("http")) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					loadFromFile(view, data);
					return;
				} else {
					uri = Uri.fromFile(new File(data));
				}
			} else {
				uri = Uri.parse(data);
			}
			ImageLoaderUtil.loadImage(uri, view, R.drawable.icon_smile_grey_48dp, R.drawable.icon_smile_grey_48dp, false, size, size);
		} else {
			ImageLoaderUtil.loadImageResouce(R.drawable.icon_follow_yellow_48dp, view);
		}
	}

	private static void loadFromFile(ImageView view, String data) {
		Bitmap cached = cache.get(data);
		if (cached != null) {
			view.setImageBitmap(cached);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The decoder rounds inSampleSize down to a power of two, so 20 acts as 16: a
			// 4000x3000 file decodes to about 250x188.
			options.inSampleSize = 20;
			Bitmap bmp = BitmapFactory.decodeFile(data, options);
			// A failed decode returns null, and that null is cached too. get() then treats the
			// null as a miss, so the file is decoded again on the next bind.
			cache.put(data, bmp);
			view.setImageBitmap(bmp);
		}
	}

	@Override
	public String toString() {
		return String.format(Locale.CHINESE, "{type=%d, data=%s}", type, data);
	}
}
