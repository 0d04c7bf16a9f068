/*
 * Starts a new AdListLoadTask on each click, passing the activity's context, adapter and offers
 * list so the loaded items append to what is shown.
 */
package com.calvidor.appoffer;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	public LoadMoreClickListener(AdActivity adActivity) {
		this.activity = adActivity;
	}

	private AdActivity activity;

	public final void onClick(View view) {
		new AdListLoadTask(this.activity, this.activity.context,
				this.activity.adapter, this.activity.offers)
				.execute((Object[]) null);
	}
}
