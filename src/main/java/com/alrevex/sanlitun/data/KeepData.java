/*
 * Wraps one named private SharedPreferences file for typed reads and writes. The constructor opens
 * the file and keeps a single editor. Each put or delete method writes through that editor and
 * commits at once, so the change is written to storage before the call returns. Reads return a
 * fixed default for a missing key: 0 for numbers, false from getBooleanValue, true from
 * getBooleanValue2, and an empty string for text.
 */
package com.alrevex.sanlitun.data;

import android.content.Context;
import android.content.SharedPreferences;

public class KeepData{
	private String name = "";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	public KeepData(Context ctx, String fName){
		this.name = fName;
		sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void putIntValue(String key, int value){
		editor.putInt(key, value);
		editor.commit();
	}
	
	public int getIntValue(String key){
		return sp.getInt(key, 0);
	}
	
	/**
	 * Same as getIntValue, but the caller picks the default returned for a missing key.
	 */
	public int getIntValue2(String key, int val){
		return sp.getInt(key, val);
	}
	
	public void putFloatValue(String key, float value){
		editor.putFloat(key, value);
		editor.commit();
	}
	
	public Float getFloatValue(String key){
		return sp.getFloat(key, 0);
	}
	
	public void putBooleanValue(String key, boolean value){
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean getBooleanValue(String key){
		return sp.getBoolean(key, false);
	}
	
	public boolean getBooleanValue2(String key){
		return sp.getBoolean(key, true);
	}
	
	public void putStringValue(String key, String value){
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getStringValue(String key){
		return sp.getString(key, "");
	}
	
	public void putLongValue(String key, Long value){
		editor.putLong(key, value);
		editor.commit();
	}
	
	public Long getLongValue(String key){
		return sp.getLong(key, 0);
	}

	public void delData(String key){
		editor.remove(key);
		editor.commit();
	}
}
