/*
 * Background task that sends an order code and expressID, stored under "degid", to
 * AssignExpressService.AssignExpress, with results reaching the callback through the base class.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.AssignExpressService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

/// <summary>
/// 分配快递员
/// </summary>
public class AssignAsynTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public AssignAsynTask(String orderID, String expressID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
    	super(dialog, callback);

        // Parameters are built once in the constructor, so each instance carries one order and
        // expressID pair.
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("odcode", orderID);
        params.put("degid", expressID);
    }
    @Override
    protected Map<String, Object> doLogic() throws Exception {
        return AssignExpressService.AssignExpress(params);
    }
}
