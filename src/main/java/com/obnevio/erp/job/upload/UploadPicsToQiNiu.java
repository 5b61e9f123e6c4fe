/*
 * Uploads one or more local images to Qiniu one at a time as a queued job, optionally compressing
 * each first, and reports progress on the EventBus. upload finds the first path not yet in the
 * uploaded map, prepares it, starts an asynchronous put and returns. The completion handler
 * records success and calls upload again, so the chain walks the list until every path is recorded
 * and AllPicUploaded is posted. The token is fetched once from the ERP server by getUpToken and
 * cached in uptoken. A compress or upload failure stops the chain after posting PicUploadFailed.
 */
package com.obnevio.erp.job.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.RetryConstraint;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.yx.common.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 上传图片到七牛
public class UploadPicsToQiNiu extends RequestJob {
	private static final String TAG = "UploadPicsToQiNiu";
	
	private static UploadManager uploadManager = new UploadManager();
	private              String      uptoken        = "";
	private static final int         COMPRESS_SIZE  = 1080;
	/**
	 * Paths in upload order; upload compares this list's size against the uploaded map to decide
	 * completion.
	 */
	private              List<String>     picPath;
	/**
	 * Keyed by original path; it doubles as the progress record, so paths already present are
	 * skipped when upload runs again.
	 */
	private              Map<String, DataInfo> uploaded;
	private              String               keyName = null;    // 不给keyName的就用ERP_TIME.jpg命名
	public               boolean              compress = true;   // 是否需要压缩
	private              Bitmap.CompressFormat format   = Bitmap.CompressFormat.JPEG;
	/**
	 * Quality for the compressed file; rotated images use it for the in-memory pass and 100 for
	 * the final write.
	 */
	private int compressQuality = 60;
	
	public UploadPicsToQiNiu(String url, HashMap<String, Object> params, List<String> picPath) {
		super(url, params);
		this.picPath = picPath;
		// Sized to the list, so picPath must be non-null here.
		uploaded = new HashMap<>(picPath.size());
	}
	
	public UploadPicsToQiNiu(String keyName, String picPath) {
		// Single-image form with no request URL or params, one path, and a fixed key in place of a
		// timestamp.
		this(null, null, Collections.singletonList(picPath));
		this.keyName = keyName;
	}
	
	@Override
	public void onRun() throws Throwable {
		upload();
	}
	
