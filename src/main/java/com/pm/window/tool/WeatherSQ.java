/*
 * Holds the city chooser's data in a SQLite file that is built once from assets/city.json: the
 * helper's onCreate makes the two tables and fills them, and later opens reuse them. Callers must
 * call openSq before getData or getCityList, because both query the db field, and closeDB sets
 * that field back to null. Cities link to their group through the group's id, and rowid ordering
 * returns rows in the order of the JSON file.
 */
package com.pm.window.tool;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The city table of the city chooser: hot groups and their cities, copied from assets/city.json
 * into SQLite when the database is first created.
 */
public class WeatherSQ {
	private Helper helper;
	private SQLiteDatabase db;

	public WeatherSQ(Context context) {
		helper = new Helper(context);
	}

	public void openSq() {
		try {
			// getReadableDatabase runs onCreate on first use; if that throws, the error is only
			// printed and db keeps its previous value.
			db = helper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDB() {
		helper.close();
		db = null;
	}

	// [{"id", "name"}...] of the hot groups
	public JSONArray getData() throws JSONException {
		JSONArray data = new JSONArray();
		Cursor cursor = db.rawQuery("SELECT id, name FROM city_group ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			JSONObject group = new JSONObject();
			group.put("id", cursor.getString(0));
			group.put("name", cursor.getString(1));
			data.put(group);
		}
		cursor.close();
		return data;
	}

	// the city names of group id
	public JSONArray getCityList(String id) {
		JSONArray data = new JSONArray();
		// The id is bound as a parameter; an id with no cities gives an empty array.
		Cursor cursor = db.rawQuery("SELECT name FROM city WHERE group_id = ? ORDER BY rowid",
				new String[] { id });
		while (cursor.moveToNext()) {
			data.put(cursor.getString(0));
		}
		cursor.close();
		return data;
	}

	private static final class Helper extends SQLiteOpenHelper {
		private Context context;

		Helper(Context context) {
			super(context, "juzipm_city.db", null, 1);
			this.context = context;
		}

		/**
		 * A failure here leaves no tables, so the next open tries again.
		 */
		@Override
		public final void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE city_group (id TEXT PRIMARY KEY, name TEXT)");
			db.execSQL("CREATE TABLE city (group_id TEXT, name TEXT)");
			try {
				InputStream in = context.getAssets().open("city.json");
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				ToolUtil.copy(in, buffer);
				in.close();
				// The asset must be a JSON array of objects, each with a string id, a string name
				// and a cities array of strings; a missing key throws JSONException.
				JSONArray groups = new JSONArray(new String(buffer.toByteArray(), "UTF-8"));
				for (int i = 0; i < groups.length(); i++) {
					JSONObject group = groups.getJSONObject(i);
					db.execSQL("INSERT INTO city_group (id, name) VALUES (?, ?)",
							new Object[] { group.getString("id"), group.getString("name") });
					JSONArray cities = group.getJSONArray("cities");
					for (int j = 0; j < cities.length(); j++) {
						db.execSQL("INSERT INTO city (group_id, name) VALUES (?, ?)",
								new Object[] { group.getString("id"), cities.getString(j) });
					}
				}
			} catch (Exception e) {
				// Wrapping in RuntimeException lets the checked IOException and JSONException
				// leave onCreate, whose signature declares none.
				throw new RuntimeException(e);
			}
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
