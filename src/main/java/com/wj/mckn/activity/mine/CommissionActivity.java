/*
 * Shows the commission history screen; the left nav button finishes the activity, and onCreate
 * starts CommissionListTask after all views are found. On success, CommissionListJsonConverter
 * parses the "_cmilst" string from the result map into CommissionMonth objects, which then take
 * two paths. showData appends them to commissionMonthList and binds a new MyListAdapter, while
 * show sums the four commission fields into the header totals. MyListAdapter draws each row,
 * caching a ViewHolder on the row's tag.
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
import com.wj.mckn.async.CommissionListTask;
import com.wj.mckn.controls.topnav.AbstractNavLMR;
import com.wj.mckn.entities.CommissionMonth;
import com.wj.mckn.jsonconverter.CommissionListJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.zj.footcitycourie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommissionActivity extends BaseActivity {
	private AbstractNavLMR nav = null;

	private TextView tv_pay_total;
	private TextView tv_no_pay_total;
	private TextView tv_subsidy_total;
	private TextView tv_total_pay;
	private ListView list;
	
	/**
	 * Backing list owned by the activity; the adapter wraps this same list, so items added here
	 * are what the ListView shows.
	 */
	protected List<CommissionMonth> commissionMonthList = null;
	protected ArrayAdapter<CommissionMonth> dataAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_commission);
		
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		tv_pay_total = (TextView)findViewById(R.id.tv_pay_total);
		tv_no_pay_total = (TextView)findViewById(R.id.tv_no_pay_total);
		tv_subsidy_total = (TextView)findViewById(R.id.tv_subsidy_total);
		tv_total_pay = (TextView)findViewById(R.id.tv_total_pay);
		
		list = (ListView) findViewById(R.id.commission_lv);
		// Created before LoadData so that showData can append to it.
		commissionMonthList = new ArrayList<CommissionMonth>();
		LoadData();
	}
	
	
	private void LoadData() {
		new CommissionListTask(this,
				new AbstractAsyncCallBack<Map<String, String>>(this) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						CommissionListJsonConverter converter = new CommissionListJsonConverter();
						List<CommissionMonth> commissionMonths = converter.JsonToObjList(obj.get("_cmilst"));
						showData(commissionMonths);
						// Runs after showData and, unlike showData, gets no null check on the
						// parsed list.
						show(commissionMonths);
					}
				}).execute();

	}
	/**
	 * commissionMonths must be non-null, because size() is called without a check. For example, PayCommission
	 * values 10.5 and 4.5 give "15.0", the String.valueOf form of a double.
	 */
	private void show(List<CommissionMonth> commissionMonths) {
		
		double paytotal = 0;
		double nopaytotal = 0;
		double subsidytotal = 0;
		double totalpay = 0;
		// Sums only the months from this response, while commissionMonthList keeps growing if data
		// is loaded again.
		for(int i = 0; i < commissionMonths.size();i++)
		{
			paytotal += commissionMonths.get(i).PayCommission;
			nopaytotal += commissionMonths.get(i).NoPayCommission;
			subsidytotal += commissionMonths.get(i).SubsidyCommission;
			totalpay += commissionMonths.get(i).TotalCommission;
		}
		
		tv_pay_total.setText(String.valueOf(paytotal));
		tv_no_pay_total.setText(String.valueOf(nopaytotal));
		tv_subsidy_total.setText(String.valueOf(subsidytotal));
		tv_total_pay.setText(String.valueOf(totalpay));
	}
	
	/**
	 * A null list is skipped and leaves the ListView empty; otherwise items are appended to any
	 * earlier ones rather than replacing them.
	 */
	private void showData(List<CommissionMonth> commissionMonths) {
		if (commissionMonths != null)
			commissionMonthList.addAll(commissionMonths);
     
        // A new adapter is built and set on each call instead of notifying the existing one.
        dataAdapter = new MyListAdapter(CommissionActivity.this, commissionMonthList);
        list.setAdapter(dataAdapter);	
	}
	
	
	 
	/**
	 * Holds the five row TextViews so that a recycled row skips the findViewById lookups.
	 */
	public final class ViewHolder {
        private TextView tv_date;
        private TextView tv_pay;
        private TextView tv_no_pay;
        private TextView tv_subsidy;
        private TextView tv_total;
	}
	
	public  class MyListAdapter extends ArrayAdapter<CommissionMonth> {
		private LayoutInflater inflater = null;
		private Activity activity;
		public MyListAdapter(Activity activity, List<CommissionMonth> listItems) {
			// Resource id 0 is passed because getView inflates its own row layout and never uses a
			// default text view.
			super(activity, 0, listItems);
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}
		
		// 提高listview性能
		public View getView(int position, View convertView, ViewGroup parent) {


			CommissionMonth commissionMonth = getItem(position);

			ViewHolder holder;
			// A null convertView means there is no row to reuse, so a row is inflated and a new
			// holder stored in its tag. Otherwise the holder stored here earlier is read back.
			if (convertView == null) {
				
				holder = new ViewHolder();
			
				convertView = inflater.inflate(R.layout.commission_list_menu, null);
				
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
				holder.tv_no_pay = (TextView) convertView.findViewById(R.id.tv_no_pay);
				holder.tv_subsidy = (TextView) convertView.findViewById(R.id.tv_subsidy);
				holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Every field is rewritten on each call, because a recycled row still shows the values
			// of its previous item.
			holder.tv_date.setText(commissionMonth.Date);
			holder.tv_pay.setText(String.valueOf(commissionMonth.PayCommission));
			holder.tv_no_pay.setText(String.valueOf(commissionMonth.NoPayCommission));
			holder.tv_subsidy.setText(String.valueOf(commissionMonth.SubsidyCommission));
			holder.tv_total.setText(String.valueOf(commissionMonth.TotalCommission));
			return convertView;
		}
	}
}
