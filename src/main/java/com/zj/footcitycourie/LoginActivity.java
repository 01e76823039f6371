/*
 * Signs a courier in with phone number and password, and also offers an exit button and a link to
 * ForgetPwdActivity. The login button validates the two fields, then sends them as one encoded
 * "command" parameter through PostDateloadTask. When the reply's "result" is "100", its "params"
 * object fills the UserObj singleton that the order and password screens later read for the
 * courier id, and control passes to MainActivity. Every other reply ends in a toast, and the load
 * dialog is closed on each callback path and on pause or destroy.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.footcitycourie.model.UrlObj;
import com.zj.footcitycourie.model.UserObj;
import com.zj.footcitycourie.util.DialogUtil;
import com.zj.footcitycourie.util.LoadDataListener;
import com.zj.footcitycourie.util.PostDateloadTask;
import com.zj.footcitycourie.util.ScreenManager;
import com.zj.footcitycourie.util.UrlMake;
import com.zj.footcitycourie.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity {

	private TextView tvForgetPwd;
	/**
	 * Phone number and password inputs, sent as "phone" and "password".
	 */
	private EditText et_userName, et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
	}

	private void initView() {
		Button btnExit = (Button) findViewById(R.id.btn_Left);
		Button btnLogin = (Button) findViewById(R.id.btn_Login);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		et_userName = (EditText) findViewById(R.id.login_et_username);
		et_pwd = (EditText) findViewById(R.id.login_et_pwd);
		tvForgetPwd = (TextView) findViewById(R.id.login_tv_forgetPwd);

		btnExit.setText(getResources().getString(R.string.exit));
		tv_title.setText(getResources().getString(R.string.login));

		// A separate ButtonClick per view, all routing by view id in one switch.
		btnExit.setOnClickListener(new ButtonClick());
		btnLogin.setOnClickListener(new ButtonClick());
		tvForgetPwd.setOnClickListener(new ButtonClick());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Dismisses a load dialog still open from a pending login so it does not outlive this
		// screen.
		DialogUtil.dismissProgressDialog();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DialogUtil.dismissProgressDialog();
		super.onDestroy();
	}

	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Left:
				// Ends the whole process, not just this activity, so no earlier screen is returned
				// to.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			case R.id.btn_Login:
				// With no connection the request is skipped and the switch falls through to the
				// break after this block.
				if (Util.isConnectionInterNet(getApplicationContext())) {
					// Empty fields stop here with a toast; the break leaves the switch before any
					// dialog or request is created.
					if ("".equals(et_userName.getText().toString())) {
						Toast.makeText(
								LoginActivity.this,
								getResources().getString(
										R.string.toast_input_username), Toast.LENGTH_LONG)
								.show();
						break;
					}
					if ("".equals(et_pwd.getText().toString())) {
						Toast.makeText(
								LoginActivity.this,
								getResources().getString(
										R.string.toast_input_userpwd), Toast.LENGTH_LONG)
								.show();
						break;
					}
					DialogUtil.showLoadDialog(LoginActivity.this,
							R.string.dialog_str);
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The user name field is sent under "phone", so the phone number serves as the
					// login name.
					map.put("phone", et_userName.getText().toString());
					map.put("password", et_pwd.getText().toString());

					UrlObj urls = new UrlObj("courier", "login", map);

					String url = UrlMake.UrlMake(urls);

					parameters.add(new BasicNameValuePair("command", url));

					PostDateloadTask task = new PostDateloadTask(
							"http://courier.example/ccshop/interface", parameters,
							new LoadDataListener() {

								@Override
								public void onLoadJsonListener(String result) {
									// Closed before inspecting the reply so no path below leaves
									// it showing.
									DialogUtil.dismissProgressDialog();
									if (result != null && !"".equals(result)) {
										// An HTML body is treated as a server error page and never
										// handed to the JSON parser.
										if (result.startsWith("<html>")) {// 服务器异常
											Toast.makeText(
													LoginActivity.this,
													getResources()
															.getString(
																	R.string.toast_service_error),
													Toast.LENGTH_LONG).show();
										} else {
											new ArrayList<String>();
											try {
												JSONObject jsonObject = new JSONObject(
														result);
												String resultStr = jsonObject
														.optString("result");
												if ("100".equals(resultStr)) {
													// If "params" is missing, obj is null and the next
													// call throws; the catch below turns that into the
													// service-error toast.
													JSONObject obj = jsonObject
															.optJSONObject("params");
													// Fills the shared UserObj with id, name, phone,
													// idCard and headImg; later screens read the id from
													// here for their requests.
													UserObj.getInstance().setdata(
															obj.optString("id"), obj.optString("name"), obj.optString("phone"),
															obj.optString("idCard"), obj.optString("headImg"));
													ScreenManager
															.getInstance()
															.jumpNoValueActivity(
																	LoginActivity.this,
																	MainActivity.class);
													// Finishing after the jump keeps the login screen
													// off the back stack, so Back from the order list
													// does not return to it.
													LoginActivity.this.finish();
												}else{
													// Every well-formed reply other than "100" gets this
													// fixed message; the server's own error text is not
													// shown.
													Toast.makeText(
															LoginActivity.this,
															"登陆失败，用户名或密码错误",
															Toast.LENGTH_LONG)
															.show();
												}
											} catch (Exception e) {
												Toast.makeText(LoginActivity.this, getResources().getString(R.string.toast_service_error), Toast.LENGTH_LONG).show();
											}
										}

									} else {
										// A null or empty reply is reported as a connection error.
										Toast.makeText(LoginActivity.this,
												"服务器连接异常",
												Toast.LENGTH_LONG).show();
									}

								}
							});
					task.execute();
				}
				break;
			case R.id.login_tv_forgetPwd:
				// Only opens the recovery screen; no request is sent from here.
				ScreenManager.getInstance().jumpNoValueActivity(LoginActivity.this,
						ForgetPwdActivity.class);
				break;

			default:
				break;
			}

		}

	}

}
