/*
 * Background task that calls ManageExpressService.ManageExpress with only the entries from
 * GetAsyncRequestParams, while the base class handles the dialog and dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.ManageExpressService;

import java.util.Map;

public class ManageListTask extends AbstractAsyncTask<Map<String, String>>
{
	private Map<String, String> params = null;

	public ManageListTask(IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
	{
		super(dialog, callback);
		// No task-specific keys are added here.
		params = GlobalFunctions.GetAsyncRequestParams();
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ManageExpressService.ManageExpress(params);
	}
}
