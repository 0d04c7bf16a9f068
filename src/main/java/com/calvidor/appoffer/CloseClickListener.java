/*
 * Finishes the activity it was given when its view is clicked; AdActivity uses it for the title
 * bar's close button.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.view.View;

/** Closes the page. */
final class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
