/*
 * SQLiteOpenHelper whose onCreate builds the login credentials table from
 * LoginCredentialsDBUtil.CREATE_TABLE_SQL. SQLiteOpenHelper calls it only when the database does
 * not exist yet.
 */
package com.wj.mckn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LoginCredentialsDBUtil.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
