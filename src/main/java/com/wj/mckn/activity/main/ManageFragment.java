/*
 * Shows the couriers under management, plus a text that places a phone call. onCreateView inflates
 * the layout, wires the call link, creates an empty list and starts LoadData. The task's success
 * callback converts the "_dlst" JSON and passes it to showData, which appends the entries and sets
 * a new adapter, or hides the list when the conversion gives null. The adapter reuses row views
 * through a ViewHolder and loads each courier's photo with ImageLoader.
 */
package com.wj.mckn.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wj.mckn.app.MyApplication;
import com.wj.mckn.async.ManageListTask;
import com.wj.mckn.entities.ManageExpress;
import com.wj.mckn.jsonconverter.ManageExpressJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageFragment extends Fragment
{

	private TextView prompt_b_tv;// 拨打电话
	protected ListView listView = null;// 管理中的快递员的列表
	protected List<ManageExpress> manageExpressList = null;// 快递员列表
	protected ArrayAdapter<ManageExpress> manageExpressArrayAdapter = null;// 数据适配器

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{

		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View v = inflater.inflate(R.layout.layout_fragment_manage, null);

		this.prompt_b_tv = (TextView) v.findViewById(R.id.prompt_b_tv);
		this.prompt_b_tv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// ACTION_CALL places the call at once instead of only opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
			}
		});

		// Created before LoadData so that showData has a list to append to when the task returns;
		// each onCreateView starts with a fresh empty list.
		this.manageExpressList = new ArrayList<ManageExpress>();
		this.listView = (ListView) v.findViewById(R.id.list_manage);

		LoadData();

		return v;
	}

	private void LoadData()
	{
		// Runs asynchronously, and showData runs only from the success callback, so the ListView
		// has no adapter until a successful reply arrives.
		new ManageListTask(null,
				new AbstractAsyncCallBack<Map<String, String>>(getActivity())
				{

					@Override
					public void OperatedSuccess(Map<String, String> obj)
					{
						List<ManageExpress> list = new ManageExpressJsonConverter()
								.JsonToObjList(obj.get("_dlst"));
						showData(list);
					}
				}).execute();
	}

	private void showData(List<ManageExpress> list)
	{
		// A null conversion result hides the list, but an adapter is still set over whatever the
		// list holds, which is nothing on the first load.
		if (list != null)
			manageExpressList.addAll(list);
		else if (list == null)
		{
			listView.setVisibility(View.GONE);
		}
		// ItemAdapter使用上面填充的数据列表
		manageExpressArrayAdapter = new MyListAdapter(getActivity(),
				manageExpressList);
		listView.setAdapter(manageExpressArrayAdapter);
	}

	// list中每条数据
	public final class ViewHolder
	{
		private TextView tv_express_id;// 蜂鸟编号
		private TextView tv_express_name;// 蜂鸟名字
		private TextView all_cash_deposit_tv;// 与调度结的押金
		private TextView unfinish_order_tv;// 产生的未完成的第不明订单
		private TextView express_phone_tv;// 员工电话
		private ImageView im_express;// 蜂鸟图片
	}

	public class MyListAdapter extends ArrayAdapter<ManageExpress>
	{
		private Activity activity = null;
		private LayoutInflater inflater = null;

		public MyListAdapter(Activity activity,
				List<ManageExpress> listItems)
		{
			super(activity, 0, listItems);
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent)
		{

			ManageExpress manageExpress = this.getItem(position);

			ViewHolder viewHolder;

			// New rows inflate manage_list_menu and keep their six views in a ViewHolder on the
			// tag; recycled rows reuse that holder.
			if (convertView == null)
			{
				convertView = this.inflater.inflate(
						R.layout.manage_list_menu, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_express_id = (TextView) convertView
						.findViewById(R.id.tv_express_id);
				viewHolder.tv_express_name = (TextView) convertView
						.findViewById(R.id.tv_express_name);
				viewHolder.express_phone_tv = (TextView) convertView
						.findViewById(R.id.express_phone_tv);
				viewHolder.unfinish_order_tv = (TextView) convertView
						.findViewById(R.id.unfinish_order_tv);
				viewHolder.all_cash_deposit_tv = (TextView) convertView
						.findViewById(R.id.all_cash_deposit_tv);
				viewHolder.im_express = (ImageView) convertView
						.findViewById(R.id.im_express);

				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on each call, so a recycled row never keeps the previous item's
			// text, and ImageLoader rebinds im_express to this item's photo URL.
			viewHolder.tv_express_name.setText(manageExpress.ExpressName);
			viewHolder.tv_express_id.setText(manageExpress.ExpressID);
			viewHolder.express_phone_tv.setText(manageExpress.ExpressTel);
			viewHolder.all_cash_deposit_tv
					.setText(manageExpress.ExpressCash);
			viewHolder.unfinish_order_tv.setText(manageExpress.ExpressUnod);
			ImageLoader.getInstance().displayImage(manageExpress.ExpressPhoto,
					viewHolder.im_express,
					MyApplication.UIL.LargeImageOptions,
					MyApplication.UIL.AnimateFirstListener);

			return convertView;
		}
	}
}
