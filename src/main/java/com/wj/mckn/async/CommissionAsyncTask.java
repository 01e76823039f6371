/*
 * Background task that calls CommissionService.CommissionDetail with only the entries from
 * GetAsyncRequestParams, while the base class shows the dialog and dispatches the result.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.CommissionService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

public class CommissionAsyncTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public CommissionAsyncTask(IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        // No task-specific keys are added, so every instance sends the same request data.
        params = GlobalFunctions.GetAsyncRequestParams();
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return CommissionService.CommissionDetail(params);
	}
}
