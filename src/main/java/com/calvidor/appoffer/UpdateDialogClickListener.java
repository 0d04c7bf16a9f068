/*
 * Handles the update dialog's confirm button by posting an UpdateRunnable to the offer's handler,
 * so the download starts on that handler's thread after the click returns.
 */
package com.calvidor.appoffer;

import android.content.Context;
import android.content.DialogInterface;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	private final ApkUtil update;
	InitTask task;
	private final Context context;

	UpdateDialogClickListener(InitTask task, Context context,
			ApkUtil update) {
		this.task = task;
		this.context = context;
		this.update = update;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		this.task.offer.handler.post(new UpdateRunnable(this, this.context, this.update));
	}
}
