/*
 * Requests the offer's event URL with "&eventid=10" appended and ignores the returned status; the
 * listener argument is not kept.
 */
package com.calvidor.appoffer;

final class EventLogRunnable implements Runnable {

	private final AdOffer item;

	EventLogRunnable(LaunchOfferListener listener, AdOffer offer) {
		this.item = offer;
	}

	public final void run() {
		NetUtil.requestStatusCode(this.item.getEventUrl() + "&eventid=10");
	}
}
