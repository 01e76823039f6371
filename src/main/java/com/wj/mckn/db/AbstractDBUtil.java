/*
 * Opens and closes the app's single SQLite database for subclasses, which run their statements on
 * mDb. open() must be called before any subclass method touches mDb, and close() only after
 * open().
 */
package com.wj.mckn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

public abstract class AbstractDBUtil {

	private final Context context;
	private SQLiteOpenHelper mDbHelper;
	protected SQLiteDatabase mDb;
	protected static final String DATABASE_NAME = "b2b_db";// 数据库名
	private static final int DATABASE_VERSION = 1;

	public AbstractDBUtil(Context context) {
		this.context = context;
	}

	public AbstractDBUtil open() throws SQLException {
		mDbHelper = new DBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		// getWritableDatabase may create the database file on first use and run the helper's
		// creation code, so this does disk work on the calling thread.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}
}
