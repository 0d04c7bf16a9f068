package com.calvidor.appoffer;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/** A list adapter over the given list; subclasses make the rows. */
abstract class ItemListAdapter extends BaseAdapter {
	private final List list;

	ItemListAdapter(Activity activity, ListView listView, List list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
