/*
 * Dismisses the clicked dialog whichever button was pressed; the activity argument is not kept.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the notice. */
final class DialogOkListener implements DialogInterface.OnClickListener {
	DialogOkListener(Activity activity) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
