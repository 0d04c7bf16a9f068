package com.calvidor.appoffer;

import android.app.Activity;
import android.view.View;

/** Goes back to the offer list under this page. */
final class PointsClickListener implements View.OnClickListener {
	private final Activity activity;

	PointsClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
