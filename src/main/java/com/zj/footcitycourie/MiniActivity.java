/*
 * Shows the logged-in user's profile screen: avatar, name and phone come from the UserObj
 * singleton, and rows lead to password change, phone binding, avatar or nickname editing, and
 * logout. onCreate looks up the views, fills them, then creates the static mHandler. Any message
 * sent to mHandler refills the views from UserObj, so another screen can refresh this one after it
 * changes profile data. onDestroy clears mHandler, so a sender must check it for null first.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.AnimateFirstDisplayListener;
import com.zj.footcitycourie.util.RoundedImageView;
import com.zj.footcitycourie.util.ScreenManager;

/**
 * 我的
 */
public class MiniActivity extends Activity implements android.view.View.OnClickListener {
	
	//标题控件
    private Button btnBack;
    
    private RoundedImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvTel;
    
    /**
	 * 图片加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * 监听是否加载完成
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	/**
	 * 获取这个图片的参数接口
	 */
	DisplayImageOptions options;
	
	/**
	 * 
	 * 更改个人信息成功时回调
	 * 
	 */
	public static Handler mHandler;
    /**
     * initview must run before initData, since initData writes into the views it looks up; the
     * handler is created last, so a refresh can only arrive once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_activity);
        initview();
        initData();
        initHandler();
    }
    
    /**
	 * 
	 * 更改个人信息成功时回调
	 * 
	 */
	private void initHandler() {
		// Created on the thread running onCreate, the main thread, so handled messages refill the
		// views on the UI thread; being static, it lets other screens reach this instance while it
		// lives.
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Every message triggers a reload, whatever its what or contents; super runs first
				// so a posted Runnable still executes.
				initData();
			}
		};
	}
    /**
     * 初始化
     */
	private void initview() {
		btnBack = (Button) findViewById(R.id.btn_Left);
		Button btnQueue = (Button) findViewById(R.id.btn_right);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我的");
		btnBack.setBackgroundResource(R.drawable.btn_black);
		btnQueue.setVisibility(View.INVISIBLE);
		btnBack.setOnClickListener(this);
		Button btnExitUser = (Button) findViewById(R.id.mini_exit);
		RelativeLayout rlPwdManager = (RelativeLayout) findViewById(R.id.mini_rl_pwdmanager);
		RelativeLayout rlBinderTel = (RelativeLayout) findViewById(R.id.mini_rl_binder_tel);
		ivUserIcon = (RoundedImageView) findViewById(R.id.mini_iv_user_icon);
		tvUserName = (TextView) findViewById(R.id.mini_tv_top_userName);
		tvTel = (TextView) findViewById(R.id.mini_tv_top_userTel);
		rlPwdManager.setOnClickListener(this);
		rlBinderTel.setOnClickListener(this);
		ivUserIcon.setOnClickListener(this);
		btnExitUser.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		UserObj.getInstance().getHeadimg();
		// A null or empty head image path shows the bundled default picture instead of handing the
		// loader an empty address.
		if(UserObj.getInstance().getHeadimg() == null || "".equals(UserObj.getInstance().getHeadimg())){
			ivUserIcon.setImageResource(R.drawable.my_headpic);
		}else{
			imageLoader.displayImage(UserObj.getInstance().getHeadimg() == null ? "" : UserObj.getInstance().getHeadimg(), ivUserIcon, null, animateFirstListener);
		}
		// A null name or phone is shown as empty text.
		tvUserName.setText(UserObj.getInstance().getName() == null ? "" : UserObj.getInstance().getName());
		tvTel.setText(UserObj.getInstance().getPhone() == null ? "" : UserObj.getInstance().getPhone());		
	}
	
	
	//点击监听
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mini_rl_pwdmanager: //更改密码
			ScreenManager.getInstance().jumpNoValueActivity(this, InputPwdActivity.class);
			break;
		case R.id.mini_rl_binder_tel: //绑定手机
			ScreenManager.getInstance().jumpNoValueActivity(this, BinderTelActivity.class);
			break;
		case R.id.mini_iv_user_icon://头像
			ScreenManager.getInstance().jumpNoValueActivity(this, com.wj.mckn.activity.mine.ReviseNicknameAvtivity.class);
			break;
		case R.id.mini_exit://退出登录
			// Logout closes the main screen through its static instance, then this screen, before
			// opening login, so neither stays beneath the login screen.
			MainActivity.instance.finish();
			this.finish();
			ScreenManager.getInstance().jumpNoValueActivity(this, LoginActivity.class);
			break;
		case R.id.btn_Left: //返回
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the static reference drops its hold on this destroyed activity and tells
		// senders there is no screen to refresh.
		mHandler = null;
		super.onDestroy();
	}
}
