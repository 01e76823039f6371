/*
 * Serves as the tabbed home screen, which opens only after a login succeeds. onCreate reads the
 * tab colours, asks Umeng for updates and calls TryLogin. With saved credentials, LoginTask runs;
 * on success it stores the login, starts push, binds the four tabs shown for the user's role and
 * selects the state tab by a simulated click. Otherwise LoginActivity opens for a result, and
 * onActivityResult retries TryLogin or reopens login. A tab click hides every fragment created so
 * far and adds or shows the chosen one in one transaction. The back key goes through exit(), which
 * shares isExit with mHandler.
 */
package com.wj.mckn.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.update.UmengUpdateAgent;
import com.wj.mckn.abstracts.BaseFragmentActivity;
import com.wj.mckn.activity.login.LoginActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.async.LoginTask;
import com.wj.mckn.global.Constants;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import java.util.Map;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener
{

	private String title;// 标题

	private LinearLayout state_ll, manage_ll, commission_ll,// 四个选项卡
			mine_ll;

	private ImageView state_img, manage_img, commission_img, mine_img;// 四个选项卡图片

	private TextView state_tv, manage_tv, commission_tv, mine_tv;// 四个选项卡文字

	/**
	 * Resolved once in onCreate; clearSelection paints every tab gray and onClick then paints the
	 * selected tab orange.
	 */
	private int orangeColor, grayColor;// 橙色，灰色

	/**
	 * Replaced with a new transaction on every tab click and committed at the end of that click.
	 */
	private FragmentTransaction fragmentTransaction;// 事务

	private StateFragment stateFragment;// 状态碎片

	private ManageFragment manageFragment;// 管理碎片

	private CommissionFragment commissionFragment;// 佣金和已点单碎片

	private MineFragment mineFragment;// 我的碎片

	/**
	 * Set by the first back press and cleared by mHandler two seconds later; a second press while
	 * it is set leaves the app.
	 */
	private boolean isExit;// 是否已按过一次返回键

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		orangeColor = getResources().getColor(R.color.main_orange);
		grayColor = getResources().getColor(R.color.word_gray);

		// 友盟更新
		UmengUpdateAgent.update(this);

		// 根据权限进行设置
		TryLogin();

	}

	private void TryLogin()
	{
		try
		{
			// A null result is treated as no saved login and opens the login screen at once.
			Map<String, String> loginCredentials = UserCache
					.getLoginCredentials(this);

			if (loginCredentials != null)
			{
				// Both failure callbacks open LoginActivity the same way, so any failed automatic
				// login ends at the login screen.
				new LoginTask(loginCredentials.get("user_name"),
						loginCredentials.get("user_psw"), null,
						new AbstractAsyncCallBack<Map<String, Object>>(this)
						{
							@Override
							public void OperatedFail(
									Map<String, Object> obj,
									String failCode)
							{
								Intent intent = new Intent();
								intent.setClass(MainActivity.this,
										LoginActivity.class);
								startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
							}

							@Override
							public void OperatedUserDefineFail(
									String desc, String failCode)
							{
								Intent intent = new Intent();
								intent.setClass(MainActivity.this,
										LoginActivity.class);
								startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
							}

							@Override
							public void OperatedSuccess(
									Map<String, Object> obj)
							{
								LoginTask.DoAfterLoginSuccess(obj);
								UserCache.UserName = loginCredentials.get("user_name");

								PushManager.getInstance().initialize(
										getApplicationContext());

								// init must run before performClick, because it looks up state_ll
								// and binds the click listener that the simulated click triggers.
								init();
								state_ll.performClick();
							}
						}).execute();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
			}
		}
		catch (Exception ex)
		{
			// Exceptions are only printed and not rethrown.
			ex.printStackTrace();
		}

	}

	private void init()
	{
		state_tv = (TextView) findViewById(R.id.state_tv);
		manage_tv = (TextView) findViewById(R.id.manage_tv);
		commission_tv = (TextView) findViewById(R.id.commission_tv);
		mine_tv = (TextView) findViewById(R.id.mine_tv);

		state_img = (ImageView) findViewById(R.id.state_img);
		manage_img = (ImageView) findViewById(R.id.manage_img);
		commission_img = (ImageView) findViewById(R.id.commission_img);
		mine_img = (ImageView) findViewById(R.id.mine_img);

		state_ll = (LinearLayout) findViewById(R.id.state_ll);
		manage_ll = (LinearLayout) findViewById(R.id.manage_ll);
		commission_ll = (LinearLayout) findViewById(R.id.commission_ll);
		mine_ll = (LinearLayout) findViewById(R.id.mine_ll);

		state_ll.setOnClickListener(this);
		manage_ll.setOnClickListener(this);
		commission_ll.setOnClickListener(this);
		mine_ll.setOnClickListener(this);

		// 根据角色显示不同tab
		if (UserCache.UserRole.equals(MyApplication.getInstance().DZRole))
		{
			// With DZRole the commission tab is hidden; the branches below hide the manage tab for
			// DGRole and both tabs for XGRole, and any other role keeps the layout's default
			// visibility.
			state_ll.setVisibility(View.VISIBLE);
			commission_ll.setVisibility(View.GONE);
			manage_ll.setVisibility(View.VISIBLE);
			mine_ll.setVisibility(View.VISIBLE);
		}
		else if (UserCache.UserRole.equals(MyApplication.getInstance().DGRole))
		{
			state_ll.setVisibility(View.VISIBLE);
			manage_ll.setVisibility(View.GONE);
			commission_ll.setVisibility(View.VISIBLE);
			mine_ll.setVisibility(View.VISIBLE);
		}
		else if (UserCache.UserRole.equals(MyApplication.getInstance().XGRole))
		{
			state_ll.setVisibility(View.VISIBLE);
			commission_ll.setVisibility(View.GONE);
			manage_ll.setVisibility(View.GONE);
			mine_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection()
	{
		// Puts every tab back to gray text and its plain icon (tabbar_butN); onClick then
		// highlights one tab with its tabbar_buthN icon.
		state_tv.setTextColor(grayColor);
		state_img.setImageResource(R.drawable.tabbar_but1);
		manage_tv.setTextColor(grayColor);
		manage_img.setImageResource(R.drawable.tabbar_but2);
		commission_tv.setTextColor(grayColor);
		commission_img.setImageResource(R.drawable.tabbar_but3);
		mine_tv.setTextColor(grayColor);
		mine_img.setImageResource(R.drawable.tabbar_but4);
	}

	@Override
	public void onClick(View v)
	{
		// Every fragment that exists is hidden first, so after the commit only the chosen one is
		// visible, whichever tab was showing before.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		clearSelection();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		if (stateFragment != null)
		{
			fragmentTransaction.hide(stateFragment);
		}
		if (manageFragment != null)
		{
			fragmentTransaction.hide(manageFragment);
		}
		if (commissionFragment != null)
		{
			fragmentTransaction.hide(commissionFragment);
		}
		if (mineFragment != null)
		{
			fragmentTransaction.hide(mineFragment);
		}

		switch (v.getId())
		{
		case R.id.state_ll:// 状态碎片
			if (stateFragment == null)
			{
				stateFragment = new StateFragment();
			}
			state_tv.setTextColor(orangeColor);
			state_img.setImageResource(R.drawable.tabbar_buth1);
			// A fragment that is neither added nor hidden is new and is added into main_fl;
			// otherwise it is only shown. The state and commission tabs also get
			// setUserVisibleHint(true) on show, which the manage and mine tabs do not.
			if (!(stateFragment.isAdded() || stateFragment.isHidden()))
				fragmentTransaction.add(R.id.main_fl, stateFragment);
			else
			{
				fragmentTransaction.show(stateFragment);
				stateFragment.setUserVisibleHint(true);
			}

			break;
		case R.id.manage_ll:// 管理碎片
			if (manageFragment == null)
			{
				manageFragment = new ManageFragment();
			}
			manage_tv.setTextColor(orangeColor);
			manage_img.setImageResource(R.drawable.tabbar_buth2);
			if (!(manageFragment.isAdded() || manageFragment.isHidden()))
				fragmentTransaction.add(R.id.main_fl, manageFragment);
			else
				fragmentTransaction.show(manageFragment);
			break;
		case R.id.commission_ll:// 佣金碎片及已点单碎片
			if (commissionFragment == null)
			{
				commissionFragment = new CommissionFragment();
			}
			commission_tv.setTextColor(orangeColor);
			commission_img.setImageResource(R.drawable.tabbar_buth3);
			if (!(commissionFragment.isAdded() || commissionFragment
					.isHidden()))
				fragmentTransaction.add(R.id.main_fl, commissionFragment);
			else
			{
				fragmentTransaction.show(commissionFragment);
				commissionFragment.setUserVisibleHint(true);
			}
			break;
		case R.id.mine_ll:// 我的碎片
			if (mineFragment == null)
			{
				mineFragment = new MineFragment();
			}
			mine_tv.setTextColor(orangeColor);
			mine_img.setImageResource(R.drawable.tabbar_buth4);
			if (!(mineFragment.isAdded() || mineFragment.isHidden()))
				fragmentTransaction.add(R.id.main_fl, mineFragment);
			else
				fragmentTransaction.show(mineFragment);
			break;
		}

		// One commit applies the hides and the add or show together.
		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than success, including backing out of login, reopens LoginActivity, so
		// this loop ends only with a successful login.
		if (requestCode == Constants.REQUEST_CODE_FOR_LOGIN)
		{
			if (resultCode == Constants.RESULT_CODE_FOR_LOGIN_SUCCESS)
			{
				TryLogin();

			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE_FOR_LOGIN);
			}
		}
	}

	// 点击两次返回按钮退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		boolean flag = true;
		switch (keyCode)
		{
		// The key is not passed to super here, so the default back action does not run; exit()
		// decides what happens instead.
		case android.view.KeyEvent.KEYCODE_BACK:// 返回键

			exit();
			flag = false;
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;

	}

	/**
	 * 退出：2秒内再按一次返回键则退出程序
	 */
	public void exit()
	{

		if (!isExit)
		{
			isExit = true;

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// The delayed message clears isExit after 2000 ms, so presses more than two seconds
			// apart each only show the toast again.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
		else
		{
			// Brings up the home screen first, then System.exit(0) ends the whole process, not
			// only this activity.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);

		}

	}

	/**
	 * 延时
	 */
	Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			isExit = false;

		}
	};

}
