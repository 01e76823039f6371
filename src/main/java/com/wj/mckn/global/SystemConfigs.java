/*
 * Keeps the startup config fetched from the server and the call that fetches it. init runs
 * SystemConfigTask for the city. On success it copies the ad URL, the ad interval and four text
 * fields into static fields here and in UserCache, then reports true. Any failure reports false
 * and leaves the fields unchanged.
 */
package com.wj.mckn.global;

import android.app.Activity;

import com.wj.mckn.async.SystemConfigTask;
import com.wj.mckn.interfaces.ISystemConfigCompleteListener;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.UserCache;

import java.util.Map;

/**
 *	@describe 全局共用的变量
 */
public class SystemConfigs {
	
	//导航页上额外加载的广告页的图片路径
	public static String START_AD = "";//广告链接
	public static String STRAT_AD_TIME = "";//广告页跳转页面的间隔时间
	/**
	 * Copied from UserCache.City once, when this class loads; later changes to UserCache.City are
	 * not seen by init.
	 */
	public static String city = UserCache.City;
    
	//初始化
	public static void init(Activity activity, final ISystemConfigCompleteListener complateCallBack)
	{
		SystemConfigTask task = new SystemConfigTask(city, null, new IAsyncCallBack<Map<String, String>>() {

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				START_AD = obj.get("rsurl");
				STRAT_AD_TIME = obj.get("rst");
				UserCache.Protocol = obj.get("protocol");
				UserCache.About = obj.get("about");
				UserCache.Website = obj.get("website");
				UserCache.Servicetel = obj.get("servicetel");
				
				if (complateCallBack != null)
				{
					complateCallBack.initComplated(true);
				}
			}

			@Override
			public void OperatedFail(Map<String, String> obj, String failCode) {
				if (complateCallBack != null)
				{
					complateCallBack.initComplated(false);
				}
			}

			@Override
			public void OperatedUserDefineFail(String desc, String failCode) {
				if (complateCallBack != null)
				{
					complateCallBack.initComplated(false);
				}
			}
		});
		task.execute();
	}
	

}
