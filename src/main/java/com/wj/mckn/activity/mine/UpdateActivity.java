/*
 * Shows the update-check layout and wires only the top bar's left button, which finishes the
 * activity and goes back to the screen that opened it, such as SettingActivity.
 */
package com.wj.mckn.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.zj.footcitycourie.R;

/**
 * 檢查更新
 */
public class UpdateActivity extends BaseActivity {
	private AbstractNavLMR nav = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_update);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
