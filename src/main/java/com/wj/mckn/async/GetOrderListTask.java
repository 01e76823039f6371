/*
 * Background task that sends paging and filter values to OrderService.GetOrderList, with the base
 * class handling the dialog, error codes and callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.OrderService;

import java.util.Map;

/**
 * 获取订单列表
 */
public class GetOrderListTask extends AbstractAsyncTask<Map<String, String>>
{
	private Map<String, String> params = null;


	public GetOrderListTask(String ManlstAcc, String CbdCode, int orderType,int pageIndex, int pageSize, IProgressDialog dialog,
			IAsyncCallBack<Map<String, String>> callback)
	{
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		// ManlstAcc goes under "dmid" and CbdCode under "cbdcode", added to the map from
		// GetAsyncRequestParams.
		params.put("dmid", ManlstAcc);
		params.put("cbdcode", CbdCode);
		// The int arguments are converted with String.valueOf because the map holds only strings;
		// for example pageIndex 1 and pageSize 20 are sent as "1" under "pidx" and "20" under
		// "psize".
		params.put("otp", String.valueOf(orderType));
		params.put("psize", String.valueOf(pageSize));
		params.put("pidx", String.valueOf(pageIndex));

	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return OrderService.GetOrderList(params);
	}
}
