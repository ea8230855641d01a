/*
 * Keeps the app lists and the category database in step with package install, removal and
 * replacement broadcasts. On install it reloads ApplicationData, redraws the application screen,
 * then looks up the new package's launcher entry. On a full uninstall it first deletes the package
 * from the category table, then reloads and redraws. Installs and replacements of one specific
 * video package also start that package's service. Boot completion is received but does nothing.
 */
package com.caldelin.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.caldelin.launcher.applications.ApplicationActivity;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.data.database.AppCategoryImp;

import java.util.List;

public class PackageBroadCast extends BroadcastReceiver {

	private Application application;

	public PackageBroadCast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// 开机启动广播
		} else if ((intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))) {
			// 安装应用程序广播
			
			//重新加载包
			ApplicationData.getInstance().reloadPackages();
			
			//更新 应用分区 应用界面显示
			ApplicationActivity.updateView();
			
			// The data string has the form package:<name>, so stripping the scheme leaves the bare
			// name, e.g. package:com.example.app becomes com.example.app.
			String packagename = intent.getDataString();
			packagename = packagename.replaceAll("package:", "");
			// This branch and the replaced one assign the application field that
			// startObvivexService reads.
			application = getAppInfo(context, packagename);
			// getAppInfo gives null for a package with no launcher activity, and then the service
			// check is skipped.
			if (application != null)
				startObvivexService(context);

		} else if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
			// 卸载应用程序广播
			System.out.println("--------uninstall-------");
			String packagename = intent.getDataString();
		
			// An update removes and adds the app again: its categories stay.
			if(packagename!=null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
				packagename = packagename.replaceAll("package:", "");
				System.out.println("The package name is:"+packagename);
				
				//将该应用程序从数据库中删除
				AppCategoryImp appCategoryImp=new AppCategoryImp(context);
				appCategoryImp.deleteAppByPackageName(packagename);
				
				//重新加载应用程序
				ApplicationData.getInstance().reloadPackages();
				// 更新 应用分区 应用界面显示
				ApplicationActivity.updateView();
			}
			
		} else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {// 替换应用程序广播
			// Each broadcast gets a new receiver, so the replaced app is looked up here as well.
			application = getAppInfo(context, intent.getDataString().replaceAll("package:", ""));
			startObvivexService(context);
		}

	}

	// 开启影音服务
	private void startObvivexService(Context context) {
		// Exceptions from the package check or the service start are printed and swallowed, so the
		// receiver carries on.
		try {
			if (application.getPackageName().equals("com.obvivex.video")) {// 如果安装和更新的是影音
				ComponentName componentName = new ComponentName("com.obvivex.video",
						"com.obvivex.video.dlna.ObviVexTVUpnpService");
				Intent intent2 = new Intent();
				intent2.setComponent(componentName);
				context.startService(intent2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过包名获取应用程序信息
	 * 
	 * @return Application 应用程序信息
	 */
	private Application getAppInfo(Context context, String packageName) {
		// Scans all launcher activities and builds the first one whose package matches, the same
		// way as ApplicationData.loadApps. It returns null if none matches.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);

		if (mApps != null) {
			for (int i = 0; i < mApps.size(); i++) {
				ResolveInfo resolve = mApps.get(i);
				if (packageName.equals(resolve.activityInfo.packageName)) {
					String appName = resolve.loadLabel(pManager).toString();
					Drawable appIcon = resolve.loadIcon(pManager);
					return new Application(appName, packageName, null, 0, appIcon, mApps.get(i));
				}
			}
		}
		return null;
	}
}
