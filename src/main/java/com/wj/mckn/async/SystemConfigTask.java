/*
 * Background task that sends a city value to SystemService.GetSystemConfig, with the base class
 * handling the dialog, error codes and callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.SystemService;

import java.util.Map;

/// <summary>
/// 获取系统配置信息
/// </summary>
public class SystemConfigTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public SystemConfigTask(String city, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("city", city);
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		// Unlike the other tasks, the service method is called on a new SystemService instance
		// rather than statically.
		return new SystemService().GetSystemConfig(params);
	}

}
