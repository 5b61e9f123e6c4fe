/*
 * Application class that, only in the app's main process, sets up process-wide services: the MQTT
 * chat manager, a job queue, the DAO helper, the crash manager, the QbSdk web environment and the
 * meeting controller service. It exposes these services through a static instance. It also builds
 * ExoPlayer factories that read media through a read-only download cache, keeps an in-memory map
 * for passing objects around, and derives a device id that persists in shared preferences. Code
 * that reads instance, daoHelper, jobManager or userAgent assumes onCreate ran in the main
 * process; in other processes they stay null.
 */
package com.obnevio.erp;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDexApplication;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.zendetix.im.MqttChatManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.smtt.sdk.QbSdk;
import com.obnevio.erp.model.dao.DaoHelper;
import com.obnevio.erp.model.dao.DaoMaster;
import com.obnevio.erp.model.dao.DaoSession;
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService;
import com.obnevio.erp.ui.im.MessageCommonHandler;
import com.obnevio.erp.ui.im.MqttServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class App extends MultiDexApplication {
    private static final String LOG_TAG = "App";
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    private JobManager jobManager;
    private static App instance;

    private DaoHelper daoHelper;

    /**
     * Plain, unsynchronized map held only in memory: entries vanish when the process dies, putting
     * an existing key overwrites its value, and a missing key reads back as null.
     */
    private HashMap<String,Object> sharedData = new HashMap<>();

    public HashMap<String, Object> getSharedData() {
        return sharedData;
    }

    public void sharedData(String key, Object obj){
        sharedData.put(key,obj);
    }

    public Object getSharedData(String key){
        return sharedData.get(key);
    }

    private DatabaseProvider databaseProvider;
    private File downloadDirectory;
    private Cache downloadCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process of the app runs onCreate; comparing the current process name with the
        // package name limits setup to the main process, and a null name from getProcessName also
        // skips setup.
        String processName = getProcessName(Process.myPid());
        if(processName != null && processName.equalsIgnoreCase(getPackageName())) {
            // Set before the init calls so that code they run can already reach App.getInstance().
            instance = this;
            initChat();
            initJobManager();
            initDB();
            PgyCrashManager.register(this);
            userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

            QbSdk.initX5Environment(this, null);

            Intent intent = new Intent(this, MeetingControllerService.class);
            // From Android O on, a service started while the app may be in the background must use
            // startForegroundService, and the service then has to call startForeground soon after.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(intent);
            } else {
                startForegroundService(intent);
            }

            // Install an empty VM policy to relax file URI exposure checks
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }

            // Gives Glide its own view tag key so views can still use setTag for other data.
            ViewTarget.setTagId(R.id.glide_tag);
        } else {
            Log.e(LOG_TAG, "enter the service process!");
        }
    }

    /**
     * Assigned only in the main process's onCreate; HTTP factories built before that get a null
     * user agent.
     */
    protected String userAgent;
    public DataSource.Factory buildDataSourceFactory() {
        // The default factory sends http(s) URIs through the HTTP factory below and opens local
        // URIs directly; the result is then placed behind the download cache.
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderers) {
        // Chooses the renderer mode from two flags: extensions off unless enabled; when enabled,
        // PREFER places extension renderers ahead of the built-in ones and ON places them after.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode = useExtensionRenderers()
                ? (preferExtensionRenderers ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(this)
                .setExtensionRendererMode(extensionRendererMode);
    }

    public boolean useExtensionRenderers() {
        return "".equals("withExtensions");
    }

    /**
     * Cached data is read through a FileDataSource, and the null write sink means nothing new is
     * written into the cache, so it only serves content already stored there; on a cache read
     * error, reading falls back to the upstream source.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory
                , new FileDataSourceFactory(), null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    /**
     * Prefers app-specific external storage and falls back to internal storage when external
     * storage is unavailable; the result is kept after the first call.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * Lazy and synchronized because a SimpleCache locks its folder and a second instance on the
     * same folder fails; the no-op evictor never removes entries, so the cache grows without
     * bound.
     */
    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private void initDB() {
        daoHelper = DaoHelper.getInstance(this);
    }
    private void initChat() {
        // init mqtt system
        MqttChatManager.Companion.getInstance()
                .init(new MqttServiceImpl(), new MessageCommonHandler(this));
    }

    private String getProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Linear scan of the running processes for the matching pid; the method returns null if
        // none matches.
        List processes = am.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        PackageManager pm = this.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try {
                if (info.pid == pID) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    private void initJobManager() {
        CustomLogger customLogger = new CustomLogger() {
            @Override
            public boolean isDebugEnabled() {
                return false;
            }

            @Override
            public void d(String text, Object... args) {
                // Each log message is formatted with its arguments using the Chinese locale, which
                // decides how numbers are written.
                Log.d(LOG_TAG, String.format(Locale.CHINESE, text, args));
            }

            @Override
            public void e(Throwable t, String text, Object... args) {
                Log.e(LOG_TAG, "Throwable[" + t.toString() + "], " + String.format(Locale.CHINESE, text, args));
            }

            @Override
            public void e(String text, Object... args) {
                Log.e(LOG_TAG, String.format(Locale.CHINESE, text, args));
            }

            @Override
            public void v(String text, Object... args) {
                Log.v(LOG_TAG, String.format(Locale.CHINESE, text, args));
            }
        };
        // Keeps between 3 and 10 consumer threads for queued jobs, under the id APP_MAIN.
        jobManager = new JobManager(new Configuration.Builder(this)
                .minConsumerCount(3)
                .customLogger(customLogger)
                .maxConsumerCount(10)
                .id("APP_MAIN")
                .build());
    }

    @Override
    public void onTerminate() {
        // JobManager.clear() must not run on the main thread, where onTerminate is called
        new Thread(jobManager::clear).start();
        super.onTerminate();
    }

    public void clearData(){
        // Wipes four local tables and the whole ERP_SHARED_PREFERENCES file; that file also holds
        // the cached device id, so the next getDeviceId_2 call derives the id again and may return
        // a new random value.
        daoHelper.getPushMessageDao().deleteAll();
        daoHelper.getTempDao().deleteAll();
        daoHelper.getMsgManageDao().deleteAll();
        daoHelper.getQuestionSavedDao().deleteAll();
        SharedPreferences preferences = getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    /**
     * Null before onCreate and in every non-main process.
     */
    public static App getInstance() {
        return instance;
    }

    public JobManager getJobManager(){
        return jobManager;

    }
    public DaoSession getDaoSession(){
        // Needs initDB to have run; in other processes daoHelper is null.
        return daoHelper.getDaoSession();
    }

    public DaoMaster getDaoMaster(){
        return daoHelper.getDaoMaster();
    }


    /**
     * Returns the id cached under IMEI if present. Otherwise it tries, in order: the telephony
     * device id when READ_PHONE_STATE is granted, the build serial when set and not unknown, then
     * the ANDROID_ID key from the settings provider, and finally a random UUID if the chosen
     * source came back empty. The chosen value is saved with apply, so later calls return the same
     * id until the preferences are cleared.
     */
    public String getDeviceId_2() {
        SharedPreferences preferences = getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        String deId = preferences.getString("IMEI", "");
        if (TextUtils.isEmpty(deId)) {
            if (PackageManager.PERMISSION_GRANTED ==
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                deId = telephonyManager.getDeviceId();
            } else if (!TextUtils.isEmpty(Build.SERIAL) && !Build.UNKNOWN.equals(Build.SERIAL)) {
                deId = Build.SERIAL;
            } else {
                deId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(deId)) {
                deId = UUID.randomUUID().toString();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("IMEI", deId);
            editor.apply();
        }
        return deId;
    }

    /**
     * Returns an empty string if the package manager cannot find this package.
     */
    public String getVersionName(){
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
