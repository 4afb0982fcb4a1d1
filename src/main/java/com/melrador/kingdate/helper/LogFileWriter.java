/*
 * Writes a timestamp line and a text line to a per-user file in a fixed folder on external
 * storage, named uid_filename.txt, with an empty uid when no self user is cached. It does nothing
 * when external storage is not mounted.
 */
package com.melrador.kingdate.helper;

import android.os.Environment;
import android.text.TextUtils;

import com.melrador.kingdate.model.UserInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileWriter {
    //储存路径
    public static final String LOG_DIR=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"aaa_lmd";

    public static void writeLog(String filename, String text) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        UserInfo self = UserCache.getInstance().getSelfUser();
        String uid="";
        if (self != null && !TextUtils.isEmpty(self.uid)) {
            uid = self.uid;
        }
        //当前时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time=sdf.format(new Date());
        File dir=new File(LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file=new File(LOG_DIR+File.separator+uid+"_"+filename+".txt");
        PrintWriter pw=null;
        FileWriter fw;
        try {
            // FileWriter without the append flag truncates the file, so each call keeps only the
            // latest entry; errors are printed and swallowed.
            fw = new FileWriter(file);
            pw = new PrintWriter(new BufferedWriter(fw));
            pw.println(time);
            pw.println(text);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
