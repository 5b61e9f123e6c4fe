/*
 * Runs as a background job-queue task that shrinks a set of images and writes each result to the
 * app cache directory under its UUID key. For each path, onRun decodes only the bounds, picks an
 * integer sample size that brings the longer edge near COMPRESS_SIZE, decodes the bitmap, undoes
 * EXIF rotation when there is any, and compresses it in the chosen format. Images that fail to
 * decode or throw IOException are left out of the result. When the loop ends, a
 * CompressCompleteEvent with the UUID-to-output-path map is posted on the default EventBus, even
 * if the map is empty. A throwable that escapes onRun cancels the job without retry.
 */
package com.obnevio.erp.job.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompressJob extends Job {

    private static final String TAG = "CompressJob";
    /**
     * The target length in pixels of the longer edge, used only to work out the sample size.
     */
    private static final int COMPRESS_SIZE = 1080;


    /**
     * Key[imageUUID] -> Value[imagePath]
     */
    private Map<String, String> paths;
    private Bitmap.CompressFormat format;
    /**
     * Quality passed to Bitmap.compress (0 to 100); the JPEG constructors default to 80.
     */
    private int compressQuilaty;

    public CompressJob(Map<String, String> paths) {
        this(paths, Bitmap.CompressFormat.JPEG, 80);
    }

    public CompressJob(Map<String, String> paths, int compressQuilaty) {
        this(paths, Bitmap.CompressFormat.JPEG, compressQuilaty);
    }

    public CompressJob(Map<String, String> paths, Bitmap.CompressFormat format, int compressQuilaty) {
        // Priority 20 for the job queue; no persistence or network requirement is set on these
        // Params.
        super(new Params(20));
        this.paths = paths;
        this.format = format;
        this.compressQuilaty = compressQuilaty;
    }

    @Override
    public void onAdded() {
        Log.d(TAG, "Compress job added");
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "Compress job running");

        // Sized to the input; it only receives entries whose output file was written without an
        // IOException.
        Map<String, String> compressedPaths = new HashMap<>(paths.size());
        // One Options object is reused for every image; inJustDecodeBounds and inSampleSize are
        // set again on each pass, so no value carries over to the next image.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Context context = getApplicationContext();
        String imageUUID = null, path = null;
        for(Iterator iterator = paths.keySet().iterator(); iterator.hasNext(); ) {

            try {
                imageUUID = (String) iterator.next();
                path = paths.get(imageUUID);
                opts.inJustDecodeBounds = true;
                // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(path, opts);
                Log.d(TAG, String.format(Locale.CHINESE, "Decode bounds[w:%d, h:%d]", opts.outWidth, opts.outHeight));
                int size = opts.outHeight > opts.outWidth ? opts.outHeight : opts.outWidth;
                // Integer division makes Math.round a no-op here. For a 3000x4000 image, size is
                // 4000 and 4000 / 1080 is 3; any size up to 1080 gives 1.
                opts.inSampleSize = Math.round(size > COMPRESS_SIZE ? (size / COMPRESS_SIZE) : 1);
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                // A failed full decode skips the image, so its UUID is missing from the posted
                // map.
                if(bitmap == null) {
                    Log.d(TAG, String.format("Decode failed[%s]", path));
                    continue;
                }
                Log.d(TAG, String.format(Locale.CHINESE, "Before compress, size[%d]", bitmap.getByteCount()));

                // The output file is named by the UUID alone, so the same key writes over an
                // earlier result.
                File destFile = new File(context.getCacheDir(), imageUUID);
                FileOutputStream outputStream = new FileOutputStream(destFile);
                int degree = getImageDegree(path);
                if(degree != 0) {
                    // A rotated image is compressed once at the requested quality and decoded
                    // back, then rotated and written at 100, so the lossy step happens only once.
                    ByteArrayOutputStream compressStream = new ByteArrayOutputStream();
                    bitmap.compress(format, compressQuilaty, compressStream);
                    byte[] data = compressStream.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(compressStream.toByteArray(), 0, data.length);
                    bitmap = rotateImageInDegree(bitmap, degree);
                    bitmap.compress(format, 100, outputStream);
                } else {
                    bitmap.compress(format, compressQuilaty, outputStream);
                }
                // The pixel memory is freed right away, since the output is already on disk and a
                // loop over many photos could run out of memory.
                if(!bitmap.isRecycled()) bitmap.recycle();
                outputStream.flush();
                outputStream.close();
                // The mapping is recorded only after the stream is flushed and closed, so each
                // path in the map points to a finished file.
                compressedPaths.put(imageUUID, destFile.getAbsolutePath());
            } catch (IOException e) {
                Log.d(TAG, String.format("Compress error[%s]", e.toString()));
            }
        }

        // Posted after every path is tried; the map holds only the images that succeeded.
        EventBus.getDefault().post(new CompressCompleteEvent(compressedPaths));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Log.d(TAG, "On compress job cancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, throwable.toString());
        // Any failure ends the job for good; it is never retried, whatever runCount is.
        return RetryConstraint.CANCEL;
    }

    /**
     * Reads the EXIF orientation and turns the three rotate values into 90, 180 or 270. Normal,
     * missing and mirrored orientations all give 0, so those images are not rotated.
     */
    private int getImageDegree(String path) throws IOException {
        ExifInterface exifInterface = new ExifInterface(path);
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
        Log.d(TAG, String.format(Locale.CHINESE, "Image[%s] degree[%d]", path, degree));
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param bitmap  原始位图
     * @param degrees 旋转角度
     * @return 旋转后的位图
     */
    private Bitmap rotateImageInDegree(Bitmap bitmap, int degrees) {
        // createBitmap with filtering applies the rotation; if a new bitmap comes back, the input
        // is recycled and must not be used by the caller after this.
        Bitmap newBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);//旋转参数为变化度数
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        if (newBitmap != null) {
            if (bitmap != newBitmap) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Carries the result map from onRun to subscribers, keyed by image UUID with the absolute
     * cache path as value.
     */
    public static class CompressCompleteEvent {
        public Map<String, String> compressedPaths;

        public CompressCompleteEvent(Map<String, String> compressedPaths) {
            this.compressedPaths = compressedPaths;
        }
    }
}
