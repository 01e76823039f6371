/*
 * Lists the couriers for one order, whose orderID comes from the starting intent, and assigns the
 * chosen courier to it. onCreate wires the views and calls LoadData, and the task's success
 * callback fills the commission text and hands the courier list to showData. showData appends the
 * entries and adds one false flag per entry to checkedItem. The adapter's radio buttons keep
 * checkedItem and states in step. The confirm button sends the checked courier's ExpressID through
 * AssignAsynTask, and on success sets result 1004 and finishes.
 */
package com.wj.mckn.activity.assign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.async.AssignAsynTask;
import com.wj.mckn.async.ExpressListTask;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.entities.ExpressDetail;
import com.wj.mckn.jsonconverter.ExpressDetailJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignActivity extends BaseActivity implements
		View.OnClickListener
{

	private ListView listView = null;
	private Button button = null;
	private AbstractNavLMR nav = null;
	protected List<ExpressDetail> expressList = null;// 快递员列表
	protected ArrayAdapter<ExpressDetail> dataAdapter = null;// 数据适配器
	private TextView all_tv_order_express_price;

	private String orderID = null;

	/**
	 * One flag per entry, at the same index as in expressList; the confirm button scans it to find
	 * the selection.
	 */
	protected ArrayList<Boolean> checkedItem = new ArrayList<Boolean>();
	/**
	 * Checked state per drawn row, keyed by the row position written as a decimal string, e.g.
	 * "3"; getView reads it to restore the radio each time a row is redrawn.
	 */
	protected HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_assign);
		
		Intent intent = this.getIntent();
		// Passed unchanged to both the list task and the assign task.
		orderID = intent.getStringExtra("orderID");

		this.listView = (ListView) this.findViewById(R.id.assign_express_lv);
		this.button = (Button) this.findViewById(R.id.btn_confirm);
		this.button.setOnClickListener(this);
		this.nav = (AbstractNavLMR) this.findViewById(R.id.top_nav);
		this.nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AssignActivity.this.finish();
			}
		});

		this.expressList = new ArrayList<ExpressDetail>();
		all_tv_order_express_price =  (TextView) findViewById(R.id.all_tv_order_express_price);

		this.LoadData();
	}

	private void LoadData()
	{
		new ExpressListTask(orderID, this,
				new AbstractAsyncCallBack<Map<String, String>>(this)
				{
					@Override
					public void OperatedSuccess(Map<String, String> obj)
					{
						// The response map holds the commission text under "comi" and the courier
						// list as JSON under "_dlst".
						String orderprice = obj.get("comi");
						List<ExpressDetail> expressDetails = new ExpressDetailJsonConverter()
								.JsonToObjList(obj.get("_dlst"));

						all_tv_order_express_price.setText(orderprice);
						showData(expressDetails);
					}
				}).execute();
	}

	private void showData(List<ExpressDetail> expressDetails)
	{
		if (expressDetails != null)
		{
			this.expressList.addAll(expressDetails);
		}
		// After the first load this gives checkedItem the same size as expressList, so every index
		// the adapter can show has a flag.
		for (int i = 0; i < expressList.size(); i++)
		{
			checkedItem.add(i, false);// 初始每个项都是未选择
		}

		// ItemAdapter使用上面填充的数据列表
		this.dataAdapter = new MyListAdapter(this,
				this.expressList);
		this.listView.setAdapter(this.dataAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_confirm:
			
			// With no row checked this stays empty and is still sent; with several, the last
			// checked index wins, e.g. flags [true, false, true] send entry 2's ID.
			String expressID = "";
			for (int i = 0; i < expressList.size(); i++)
			{
				if (checkedItem.get(i))
				{
					expressID = String.valueOf(expressList.get(i).ExpressID);
				}
			}
			new AssignAsynTask(orderID, expressID, this,
					new AbstractAsyncCallBack<Map<String, String>>(this)
					{
						@Override
						public void OperatedSuccess(Map<String, String> obj)
						{
							// Result 1004 is set only after the assignment call succeeds, then the
							// screen closes.
							setResult(1004);
							finish();
						}
					}).execute();
			break;
		}
	}

	// list中每条数据
	public final class ViewHolder
	{
		private TextView expressname;// 蜂鸟名字
		private TextView unfinish_order_tv;// 剩余订单
		private TextView all_cash_deposit_tv;// 押金
		private Button btn_express_phone;// 电话
		private RadioButton checked;
	}

	public class MyListAdapter extends ArrayAdapter<ExpressDetail>
	{
		private Activity activity = null;
		private LayoutInflater inflater = null;

		public MyListAdapter(Activity activity,
				List<ExpressDetail> listItems)
		{
			super(activity, 0, listItems);
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			final ExpressDetail express = this.getItem(position);
			final int p = position;
			ViewHolder holder = null;

			// New rows inflate the layout and cache their text views and phone button in a
			// ViewHolder on the view's tag; recycled rows take the holder back from the tag.
			if (convertView == null)
			{
				holder = new ViewHolder();

				convertView = this.inflater.inflate(
						R.layout.assign_express_list_menu, null);
				holder.expressname = (TextView) convertView
						.findViewById(R.id.express_name);
				holder.unfinish_order_tv = (TextView) convertView
						.findViewById(R.id.unfinish_order_tv);
				holder.all_cash_deposit_tv = (TextView) convertView
						.findViewById(R.id.all_cash_deposit_tv);
				holder.btn_express_phone = (Button) convertView
						.findViewById(R.id.btn_express_phone);

				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The radio is looked up on every call instead of being cached with the other views,
			// and its listeners are replaced each time so they capture this row's position.
			final RadioButton radio = (RadioButton) convertView
					.findViewById(R.id.select_express);
			holder.checked = radio;
			// 为Button添加点击事件
			holder.checked.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Only rows that getView has already drawn have keys; each of them is reset to
					// false before the clicked row stores its state, and notifyDataSetChanged then
					// redraws every row from states.
					for (String key : AssignActivity.this.states.keySet())
					{
						AssignActivity.this.states.put(key, false);
						checkedItem.set(Integer.parseInt(key), false);

					}
					AssignActivity.this.states.put(String.valueOf(position), radio.isChecked());
					checkedItem.set(position, radio.isChecked());
					MyListAdapter.this.notifyDataSetChanged();
				}
			});

			boolean res = false;
			// A missing key counts as unchecked and is stored as false, which gives the click
			// handler a key to reset later.
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false)
			{
				res = false;
				states.put(String.valueOf(position), false);

			}
			else
				res = true;

			holder.expressname.setText(express.ExpressName);
			holder.unfinish_order_tv.setText(express.ExpressUnod);
			holder.all_cash_deposit_tv.setText(express.ExpressCash);

			holder.btn_express_phone.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// ACTION_CALL dials the courier's number directly; on Android this needs the
					// CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + express.ExpressTel));
					startActivity(intent);
				}
			});

			// Registered before setChecked below, so when restoring res changes the radio's state,
			// this listener also writes that value into checkedItem at p.
			holder.checked
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked)
						{
							if (isChecked)
							{
								checkedItem.set(p, true);

							}
							else
							{
								checkedItem.set(p, false);

							}
						}
					});

			holder.checked.setChecked(res);

			return convertView;
		}
	}
}
