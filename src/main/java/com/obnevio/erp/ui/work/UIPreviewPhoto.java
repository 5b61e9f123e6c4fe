/*
 * Shows a pager of photos and adds a share action to it. Remote photos, whose paths start with
 * "http", are kept in the public Downloads folder under a name built from the URL's hash and last
 * segment, and onStart downloads the current one if that file is missing. Sharing uses the local
 * copy when one exists; otherwise it starts a download behind a progress dialog, and
 * onFileDownloaded only records the resulting path, so a further tap is needed to share it.
 * isDownloading is raised by progress callbacks and lowered on completion, and while it is set the
 * share action shows a wait message instead.
 */
package com.obnevio.erp.ui.work;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.michael.util.FileDownloader;
import com.obnevio.erp.R;

import java.io.File;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.fragment.ImagePagerFragment;

public class UIPreviewPhoto extends PhotoPagerActivity implements FileDownloader.OnFileDownloaded{
    /**
     * Set by progress callbacks and cleared when a download ends, so it stays false between the
     * start of a download and its first progress report.
     */
    private boolean isDownloading = false;
    private File parentFile;
    private File filePath;
    /**
     * Path to share; null or empty means no local copy is known yet.
     */
    private String localPth;
    private String netPath;
    private ImagePagerFragment pagerFragment;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The pager fragment comes from the layout by its id; every later method reads the paths
        // and the current page from it.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.photoPagerFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resolves the page current at onStart. The share action resolves the current page again.
        int currentItem = pagerFragment.getCurrentItem();
        String path = pagerFragment.getPaths().get(currentItem);
        if (path.startsWith("http")) {
            // The file name is the URL's hash and the text after the last '/'. For example,
            // ".../img/a.jpg" is saved as Downloads/<hash>_a.jpg, so URLs sharing a.jpg keep apart.
            int start = path.lastIndexOf("/");
            String fileName = path.hashCode() + "_" + path.substring(start + 1);
            filePath = new File(parentFile, fileName);
            // An existing file is reused without a new download.
            if (!filePath.exists()) {
                netPath = path;
                FileDownloader.INSTANCE.downloadFile(path, this, filePath.getPath());
            } else {
                localPth = filePath.getPath();
            }
        } else {
            // A non-http path is already a local file and is used as it is.
            localPth = path;
        }
    }

    private void showDialog() {
        // The dialog is created once and shown again on later downloads.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage("正在下载图片");
        mDialog.show();
    }

    private void share(String path) {
        ShareCompat.IntentBuilder.from(this)
                .setType("image/*")
                .setStream(Uri.fromFile(new File(path)))
                .startChooser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (!isDownloading) {
                String path = pagerFragment.getPaths().get(pagerFragment.getCurrentItem());
                if (path.startsWith("http")) {
                    // Rebuilds the same hashed file name as onStart, for the page current now,
                    // which may differ from the one onStart saw.
                    filePath = new File(parentFile, path.hashCode() + "_" + path.substring(path.lastIndexOf("/") + 1));
                    netPath = path;
                    // An empty path here means the file is not on disk yet and has to be
                    // downloaded first.
                    localPth = filePath.exists() ? filePath.getPath() : "";
                } else {
                    localPth = path;
                }
                if (!TextUtils.isEmpty(localPth)) {
                    share(localPth);
                } else {
                    showDialog();
                    FileDownloader.INSTANCE.downloadFile(netPath, this, filePath.getPath());
                }
            } else {
                Toast.makeText(this, "图片正在下载，请稍后", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFileDownloaded(boolean success, Throwable failure, String localPath) {
        // Runs on success and on failure, clearing the busy flag and the dialog either way; a
        // failed download leaves no path, so the next share tap downloads again.
        isDownloading = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (success) {
            localPth = localPath;
        } else {
            localPth = "";
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressUpdated(int progress) {
        isDownloading = true;
    }
}
