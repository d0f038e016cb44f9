/*
 * showDownloadDialog shows the dialog on the calling thread, creates the Retrofit call and starts
 * a worker thread running download, which calls write to execute the call synchronously and stream
 * the body into the file. The worker never touches the dialog directly: progress and the final
 * outcome are posted through mMainHandler. The cancel button and the worker share mCall and
 * mCanceled, and the posted outcome reads mCanceled before installing or toasting. The fields hold
 * one dialog and one call at a time, so a second showDownloadDialog replaces both.
 */
package com.garderio.repairclient.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garderio.repairclient.api.APIClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads a new version's APK with a progress dialog and hands it to the package installer.
 * The file goes to the app's external files dir, Download/ (the cache dir when there is no
 * external storage), and is shared through the FileProvider "com.garderio.repairclient.provider".
 */
public class UpdateManager {
    private static final String AUTHORITY = "com.garderio.repairclient.provider";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context mContext;
    /**
     * Bound to the main looper, so runnables posted from the worker thread run on the UI thread
     * whichever thread built the manager.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;
    private Call<ResponseBody> mCall;
    /**
     * Volatile because the cancel button writes it on the main thread while the worker reads it
     * inside its read loop.
     */
    private volatile boolean mCanceled;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * serverVersion names the saved file; a mandatoryUpdate of "1" leaves the dialog without a
     * cancel button. The local versionCode was already compared by the caller.
     */
    public void showDownloadDialog(String serverVersion, String apkUrl, String mandatoryUpdate, double versionCode) {
        // Any value other than "1", null included, makes the update optional; calling equals on
        // the literal keeps null from throwing.
        boolean mandatory = "1".equals(mandatoryUpdate);
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载新版本");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // With the back key and outside taps disabled, the dialog closes only through the cancel
        // button (optional updates) or when the download ends.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mandatory) {
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is set before the cancel so the worker treats whatever follows as a
                    // cancel; cancelling the call makes a blocked execute or read throw
                    // IOException, which write also turns into false.
                    mCanceled = true;
                    if (mCall != null) {
                        mCall.cancel();
                    }
                    dialog.dismiss();
                }
            });
        }
        mProgressDialog.show();

        // Example: serverVersion "2.1" gives repairclient_2.1.apk; an existing file of that name
        // is overwritten when writing starts.
        final File apkFile = new File(getDownloadDir(), "repairclient_" + serverVersion + ".apk");
        // Created before the thread starts, so the cancel button can reach the call even before
        // the worker runs it.
        mCall = APIClient.getInstance().getAPIService().downloadFile(apkUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(apkFile);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cancel button may already have dismissed the dialog.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // After a cancel neither the failure toast nor the installer appears.
                        if (mCanceled) {
                            return;
                        }
                        if (ok) {
                            installApk(apkFile);
                        } else {
                            ToastUtils.showCustomToast(mContext, "下载失败，请稍后再试");
                        }
                    }
                });
            }
        }).start();
    }

    private File getDownloadDir() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        // If mkdirs fails, opening the file throws, and write reports that as a failure.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Runs off the main thread: writes the body to apkFile and posts the percentage as it goes.
     * Returns false, leaving no file, on an HTTP error, a network or file error, or a cancel.
     */
    private boolean download(File apkFile) {
        boolean ok = write(apkFile);
        if (!ok) {
            // Removes a partly written file after any failure or cancel; when no file was created
            // this does nothing.
            apkFile.delete();
        }
        return ok;
    }

    private boolean write(File apkFile) {
        try {
            Response<ResponseBody> response = mCall.execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body fails before the file is opened.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            final long total = body.contentLength();
            // contentLength is -1 when the size is unknown; the bar then becomes indeterminate and
            // no percentages are posted.
            if (total <= 0) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.setIndeterminate(true);
                    }
                });
            }
            // try-with-resources closes both streams on every exit, including the early return on
            // cancel.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read returns, so a cancel is noticed within one 8192-byte
                    // buffer.
                    if (mCanceled) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50; multiplying
                        // first in long keeps the precision, and posting only on a change caps the
                        // posts at 101.
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            }
            // A cancel that arrives during the last read still counts as a failure.
            return !mCanceled;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(File apkFile) {
        // The installer gets a content URI from the provider named by AUTHORITY and reads it
        // through the granted permission instead of a file path.
        Uri uri = FileProvider.getUriForFile(mContext, AUTHORITY, apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
