/*
 * Background task that sends an order code and an arvtime value through
 * AcceptOrderService.AcceptOrder, with the base class handling the dialog, error codes and
 * callback dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.AcceptOrderService;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;

import java.util.Map;

/// <summary>
/// 改变快件状态
/// </summary>
public class AcceptOrderTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public AcceptOrderTask(String orderID, String arvtime, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // The two order fields are added to the map returned by GetAsyncRequestParams, so they
        // travel with whatever common entries it supplies.
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("odcode", orderID);
        params.put("arvtime", arvtime);
    }
    @Override
    protected Map<String, Object> doLogic() throws Exception {
        return AcceptOrderService.AcceptOrder(params);
    }

}
