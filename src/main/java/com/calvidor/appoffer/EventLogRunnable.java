package com.calvidor.appoffer;

final class EventLogRunnable implements Runnable {

	private final AdOffer item;

	EventLogRunnable(LaunchOfferListener listener, AdOffer offer) {
		this.item = offer;
	}

	public final void run() {
		NetUtil.requestStatusCode(new StringBuilder(String.valueOf(this.item
				.getEventUrl())).append("&eventid=10").toString());
	}
}
