/*
 * Keeps the latest sid and cid from SavePushSign and starts a GetuiTask for the current user once
 * both are set.
 */
package com.wj.mckn.push;

import com.wj.mckn.async.GetuiTask;
import com.wj.mckn.services.UserCache;

public class GTSavePushDevice {
	private static final String _dt = "2";
	private static String _sid = "";
	private static String _cid = "";

	
	/**
	 * 保存推送的数据
	 * @param sid
	 * @param cid
	 */
	public static void SavePushSign(String sid, String cid) {
		_sid = sid;
		_cid = cid;
		doSave();
	}

	private static void doSave(){
		// An empty sid or cid sends nothing; the next SavePushSign call overwrites both and tries
		// again.
		if(!"".equals(_sid) && !"".equals(_cid)) {
			new GetuiTask(UserCache.UserName, _dt, _cid, null, null).execute();
		}
	}
}
