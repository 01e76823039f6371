/*
 * Lets a user set a new password for the phone number passed in the intent extra "tel". Tapping
 * confirm runs checkPwd, which also stores the message to show on failure in toastStr. On success,
 * the password and phone go into a "resetPwd" command that requestResetPwd posts. A "100" result
 * opens the login screen, and any other result shows the server's errorMsg.
 */
package com.zj.footcitycourie;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.footcitycourie.model.UrlObj;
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
import org.json.JSONException;
import org.json.JSONObject;

public class PwdSetActivity extends Activity {
	
	private EditText etPwd;
	private EditText etRePwd;
	/**
	 * Written by checkPwd only when it returns false and read right after for the toast, so its
	 * value holds only for the latest check.
	 */
	private String toastStr = "";
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pwd);
        initView();
    }

	/**
	 * 
	 * 初始化界面
	 * 
	 */
	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btn_Left);
		Button btnRight = (Button) findViewById(R.id.btn_right); 
		Button btnQueue = (Button) findViewById(R.id.inputpwd_btn_queue);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		etPwd = (EditText) findViewById(R.id.inputpwd_et_pwd);
		etRePwd = (EditText) findViewById(R.id.inputpwd_et_repwd);
		btnBack.setBackgroundResource(R.drawable.btn_black);
		btnRight.setVisibility(View.GONE);
		tvTitle.setText(getResources().getString(R.string.pwd_set));
		// One listener class handles both buttons by view id.
		btnQueue.setOnClickListener(new ButtonClick());
		btnBack.setOnClickListener(new ButtonClick());
	}
	
	private class ButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Left: //返回
				finish();
				break;
			case R.id.inputpwd_btn_queue: //确定
				if(checkPwd()){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("pwd", etPwd.getText().toString());
					// The phone comes from the starting intent; getStringExtra gives null if no
					// "tel" was put.
					map.put("phone", PwdSetActivity.this.getIntent().getStringExtra("tel"));
					UrlObj obj =new UrlObj("courier", "resetPwd", map);
					requestResetPwd(UrlMake.UrlMake(obj));
				}else{
					// Shows the message checkPwd just stored for the failed check.
					Toast.makeText(PwdSetActivity.this, toastStr , Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}
	
	/**
	 * 
	 * 判断密码框是否正确
	 * 
	 */
	public boolean checkPwd(){
		// The empty check comes first, so one empty field reports the empty message even when the
		// two differ; text is not trimmed, so a space counts as content. E.g. "abc" and "abd" give
		// the mismatch message, while "abc" twice returns true.
		boolean flage = false;
		if("".equals(etPwd.getText().toString()) || "".equals(etRePwd.getText().toString())){
			toastStr = getResources().getString(R.string.toast_pwdnotnull);
		}else if(!etPwd.getText().toString().equals(etRePwd.getText().toString())){
			toastStr = getResources().getString(R.string.toast_twopwdnotequals);
		}else{
			flage = true;
		}
		return flage;
	}
	
	/**
	 * 
	 * <p>访问服务器</p>
	 * @param params 请求命令
	 */
	private void requestResetPwd(String params) {
		// When offline, returns without sending anything.
		if(!Util.isConnectionInterNet(getApplicationContext())) {
			return;
		}
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("command", params));
		PostDateloadTask task = new PostDateloadTask(
				"http://www.shop.example/ccshop/interface", parameters,
				new LoadDataListener() {
					
				@Override
				public void onLoadJsonListener(String result) {
					// Closes any open loading dialog before the result is examined.
					DialogUtil.dismissProgressDialog();
					if(result == null || "".equals(result)) {
						return ;
					}
					JSONObject jsonObject = null;
					// A parse failure is printed and leaves jsonObject null, which the next check
					// turns into a silent return.
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if(jsonObject == null) {
						return ;
					}
					String resultStr = jsonObject.optString("result");
					// "100" means success and opens the login screen; otherwise errorMsg is shown,
					// which optString makes an empty string if the key is absent.
					if("100".equals(resultStr)){
						//成功返回
						ScreenManager.getInstance().showNoValueActivity(PwdSetActivity.this, LoginActivity.class);
					}else{
						String errMsg = jsonObject.optString("errorMsg");
						Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
					}
				}
			});
		task.execute();
	}
}
