package com.melrador.kingdate.util;

import android.text.TextUtils;

import com.melrador.log.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers: existence checks on local paths and unpacking a zip in place.
 */
public class FileUtil3 {

    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).isFile();
    }

    /**
     * Whether path names a local file that can be played or shown as it is.
     */
    public static boolean isValidUrl(String path) {
        return isFileExists(path) && new File(path).length() > 0;
    }

    /**
     * Unpacks zip into the folder that holds it. The entries are first written to a folder beside
     * it and moved up once the zip is closed, so an entry may carry the zip's own name. Entries
     * that would land outside the folder are refused.
     */
    public static boolean unzip(File zip) {
        if (zip == null || !zip.isFile()) {
            return false;
        }
        File destDir = zip.getParentFile();
        File tmpDir = new File(destDir, "." + zip.getName() + ".unzip");
        deleteRecursively(tmpDir);
        if (!tmpDir.mkdirs()) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            String tmpRoot = tmpDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(tmpDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(tmpRoot)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = null;
                OutputStream os = null;
                try {
                    in = zipFile.getInputStream(entry);
                    os = new FileOutputStream(out);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    CloseUtils.closeQuietly(in);
                    CloseUtils.closeQuietly(os);
                }
            }
        } catch (IOException e) {
            LogFacade.error(e);
            CloseUtils.closeQuietly(zipFile);
            deleteRecursively(tmpDir);
            return false;
        }
        CloseUtils.closeQuietly(zipFile);
        File[] unpacked = tmpDir.listFiles();
        boolean moved = true;
        if (unpacked != null) {
            for (File f : unpacked) {
                File target = new File(destDir, f.getName());
                deleteRecursively(target);
                moved &= f.renameTo(target);
            }
        }
        deleteRecursively(tmpDir);
        return moved;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
