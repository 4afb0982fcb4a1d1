/*
 * Reads the package list from the PackageManager of the context held by AppContext and maps each
 * PackageInfo to an AppInfo with package name, label, icon, APK path, version name and code, and a
 * system flag. getInstalledApps drives the loop and hands each package to toAppInfo; AppInfo is a
 * mutable holder with getters and setters. AppContext.init must have run before getInstalledApps
 * or getAppId.
 */
package com.melrador.kingdate.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for listing installed packages through the application context held by AppContext.
 */
public class AppInfoUtils {
	/**
	 * 获取所有已安装的应用程序
	 */
	public static List<AppInfo> getInstalledApps() {
		List<AppInfo> apps = new ArrayList<>();
		// Throws NullPointerException if AppContext.init has not run yet.
		PackageManager packageManager = AppContext.getContext().getPackageManager();
		// Flags 0 requests no extra package details such as activities or permissions.
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		for (PackageInfo pi : packageInfoList) {
			AppInfo appInfo = toAppInfo(packageManager, pi);
			// toAppInfo returns null only for a null manager or package, so this guard just keeps
			// nulls out of the list.
			if (appInfo == null) {
				continue;
			}
			apps.add(appInfo);
		}
		return apps;
	}

	/**
	 * The application id this app runs under (its package name).
	 */
	public static String getAppId() {
		return AppContext.getContext().getPackageName();
	}

	/**
	 * Label and icon are loaded through the manager, so each call does its own lookups; returns
	 * null when either argument is null.
	 */
	public static AppInfo toAppInfo(PackageManager packageManager, PackageInfo pi) {
		if (packageManager == null || pi == null) {
			return null;
		}
		ApplicationInfo applicationInfo = pi.applicationInfo;

		String packageName = pi.packageName;
		String appName = applicationInfo.loadLabel(packageManager).toString();
		Drawable icon = applicationInfo.loadIcon(packageManager);
		String path = applicationInfo.sourceDir;
		String versionName = pi.versionName;
		int versionCode = pi.versionCode;
		// FLAG_SYSTEM is a single bit of flags, so the mask test is true for system apps whatever
		// other bits are set.
		boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

		AppInfo app = new AppInfo(packageName, appName, icon, path, versionName, versionCode, isSystem);
		return app;
	}

	public static class AppInfo {
		public Drawable icon;
		public String packageName;
		public String appName;
		public String path;
		public String versionName;
		public int versionCode;
		public boolean isSystem;

		/**
		 * The parameters come in a different order from the fields, and packagePath is stored in
		 * path.
		 */
		public AppInfo(String packageName, String appName, Drawable icon, String packagePath, String versionName, int versionCode, boolean isSystem) {
			setAppName(appName);
			setIcon(icon);
			setPackageName(packageName);
			setPath(packagePath);
			setVersionName(versionName);
			setVersionCode(versionCode);
			setSystem(isSystem);
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public boolean isSystem() {
			return isSystem;
		}

		public void setSystem(boolean isSystem) {
			this.isSystem = isSystem;
		}

		@Override
		public String toString() {
			// Prints one labeled field per line; the icon shows as the Drawable's own toString.
			return "pkg name: " + getPackageName() + "\napp icon: " + getIcon() + "\napp name: " + getAppName()
					+ "\napp path: " + getPath() + "\napp v name: " + getVersionName() + "\napp v code: "
					+ getVersionCode() + "\nis system: " + isSystem();
		}
	}
}
