package com.calvidor.appoffer;

import android.content.DialogInterface;

/** Back on the cancel question plays on, as "no" does. */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private final WebViewActivity activity;

	DialogCancelListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.dialogShowing = false;
		activity.videoView.seekTo(activity.seekPosition);
		activity.videoView.start();
	}
}
