/*
 * Opens the app's local SQLite database through SQLiteOpenHelper and creates its single goods
 * table on first use.
 */
package com.dorvavia.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		// Schema version 1 with the default cursor factory.
		super(context, "e_baopai.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so a second insert of the same id fails.
		db.execSQL("create table t_allgoods(id varchar(255) primary key,title varchar(255),picUrl varchar(255)," +
				"endDate varchar(255),mode varchar(255),currentPrice varchar(255),totalPrice varchar(255)," +
				"symbol varchar(255),status varchar(255),unit varchar(255))");
	}

	/**
	 * Empty, so raising the version keeps the old schema unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
