/*
 * Singleton that stores search history strings in a private SharedPreferences file. Each string is
 * keyed by a yyyyMMddHHmmss timestamp of when it was added. addHistory first removes entries with
 * the same text, then stores the text under a new key. getHistoryList sorts the keys so the newest
 * come first and caps the list at 40.
 */
package com.tencent.synopsis.business.search.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.synopsis.business.search.bean.SearchHistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class SearchHistoryModel extends BaseModel {
	private static SearchHistoryModel instance;
	/**
	 * Keys in this fixed-width digit format sort lexically in time order, which getHistoryList
	 * relies on.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private Context context;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private SearchHistoryModel(Context context) {
		this.context = context;

		preferences = this.context.getSharedPreferences("SearchHistoryModel",  0);

		editor = preferences.edit();

		editor.apply();
	}

	public synchronized static SearchHistoryModel getInstance(Context context) {
		if (instance == null) {
			synchronized (SearchHistoryModel.class) {
				if (instance == null) {
					instance = new SearchHistoryModel(context);
				}
			}
		}
		return instance;
	}

	public void addHistory(String value) {
		for (Map.Entry<String, ?> entry : getAllEntries().entrySet()) {
			if (value.equals(entry.getValue())) {
				editor.remove(entry.getKey());
				editor.commit();
			}
		}
		editor.putString(generateKey(), value);
		editor.commit();
	}

	public void clearHistory() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Two adds within the same second produce the same key, so the later value replaces the
	 * earlier one.
	 */
	public String generateKey() {
		return dateFormat.format(new Date());
	}

	public ArrayList<SearchHistoryBean> getHistoryList() {
		ArrayList<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		Map<String, ?> map = getAllEntries();
		Object[] keys = map.keySet().toArray();
		Arrays.sort(keys);
		
		
		int max = 40;
		int length = keys.length;
		
		if (length > max) {
			length = max;
		}
		// Walks backward from the last sorted key; with 50 keys, i runs from 1 to 40 and reads
		// keys[49] down to keys[10].
		for (int i = 1; i <= length; i++) {
			list.add(new SearchHistoryBean((String) keys[keys.length - i], (String) map .get(keys[keys.length - i])));
		}
		return list;
	}

	public Map<String, ?> getAllEntries() {
		return preferences.getAll();
	}

}
