/*
 * SQLite helper whose onCreate builds the single customer table the first time the database file
 * is made. The file name and version come from the caller.
 */
package com.jaldedor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

	public DataBase(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// Database_operation reads the columns by index: 1 bookid ... 11 type
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is column 0 and comes first, so inserting or reordering columns would shift the
		// indexes that readers rely on.
		db.execSQL("CREATE TABLE customer (id INTEGER PRIMARY KEY AUTOINCREMENT, bookid TEXT, source TEXT, destination TEXT, mobile TEXT, person TEXT, distance TEXT, amount TEXT, date TEXT, status TEXT, vehicle TEXT, type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
