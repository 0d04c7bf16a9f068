/*
 * Dialog button handler that clears the activity's dialog flag, seeks its video back to the saved
 * pause position and starts playback again.
 */
package com.calvidor.appoffer;

import android.content.DialogInterface;

/** "No": plays on from where the video was paused. */
class ResumePlaybackListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	ResumePlaybackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dialogShowing = false;
		activity.videoView.seekTo(activity.seekPosition);
		activity.videoView.start();
	}
}
