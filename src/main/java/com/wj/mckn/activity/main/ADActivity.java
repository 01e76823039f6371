package com.wj.mckn.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.global.SystemConfigs;
import com.wj.mckn.guide.GuideFunctions;
import com.zj.footcitycourie.R;

/**
 * 起始页
 * */
public class ADActivity extends BaseActivity {
	// 延迟3秒
		private Handler mHandler = new Handler() {
			// Fires after 3 s and goes home unless the ad was tapped or the page closed first.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				GuideFunctions.goHome(ADActivity.this);
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			
			setContentView(R.layout.layout_activity_ad);
			initViews();
			
			// 3000 ms = 3 s splash.
			mHandler.sendEmptyMessageDelayed(0,3000);
		}
		
		@Override
		protected void onDestroy() {
			mHandler.removeMessages(0);
			super.onDestroy();
		}
		
		private void initViews(){
			ImageView ad_img = (ImageView)findViewById(R.id.ad_img);
			// With no ad URL, GuideFunctions starts at once. With one, it starts only on tap. A tap
			// drops the delayed goHome.
			if(SystemConfigs.START_AD != null)
			{
				ImageLoader.getInstance().displayImage(SystemConfigs.START_AD, ad_img, MyApplication.UIL.NoDefaultImageOptions, MyApplication.UIL.AnimateFirstListener);
				ad_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mHandler.removeMessages(0);
						new GuideFunctions(ADActivity.this,0).init(true);
					}
				});
			}else{
				new GuideFunctions(ADActivity.this,0).init(true);
			}
		}

}
