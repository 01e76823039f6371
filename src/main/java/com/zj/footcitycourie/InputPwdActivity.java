/*
 * Lets a logged-in courier change the password: the save button checks the three fields on the
 * device, then sends the old and new password with the courier id from UserObj as one encoded
 * "command" parameter through PostDateloadTask. The reply arrives in a LoadDataListener callback,
 * which closes the load dialog and then either shows a toast or jumps to LoginActivity. The load
 * dialog opens right before the request and is closed on every callback path, and also on pause or
 * destroy.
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
 * 重置密码
 */
public class InputPwdActivity extends Activity {

	/**
	 * Old password, new password and its repeat; the save handler reads all three and sends the
	 * repeat only to compare it.
	 */
	private EditText etOldPwd, etNewPwd, etReNewPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_pwd);
		initView();
	}

	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		Button btnSave = (Button) findViewById(R.id.btn_right);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		etOldPwd = (EditText) findViewById(R.id.inputpwd_et_repwd);
		etNewPwd = (EditText) findViewById(R.id.inputpwd_et_newpwd);
		etReNewPwd = (EditText) findViewById(R.id.inputpwd_et_renewpwd);

		btnBack.setText(getResources().getString(R.string.exit));
		tv_title.setText(getResources().getString(R.string.setting_new_pwd));
		btnSave.setText(getResources().getString(R.string.save));

		// Each button gets its own ButtonClick, but one handler serves both because it dispatches
		// on the view id.
		btnBack.setOnClickListener(new ButtonClick());
		btnSave.setOnClickListener(new ButtonClick());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Closes any load dialog still showing, so a request in flight does not leave it over a
		// screen that is going away.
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
				finish();
				break;
			case R.id.btn_right:
				// When the connectivity check fails, this branch builds no request and goes
				// straight to the trailing break.
				if (Util.isConnectionInterNet(getApplicationContext())) {
					// Checks run in a fixed order and each failing one shows its toast and breaks
					// out of the switch, so the user sees only the first problem and no request is
					// sent.
					if ("".equals(etOldPwd.getText().toString())) {
						Toast.makeText(
								InputPwdActivity.this,
								getResources().getString(
										R.string.toast_input_reuserpwd), Toast.LENGTH_LONG)
								.show();
						break;
					}
					if ("".equals(etNewPwd.getText().toString())) {
						Toast.makeText(
								InputPwdActivity.this,
								getResources().getString(
										R.string.toast_input_newuserpwd), Toast.LENGTH_LONG)
								.show();
						break;
					}
					if ("".equals(etReNewPwd.getText().toString())) {
						Toast.makeText(
								InputPwdActivity.this,
								getResources().getString(
										R.string.toast_input_renewuserpwd), Toast.LENGTH_LONG)
								.show();
						break;
					}
					// Plain string equality: "abc" and "abc " differ and are rejected, and no
					// other rule is applied to the new password.
					if (!etNewPwd.getText().toString()
							.equals(etReNewPwd.getText().toString())) {
						Toast.makeText(
								InputPwdActivity.this,
								getResources().getString(
										R.string.toast_input_twoinputnotrue), Toast.LENGTH_LONG)
								.show();
						break;
					}
					// Opened before building the request; the callback below dismisses it first
					// thing, whatever the reply.
					DialogUtil.showLoadDialog(InputPwdActivity.this,
							R.string.dialog_str);
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The id comes from the UserObj singleton, which LoginActivity fills after a
					// login whose reply carries "100".
					map.put("cId", UserObj.getInstance().getId());
					map.put("newPwd", etNewPwd.getText().toString());
					map.put("oldPwd", etOldPwd.getText().toString());

					UrlObj urls = new UrlObj("courier", "modifyPwd", map);

					String url = UrlMake.UrlMake(urls);

					// The whole call, service name, method name and arguments, travels as one
					// encoded string under the single key "command".
					parameters.add(new BasicNameValuePair("command", url));

					PostDateloadTask task = new PostDateloadTask(
							"http://courier.example/ccshop/interface", parameters,
							new LoadDataListener() {

								@Override
								public void onLoadJsonListener(String result) {
									DialogUtil.dismissProgressDialog();
									if (result != null && !"".equals(result)) {
										// A body starting with "<html>" is treated as an error
										// page instead of JSON and is not parsed.
										if (result.startsWith("<html>")) {// 服务器异常
											Toast.makeText(
													InputPwdActivity.this,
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
												// Only the exact string "100" in "result" takes this
												// branch; a missing field gives "" through optString
												// and falls to the else.
												if ("100".equals(resultStr)) {
													Toast.makeText(
															InputPwdActivity.this,
															"修改成功",
															Toast.LENGTH_LONG)
															.show();
													// Opens the login screen after the change; this
													// activity is not finished here.
													ScreenManager
															.getInstance()
															.jumpNoValueActivity(
																	InputPwdActivity.this,
																	LoginActivity.class);
												} else {
													// Shows the server's own "errorMsg" text; if that
													// field is missing, optString yields "" and the
													// toast is blank.
													String errMsg = jsonObject
															.optString("errorMsg");
													Toast.makeText(
															InputPwdActivity.this,
															errMsg,
															Toast.LENGTH_LONG)
															.show();
												}
											} catch (Exception e) {
												// Any parse failure on a body that is not HTML ends
												// here with the same service-error toast as the HTML
												// case.
												Toast.makeText(InputPwdActivity.this, getResources().getString(R.string.toast_service_error), Toast.LENGTH_LONG).show();
											}
										}

									} else {
										// Covers a null or empty reply, which this callback treats
										// as a failed connection.
										Toast.makeText(InputPwdActivity.this,
												"服务器连接异常",
												Toast.LENGTH_LONG).show();
									}

								}
							});
					// Starts the request; the activity stays responsive until onLoadJsonListener
					// runs.
					task.execute();
				}
				break;

			default:
				break;
			}

		}

	}

}
