// Stand-in for PhotoPicker 0.9 (me.iwf.photopicker.utils.ImageCaptureManager): camera intent into a new pictures file, then a media scan.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike PhotoPicker, which only adds the output file when a camera app resolves the intent,
     * this stub always builds it without that check.
     */
    public Intent dispatchTakePictureIntent() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        currentPhotoPath = file.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    public void galleryAddPic() {
        if (currentPhotoPath != null) MediaScannerConnection.scanFile(context, new String[]{currentPhotoPath}, null, null);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
