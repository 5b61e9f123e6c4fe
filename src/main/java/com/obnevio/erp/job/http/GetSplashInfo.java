/*
 * Runs a request job that fetches splash-screen content, downloads each listed media file into the
 * app's external files directory, and stores the resulting description in shared data under
 * KEY_SPLASH_INFO. doRequest wraps the parent request and parses the first row of Result into
 * SplashInfo. It then rewrites each Sub path to the downloaded file's path and saves the JSON when
 * the Id differs from the stored one. An optional DownloadResources callback receives percentage
 * progress for each file and a completion signal. getSplashInfo reads back the stored description,
 * defaulting to an empty object.
 */
package com.obnevio.erp.job.http;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.utils.ShareDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;

public class GetSplashInfo extends RequestJob {
    /**
     * Must be set before the job runs in order to receive progress; it may be null, and each use
     * checks it.
     */
    private DownloadResources callback;

    public static interface DownloadResources {
        void updateProgress(int percent);

        void downloadComplete();
    }

    public DownloadResources getCallback() {
        return callback;
    }

    public void setCallback(DownloadResources callback) {
        this.callback = callback;
    }

    public GetSplashInfo(String method, HashMap<String, Object> params) {
        // Passes 200 as the third constructor argument.
        super(method, params, 200);
    }

    public GetSplashInfo(@NonNull String method, @Nullable HashMap<String, Object> params, int resultCode) {
        super(method, params, resultCode);
    }

    @Override
    protected RequestResult doRequest(Request request) throws IOException {
        RequestResult result = super.doRequest(request);
        // Only a 200 response whose JSON has IsSuccess true is processed; other results go
        // straight to downloadComplete.
        if (result.resultCode == 200 && result.response.result.optBoolean("IsSuccess")) {
            // get data
            String data = "{}";
            try {
                data = result.response.result.getJSONObject("Result").getJSONArray("Rows").getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SplashInfo info = parse(data);
            // With no Sub list, or a Number of zero, the stored info is reset to an empty object
            // and the method ends early.
            if (info.sub == null || info.times == 0) {
                ShareDataUtil.saveData(getApplicationContext(), KEY_SPLASH_INFO, "{}");
                if (callback != null) callback.downloadComplete();
                return result;
            }
            // Downloads run one after another on the job thread. A failed download puts the full
            // remote URL into the path instead of a local one.
            for (Sub sub : info.sub) {
                String path = downloadFile("http://files.erp.example/" + sub.getPath(), sub.getPath());
                sub.setPath(path);
            }
            // Compares with the stored Id, which reads as 0 when nothing is stored, and saves only
            // when it differs.
            if (getSplashInfo(getApplicationContext()).id != info.id) {
                ShareDataUtil.saveData(getApplicationContext(), KEY_SPLASH_INFO, JSON.toJSONString(info));
            }
        }
        if (callback != null) callback.downloadComplete();
        return result;
    }

    /**
     * fastjson maps the capitalised JSON keys onto fields through their JSONField names.
     */
    public static SplashInfo parse(String data) {
        return JSON.parseObject(data, SplashInfo.class);
    }

    public static SplashInfo getSplashInfo(Context context) {
        String data = ShareDataUtil.getString(context, KEY_SPLASH_INFO, "{}");
        return parse(data);
    }

    private String downloadFile(String path, String filename) {
        // If this returns null, the File is relative, and isWithin checks it against the process
        // working directory.
        File dir = getApplicationContext().getExternalFilesDir(null);
        File file = new File(dir, filename);
        if (!isWithin(dir, file)) {
            Log.d(LOG_TAG, "Invalid file name: " + filename);
            return path;
        }
        // A missing file is created first. If creation fails, the file is deleted and the remote
        // URL is returned.
        if (!file.exists()) {
            boolean b = false;
            try {
                b = file.createNewFile();
            } catch (IOException e) {
                Log.d(LOG_TAG, e.toString());
                b = file.delete();
            }
            if (!b) return path;
        }
        try {
            Request request = new Request.Builder().url(path).build();
            Call call = sClient.newCall(request);
            try (ResponseBody body = call.execute().body();
                 InputStream is = body.byteStream()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    // An existing file whose size equals Content-Length is treated as already
                    // downloaded; for example, 2048 equal to 2048 skips the copy. contentLength is
                    // -1 when unknown, which never matches a size.
                    if (fis.available() == body.contentLength()) {
                        return file.getAbsolutePath();
                    }
                }
                int len = 0;
                long process = 0;
                // Truncates the file and rewrites it from the start of the body.
                try (OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                        process += len;
                        if (callback != null && body.contentLength() > 0) {
                            // Percent from bytes so far, so 512 of 2048 gives 25. The
                            // multiplication is done in long, so large files do not overflow
                            // before the division.
                            callback.updateProgress((int) (process * 100 / body.contentLength()));
                        }
                    }
                    os.flush();
                }
            }
        } catch (IOException e) {
            Log.d(LOG_TAG, e.toString());
            // Any I/O failure removes the partial file and falls back to the remote URL.
            file.delete();
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * Refuses names that resolve outside dir, such as ones containing "..", and any path whose
     * canonical form cannot be computed.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = (dir == null ? new File("") : dir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shared-data key under which the splash JSON is stored.
     */
    public static final String KEY_SPLASH_INFO = "KEY_SPLASH_INFO";
    private static final String LOG_TAG = GetSplashInfo.class.getSimpleName();

    public static class SplashInfo {
        @JSONField(name = "Id")
        private int id;
        /**
         * A zero value makes doRequest clear the stored info instead of downloading.
         */
        @JSONField(name = "Number")
        private int times;
        @JSONField(name = "Sub")
        private List<Sub> sub;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public List<Sub> getSub() {
            return sub;
        }

        public void setSub(List<Sub> sub) {
            this.sub = sub;
        }

        public static final String TYPE_PIC = "1";
        public static final String TYPE_VIDEO = "6";
    }

    public static class Sub {
        @JSONField(name = "Id")
        private int id;
        @JSONField(name = "Sid")
        private int sId;
        @JSONField(name = "Index")
        private int index;
        @JSONField(name = "FileType")
        private String type;
        /**
         * A path relative to the file host. After doRequest it holds a local absolute path, or the
         * full remote URL if that download failed.
         */
        @JSONField(name = "Path")
        private String path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getsId() {
            return sId;
        }

        public void setsId(int sId) {
            this.sId = sId;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
