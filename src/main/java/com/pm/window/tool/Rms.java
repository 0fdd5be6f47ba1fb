package com.pm.window.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the centre (user, city, weather cache, report lists, banner period).
 */
public class Rms {
	private static final String NAME = "juzipm_rms";
	private static final String TIMER = "juzipm_timer";
	private SharedPreferences preferences;

	public Rms(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String loadUser(String key) {
		return preferences.getString(key, null);
	}

	// a null value removes the key
	public void saveUser(String key, String value) {
		if (value == null) {
			preferences.edit().remove(key).commit();
		} else {
			preferences.edit().putString(key, value).commit();
		}
	}

	public void saveTimer(int ms) {
		preferences.edit().putInt(TIMER, ms).commit();
	}

	// banner period in ms; 60 s until the server has sent one
	public int loadTimer() {
		return preferences.getInt(TIMER, 60000);
	}
}
