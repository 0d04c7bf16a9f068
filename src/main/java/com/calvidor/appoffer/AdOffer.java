/*
 * Holds one offer's fields with plain setters and getters. type decides what a tap does in
 * AdActivity, and chargeUrl doubles as the event URL. appId and channelId are always null, and
 * compareTo reports every pair as equal.
 */
package com.calvidor.appoffer;

/** One offer of the list as the server sent it. */
final class AdOffer implements Comparable {
	private String advId;
	private String iconUrl;
	private String name;
	private String adUrl;
	private String url;
	private String briefIntro;
	private String chargeUrl;
	private String version;
	private String packageName;
	private int points;
	/**
	 * 4, 5, 9 and 10 download; 11 launches an installed app; other values open a page, with 7
	 * played as a video.
	 */
	private int type;

	void setAdvId(String advId) { this.advId = advId; }
	void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	void setName(String name) { this.name = name; }
	void setAdUrl(String adUrl) { this.adUrl = adUrl; }
	void setUrl(String url) { this.url = url; }
	void setBriefIntro(String briefIntro) { this.briefIntro = briefIntro; }
	void setChargeUrl(String chargeUrl) { this.chargeUrl = chargeUrl; }
	void setVersion(String version) { this.version = version; }
	void setPackageName(String packageName) { this.packageName = packageName; }
	void setPoints(int points) { this.points = points; }
	void setType(int type) { this.type = type; }

	String getAdvId() { return advId; }
	String getIconUrl() { return iconUrl; }
	String getName() { return name; }
	String getAdUrl() { return adUrl; }
	String getUrl() { return url; }
	String getBriefIntro() { return briefIntro; }
	String getChargeUrl() { return chargeUrl; }
	String getPackageName() { return packageName; }
	int getPoints() { return points; }
	int getType() { return type; }

	/** The tracking calls append "&eventid=N" to the charge URL. */
	String getEventUrl() { return chargeUrl; }

	String getAppId() { return null; }
	String getChannelId() { return null; }

	/** Keeps the server's order (the sort is stable). */
	public int compareTo(Object other) {
		// With every pair equal, a stable sort such as Collections.sort leaves the offers in the
		// order they arrived.
		return 0;
	}
}
