package com.calvidor.appoffer;

import java.util.TimerTask;

/** Runs the caption update on the UI thread; stops once the screen is finishing. */
final class ProgressTimerTask extends TimerTask {
	private final WebViewActivity activity;

	ProgressTimerTask(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.isFinishing())
			cancel();
		else
			activity.handler.post(activity.updateTask);
	}
}
