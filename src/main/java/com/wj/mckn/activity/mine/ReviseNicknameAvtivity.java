/*
 * Lets the user type a new nickname and submit it through NicknameTask, showing a short toast when
 * the callback reports success. The left button of the top bar closes the screen.
 */
package com.wj.mckn.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.async.NicknameTask;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.Map;

/**
 * 修改昵称
 */
public class ReviseNicknameAvtivity extends BaseActivity {

	/**
	 * Top navigation bar from the layout; only its left-click listener is set here.
	 */
	private AbstractNavLMR nav = null;
	private EditText edt_nick_name;
	private Button btn_revise;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_revise_nickname);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		edt_nick_name = (EditText) findViewById(R.id.edt_nick_name);
		btn_revise = (Button) findViewById(R.id.btn_revise);
		
		btn_revise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read at click time and passed exactly as typed, so an empty field
				// sends an empty string.
				String newname   = edt_nick_name.getText().toString();
				// The activity is passed both to the task and to the callback's constructor, and
				// each click builds and executes a new task, so every tap submits again.
				new NicknameTask(newname, ReviseNicknameAvtivity.this,new AbstractAsyncCallBack<Map<String, String>>(ReviseNicknameAvtivity.this) {
					@Override
					public void OperatedSuccess(Map<String,String> obj) {
						// Only the success path is handled here; any other outcome is left to
						// AbstractAsyncCallBack.
						Toast.makeText(ReviseNicknameAvtivity.this, "昵称修改成功！", Toast.LENGTH_SHORT).show();
					}
				}).execute();
			}
		});
	}
}
