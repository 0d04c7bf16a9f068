/*
 * Static helpers that build and show the pay screens' dialogs: an alert whose one OK button only
 * closes it, and a progress dialog the caller keeps to dismiss later.
 */
package com.alrevex.sanlitun.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Plain dialogs of the pay flows.
 */
public class BaseHelper {
	public static void showDialog(Activity context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
