/*
 * Sends a username and a processed password to UserService.Login in the background, with the base
 * class routing the result to a callback typed for an object map. The static DoAfterLoginSuccess
 * copies the fields of a login result into UserCache's static fields.
 */
package com.wj.mckn.async;

import com.wj.mckn.entities.Express;
import com.wj.mckn.entities.MD5;
import com.wj.mckn.entities.UserDistrict;
import com.wj.mckn.global.GlobalFunctions;
import com.wj.mckn.jsonconverter.ExpressJsonConverter;
import com.wj.mckn.jsonconverter.UserDistrictJsonConverter;
import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.UserCache;
import com.wj.mckn.services.UserService;

import java.util.List;
import java.util.Map;

/**
 * 异步登录使用类
 */
public class LoginTask extends AbstractAsyncTask<Map<String, Object>> {

    private Map<String, String> params = null;

    public LoginTask(String username, String pwd, IProgressDialog dialog, IAsyncCallBack<Map<String, Object>> callback)
    {
        super(dialog, callback);

        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("ACC", username);
        // The value sent under "PW" is the output of MD5.EncryptBy32, not the raw pwd argument.
        params.put("PW", MD5.EncryptBy32(pwd));
    }
	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return UserService.Login(params);
	}
	
	/**
	 * Writes sid and role first, then converts the "_cbdlst" and "_manlst" JSON strings into
	 * lists. Both entries must be present, because calling toString on a missing entry throws
	 * NullPointerException after SID and UserRole have already been overwritten.
	 */
	public static void DoAfterLoginSuccess(Map<String, Object> result)
	{
		UserCache.SID = (String) result.get("sid");
		UserCache.UserRole = (String)result.get("role");

		List<UserDistrict> districtList = new UserDistrictJsonConverter().JsonToObjList(result.get("_cbdlst").toString());
		UserCache.DistrictList = districtList;

		List<Express> expressList = new ExpressJsonConverter().JsonToObjList(result.get("_manlst").toString());
		UserCache.ExpressList = expressList;
	}
}
