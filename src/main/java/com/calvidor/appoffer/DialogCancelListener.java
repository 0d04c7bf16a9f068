package com.calvidor.appoffer;

import android.content.DialogInterface;

/** Back on the cancel question plays on, as "no" does. */
final class DialogCancelListener extends ResumePlaybackListener implements DialogInterface.OnCancelListener {
	DialogCancelListener(WebViewActivity activity) {
		super(activity);
	}

	public final void onCancel(DialogInterface dialog) {
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
