// Stand-in for the Alipay secure-pay service (a billing service, not rebuilt): accepts the order and posts the
// user-cancelled result (status 6001) to the caller's handler; it never reports a payment.
package com.alrevex.sanlitun.pay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		callback.sendMessage(callback.obtainMessage(what,
				"resultStatus={6001};memo={cancelled};result={" + orderInfo + "&success=\"false\"&sign_type=\"RSA\"}"));
		return true;
	}
}
