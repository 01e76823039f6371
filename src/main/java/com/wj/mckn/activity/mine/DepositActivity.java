/*
 * Shows the deposit history as a list. onCreate finds the views, sets the left nav button to
 * finish, and starts DepositListTask. On success, DepositListJsonConverter parses the "_deplst"
 * string into DepositDetail items, which showData appends to depositDetailList and binds through a
 * new MyListAdapter. Rows reuse inflated views through a ViewHolder stored in each row's tag.
 */
package com.wj.mckn.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wj.mckn.abstracts.BaseActivity;
import com.wj.mckn.async.DepositListTask;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.entities.DepositDetail;
import com.wj.mckn.jsonconverter.DepositListJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepositActivity extends BaseActivity {
	private AbstractNavLMR nav = null;
	private ListView list;
	/**
	 * Activity-owned backing list that the adapter wraps; it is created in onCreate before the
	 * load starts.
	 */
	private List<DepositDetail> depositDetailList = null;
	protected ArrayAdapter<DepositDetail> dataAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_deposit);
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        list = (ListView) findViewById(R.id.deposit_lv);
        depositDetailList = new ArrayList<DepositDetail>();
        LoadData();
	}
	
	private void LoadData() {
		new DepositListTask(this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						DepositListJsonConverter converter = new DepositListJsonConverter();
						List<DepositDetail> depositDetails = converter.JsonToObjList(obj.get("_deplst"));
						showData(depositDetails);
					}
				}).execute();

	}
	
	/**
	 * Null results are skipped; a second load appends to the existing items and replaces the
	 * adapter.
	 */
	private void showData(List<DepositDetail> depositDetails) {
		
		if (depositDetails != null)
			depositDetailList.addAll(depositDetails);
     
        dataAdapter = new MyListAdapter(DepositActivity.this, depositDetailList);
        list.setAdapter(dataAdapter);
		
	}
	
	public final class ViewHolder {
        private TextView tv_date;
        private TextView tv_order;
        private TextView tv_deposit_type;
        private TextView tv_price;
	}
	
	public  class MyListAdapter extends ArrayAdapter<DepositDetail> {
		private LayoutInflater inflater = null;
		private Activity activity;
		public MyListAdapter(Activity activity, List<DepositDetail> listItems) {
			// Resource id 0 is passed because getView inflates deposit_list_menu itself.
			super(activity, 0, listItems);
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}
		
		// 提高listview性能
		public View getView(int position, View convertView, ViewGroup parent) {

			DepositDetail depositDetail = getItem(position);

			ViewHolder holder;
			// New rows are inflated and tagged with their holder; recycled rows read the holder
			// back from the tag.
			if (convertView == null) {
				
				holder = new ViewHolder();
			
				convertView = inflater.inflate(R.layout.deposit_list_menu, null);
				
				
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
				holder.tv_deposit_type = (TextView) convertView.findViewById(R.id.tv_deposit_type);
				holder.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
				
				convertView.setTag(holder);
				
			
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// All four fields are set on every call so that no value is left over from the item a
			// recycled row showed before. OrderID and DepositType go straight to setText, while
			// DepositPrice is converted with String.valueOf.
			holder.tv_date.setText(depositDetail.Date);
			holder.tv_order.setText(depositDetail.OrderID);
			holder.tv_deposit_type.setText(depositDetail.DepositType);
			holder.tv_price.setText(String.valueOf(depositDetail.DepositPrice));
			return convertView;
		}
	}

}
