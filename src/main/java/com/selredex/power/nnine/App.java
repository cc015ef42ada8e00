/*
 * Application entry point that publishes itself as a static singleton. In onCreate it sets up
 * networking, the LitePal database and the analytics pre-init, and it also builds the app's folder
 * paths. Each path getter tries to create its folder on every call through FileUtils.createFolder
 * and logs the status text that call returns. Callers therefore get a path whose creation was
 * attempted, not one that is known to exist.
 */
package com.selredex.power.nnine;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.doris.media.picker.BaseApp;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.oss.FileUtils;
import com.selredex.power.nnine.oss.HttpInitializer;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import jzfd.sswyqnqbhaliwx.R;

@SuppressLint("SdCardPath")
public class App extends BaseApp {

    private static final String TAG = App.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Joins all parts with no separator into one debug line; a null or empty array logs an empty
     * message.
     */
    private void logDebug(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null && msg.length > 0) {
            for (String str : msg) {
                sb.append(str);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * 获取 缓存 的完整临时路径
     */
    public String getCacheTempPath() {
        // Lives under the app's internal cache directory, as <cacheDir>/ppt.
        String cacheTempPath = getCacheDir().getAbsolutePath() + "/ppt";
        logDebug("getCacheTempPath(): ", cacheTempPath, FileUtils.createFolder(cacheTempPath));

        return cacheTempPath;
    }

    /**
     * 获取 下载 的完整路径
     */
    public String getDownloadPath() {
        // The public Downloads folder plus a subfolder named after the app_name string.
        String cacheTempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        logDebug("getDownloadPath(): ", cacheTempPath, FileUtils.createFolder(cacheTempPath));

        return cacheTempPath;
    }

    /**
     * 获取 下载 的完整路径，路径尾部带着斜杠
     */
    public String getDownloadPathWithSlash() {
        // Same folder as getDownloadPath(). Here the creation result goes to standard output, and
        // the returned path gains a trailing slash.
        String cacheTempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(cacheTempPath));

        return cacheTempPath + "/";
    }

    /**
     * 获取 图片分享 的完整临时路径
     */
    public String getShareImgPath() {
        // One level deeper than the download folder and under Pictures instead: Pictures/<app
        // name>/share.
        String cacheTempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name) + "/share";
        logDebug("getShareImgPath(): ", cacheTempPath, FileUtils.createFolder(cacheTempPath));

        return cacheTempPath;
    }

    public int primaryIndex, secondaryIndex;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the initializers below so that any code they trigger can already reach
        // getInstance.
        instance = this;

        // Runs before anything else that could send a request, so the shared HTTP client, cookie
        // store and cache are already in place.
        HttpInitializer.initHttp(this);

        LitePal.initialize(this);

        // 友盟预初始化
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