	private void upload() {
		for (final String path : picPath) {
			// A list holding the same path twice uploads it once, so uploaded ends smaller than
			// picPath and the final check logs an error instead of posting AllPicUploaded.
			if (uploaded.keySet().contains(path)) {
				continue;
			}
			String needUploadPic = path;
			try {
				// Paths containing Sign_ are uploaded as they are, and so is every path when
				// compress is false.
				if (!path.contains("Sign_") && compress) {
					needUploadPic = compress(path);
				}
			} catch (IOException e) {
				Log.e(TAG, "Compress error!");
				HashMap<String, Object> errorMap = new HashMap<>();
				errorMap.put("error", e.toString());
				errorMap.put("desc", "compress error");
				uploadLog(AppLog.newInstance(getApplicationContext(), -1, errorMap));
				EventBus.getDefault().post(new PicUploadFailed(null));
				// Stops the whole chain, so the remaining paths are not attempted.
				return;
			}
			Log.d(TAG, String.format(Locale.CHINESE, "Upload pic[%s]", path));
			if (uploadManager == null) {
				uploadManager = new UploadManager();
			}
			// With keyName set, every path in the list is stored under that same key.
			final String key = TextUtils.isEmpty(keyName) ?
					String.format(Locale.CHINESE, "ERP_%d.jpg", System.currentTimeMillis()) :
					keyName;
			// getUpToken may make a blocking network call the first time, and it does so on the
			// job thread before put starts.
			uploadManager.put(needUploadPic, key, getUpToken(), new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					Log.d(TAG, String.format(Locale.CHINESE, "Upload response [%s]", info.toString()));
					DataInfo dataInfo = new DataInfo(path, key);
					if (info.isOK()) {
						EventBus.getDefault().post(new PicUploaded(dataInfo));
						// Recording the path before recursing makes the next upload call skip it
						// and move on to the next path.
						uploaded.put(path, dataInfo);
						upload();
					} else {
						// No retry or recursion follows, so later paths stay unuploaded.
						EventBus.getDefault().post(new PicUploadFailed(dataInfo));
						HashMap<String, Object> errorMap = new HashMap<>();
						errorMap.put("error", info.error);
						errorMap.put("desc", "Upload error");
						uploadLog(AppLog.newInstance(getApplicationContext(), -1, errorMap));
					}
				}
			}, null);
			// Only one put is in flight at a time; the next one starts from the completion
			// handler.
			return;
		}
		// Reached once every path is skipped; an empty list gives 0 == 0 and posts AllPicUploaded
		// with no entries.
		if (uploaded.size() == picPath.size()) {
			EventBus.getDefault().post(new AllPicUploaded(uploaded.values()));
		} else {
			Log.e(TAG, "Upload error!");
		}
	}
	
	private String compress(String path) throws IOException {
		Log.d(TAG, "Compress...");
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		Context application = getApplicationContext();
		opts.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(path, opts);
		Log.d(TAG, String.format(Locale.CHINESE, "Decode bounds[w:%d, h:%d]", opts.outWidth, opts.outHeight));
		int size = Math.max(opts.outHeight, opts.outWidth);
		// A 3000 px longer side gives 3000/1080 = 2; anything up to 1080 gives 1.
		opts.inSampleSize = Math.round(size > COMPRESS_SIZE ? size / COMPRESS_SIZE : 1);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap;
		bitmap = BitmapFactory.decodeFile(path, opts);
		// Throwing IOException routes an undecodable file to the compress-error branch in upload.
		if (bitmap == null) throw new IOException("Decode failed");
		
		Log.d(TAG, String.format(Locale.CHINESE, "Before compress, size[%d]", bitmap.getByteCount()));
		int sep = path.lastIndexOf("/");
		// The cached copy takes the source file name, so an existing cached file with that name is
		// overwritten.
		String fileName = sep > 0 ? path.substring(sep) : path;
		File compressedFile = new File(application.getCacheDir(), fileName);
		FileOutputStream fos = new FileOutputStream(compressedFile);
		try {
			int degree = getImageDegree(path);
			// Rotated images are compressed in memory and re-decoded before rotation, then written
			// at quality 100, so only the first pass loses quality.
			if (degree != 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(format, compressQuality, baos);
				byte[] bytes = baos.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, bytes.length);
				
				bitmap = rotateImageInDegree(bitmap, degree);
				bitmap.compress(format, 100, fos);
			} else {
				bitmap.compress(format, compressQuality, fos);
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			fos.flush();
		} finally {
			fos.close();
		}
		Log.d(TAG, "Compress end");
		return compressedFile.getAbsolutePath();
	}
	
	@Override
	protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
		// The failure is posted as UploadPicJob's event with no path, and the job is not retried.
		EventBus.getDefault().post(new UploadPicJob.UploadFailEvent(throwable, null));
		return RetryConstraint.CANCEL;
	}
	
	private int getImageDegree(String imagePath) throws IOException {
		ExifInterface exifInterface = new ExifInterface(imagePath);
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int degree = 0;
		// Only the three pure rotations map to a degree; flips and a missing tag give 0.
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}
		Log.d(TAG, String.format(Locale.CHINESE, "Image[%s] degree[%d]", imagePath, degree));
		return degree;
	}
	
	private Bitmap rotateImageInDegree(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		
		// Recycles the source only if createBitmap produced a new bitmap.
		if (bmp != null && bitmap != bmp) {
			bitmap.recycle();
			bitmap = bmp;
		}
		return bitmap;
	}
	
	private String getUpToken() {
		// Cached per job, so after one successful fetch every later picture reuses it.
		if (!TextUtils.isEmpty(uptoken)) {
			return uptoken;
		}
		HashMap<String, Object> params = new HashMap<>(2);
		params.put("OpType", "QiniuUpToken");
		params.put("bucket", "sysimg");
		
		HttpUrl url = new HttpUrl.Builder()
				.scheme("http")
				.host(ServerConfig.HOST)
				.port(ServerConfig.PORT)
				.addPathSegments(ServerConfig.PATH_SEGMENTS)
				.addPathSegment("SysWebService.ashx")
				.build();
		
		FormBody.Builder builder = new FormBody.Builder();
		for (String key : params.keySet()) {
			builder.add(key, String.valueOf(params.get(key)));
		}
		
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		try {
			Response response = sClient.newCall(request).execute();
			// On other status codes uptoken stays empty, and that empty token is what gets
			// returned.
			if (response.code() == 200) {
				try {
					String body = response.body().string();
					uptoken = new JSONObject(body).getString("result");
					Log.d(TAG, "Token received");
					if (TextUtils.isEmpty(uptoken)) {
						throw new IllegalArgumentException("Up token is null");
					}
				} catch (Exception e) {
					EventBus.getDefault().post(new UploadPicJob.UploadFailEvent(e, ""));
				}
			}
			// Closing the response releases its connection and body.
			response.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uptoken;
	}
	
	@Override
	protected RequestResult doRequest(Request request) throws IOException {
		return null;
	}
	
	/**
	 * Pairs an original local path with the storage key it was uploaded under.
	 */
	public static class DataInfo {
		public String path;
		public String key;
		
		public DataInfo(String path, String key) {
			this.path = path;
			this.key = key;
		}
	}
	
	public static class PicUploaded {
		public DataInfo dataInfo;
		
		public PicUploaded(DataInfo dataInfo) {
			this.dataInfo = dataInfo;
		}
	}
	
	public static class PicUploadFailed {
		public DataInfo dataInfo;
		
		public PicUploadFailed(DataInfo dataInfo) {
			this.dataInfo = dataInfo;
		}
	}
	
	/**
	 * Carries the values view of the uploaded map, with one entry per distinct path.
	 */
	public static class AllPicUploaded {
		public Collection<DataInfo> dataInfos;
		
		public AllPicUploaded(Collection<DataInfo> dataInfos) {
			this.dataInfos = dataInfos;
		}
	}
	
}
