/*
 * Downloads an APK over HTTP with one shared OkHttp client and hands a file to the system
 * installer. with(context) returns a Builder whose setters collect the url, version and callback,
 * and startDownload claims the static downloading flag before running download on a worker thread.
 * download streams the body into a .part file, posts start, progress and end messages, then
 * renames the file into place. Each posted message reads the static callBack field only when it
 * runs, so updateCallBack also redirects messages already queued. installApk works on any path,
 * such as the one passed to onComplete.
 */
package com.melrador.kingdate.network.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melrador.log.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用升级：下载新版本 APK 并交给系统安装（UpgradePresenter）。
 * <p>
 * One download at a time: it runs on its own thread and reports to the callback last set through
 * setCallBack or updateCallBack, on the main thread. The file goes to the app's cache under
 * apk/, named after the version (written as .part until it is complete).
 */
public class ApkDownloader {

    /** Progress of a download; every method runs on the main thread. */
    public interface DownloadCallBack {
        /**
         * Posted once, before the target directory is checked or the request is made.
         */
        void onStart();

        /** max is the APK's size in bytes, current what has arrived. */
        void onLoading(long max, long current);

        /**
         * path is the absolute path of the renamed, complete APK.
         */
        void onComplete(String path);

        /**
         * Called for an empty url, a failed HTTP status, a missing body, or any IOException or
         * RuntimeException during the download or rename.
         */
        void onFail(Exception e);

        /**
         * Only sent when the worker thread is interrupted during the read loop; neither onComplete
         * nor onFail follows.
         */
        void onCancel();
    }

    public interface InstallCallBack {
        /**
         * Means only that startActivity returned; it does not confirm the installation.
         */
        void onSuccess();

        void onFail(Exception e);
    }

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Bound to the main looper, so runnables posted from the worker thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * volatile so the worker thread and the main thread see the latest assignment from either
     * setter.
     */
    private static volatile DownloadCallBack callBack;
    /**
     * Set only under the class lock in startDownload, and cleared in the worker's finally block
     * even when download throws.
     */
    private static volatile boolean downloading;
    /**
     * Created lazily by client() and reused by every download.
     */
    private static OkHttpClient client;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Points a running (or the next) download at this callback. */
    public static void updateCallBack(DownloadCallBack downloadCallBack) {
        callBack = downloadCallBack;
    }

    public static class Builder {
        private final Context context;
        private String apkUrl;
        private String versionName;

        Builder(Context context) {
            // Prefers the application context; the given context is kept only when
            // getApplicationContext returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setCallBack(DownloadCallBack downloadCallBack) {
            callBack = downloadCallBack;
            return this;
        }

        /** Starts the download unless one is running; a running one keeps reporting to the callback. */
        public void startDownload() {
            // An empty url fails through the callback without claiming the downloading flag.
            if (TextUtils.isEmpty(apkUrl)) {
                postFail(new IllegalArgumentException("no apk url"));
                return;
            }
            // Checking and setting under the class lock lets only one of two concurrent callers
            // start a thread.
            synchronized (ApkDownloader.class) {
                if (downloading) {
                    return;
                }
                downloading = true;
            }
            // The target path is worked out on the caller's thread, before the worker starts.
            final File target = apkFile(context, versionName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(apkUrl, target);
                    } finally {
                        downloading = false;
                    }
                }
            }, "apk-download").start();
        }
    }

    /** The APK for versionName under the app's cache (external when there is one). */
    public static File apkFile(Context context, String versionName) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        // Example: versionName "2.3.1" gives <cache>/apk/kingdate-2.3.1.apk; null or "" gives
        // kingdate-latest.apk.
        String version = TextUtils.isEmpty(versionName) ? "latest" : versionName;
        return new File(new File(root, "apk"), "kingdate-" + version + ".apk");
    }

    static void download(String url, File target) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack cb = callBack;
                if (cb != null) cb.onStart();
            }
        });
        // The bytes go to a sibling such as kingdate-2.3.1.apk.part, so the target name only
        // appears once the file is complete.
        File part = new File(target.getPath() + ".part");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Response response = client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // contentLength is -1 when the server sends no length; max <= 0 then switches off
                // percent-based progress.
                final long max = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Interruption is checked once per 8192-byte buffer; the return still runs
                        // the finally blocks that close the streams and the response.
                        if (Thread.currentThread().isInterrupted()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadCallBack cb = callBack;
                                    if (cb != null) cb.onCancel();
                                }
                            });
                            return;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        // Example: with max 2,000,000 and current 8,192 the percent is 0; a
                        // progress post is made only when the whole percent changes, so a sized
                        // download posts at most 101 loading messages.
                        int percent = max > 0 ? (int) (current * 100 / max) : -1;
                        if (max > 0 && percent != lastPercent) {
                            lastPercent = percent;
                            postLoading(max, current);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // With an unknown size, one loading message at the end reports the received byte
                // count as both max and current.
                if (max <= 0) {
                    // size unknown until the end
                    postLoading(current, current);
                }
            } finally {
                response.close();
            }
            // An older file of the same name is deleted first, so the rename does not depend on
            // renameTo overwriting an existing file.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            final String path = target.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    DownloadCallBack cb = callBack;
                    if (cb != null) cb.onComplete(path);
                }
            });
        } catch (IOException | RuntimeException e) {
            LogFacade.error(e);
            // The partial file is removed before the failure is reported.
            part.delete();
            postFail(e);
        }
    }

    /**
     * Hands the APK to the system installer (the user confirms there). On Android 7 and later the
     * file goes through the app's FileProvider ("&lt;package&gt;.fileprovider") when the manifest
     * declares one, otherwise as a file URI.
     */
    public static void installApk(Context context, String path, InstallCallBack installCallBack) {
        try {
            File file = new File(path);
            if (!file.isFile()) {
                throw new IOException("no apk at " + path);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            // From Android 7 (API 24) the installer is given a content URI when the provider can
            // serve the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (RuntimeException noProvider) {
                    uri = null;
                }
            }
            if (uri == null) {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, APK_MIME_TYPE);
            context.startActivity(intent);
            if (installCallBack != null) {
                installCallBack.onSuccess();
            }
        } catch (Exception e) {
            // Reached for a missing file, a missing installer activity or any other exception from
            // startActivity.
            if (installCallBack != null) {
                installCallBack.onFail(e);
            }
        }
    }

    /**
     * synchronized so concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void postLoading(final long max, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack cb = callBack;
                if (cb != null) cb.onLoading(max, current);
            }
        });
    }

    private static void postFail(final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadCallBack cb = callBack;
                if (cb != null) cb.onFail(e);
            }
        });
    }

    /**
     * Every callback message goes through here to the main thread.
     */
    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
