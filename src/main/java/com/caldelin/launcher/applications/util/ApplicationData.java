/*
 * Holds one shared set of launcher app lists: every activity that answers the main launcher
 * intent, plus subsets per category. Construction and reloadPackages both run loadApps before
 * loadEveryApps, because each category list is built by matching package names stored in the
 * category database against the freshly loaded full list. The list fields are never reassigned, so
 * the getters and getData hand out the live lists, and a reload changes the contents of lists that
 * callers already hold.
 */
package com.caldelin.launcher.applications.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.caldelin.launcher.data.database.AppCategoryImp;
import com.caldelin.launcher.index.Main;

import java.util.ArrayList;
import java.util.List;

public class ApplicationData {

	private List<Application> applications = new ArrayList<Application>();
	
	private List<Application> musicApps = new ArrayList<Application>();   //音乐应用程序

	private List<Application> gameApps = new ArrayList<Application>();    //游戏应用程序

	private List<Application> videoApps = new ArrayList<Application>();   //视频应用程序

	private List<Application> toolApps = new ArrayList<Application>();	  //工具应用程序
	
	private List<Application> otherApps = new ArrayList<Application>();   //其他应用程序
	
	private List<Application> setApps = new ArrayList<Application>();	  //设置应用程序

	private List<Application> appAllList = new ArrayList<Application>();
	/**
	 * Created lazily by the first getInstance call, and the constructor reads Main.mActivity, so
	 * that activity must be set before then.
	 */
	private static ApplicationData mApplicationData = null;

	private ApplicationData() {
		loadApps();
		loadEveryApps();
	
	}

	public static ApplicationData getInstance() {
		if (mApplicationData == null) {
			mApplicationData = new ApplicationData();
		}
		return mApplicationData;
	}
	

	/**
	 * Clears appAllList and adds one Application per resolved launcher activity, with its label
	 * and icon loaded through the PackageManager. A package with two launcher activities therefore
	 * appears twice.
	 */
	public void loadApps() {
		appAllList.clear();
		Application appInfo = null;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pManager = Main.mActivity.getPackageManager();
		List<ResolveInfo> mApps = Main.mActivity.getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		if (mApps != null) {
			for (int i = 0; i < mApps.size(); i++) {
				ResolveInfo resolve = mApps.get(i);
				String appName = resolve.loadLabel(pManager).toString();
				String packageName = resolve.activityInfo.packageName;
				Drawable appIcon = resolve.loadIcon(pManager);
				appInfo = new Application(appName, packageName, null, 
						0, appIcon, mApps.get(i));
				appAllList.add(appInfo);
			}
		}
	}
	
	
	/**
	 * Refreshes the video, music, game, tool and other lists in turn from the stored rows for each
	 * category. WEB and SET are not refreshed here.
	 */
	public void loadEveryApps(){
		List<Application> listApp = null;
		AppCategoryImp mAppCategoryImp=new AppCategoryImp(Main.mActivity,Category.VIDEO);
		 listApp=mAppCategoryImp.getAllApplications();
		 setCategorysApp(listApp,appAllList,videoApps);
		 
		  mAppCategoryImp=new AppCategoryImp(Main.mActivity,Category.MUSIC);
		 listApp=mAppCategoryImp.getAllApplications();
		 setCategorysApp(listApp,appAllList,musicApps);
		 
		 mAppCategoryImp=new AppCategoryImp(Main.mActivity,Category.GAME);
		 listApp=mAppCategoryImp.getAllApplications();
		 setCategorysApp(listApp,appAllList,gameApps);
		 
		 mAppCategoryImp=new AppCategoryImp(Main.mActivity,Category.TOOL);
		 listApp=mAppCategoryImp.getAllApplications();
		 setCategorysApp(listApp,appAllList,toolApps);
		 
		 mAppCategoryImp=new AppCategoryImp(Main.mActivity,Category.OTHER);
		 listApp=mAppCategoryImp.getAllApplications();
		 setCategorysApp(listApp,appAllList,otherApps);
	}
	
	/**
	 * 设置应用程序所属类别
	 * 实现原理：
	 * 		1.得到所有安装程序的List集合appAllList
	 * 		2.目前数据库保存的应用程序列表（例如为list）
	 * 		3.将appAllList与list进行比较，比较内容为：包名是否一致
	 * 		4.若一致，则应用程序属于该Category
	 * */
	private void setCategorysApp(List<Application> storedApps,List<Application> installedApps,List<Application> categoryApps){
		
		// Returns without clearing, so on a null input the category keeps its previous contents.
		if(storedApps==null||installedApps==null) return ;
		
		categoryApps.clear();
		// The result follows the stored order but holds the installed objects, which carry icons.
		// Stored packages that are not installed are dropped: stored [A, B] with installed [B, C]
		// gives [B]. A package stored twice is added twice.
		for(Application a:storedApps){
			for(Application aa:installedApps){
				if(a.getPackageName().equals(aa.getPackageName())){
					categoryApps.add(aa);
					break;
				}
			}
		}
	}

	public void reloadPackages() {
		loadApps();	
		loadEveryApps();	
	}
	
	
	/**
	 * Maps a category code to its live list; WEB, SET and unknown codes give null.
	 */
	public List<Application> getData(int category){
		switch (category) {
			case Category.MUSIC:
				return musicApps;
			case Category.GAME:
				return gameApps;
			case Category.VIDEO:
				return videoApps;
			case Category.TOOL:
				return toolApps;
			case Category.OTHER:
				return otherApps;
			default:
				return null;
		}
		
	}	
	

	public List<Application> getAppAllList() {
		return appAllList;
	}

	public List<Application> getMusicApps() {
		return musicApps;
	}

	public List<Application> getGameApps() {
		return gameApps;
	}

	public List<Application> getVideoApps() {
		return videoApps;
	}

	public List<Application> getToolApps() {
		return toolApps;
	}

	public List<Application> getOtherApps() {
		return otherApps;
	}

	public List<Application> getSetApps() {
		return setApps;
	}

}
