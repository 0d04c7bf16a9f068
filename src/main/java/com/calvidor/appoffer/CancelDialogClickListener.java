/*
 * Dialog button handler with an empty body, so pressing cancel only closes the dialog.
 */
package com.calvidor.appoffer;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	CancelDialogClickListener(InitTask task) {
	}

	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
