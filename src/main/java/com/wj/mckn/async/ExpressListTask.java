/*
 * Background task that sends one order code to SelectExpressService.SelectExpress, while the base
 * class handles the dialog, error codes and callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.SelectExpressService;

import java.util.Map;

/**
 * 获取快递员列表
 */
public class ExpressListTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ExpressListTask(String orderID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
	{
		super(dialog, callback);
		// The order code is added under "odcode" to the map returned by GetAsyncRequestParams.
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("odcode", orderID);
	}
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return SelectExpressService.SelectExpress(params);
	}
}
