/*
 * Lets the user change the password by entering the current one and the new one twice. When the
 * two new entries match, both passwords go to PasswordTask with a callback that shows a toast on
 * success. Otherwise a mismatch toast is shown and no task is started. The left button of the top
 * bar closes the screen.
 */
package com.wj.mckn.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.async.PasswordTask;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.Map;

/**
 * 修改密码
 */
public class RevisePasswordActivity extends BaseActivity {

	private AbstractNavLMR nav = null;
	private EditText edt_password;
	private EditText edt_new_password;
	private EditText edt_new_password_again;
	private Button btn_revise;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_revise_password);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The three fields hold, in order, the current password, the new password and its repeat.
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_new_password = (EditText) findViewById(R.id.edt_new_password);
		edt_new_password_again = (EditText) findViewById(R.id.edt_new_password_again);
		btn_revise = (Button) findViewById(R.id.btn_revise);
		
		btn_revise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String oldPassword   = edt_password.getText().toString();
				String newPassword   = edt_new_password.getText().toString();
				String newPasswordAgain   = edt_new_password_again.getText().toString();
			    // The comparison is exact and case-sensitive, so "abc" and "abc " differ by the
			    // trailing space and give the mismatch toast, while two empty fields count as
			    // equal and pass.
			    if (!newPassword.equals(newPasswordAgain)) {//两次密码不一致
					Toast.makeText(RevisePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				}else {
					// The current password is not checked locally; it is passed to the task first,
					// followed by the new one.
					new PasswordTask(oldPassword, newPassword, RevisePasswordActivity.this, new AbstractAsyncCallBack<Map<String, String>>(RevisePasswordActivity.this) {
						@Override
						public void OperatedSuccess(Map<String,String> obj) {
							Toast.makeText(RevisePasswordActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
						}
					}).execute();
				}
			}
		});
	}
}
