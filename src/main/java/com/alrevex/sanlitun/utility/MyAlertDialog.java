package com.alrevex.sanlitun.utility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog that the back key does not close: each dialog's open counter is reset only by its own
 * close button.
 */
public class MyAlertDialog extends AlertDialog {
	public MyAlertDialog(Context context) {
		super(context);
		setCancelable(false);
	}
}
