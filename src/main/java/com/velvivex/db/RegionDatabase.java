/*
 * Reads province, city and zone lookup rows from a prebuilt local SQLite file and maps them onto
 * Tag, KeyValue and SelectOption objects. getInstance is the only way to obtain an object, and its
 * first call opens a writable handle kept in the static database field. Each lookup opens its own
 * helper on the same context, queries one table, then closes that connection. Cities are filtered
 * by ProID and zones by CityID.
 */
package com.velvivex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvivex.model.KeyValue;
import com.velvivex.model.SelectOption;
import com.velvivex.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库
 */
public class RegionDatabase extends SQLiteOpenHelper {
	private static String dbPath = "/data/data/com.example.app/databases/", dbName = "cpcz.db";
	private static RegionDatabase instance;
	private static SQLiteDatabase database;
	private Context context;
	
	private RegionDatabase(Context context) {
		super(context, dbName, null, 1);
		this.context = context;
	}
	
	/**
	 * Creates nothing, so T_Province, T_City and T_Zone must already exist in the file named by
	 * dbName; against a fresh empty file the queries fail.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Only the first call builds the helper and opens the database; later calls return that object
	 * and ignore their context argument.
	 */
	public static RegionDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new RegionDatabase(context);
			database = instance.getWritableDatabase();
		}
		return instance;
	}
	
	/**
	 * 省份列表
	 */
	public List getProvinces(){
		// A separate helper is opened for each query and its handle closed afterward, leaving the
		// singleton's static handle open.
		RegionDatabase _db = new RegionDatabase(this.context);
		Cursor c = _db.getReadableDatabase().rawQuery("select * from T_Province", null);
		List lists = new ArrayList();
		while (c.moveToNext()) {
			Tag t = new Tag();
			t.setName(c.getString(c.getColumnIndex("ProName")));
			t.setSort(c.getString(c.getColumnIndex("ProSort")));
			t.setRemark(c.getString(c.getColumnIndex("ProRemark")));
			lists.add(t);
		}
		c.close();
		_db.getReadableDatabase().close();
		return lists;
	}
	
	/**
	 * 城市列表
	 */
	public List getCities(String id){
		RegionDatabase _db = new RegionDatabase(this.context);
		// The id is bound as a selection argument, and an id with no match yields an empty list.
		Cursor c = _db.getReadableDatabase().rawQuery("select * from T_City where ProID=?", new String[]{id});
		List lists = new ArrayList();
		while (c.moveToNext()) {
			KeyValue kv = new KeyValue();
			kv.setName(c.getString(c.getColumnIndex("CityName")));
			kv.setSort(c.getString(c.getColumnIndex("CitySort")));
			kv.setProvinceId(c.getString(c.getColumnIndex("ProID")));
			lists.add(kv);
		}
		c.close();
		_db.getReadableDatabase().close();
		return lists;
	}
	
	/**
	 * 地区列表
	 */
	public List getZones(String id){
		RegionDatabase _db = new RegionDatabase(this.context);
		Cursor c = _db.getReadableDatabase().rawQuery("select * from T_Zone where CityID=?", new String[]{id});
		List lists = new ArrayList();
		while (c.moveToNext()) {
			SelectOption so = new SelectOption();
			so.setId(c.getString(c.getColumnIndex("ZoneID")));
			so.setName(c.getString(c.getColumnIndex("ZoneName")));
			so.setCityId(c.getString(c.getColumnIndex("CityID")));
			lists.add(so);
		}
		c.close();
		_db.getReadableDatabase().close();
		return lists;
	}
	
	@Override
	public synchronized void close() {
		// Closes the static handle the singleton opened; the next getInstance call builds a new
		// helper and reopens it.
		if (database != null) {
			database.close();
			database = null;
		}
		if (instance != null) {
			// clear the singleton first so the nested close does not recurse forever
			RegionDatabase current = instance;
			instance = null;
			current.close();
		}
		super.close();
	}
	
}
