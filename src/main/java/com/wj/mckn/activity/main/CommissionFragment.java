/*
 * Shows a date and the current paid, unpaid, subsidy and total commission in five text views.
 * CommissionAsyncTask fetches the data when the view is first created and again each time the
 * fragment becomes visible afterwards. The result map is serialized back to JSON and parsed by
 * CommissionJsonConverter into a CommissionPrice, which is then written to the views.
 */
package com.wj.mckn.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wj.mckn.async.CommissionAsyncTask;
import com.wj.mckn.entities.CommissionPrice;
import com.wj.mckn.jsonconverter.CommissionJsonConverter;
import com.wj.mckn.services.AbstractAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.zj.footcitycourie.R;

import java.util.Map;

/**
 * 佣金：当前的已发放、未发放、补贴和总佣金，每次重新显示时再加载
 */
public class CommissionFragment extends Fragment {

	private TextView tv_date;
	private TextView tv_pay;
	private TextView tv_no_pay;
	private TextView tv_subsidy;
	private TextView tv_total;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_fragment_commission, container, false);
		tv_date = (TextView) v.findViewById(R.id.tv_commission_date);
		tv_pay = (TextView) v.findViewById(R.id.tv_commission_pay);
		tv_no_pay = (TextView) v.findViewById(R.id.tv_commission_no_pay);
		tv_subsidy = (TextView) v.findViewById(R.id.tv_commission_subsidy);
		tv_total = (TextView) v.findViewById(R.id.tv_commission_total);
		LoadData();
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// MainActivity calls this when the tab is shown again; before the view exists there is nothing to fill.
		if (isVisibleToUser && tv_total != null) {
			LoadData();
		}
	}

	private void LoadData() {
		// The host activity must implement IProgressDialog, as BaseFragmentActivity does; any
		// other host makes this cast throw ClassCastException.
		new CommissionAsyncTask((IProgressDialog) getActivity(),
				new AbstractAsyncCallBack<Map<String, String>>(getActivity()) {
					@Override
					public void OperatedSuccess(Map<String, String> obj) {
						// The answer's data is the commission object itself.
						showData(new CommissionJsonConverter().JsonToObj(JSON.toJSONString(obj)));
					}
				}).execute();
	}

	private void showData(CommissionPrice commission) {
		// A null result from the converter leaves the previous values on screen.
		if (commission == null) {
			return;
		}
		tv_date.setText(commission.Date);
		// Amounts are printed with String.valueOf, with no rounding or currency formatting.
		tv_pay.setText(String.valueOf(commission.PayCommission));
		tv_no_pay.setText(String.valueOf(commission.NoPayCommission));
		tv_subsidy.setText(String.valueOf(commission.SubsidyCommission));
		tv_total.setText(String.valueOf(commission.TotalCommission));
	}
}
