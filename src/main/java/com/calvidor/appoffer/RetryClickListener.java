/*
 * Click handler that clears the activity's dialog flag, then hands control to the activity's
 * playVideo.
 */
package com.calvidor.appoffer;

import android.view.View;

/** Plays the video again. */
final class RetryClickListener implements View.OnClickListener {
	private final WebViewActivity activity;

	RetryClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.dialogShowing = false;
		activity.playVideo();
	}
}
