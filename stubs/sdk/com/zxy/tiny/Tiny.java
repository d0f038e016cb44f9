/*
 * Stand-in for com.zxy.tiny.Tiny (the Tiny image compression library, which no registry
 * serves). A small working replacement for the call chains the app writes:
 *     Tiny.getInstance().source(File).asFile().withOptions(FileCompressOptions).compress(FileCallback)
 *     Tiny.getInstance().source(String[]).batchAsFile().withOptions(BatchFileCompressOptions)
 *             .batchCompress(FileBatchCallback)
 * On a background thread each source image file is decoded (turned upright by its EXIF
 * orientation), scaled down so that its longer side is at most 1920 px, and written as a JPEG
 * of quality 76 to the given out file (its folder is made when missing), or to a new file in
 * java.io.tmpdir (the app's cache dir on Android) when no out file is given. The callback then
 * runs on the main thread with (isSuccess, out file(s)).
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tiny {

    private static final String TAG = "Tiny";
    private static final int QUALITY = 76;
    private static final int MAX_SIDE = 1920;

    private static final Tiny INSTANCE = new Tiny();

    /**
     * This stub hands back an instance that is ready to use. The library expects
     * Tiny.getInstance().init(Application) to be called before any compression, and the stub has
     * nothing that stands for it.
     */
    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(File file) {
        return new FileSource(file);
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    /**
     * Only the output path is read here. The library's options also carry fields such as quality,
     * size, width and height. As a result, every compression in this stub uses the fixed QUALITY
     * and MAX_SIDE.
     */
    public static class FileCompressOptions {
        /** Where to write the compressed JPEG; a new cache file when null. */
        public String outfile;
    }

    public static class BatchFileCompressOptions extends FileCompressOptions {
        /** Where to write each compressed JPEG, by source index; new cache files where missing. */
        public String[] outfiles;
    }

    public static class FileSource {
        private final File file;

        FileSource(File file) {
            this.file = file;
        }

        public FileEngine asFile() {
            return new FileEngine(file);
        }
    }

    public static class BatchSource {
        private final String[] paths;

        BatchSource(String[] paths) {
            this.paths = paths;
        }

        public BatchFileEngine batchAsFile() {
            return new BatchFileEngine(paths);
        }
    }

    public static class FileEngine {
        private final File file;
        private FileCompressOptions options;

        FileEngine(File file) {
            this.file = file;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final String source = file == null ? null : file.getAbsolutePath();
            final String target = options == null ? null : options.outfile;
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    final String out = compressOne(source, target);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(out != null, out);
                            }
                        }
                    });
                }
            });
        }
    }

    public static class BatchFileEngine {
        private final String[] paths;
        private BatchFileCompressOptions options;

        BatchFileEngine(String[] paths) {
            this.paths = paths;
        }

        public BatchFileEngine withOptions(BatchFileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final String[] sources = paths == null ? new String[0] : paths.clone();
            final String[] targets = options == null || options.outfiles == null ? new String[0] : options.outfiles.clone();
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    final String[] outs = new String[sources.length];
                    boolean all = sources.length > 0;
                    for (int i = 0; i < sources.length; i++) {
                        outs[i] = compressOne(sources[i], i < targets.length ? targets[i] : null);
                        all &= outs[i] != null;
                    }
                    final boolean success = all;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(success, outs);
                            }
                        }
                    });
                }
            });
        }
    }

    /** Compresses one image file; returns the written path, or null when it failed. */
    private static String compressOne(String source, String target) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = decode(source);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't read " + source, e);
            return null;
        }
        if (bitmap == null) {
            Log.w(TAG, "can't decode " + source);
            return null;
        }
        OutputStream out = null;
        try {
            File outFile;
            if (TextUtils.isEmpty(target)) {
                outFile = File.createTempFile("tiny_", ".jpg");
            } else {
                outFile = new File(target);
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }
            out = new FileOutputStream(outFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                return null;
            }
            return outFile.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't write " + target, e);
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already written or failed above
                }
            }
        }
    }

    /** Decodes the file, sampled and scaled so the longer side is at most MAX_SIDE, upright. */
    private static Bitmap decode(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decodeStream(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            matrix.postScale(scale, scale);
        }
        int degrees = rotationOf(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int rotationOf(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static void runInBackground(Runnable task) {
        Thread thread = new Thread(task, "Tiny-compress");
        thread.setDaemon(true);
        thread.start();
    }

    private static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
