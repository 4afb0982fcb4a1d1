package com.melrador.kingdate.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.model.DeviceInfo;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSON;

import java.util.Locale;

/**
 * 设备平台信息
 * Builds the DeviceInfo JSON that every request carries as "platforminfo" and stores it under
 * the SharedPreferences key "PlatformInfo", where the interceptors and uploads read it.
 */
public class PlatformInfoUtil {

    /**
     * platformnumber of this client: 1 = Android.
     */
    public static final int PLATFORM_ANDROID = 1;

    /**
     * Built again on every call, so a changed locale or push token is sent from then on.
     */
    public static String buildPlatformInfo() {
        Context context = AppContext.getContext();
        DeviceInfo info = new DeviceInfo();
        try {
            info.phoneid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogFacade.error(e);
        }
        info.phonetype = Build.MANUFACTURER + " " + Build.MODEL;
        Locale locale = Locale.getDefault();
        info.country = locale.getCountry();
        info.language = locale.getLanguage();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.version = pi.versionName;
        } catch (Exception e) {
            LogFacade.error(e);
        }
        info.systemversion = Build.VERSION.RELEASE;
        info.platformnumber = PLATFORM_ANDROID;
        info.product = context.getPackageName();
        // push token saved under "goo", empty until one arrives
        info.fid = SpUtils.getString("goo", "");

        String json = JSON.toJSONString(info);
        SpUtils.putString("PlatformInfo", json);
        return json;
    }
}
