/*
 * Application object that holds a static reference to itself, the application context, role codes
 * and a list of live activities. onCreate must run before getInstance or ApplicationContext are
 * used. It also sets up the image loader and registers lifecycle callbacks that add each activity
 * when it is created and remove it when it is destroyed; exit uses this list to finish them all.
 * UIL holds shared image display options, and ScreenPixels caches the screen size once an activity
 * calls init.
 */
package com.wj.mckn.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.footcitycourie.R;
import com.zj.footcitycourie.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序入口：全局上下文、角色定义、图片加载与屏幕尺寸
 */
public class MyApplication extends Application {

	/**
	 * Assigned in onCreate; stays null until the framework creates the application.
	 */
	private static MyApplication instance;

	public Context ApplicationContext = null;
	public Drawable DEFAULT_LOADING_IMG = null;

	/** 角色：店长 */
	public final String DZRole = "1";
	/** 角色：店工（配送员） */
	public final String DGRole = "2";
	/** 角色：巡管 */
	public final String XGRole = "3";

	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ApplicationContext = getApplicationContext();
		UIL.initImageLoader(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
			public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}

	/** 关闭所有打开的界面并退出程序 */
	public void exit() {
		// A copy is iterated so that removals made by onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Ends the process right after the finish requests, without waiting for the activities to
		// be destroyed.
		System.exit(0);
	}

	/** Universal Image Loader 的配置与显示选项 */
	public static class UIL {
		/**
		 * Caches in memory and on disk and decodes as RGB_565, with no placeholder images.
		 */
		public static final DisplayImageOptions NoDefaultImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		/**
		 * Uses the same caching, but shows R.drawable.loading while loading, for an empty URI and
		 * on failure.
		 */
		public static final DisplayImageOptions LargeImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		public static final ImageLoadingListener AnimateFirstListener = new AnimateFirstDisplayListener();

		public static void initImageLoader(Context context) {
			// ImageLoader is a process-wide singleton; this check means repeated calls do not
			// initialize it again.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
	}

	/** 屏幕像素尺寸 */
	public static class ScreenPixels {
		/**
		 * Both stay 0 until init is called with an activity.
		 */
		public static int Width = 0;
		public static int Height = 0;

		public static void init(Activity activity) {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			Width = metrics.widthPixels;
			Height = metrics.heightPixels;
		}
	}
}
