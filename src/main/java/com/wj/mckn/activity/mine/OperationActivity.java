/*
 * Static page that inflates its layout and wires the top nav's left button to finish the activity,
 * with no data loading.
 */
package com.wj.mckn.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.zj.footcitycourie.R;

public class OperationActivity extends BaseActivity {
	private AbstractNavLMR nav = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_operation);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
