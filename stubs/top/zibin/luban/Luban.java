// Stand-in for Luban 1.x (top.zibin.luban), not served by Maven Central: only the members this app calls.
// It really compresses: each picture is decoded with a power-of-two sample size that brings its long
// side to at most 1280 px, turned upright by its EXIF orientation and re-encoded as JPEG (quality 60)
// into the target folder. A picture no larger than ignoreBy KB, or one that re-encoding would not make
// smaller, is copied there unchanged. launch() works on a background thread and reports on the main
// thread; get() works on the calling thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban");
        t.setDaemon(true);
        return t;
    });
    private static final Random RANDOM = new Random();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        /** Paths (String) or files (File). */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) {
                    load((File) item);
                } else if (item != null) {
                    load(item.toString());
                }
            }
            return this;
        }

        /** Pictures of at most this many KB are not re-encoded. */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded picture in the background; each result goes to the listener. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener l = listener;
            final List<String> todo = new ArrayList<>(paths);
            if (l != null) {
                main.post(l::onStart);
            }
            for (final String path : todo) {
                EXECUTOR.execute(() -> {
                    try {
                        final File out = compress(path);
                        if (l != null) {
                            main.post(() -> l.onSuccess(out));
                        }
                    } catch (final Exception | LinkageError e) {
                        if (l != null) {
                            main.post(() -> l.onError(e));
                        }
                    }
                });
            }
        }

        /** Compresses every loaded picture on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (String path : paths) {
                out.add(compress(path));
            }
            return out;
        }

        private File target(String ext) throws IOException {
            File dir = targetDir != null ? new File(targetDir)
                    : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            return new File(dir, System.currentTimeMillis() + "" + (RANDOM.nextInt(9000) + 1000) + ext);
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such picture: " + path);
            }
            // A picture at or under ignoreBy KB is copied into the target folder here, whereas
            // Luban returns the source file itself without copying it.
            if (source.length() <= ignoreBy * 1024L) {
                return copy(source, target(extension(source)));
            }
            byte[] data = read(source);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a picture: " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("can't decode " + path);
            }
            int degrees = rotation(data);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Falling back to a copy when re-encoding fails or does not shrink an upright picture
            // is this stub's own step; Luban writes the re-encoded JPEG whatever its size.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bytes) || bytes.size() == 0
                    || (degrees == 0 && bytes.size() >= source.length())) {
                return copy(source, target(extension(source)));
            }
            File out = target(".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bytes.writeTo(os);
            }
            return out;
        }

        private static String extension(File f) {
            int dot = f.getName().lastIndexOf('.');
            return dot > 0 ? f.getName().substring(dot) : ".jpg";
        }

        private static int rotation(byte[] data) {
            try {
                switch (new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)) {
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

        private static byte[] read(File source) throws IOException {
            try (InputStream in = new FileInputStream(source)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) source.length());
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        }

        private static File copy(File source, File out) throws IOException {
            try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        }
    }
}
