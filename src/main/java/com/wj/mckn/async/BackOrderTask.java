/*
 * Background task that passes one order code, under "odcode", to BackOrderService.BackOrder and
 * lets the base class report the outcome.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.BackOrderService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

/// <summary>
/// 退件到站
/// </summary>
public class BackOrderTask extends AbstractAsyncTask<Map<String, String>>{

    private Map<String, String> params = null;

    public BackOrderTask(String orderID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        // Only the entries from GetAsyncRequestParams plus the order code are sent.
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("odcode", orderID);
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return BackOrderService.BackOrder(params);
	}
}
