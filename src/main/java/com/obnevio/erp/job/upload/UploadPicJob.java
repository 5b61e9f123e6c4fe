/*
 * Compresses one local image and uploads it to Qiniu storage as a queued background job, reporting
 * the outcome on the EventBus. onRun calls compress first, which downsamples the file, corrects
 * EXIF rotation and writes the result into the app cache directory. upload then puts that cached
 * copy under a time-based key, using the token given to the constructor. Qiniu results are posted
 * as UploadCompleteEvent or UploadFailEvent carrying the original path. Any throwable from onRun
 * is posted as UploadFailEvent, and the job is cancelled without retry.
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
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yx.common.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadPicJob extends Job {
	private static final String     TAG              = "CompressJob";
	/**
	 * Target for the longer image side; the sample factor is the longer side divided by this
	 * value.
	 */
	private static final int        COMPRESS_SIZE    = 1080;
	/**
	 * Shared by every instance; upload recreates it if it is ever null.
	 */
	private static       UploadManager uploadManager = new UploadManager();
	/**
	 * Built lazily in getUpToken with 20 s connect and 100 s read timeouts, then reused by later
	 * calls.
	 */
	private static       OkHttpClient  sClient;
	private String                      path;
	private Bitmap.CompressFormat format;
	private int                   compressQuality;
	/**
	 * Qiniu upload token; getUpToken keeps a non-empty value and only requests a new one when it
	 * is empty.
	 */
	private String                uptoken;
	
	public UploadPicJob(String path, String uptoken) {
		// Defaults to JPEG at quality 80.
		this(path, Bitmap.CompressFormat.JPEG, uptoken, 80);
	}
	
	public UploadPicJob(String path, String uptoken, int compressQuality) {
		this(path, Bitmap.CompressFormat.JPEG, uptoken, compressQuality);
	}
	
	public UploadPicJob(String path, Bitmap.CompressFormat format, String uptoken, int compressQuality) {
		// Queues the job with priority 20.
		super(new Params(20));
		this.path = path;
		this.format = format;
		this.compressQuality = compressQuality;
		this.uptoken = uptoken;
	}
	
	@Override
	public void onAdded() {
		Log.d(TAG, "Compress job added");
	}
	
	@Override
	public void onRun() throws Throwable {
		upload(compress());
	}
	
	private void upload(final String picPath) {
		Log.d(TAG, String.format(Locale.CHINESE, "Upload pic[%s]", picPath));
		if (uploadManager == null) {
			uploadManager = new UploadManager();
		}
		// The key comes from the clock in milliseconds, e.g. ERP_123456.jpg for a reading of
		// 123456, so two uploads in the same millisecond share a key.
		String key = String.format(Locale.CHINESE, "ERP_%d.jpg", System.currentTimeMillis());
		uploadManager.put(picPath, key, uptoken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				Log.d(TAG, String.format(Locale.CHINESE, "Upload response [%s]", info.toString()));
				// Events carry the original path rather than the cached compressed copy, so
				// subscribers can match them to what they queued.
				if (info.isOK()) {
					EventBus.getDefault().post(new UploadCompleteEvent(key, path));
				} else {
					EventBus.getDefault().post(new UploadFailEvent(null, path));
				}
			}
		}, null);
	}
	
	private String compress() throws IOException {
		Log.d(TAG, "Compress...");
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		Context application = getApplicationContext();
		// The first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(path, opts);
		Log.d(TAG, String.format(Locale.CHINESE, "Decode bounds[w:%d, h:%d]", opts.outWidth, opts.outHeight));
		int size = Math.max(opts.outHeight, opts.outWidth);
		// Integer division: a 4000x3000 image gives 4000/1080 = 3, while an image whose longer
		// side is 1080 or less gets 1 and is decoded at full size.
		opts.inSampleSize = Math.round(size > COMPRESS_SIZE ? size / COMPRESS_SIZE : 1);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap;
		bitmap = BitmapFactory.decodeFile(path, opts);
		
		Log.d(TAG, String.format(Locale.CHINESE, "Before compress, size[%d]", bitmap.getByteCount()));
		int sep = path.lastIndexOf("/");
		// Keeps the leading slash, so /sdcard/DCIM/a.jpg becomes /a.jpg and resolves to a.jpg in
		// the cache dir; a later image with the same name overwrites it.
		String fileName = sep > 0 ? path.substring(sep) : path;
		File compressedFile = new File(application.getCacheDir(), fileName);
		FileOutputStream fos = new FileOutputStream(compressedFile);
		try {
		
		int degree = getImageDegree(path);
		// A rotated image is lossy-compressed once in memory and re-decoded, then rotated and
		// written at quality 100, so it loses quality only in the first pass.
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
		// rotateImageInDegree may already have recycled the decoded bitmap, so only the current
		// one is freed here.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		fos.flush();
		} finally {
			// Closing in finally releases the stream even when getImageDegree or compress throws.
			fos.close();
		}
		Log.d(TAG, "Compress end");
		return compressedFile.getAbsolutePath();
	}
	
	@Override
	protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
		Log.d(TAG, "On compress job cancel");
	}
	
	@Override
	protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
		// Every throwable from onRun lands here; the failure is reported and the job is cancelled
		// rather than retried.
		EventBus.getDefault().post(new UploadFailEvent(throwable, path));
		return RetryConstraint.CANCEL;
	}
	
	private int getImageDegree(String imagePath) throws IOException {
		ExifInterface exifInterface = new ExifInterface(imagePath);
		// A missing tag reads as normal; flipped orientations also fall through to 0, so only pure
		// rotations are corrected.
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int degree = 0;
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
		
		// The source is recycled only when createBitmap returned a distinct bitmap, so the caller
		// never receives a recycled one.
		if (bmp != null && bitmap != bmp) {
			bitmap.recycle();
			bitmap = bmp;
		}
		return bitmap;
	}
	
	public static class UploadFailEvent {
		public Throwable exception;
		public String    path;
		
		public UploadFailEvent(Throwable exception, String path) {
			this.exception = exception;
			this.path = path;
		}
	}
	
	public static class UploadCompleteEvent {
		public String uploadedKey;
		public String path;
		
		public UploadCompleteEvent(String uploadedKey, String path) {
			this.uploadedKey = uploadedKey;
			this.path = path;
		}
	}
	
	private String getUpToken() {
		// A token passed to the constructor skips the network request.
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
		if (sClient == null) {
			sClient = new OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(100L, TimeUnit.SECONDS).build();
		}
		try {
			Response response = sClient.newCall(request).execute();
			// On any other status code, uptoken is left as it was and returned unchanged.
			if (response.code() == 200) {
				try {
					String body = response.body().string();
					uptoken = new JSONObject(body).getString("result");
					Log.d(TAG, "Token received");
					if (TextUtils.isEmpty(uptoken)) {
						throw new IllegalArgumentException("Up token is null");
					}
				} catch (Exception e) {
					// A parse failure or an empty result is posted with an empty path, because no
					// image is tied to the token request.
					EventBus.getDefault().post(new UploadFailEvent(e, ""));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uptoken;
	}
}
