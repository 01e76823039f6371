/*
 * Reads a user name and password and rejects the attempt if either is empty. Otherwise it runs
 * LoginTask in the background, with this activity as the host of its progress dialog. On success
 * the credentials are stored through UserCache, the name is kept in UserCache.UserName, and the
 * activity closes with the success result code. The back key closes it with the cancel result code
 * instead.
 */
package com.wj.mckn.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.async.LoginTask;
import com.wj.mckn.global.Constants;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import java.util.Map;

/**
 * 登录：成功后保存登录凭证，由主界面用保存的凭证登录
 */
public class LoginActivity extends BaseActivity {

	private EditText edt_user_name;
	private EditText edt_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login);

		edt_user_name = (EditText) findViewById(R.id.edt_user_name);
		edt_password = (EditText) findViewById(R.id.edt_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// Only the user name is trimmed; the password is used exactly as typed, so spaces in it
		// count.
		final String userName = edt_user_name.getText().toString().trim();
		final String password = edt_password.getText().toString();
		if (userName.equals("") || password.equals("")) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		new LoginTask(userName, password, this, new AbstractAsyncCallBack<Map<String, Object>>(this) {
			@Override
			public void OperatedSuccess(Map<String, Object> data) {
				// Runs only in the success callback, so only credentials that the login accepted
				// are stored.
				UserCache.saveLoginCredentials(LoginActivity.this, userName, password);
				UserCache.UserName = userName;
				setResult(Constants.RESULT_CODE_FOR_LOGIN_SUCCESS);
				finish();
			}
		}).execute();
	}

	@Override
	public void onBackPressed() {
		setResult(Constants.RESULT_CODE_FOR_LOGIN_CANCEL);
		finish();
	}
}
