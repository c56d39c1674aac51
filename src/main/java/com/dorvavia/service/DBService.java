/*
 * Stores Allgoods records in t_allgoods through one shared DBHelper, offering insert, list, delete
 * by id and an existence check. A single instance is created lazily under the class lock. Each
 * method fetches the writable database from the helper. Callers should test hasGoods before
 * saveGoods, since inserting an existing id breaks the primary key and makes execSQL throw.
 */
package com.dorvavia.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvavia.model2.Allgoods;

import java.util.ArrayList;
import java.util.List;

public class DBService {
	
	private DBHelper dbHelper;
	
	/**
	 * Process-wide singleton; it keeps the Context passed on the first call only.
	 */
	private static DBService dbService;
	
	private DBService(Context context) {
		dbHelper = new DBHelper(context);
	}
	
	/**
	 * Synchronized so two threads cannot both see null and build two helpers. Later calls ignore
	 * their context argument.
	 */
	public static synchronized DBService getInstance(Context context) {
		if(dbService == null) {
			dbService = new DBService(context);
		}
		return dbService;
	}
	
	
	public void saveGoods(Allgoods goods) {
			SQLiteDatabase sd = dbHelper.getWritableDatabase();
			String sql = "insert into t_allgoods(id,title,picUrl,endDate,mode,currentPrice,totalPrice,symbol,status,unit)" +
					"values(?,?,?,?,?,?,?,?,?,?)";
		// Placeholders bind the values in column order, so quotes inside a title cannot break the
		// statement.
		sd.execSQL(sql, new String[] {goods.id,goods.title,goods.picUrl,goods.endDate,goods.mode,
				goods.currentPrice,goods.totalPrice,goods.symbol,goods.status,goods.unit});
	}
	
	public List<Allgoods> getAllGoods() {
		List<Allgoods> datas = null;
		SQLiteDatabase sd = dbHelper.getWritableDatabase();
		// Ids are strings, so desc sorts them as text: "9" comes before "10".
		String sql = "select * from t_allgoods order by id desc";
		Cursor cs = sd.rawQuery(sql, null);
		if(cs != null) {
			datas = new ArrayList<Allgoods>();
			// With no rows the loop ends at once and an empty list is returned.
			while(cs.moveToNext()) {
				// Columns are looked up by name, so their order in the table does not matter.
				String id = cs.getString(cs.getColumnIndex("id"));
				String title = cs.getString(cs.getColumnIndex("title"));
				String picUrl = cs.getString(cs.getColumnIndex("picUrl"));
				String endDate = cs.getString(cs.getColumnIndex("endDate"));
				String mode = cs.getString(cs.getColumnIndex("mode"));
				String currentPrice = cs.getString(cs.getColumnIndex("currentPrice"));
				String totalPrice = cs.getString(cs.getColumnIndex("totalPrice"));
				String symbol = cs.getString(cs.getColumnIndex("symbol"));
				String status = cs.getString(cs.getColumnIndex("status"));
				String unit = cs.getString(cs.getColumnIndex("unit"));
				Allgoods goods = new Allgoods(id, title, picUrl, endDate, mode, currentPrice, totalPrice, symbol, status, unit);
				datas.add(goods);
			}
			cs.close();
			return datas;
		} 
		return datas;
	}
	
	public void deleteGoods(String id) {
			SQLiteDatabase sd = dbHelper.getWritableDatabase();
			String sql = "delete  from t_allgoods where  id=?";
		    // Deleting an id that is absent changes no rows and raises no error.
		    sd.execSQL(sql, new String[] {id});
	}
	
	public boolean hasGoods(String id) {
		SQLiteDatabase sd = dbHelper.getWritableDatabase();
		String sql = "select * from t_allgoods where id=?";
		Cursor cs = sd.rawQuery(sql, new String[] {id});
		// True only if a row matches, and the primary key allows at most one.
		boolean has = cs.moveToNext();
		cs.close();
		return has;
	}
}
