/*
 * Background task that sends an order code, a coordinate pair and a type to
 * LocationService.Location, with the base class handling the dialog, error codes and callback
 * dispatch.
 */
package com.wj.mckn.async;

import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.LocationService;

import java.util.Map;

public class LocationTask extends AbstractAsyncTask<Map<String, String>> {

    private Map<String, String> params = null;

    public LocationTask(String orderID, String lon, String lat, String type, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        params = GlobalFunctions.GetAsyncRequestParams();
        // lon is stored under "lng" and type under "objtype"; values are passed through as given,
        // with no parsing or range check here.
        params.put("odcode", orderID);
        params.put("lng", lon);
        params.put("lat", lat);
        params.put("objtype", type);
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return LocationService.Location(params);
	}

}
