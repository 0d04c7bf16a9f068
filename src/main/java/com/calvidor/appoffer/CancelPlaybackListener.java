package com.calvidor.appoffer;

import android.content.DialogInterface;

/** "Yes, cancel": stops the video and closes the page. */
final class CancelPlaybackListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	CancelPlaybackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.dialogShowing = false;
		activity.videoView.stopPlayback();
		activity.finish();
	}
}
