/*
 * Keeps at most one saved username and password pair in a table and reads it back as a map. A
 * caller first calls open() from the base class, then saves, deletes or reads. Saving clears the
 * table first, so after a successful save exactly one row remains. CREATE_TABLE_SQL is protected
 * so that other classes in the package can build the table.
 */
package com.wj.mckn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class LoginCredentialsDBUtil extends AbstractDBUtil {

	private static final String TABLE_LOGIN_CREDENTIALS_NAME = "tb_login_credentials";
	private static final String KEY_LOGIN_CREDENTIALS_NAME = "username";
	private static final String KEY_LOGIN_CREDENTIALS_PWD = "pwd";

	protected static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_LOGIN_CREDENTIALS_NAME + " (" + KEY_LOGIN_CREDENTIALS_NAME
			+ " text primary key, " + KEY_LOGIN_CREDENTIALS_PWD + " text not null);";

	public LoginCredentialsDBUtil(Context ctx) {
		super(ctx);
	}

	public boolean saveLoginCredentials(String username, String pwd) {
		ContentValues values = new ContentValues();
		values.put(KEY_LOGIN_CREDENTIALS_NAME, username);
		values.put(KEY_LOGIN_CREDENTIALS_PWD, pwd);
		
		// Every row is cleared first so that a new username replaces the old pair instead of
		// adding a second row beside it.
		deleteLoginCredentials();
		// insert returns the new row id, or -1 on failure, so any positive id counts as saved.
		return mDb.insert(TABLE_LOGIN_CREDENTIALS_NAME, null, values) > 0;
	}
	
	public boolean deleteLoginCredentials(){
		// A null where-clause deletes all rows; the method returns false when the table was
		// already empty.
		return mDb.delete(TABLE_LOGIN_CREDENTIALS_NAME, null, null) > 0;
	}
	
	/**
	 * 获取登录凭证
	 * 
	 * @return Map中Key值：user_name、user_psw
	 */
	public Map<String, String> getLoginCredentials() {
		Map<String, String> returnValue = null;

		try {
			Cursor mCursor = mDb.query(true, TABLE_LOGIN_CREDENTIALS_NAME,
                    new String[] {KEY_LOGIN_CREDENTIALS_NAME, KEY_LOGIN_CREDENTIALS_PWD}, 
                    null, null, 
                    null, null, null, null
            );

			// Only the first row is read, which under the single-row rule is the saved pair. With
			// no rows the method returns null, not an empty map, so callers must check for null.
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				returnValue = new HashMap<String, String>();
				returnValue.put("user_name", mCursor.getString(mCursor.getColumnIndex(KEY_LOGIN_CREDENTIALS_NAME)));
				returnValue.put("user_psw", mCursor.getString(mCursor.getColumnIndex(KEY_LOGIN_CREDENTIALS_PWD)));
			}
			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

}
