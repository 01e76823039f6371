/*
 * Shared helpers: reading this package's version code and name, one-time setup of MyApplication
 * fields from the first activity, building the common parameter map sent with requests, and
 * opening the login screen for a result. InitSystem has to run first, because getVersionCode,
 * getVersionName and GetAsyncRequestParams all read
 * MyApplication.getInstance().ApplicationContext, which InitSystem sets.
 */
package com.wj.mckn.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.wj.mckn.activity.login.LoginActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import java.util.HashMap;
import java.util.Map;

/**
 *	@describe 全局共用的方法（不需要修改的方法）
 */
public class GlobalFunctions {
	
	/**
	 * Looks up this app's own PackageInfo with flags 0; a failed lookup throws
	 * PackageManager.NameNotFoundException, declared here as Exception.
	 */
	public static int getVersionCode() throws Exception {
		Context context = MyApplication.getInstance().ApplicationContext;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
		
		int version = info.versionCode;
        return version;
    }
	
	public static String getVersionName() throws Exception {
		Context context = MyApplication.getInstance().ApplicationContext;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
	
		String version = info.versionName;
        return version;
    }
	
	public static boolean IsLogining = false;//待定方法：判断目前是否在登录的过程当中
	
	public static void InitSystem(Activity activity)
	{
		MyApplication instance = MyApplication.getInstance();
		instance.DEFAULT_LOADING_IMG = activity.getResources().getDrawable(R.drawable.loading);
		// Storing the application context rather than the activity means the long-lived singleton
		// keeps no reference to this activity.
		instance.ApplicationContext = activity.getApplicationContext();
		
		//总是在调用ImageLoader之前最好先配置ImageLoader为合适的设置
		MyApplication.UIL.initImageLoader(activity);
		MyApplication.ScreenPixels.init(activity);
	}
	
	/**
	 * @describe 返回并行请求时经常用的键值对
	 */
	public static Map<String, String> GetAsyncRequestParams()
	{
		// A fresh map on each call, so a caller can add its own keys without affecting other
		// requests.
		Map<String, String> returnValue = new HashMap<String, String>();
		// Whatever UserCache holds at call time is sent, including null, which HashMap accepts as
		// a value.
		returnValue.put(Constants.USER_SESSION_ID, UserCache.SID);//用户ID
		returnValue.put(Constants.USER_ROLE, UserCache.UserRole);//用户在字典标示行定义
		returnValue.put(Constants.DEVICE_TYPE, "2");//手机系统标识
		returnValue.put(Constants.VERSION_TYPE, "3");//软件版本
		try {
			// If the version lookup throws, the map still comes back with the four keys above and
			// only appv missing, so one failed lookup does not stop the request.
			returnValue.put(Constants.APP_VERSION, getVersionCode() + "");//APP版本号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	//条件是等于0是检测登录成功，等于-1是检测登录取消
	public void TryLogin(Activity activity, int loginRequestCode)
	{
		// Unlike the static helpers, both TryLogin overloads are instance methods. This one
		// returns the result to the activity's onActivityResult with loginRequestCode.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivityForResult(intent, loginRequestCode);
	}
	
	//条件是等于0是检测登录成功，等于-1是检测登录取消
	public void TryLogin(Fragment fragment, int loginRequestCode)
	{
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		// The result goes to this fragment's onActivityResult. getActivity() must be non-null, so
		// the fragment has to be attached.
		fragment.startActivityForResult(intent, loginRequestCode);
	}
	
}
