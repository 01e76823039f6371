/*
 * Background task that sends a new nickname to NicknameService.UpdateNickname, with the base class
 * handling the dialog, error codes and callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.NicknameService;

import java.util.Map;

public class NicknameTask extends AbstractAsyncTask<Map<String, String>>{
	
    private Map<String, String> params = null;

    public NicknameTask(String nik, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        // The nickname is stored under "nik" as passed in, with no trimming or length check here.
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("nik", nik);
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return NicknameService.UpdateNickname(params);
	}
}
