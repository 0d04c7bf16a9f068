/*
 * Runs on the offer's handler and starts downloadUpdate with the update's appKey, reaching the
 * offer through the listener's task.
 */
package com.calvidor.appoffer;

import android.content.Context;

final class UpdateRunnable implements Runnable {

	private final ApkUtil update;
	private UpdateDialogClickListener listener;
	private final Context context;

	UpdateRunnable(UpdateDialogClickListener listener,
			Context context, ApkUtil update) {
		this.listener = listener;
		this.context = context;
		this.update = update;
	}

	public final void run() {
		this.listener.task.offer.downloadUpdate(this.context, this.update.appKey);
	}
}
