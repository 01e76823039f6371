/*
 * Background task that calls MineService.GetMineDetail with only the entries from
 * GetAsyncRequestParams, while the base class shows the dialog and dispatches the result.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.MineService;

import java.util.Map;

/// <summary>
/// 获取个人信息
/// </summary>
public class GetMineAsyncTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public GetMineAsyncTask(IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	
        super(dialog, callback);

        // The constructor takes no request data, so every instance sends the same parameters.
        params = GlobalFunctions.GetAsyncRequestParams();
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return MineService.GetMineDetail(params);
	}
}
