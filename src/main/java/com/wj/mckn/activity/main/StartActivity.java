/*
 * Launch screen that installs GlobalExceptionHandler for uncaught exceptions on every thread and
 * runs GlobalFunctions.InitSystem. It then hands over to GuideFunctions with the start-page wait
 * time.
 */
package com.wj.mckn.activity.main;

import android.app.Activity;
import android.os.Bundle;

import com.wj.mckn.exception.GlobalExceptionHandler;
import com.wj.mckn.global.Constants;
import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.guide.GuideFunctions;
import com.zj.footcitycourie.R;

/**
 * 启动页：注册异常处理，初始化系统，读取系统配置后进入广告页或首页
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_start);

		// The handler is installed first so that failures in the initialization below already
		// reach it.
		Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
		GlobalFunctions.InitSystem(this);
		new GuideFunctions(this, Constants.START_PAGE_WAIT_TIMES).init(false);
	}
}
