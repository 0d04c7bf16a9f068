/*
 * Reports a validation event and, when the server answers with status 1, records an entry, appends
 * a log line and completes the log key. It reads three items from values: the URL, the entry to
 * record and extra log text.
 */
package com.calvidor.appoffer;

import android.content.Context;

import java.util.List;

final class ValidateLogRunnable implements Runnable {

	private final List values;
	private final Context context;
	private final String logKey;

	ValidateLogRunnable(AdActivity.AdwoBroadcastReceiver receiver,
			List values, Context context, String logKey) {
		this.values = values;
		this.context = context;
		this.logKey = logKey;
	}

	public final void run() {
		String url = (String) this.values.get(0);
		// Inserts "1" before "?p=" only when "?p=" is not at the start, e.g. "a/v?p=x" becomes
		// "a/v1?p=x".
		if (url.indexOf("?p=") > 0)
			url = url.replace("?p=", "1?p=");
		int status = NetUtil.requestStatusCode(url + "&eventid=4");
		if (status == 1) {
			OfferUtil.init(this.context);
			String entry = (String) this.values.get(1);
			OfferUtil.record(entry);
			// Line format is key, a bar, then the third value, e.g. "k|abc".
			String logLine = this.logKey + "|" + this.values.get(2);
			NetUtil.appendLine("validlog", logLine, true);
			OfferUtil.init(this.context);
			OfferUtil.complete(this.logKey);
		}
	}
}
