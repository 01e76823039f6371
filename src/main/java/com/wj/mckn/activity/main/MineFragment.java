/*
 * Builds the profile tab. It inflates the layout, looks up its views once, and shows or hides the
 * commission, deposit and rating parts by comparing UserCache.UserRole against the three role
 * values on MyApplication. It then wires each row to open another screen or place a call. At the
 * end of setup it starts GetMineAsyncTask, and on success the returned string map fills the
 * avatar, nickname, commission, deposit and rating. The field v is set in onCreateView and must be
 * set before init runs, because every lookup goes through it.
 */
package com.wj.mckn.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wj.mckn.activity.mine.CommissionActivity;
import com.wj.mckn.activity.mine.DepositActivity;
import com.wj.mckn.activity.mine.ManageActivity;
import com.wj.mckn.activity.mine.OperationActivity;
import com.wj.mckn.activity.mine.SettingActivity;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.async.GetMineAsyncTask;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.UserCache;
import com.wj.mckn.utils.TypeUtil;
import com.zj.footcitycourie.R;

import java.util.Map;

@SuppressLint("InflateParams")
public class MineFragment extends Fragment {
	/**
	 * Root view inflated in onCreateView; init and every findViewById call depend on it being
	 * assigned first.
	 */
	private View v = null;
	
	private RelativeLayout rl_operation;
	private RelativeLayout rl_contact;
	private RelativeLayout rl_setting;
	private RelativeLayout rl_commission;
	private RelativeLayout rl_deposit;
	private RelativeLayout rl_manage;
	
	private ImageView img_user;
	private TextView tv_user;
	private TextView tv_deposit;
	private TextView tv_commission;
	private RatingBar ratingBar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		v = inflater.inflate(R.layout.layout_fragment_mine, null);
		init();
		return v;
	}
	
	private void init(){
		img_user=(ImageView)v.findViewById(R.id.user_img);
		tv_user=(TextView)v.findViewById(R.id.tv_name);
		tv_deposit=(TextView)v.findViewById(R.id.all_tv_deposit);
		tv_commission=(TextView)v.findViewById(R.id.all_tv_commission);
		ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
		rl_operation = (RelativeLayout) v.findViewById(R.id.rl_operation);
		rl_contact = (RelativeLayout) v.findViewById(R.id.rl_contact);
		rl_setting = (RelativeLayout) v.findViewById(R.id.rl_setting);
		rl_commission= (RelativeLayout)v.findViewById(R.id.rl_commission);
		rl_deposit=(RelativeLayout)v.findViewById(R.id.rl_deposit);
		rl_manage=(RelativeLayout)v.findViewById(R.id.rl_manage);
		
		// Only the three known roles change visibility. DGRole shows all three parts, DZRole hides
		// all three, and XGRole keeps only the rating. Any other role leaves the visibility
		// declared in the layout.
		if(UserCache.UserRole.equals(MyApplication.getInstance().DZRole)){
			rl_commission.setVisibility(View.GONE);
			rl_deposit.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
		}else if(UserCache.UserRole.equals(MyApplication.getInstance().DGRole)){
			rl_commission.setVisibility(View.VISIBLE);
			rl_deposit.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);
		}else if(UserCache.UserRole.equals(MyApplication.getInstance().XGRole)){
			rl_commission.setVisibility(View.GONE);
			rl_deposit.setVisibility(View.GONE);
			ratingBar.setVisibility(View.VISIBLE);
		}
		
		rl_commission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), CommissionActivity.class);
				startActivity(intent);
			}
		});
		
		rl_deposit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), DepositActivity.class);
				startActivity(intent);
			}
		});
		
		rl_manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ManageActivity.class);
				startActivity(intent);
			}
		});
		
		rl_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), OperationActivity.class);
				startActivity(intent);
			}
		});
		
		rl_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, so the
				// CALL_PHONE permission must be granted.
				Intent intent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		
		rl_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), SettingActivity.class);
				startActivity(intent);
			}
		});
		
		// Started last so that every view field is assigned before the success callback can write
		// into them.
		LoadData();
	}
	
	/**
	 * Passes null as the first argument of both the task and the callback. Only OperatedSuccess is
	 * overridden, so any other outcome is left to AbstractAsyncCallBack's own handling.
	 */
	private void LoadData() {
		new GetMineAsyncTask(null, new AbstractAsyncCallBack<Map<String, String>>(
				null) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj);
			}
		}).execute();

	}
	/**
	 * Reads the keys "img", "nik", "cmi", "dps" and "cre" from the result map. A key missing from
	 * the map gives null, which String.valueOf turns into the text "null" for the two amounts.
	 */
	private void showData(Map<String, String> obj) {
		
		ImageLoader.getInstance().displayImage(obj.get("img"), img_user,
				MyApplication.UIL.LargeImageOptions,MyApplication.UIL.AnimateFirstListener);
		tv_user.setText(obj.get("nik"));
		
		tv_commission.setText(String.valueOf(obj.get("cmi")));    
		tv_deposit.setText(String.valueOf(obj.get("dps")));
		// The "cre" value is halved before display; for example, "7" gives 3.5 on the rating bar.
		double rating = TypeUtil.toDouble(obj.get("cre"))/2;
		ratingBar.setRating((float)rating);
	}
}
