/*
 * Settings screen with two wired actions: the top bar's left button closes it, and tapping the
 * update row opens UpdateActivity.
 */
package com.wj.mckn.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.zj.footcitycourie.R;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
	private AbstractNavLMR nav = null;
	private RelativeLayout rl_update;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_setting);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The update row is a plain RelativeLayout that becomes clickable through this listener.
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The explicit intent names the target class and carries no extras, so
				// UpdateActivity gets no data from here.
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, UpdateActivity.class);
				SettingActivity.this.startActivity(intent);
				
				
			}
		});
		
	}
}
