/*
 * Drives the launch screen. After config loads, it leaves the launching activity for either the ad
 * screen or the main screen and finishes the launcher. init calls SystemConfigs.init with this
 * object as listener; initComplated then posts GO_AD or GO_HOME to mHandler, which starts the
 * target activity. The activity is held through a WeakReference, so pending messages do not keep
 * it alive, and the handler drops a message once the activity is gone or finishing. A flag in the
 * first_pref SharedPreferences file marks that the guide was shown.
 */
package com.wj.mckn.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.wj.mckn.activity.main.ADActivity;
import com.wj.mckn.activity.main.MainActivity;
import com.wj.mckn.global.SystemConfigs;
import com.wj.mckn.interfaces.ISystemConfigCompleteListener;

import java.lang.ref.WeakReference;

/**
 * 跳转页面
 * 
 */
@SuppressLint("HandlerLeak")
public class GuideFunctions implements ISystemConfigCompleteListener
{

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final int GO_AD = 1003;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_LOCATION = 1002;
    /**
     * activity and JumpAD are static, so a newer GuideFunctions replaces the reference and flag
     * that every instance and its handler see.
     */
    private static WeakReference<Activity> activity;
    private long delay_milliseconds = 1000;
    private static boolean JumpAD = false;

    public GuideFunctions(Activity activity, long delay_milliseconds)
    {
        this.activity = new WeakReference<Activity>(activity);
        this.delay_milliseconds = delay_milliseconds;
    }

    /**
     * 启动功能
     * true则跳过广告页
     */
    public void init(boolean jumpAd)
    {
        boolean isGuided = getGuided(activity.get());
        // 如果已经显示过向导页面则直接进入主页，否则进入向导页
        if (isGuided)
        {
            boolean isLocated = true;
            if (isLocated)
            {
                // JumpAD must be set before SystemConfigs.init, because initComplated reads it
                // only when the task finishes.
                JumpAD = jumpAd;
                SystemConfigs.init(activity.get(), this);
            }
            else
            {
                // 等待定位之后，再跳转首页
                mHandler.sendEmptyMessageDelayed(GO_LOCATION, 1000);
            }
        }
        else
        {
            // 延迟进入向导页
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, 1000);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * messages are handled on that thread, normally the main thread.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // 页面已回收或已关闭则不再跳转
            Activity current = activity.get();
            if (current == null || current.isFinishing())
            {
                return;
            }
            switch (msg.what)
            {
                case GO_HOME:
                    goHome(current);
                    break;
                case GO_AD:
                    goAD(current);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    public static void goAD(Activity activity) {
        Intent intent = new Intent(activity, ADActivity.class);
        activity.startActivity(intent);
        activity.finish();
        System.gc();
    }

    public static void goHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        System.gc();
    }

    /**
     * commit writes synchronously and returns whether it succeeded; that result is not checked
     * here.
     */
    public static void setGuided(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // 存入数据
        editor.putBoolean("20150610GUIDE", true);
        // 提交修改
        editor.commit();
    }

    public static boolean getGuided(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return true;
    }

    /**
     *  系统初始化后，跳转广告页面
     */
    @Override
    public void initComplated(boolean isSuccess) {
        if (isSuccess)
        {
            // The ad screen opens only when the server sent a non-empty rsurl and the caller did
            // not ask to skip. For example, init(true) always ends in GO_HOME, as does any config
            // failure.
            if (SystemConfigs.START_AD != null && !"".equals(SystemConfigs.START_AD) && !JumpAD)
            {
                // 进入广告页
                mHandler.sendEmptyMessageDelayed(GO_AD, 0);
            }
            else
            {
                // 进入首页
                mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
            }
        }
        else
        {
            // 进入首页
            mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
        }
    }
}
