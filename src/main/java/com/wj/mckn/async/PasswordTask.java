/*
 * Background task that sends old and new password values to PasswordService.UpdatePassword, with
 * the base class handling the dialog, error codes and callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.entities.MD5;
import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.PasswordService;

import java.util.Map;

/// <summary>
/// 修改密码
/// </summary>
public class PasswordTask extends AbstractAsyncTask<Map<String, String>>{

    private Map<String, String> params = null;

    public PasswordTask(String oldPassword, String newPassword, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        params = GlobalFunctions.GetAsyncRequestParams();
        // Both passwords go through MD5.EncryptBy32 before being stored under "opw" and "npw", so
        // the raw arguments are not placed in the map.
        params.put("opw", MD5.EncryptBy32(oldPassword));
        params.put("npw", MD5.EncryptBy32(newPassword));
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return PasswordService.UpdatePassword(params);
	}
}
