package com.calvidor.appoffer;

/** Shows the seconds left of the playing video under it. */
final class ActivityUpdateTask implements Runnable {
	private final WebViewActivity activity;

	ActivityUpdateTask(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.videoView != null && activity.videoView.getDuration() > 0)
			activity.captionView.setText("还剩 " + activity.getRemainingSeconds() + " 秒");
	}
}
