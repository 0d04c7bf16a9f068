/*
 * Registers the device in the background and acts on the server's reply on the UI thread.
 * doInBackground sends device info JSON through requestDeviceInfo; a non-null map marks the offer
 * initialized, a null map marks it uninitialized. Key 0 of the map holds a message to process, and
 * key 1 holds update data that can raise an update dialog.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

final class InitTask extends AsyncTask {
	private final Context context;
	private final String appId;
	AdwoAppOffer offer;

	InitTask(AdwoAppOffer offer, Context context,
			String appId) {
		this.offer = offer;
		this.context = context;
		this.appId = appId;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object[] params) {
		String deviceInfo = ApkUtil.buildDeviceInfoJson(this.context, this.appId);
		String url = "http://offer.example:8080/offerwall/rest/device";
		return this.offer.requestDeviceInfo(url, deviceInfo);
	}

	protected final void onPostExecute(Object result) {
		Map response = (Map) result;
		super.onPostExecute(response);
		NetUtil message = null;
		// Null is treated as failure; an empty map still counts as success but has nothing to act
		// on.
		if (response != null) {
			Log.d("Adwo Offer SDK 1.0", "初始化已完成");
			offer.initialized = true;
			if (response.size() == 0)
				return;
			// The literal 0 is autoboxed to an Integer, so the map must use Integer keys.
			if (response.containsKey(0)) {
				message = (NetUtil) response.get(0);
				// When host is "1" and canProcess rejects body, label is processed instead;
				// otherwise body is processed only when canProcess accepts it.
				if (!message.host.equals("1")) {
					if (this.offer.canProcess(this.context, message.body)) {
						this.offer.processMessage(this.context, message.cookie,
								message.token, message.path, message.body);
					}
				} else
					if (this.offer.canProcess(this.context, message.body)) {
						this.offer.processMessage(this.context, message.cookie,
								message.token, message.path, message.body);
					} else {
						this.offer.processMessage(this.context, message.cookie,
								message.token, message.path, message.label);
					}
			}
			if (response.containsKey(1)) {
				ApkUtil update = (ApkUtil) response.get(1);
				// AlertDialog needs an Activity context, so any other context skips the prompt.
				if ((this.offer.hasNewVersion(this.context, update.userId))
						&& (this.context instanceof Activity)) {
					new AlertDialog.Builder(this.context)
							.setTitle("发现新版本!")
							.setMessage(
									"发现新版本!是否更新?\n提示:升级版本,不会影响积分总数!")
							.setPositiveButton(android.R.string.ok,
									new UpdateDialogClickListener(this,
											this.context, update))
							.setNegativeButton(android.R.string.cancel,
									new CancelDialogClickListener(this))
							.create().show();
				}
			}

		} else {
			Log.d("Adwo Offer SDK 1.0", "初始化失败");
			offer.initialized = false;
		}
	}
}
