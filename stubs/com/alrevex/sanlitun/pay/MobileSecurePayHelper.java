// Stand-in for the Alipay secure-pay service check (a billing service, not rebuilt): reports the service present,
// without any UI, so that the pay flow runs into MobileSecurePayer, which always answers cancelled.
package com.alrevex.sanlitun.pay;

import android.content.Context;

public class MobileSecurePayHelper {
	public MobileSecurePayHelper(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
