/*
 * Resolves the app's cache root once, taking the external cache when storage is mounted and the
 * internal cache otherwise or when the external directory is null. The audio, lottie and image
 * directories are built under that root and created on demand.
 */
package com.melrador.kingdate.helper;

import android.os.Environment;
import android.util.Log;

import com.melrador.kingdate.App;

import java.io.File;

public class FileDirUtil {

    /**
     * Evaluated when the class is first loaded, so the App instance must already exist; the path
     * constants below depend on being declared after this field, or they would read null.
     */
    public static String cacheRoot = getCacheRoot() + File.separator;

    /**
     * 本地录制录音文件目录
     */
    public final static String imaudioDir = cacheRoot + "imaudio";

    public static File getImaudioFile(String fileName){
        File file = new File(imaudioDir, fileName) ;
        if(!file.exists()){
            file.mkdirs() ;
        }
        return new File(file, fileName) ;
    }

    /**
     * lottie文件目录
     */
    public final static String lottieDir = cacheRoot + "lottie";

    public static File getLottieDir(){
        File file = new File(cacheRoot, "lottie");
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static File getImageDir(){
        File file = new File(cacheRoot, "image");
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static boolean isSdCardAvailable() {
        boolean flag = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            flag = true;
        } else {
            Log.e("FileDirUtil", "内存卡不可用");
        }
        return flag;
    }

    public static File getLottieFile(String fileName){
        File file = new File(lottieDir, fileName) ;
        if(!file.exists()){
            file.mkdirs() ;
        }
        return new File(file, fileName) ;
    }

    public static String getCacheRoot() {
        File externalFilesDir = null;
        if (isSdCardAvailable()) {
            externalFilesDir = App.getAppInstance().getExternalCacheDir();
        } else {
            externalFilesDir = App.getAppInstance().getCacheDir();
        }
        // getExternalCacheDir can return null even after the mounted check, so the internal cache
        // is the second fallback.
        if (externalFilesDir == null) {
            externalFilesDir = App.getAppInstance().getCacheDir();
        }
        return externalFilesDir.getAbsolutePath();
    }

}
