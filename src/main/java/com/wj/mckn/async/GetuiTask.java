/*
 * Background task that sends userName as "acc", at as "at" and clientid as "cid" to
 * GetuiService.SaveCID, while the base class reports the outcome through the callback.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.GetuiService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

public class GetuiTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public GetuiTask(String userName, String at, String clientid, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // The three values are added to the map from GetAsyncRequestParams exactly as passed in.
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("acc", userName);
        params.put("at", at);
        params.put("cid", clientid);
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return GetuiService.SaveCID(params);
	}

}
