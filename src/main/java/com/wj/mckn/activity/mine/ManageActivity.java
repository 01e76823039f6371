/*
 * Account screen that shows UserCache.UserName, opens RevisePasswordActivity from the password
 * row, and asks for confirmation before logging out. On confirmation, the stored login credentials
 * are overwritten with empty values and then MyApplication's exit is called.
 */
package com.wj.mckn.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.controls.MyDialog;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

public class ManageActivity extends BaseActivity {
	private AbstractNavLMR nav = null;
	private RelativeLayout rl_revise_password;
	private TextView tv_account_number;
	private TextView tv_revise_password;
	/**
	 * This button opens the logout confirmation dialog.
	 */
	private Button cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_manage);
		init();
	}
	
	private void init(){
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_account_number=(TextView)findViewById(R.id.tv_account_number);
		tv_account_number.setText(UserCache.UserName);
		
		
		tv_revise_password=(TextView)findViewById(R.id.tv_revise_password);
		rl_revise_password=(RelativeLayout)findViewById(R.id.rl_revise_password);
		rl_revise_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ManageActivity.this, RevisePasswordActivity.class);
				startActivity(intent);
			}
		});
		
		cancel=(Button)findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the OK path acts; the cancel callback is empty.
				MyDialog dialog = new MyDialog(ManageActivity.this, "确定注销账户吗？", new MyDialog.DialogCallBack() {
					@Override
					public void onResultOK() {
						// Credentials are overwritten before exit is called, while this activity
						// is still available as the context.
						UserCache.saveLoginCredentials(ManageActivity.this, "", "");
						MyApplication.getInstance().exit();
						
					}
					@Override
					public void onResultCancel() {
					}
				});
				dialog.setBtnOKText("确定");
				dialog.setBtnCancelText("取消");
				dialog.show(v);
			}
		});
	}

}
