// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. The gallery is a device part: here the "user" picks the newest pictures of
// one folder (newest first; one in single-choice mode, up to maxSize otherwise). The folder is the
// system property kingdate.gallery.dir when set, else the device's public Pictures directory; a test or
// a user puts the pictures there. With crop() the picked picture is cut to its centre square, written
// as JPEG under the crop folder (RxGalleryFinalApi.setImgSaveRxCropDir, else the app's cache) and
// handed to the listener of RxGalleryFinalApi.onCropImageResult, as the real gallery does after its
// crop screen. Results arrive on the main thread after openGallery() returns, as they do when the
// gallery screen closes. An empty folder is a gallery the user leaves without picking: no result.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxGalleryFinal {

    /** System property naming the folder whose pictures the gallery offers. */
    public static final String GALLERY_DIR_PROPERTY = "kingdate.gallery.dir";

    private static final Executor CROP_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rxgalleryfinal-crop");
        t.setDaemon(true);
        return t;
    });

    private Context context;
    private boolean image = true;
    private boolean radio = true;
    private boolean crop;
    private boolean hidePreview;
    private int maxSize = 9;
    private ImageLoaderType imageLoaderType;
    private RxBusResultDisposable<BaseResultEvent> subscriber;

    private RxGalleryFinal() {
    }

    public static RxGalleryFinal with(Context context) {
        RxGalleryFinal gallery = new RxGalleryFinal();
        gallery.context = context.getApplicationContext();
        return gallery;
    }

    public RxGalleryFinal image() {
        image = true;
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    /** There is no preview page here; recorded only. */
    public RxGalleryFinal hidePreview() {
        hidePreview = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = Math.max(1, maxSize);
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> subscriber) {
        this.subscriber = (RxBusResultDisposable<BaseResultEvent>) subscriber;
        return this;
    }

    /** Without a subscriber, as in the library, nothing opens. */
    public void openGallery() {
        if (context == null || subscriber == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(this::pick);
    }

    private void pick() {
        File dir = galleryDir(context);
        List<MediaBean> picked = listPictures(dir, radio ? 1 : maxSize);
        if (picked.isEmpty()) {
            Logger.i("no picture to pick in " + dir);
            return;
        }
        final BaseResultEvent event = radio
                ? new ImageRadioResultEvent(picked.get(0))
                : new ImageMultipleResultEvent(picked);
        Observable.<BaseResultEvent>create(emitter -> emitter.onNext(event)).subscribeWith(subscriber);
        if (radio && crop) {
            final String source = picked.get(0).getOriginalPath();
            final File cropDir = RxGalleryFinalApi.cropDir != null ? RxGalleryFinalApi.cropDir
                    : new File(context.getCacheDir(), "crop");
            CROP_EXECUTOR.execute(() -> {
                File result;
                try {
                    result = cropSquare(source, cropDir);
                } catch (RuntimeException | LinkageError e) {
                    Logger.e("crop: " + e);
                    result = null;
                }
                final File cropped = result;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    IRadioImageCheckedListener listener = RxGalleryFinalApi.radioListener;
                    if (cropped == null) {
                        Logger.e("crop failed: " + source);
                    } else if (listener != null) {
                        listener.cropAfter(cropped);
                        listener.isActivityFinish();
                    }
                });
            });
        }
        // The gallery screen closes: the library then drops its subscriptions.
        subscriber.dispose();
    }

    static File galleryDir(Context context) {
        String dir = System.getProperty(GALLERY_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private List<MediaBean> listPictures(File dir, int count) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> pictures = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && f.length() > 0 && (!image || mimeType(f) != null)) {
                pictures.add(f);
            }
        }
        Collections.sort(pictures, (a, b) -> {
            int byDate = Long.compare(b.lastModified(), a.lastModified());
            return byDate != 0 ? byDate : a.getName().compareTo(b.getName());
        });
        List<MediaBean> out = new ArrayList<>();
        for (File f : pictures.subList(0, Math.min(count, pictures.size()))) {
            out.add(new MediaBean(f.getAbsolutePath()));
        }
        return out;
    }

    private static String mimeType(File f) {
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String ext : Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp")) {
            if (name.endsWith("." + ext)) {
                return "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
            }
        }
        return null;
    }

    /** The centre square of the picture as a new JPEG file; null when it can't be decoded or written. */
    private static File cropSquare(String source, File cropDir) {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(source)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        } catch (Exception e) {
            Logger.e("crop: " + e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        if (!cropDir.isDirectory() && !cropDir.mkdirs()) {
            return null;
        }
        File out = new File(cropDir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                return null;
            }
        } catch (Exception e) {
            Logger.e("crop: " + e);
            return null;
        }
        return out;
    }
}
