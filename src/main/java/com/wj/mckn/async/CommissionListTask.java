/*
 * Background task that calls CommissionListService.CommissionListDetail with only the entries from
 * GetAsyncRequestParams, while the base class shows the dialog and dispatches the result.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.CommissionListService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

public class CommissionListTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public CommissionListTask(IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        // The constructor takes no request data, so every instance sends the same parameters.
        params = GlobalFunctions.GetAsyncRequestParams();
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return CommissionListService.CommissionListDetail(params);
	}
}
