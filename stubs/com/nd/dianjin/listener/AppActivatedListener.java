// Stand-in for the 91 DianJin SDK callback (an offer-wall service, not rebuilt): the stand-in never calls it.
package com.nd.dianjin.listener;

public interface AppActivatedListener {
	void onAppActivatedResponse(int responseCode, Float money);
}
