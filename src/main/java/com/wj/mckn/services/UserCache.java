/*
 * Process-wide static cache of the logged-in user's session, role, district and courier lists, and
 * app settings, plus helpers that keep saved login credentials in a local database. Other classes
 * read the session fields directly, such as FilterDataSource for filter options and
 * GTSavePushDevice for the user name. Each database helper opens, uses and closes its own
 * LoginCredentialsDBUtil.
 */
package com.wj.mckn.services;

import android.content.Context;

import com.wj.mckn.db.LoginCredentialsDBUtil;
import com.wj.mckn.entities.Express;
import com.wj.mckn.entities.UserDistrict;

import java.util.List;
import java.util.Map;

/**
 * 当前登录用户信息缓存
 * 
 */
public class UserCache {
	public static String SID = null; // session id
	public static List<UserDistrict> DistrictList = null; // 用户所管辖的商圈列表信息
	public static List<Express> ExpressList = null;//管理员员工列表
	public static String UserRole = null;
	public static String  City=null;
	
	public static String Protocol = null;
	public static String About = null;
	public static String Website = null;
	public static String Servicetel = null;
	public static String Vscode = null;
	public static String Vsn = null;
	public static String Vurl = null;
	public static int Isforce = 0; 
	public static String UserName=null;
	
	/**
	 * 判断是否已经登录
	 * @return
	 */
	public static boolean IsLogin() {
		// Both null and an empty SID count as logged out.
		if ("".equals(SID) || SID == null) {
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * 获取保存的登录信息
	 * @return
	 */
	public static Map<String, String> getLoginCredentials(Context ctx){
		
		// Stays null when opening or reading the database throws; the exception is only printed.
		Map<String, String> resultMap = null;
		try {
			LoginCredentialsDBUtil loginDB = new LoginCredentialsDBUtil(ctx);
			loginDB.open();
			resultMap = loginDB.getLoginCredentials();
			loginDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultMap;
	}
	
	
	/**
	 * 保存登录信息
	 */
	public static void saveLoginCredentials(Context ctx,String username, String password){

		try {
			LoginCredentialsDBUtil loginDB = new LoginCredentialsDBUtil(ctx);
			loginDB.open();
			loginDB.saveLoginCredentials(username, password);
			loginDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 退出登录
	 * @param context
	 */
	public static void logout(Context context) {
		// Only the session, role, user name and the two lists are cleared; City and the config
		// fields keep their values.
		SID = null;
		UserRole = null;
		UserName = null;
		DistrictList = null;
		ExpressList = null;
		try {
			LoginCredentialsDBUtil loginDB = new LoginCredentialsDBUtil(context);
			loginDB.open();
			loginDB.deleteLoginCredentials();
			loginDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
