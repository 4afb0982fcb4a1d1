package com.melrador.kingdate.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrador.log.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或选图并裁剪
 * Takes a photo with the camera app (or, where there is none, picks one image from the gallery)
 * and crops it square. The result arrives through onActivityResult of the listener's activity,
 * which must hand it on to onActivityResult here. Where no crop screen exists, the picked image
 * itself is delivered.
 */
public class ImageCropper {
    public static final int REQUEST_PICK = 0x3101;
    public static final int REQUEST_CROP = 0x3102;
    public static final int REQUEST_CAMERA = 0x3103;

    public static ImageCropper instance;

    public RxGalleryFinalCropListener cropListener;
    public File cropFile;
    /** Where the camera app writes the photo (a MediaStore entry, so no file uri leaves the app). */
    public Uri photoUri;

    public static ImageCropper getInstance() {
        if (instance == null) {
            synchronized (ImageCropper.class) {
                if (instance == null) {
                    instance = new ImageCropper();
                }
            }
        }
        return instance;
    }

    public void setCropListener(RxGalleryFinalCropListener cropListener) {
        this.cropListener = cropListener;
    }

    /**
     * Opens the camera app, or the gallery where there is no camera app. Without a listener nothing
     * happens.
     */
    public void start() {
        if (cropListener == null || cropListener.getActivity() == null) {
            return;
        }
        Activity activity = cropListener.getActivity();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(activity.getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (photoUri != null) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(capture, REQUEST_CAMERA);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            cropListener.getActivity().startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            LogFacade.error(e);
            cropListener.onCropError(e.getMessage());
        }
    }

    /**
     * Results of other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cropListener == null
                || (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && photoUri != null && cropListener.getActivity() != null) {
                // no photo was taken: the empty entry goes
                cropListener.getActivity().getContentResolver().delete(photoUri, null, null);
            }
            cropListener.onCropCancel();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            startCrop(photoUri);
        } else if (requestCode == REQUEST_PICK) {
            Uri picked = data == null ? null : data.getData();
            if (picked == null) {
                cropListener.onCropError("no image picked");
                return;
            }
            startCrop(picked);
        } else {
            if (cropFile != null && cropFile.exists() && cropFile.length() > 0) {
                cropListener.onCropSuccess(Uri.fromFile(cropFile));
            } else {
                cropListener.onCropError(cropFile == null ? "" : cropFile.getPath());
            }
        }
    }

    /**
     * Sends the picked image to the system crop screen, writing into a new file under the image
     * directory. A file picked as file:// is delivered as is when there is no crop screen; any
     * other picked uri is first copied into that file.
     */
    public final void startCrop(Uri source) {
        Activity activity = cropListener.getActivity();
        cropFile = new File(FileDirUtil.getImageDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(cropFile));
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        if ("file".equals(source.getScheme())) {
            cropListener.onCropSuccess(source);
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(source);
            out = new FileOutputStream(cropFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            cropListener.onCropSuccess(Uri.fromFile(cropFile));
        } catch (Exception e) {
            LogFacade.error(e);
            cropListener.onCropError(source.toString());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 裁剪回调
     */
    public interface RxGalleryFinalCropListener {
        Activity getActivity();

        void onCropError(String path);

        void onCropCancel();

        void onCropSuccess(Uri uri);
    }
}
