package com.calvidor.appoffer;

import android.app.Activity;
import android.view.View;

/** Closes the page. */
class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
