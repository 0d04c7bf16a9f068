package com.alrevex.sanlitun.utility;

import android.content.Context;

import com.alrevex.sanlitun.sanLiTunActivity;

/**
 * Game-wide settings and screen metrics, all static. Sizes are laid out on a 480x800 design screen
 * and scaled to the real one by setSize.
 */
public class gameConfig {
	public static Context context;
	public static sanLiTunActivity activity;
	public static String packageName;

	public static int screen_width;
	public static int screen_height;
	public static int left;
	public static int element_touch_rect_side;
	public static int map_topMargin;
	public static int map_leftMargin;
	public static int map_leftMargin_s1;
	public static int map_leftMargin_s2;
	public static int p_width;
	public static int p_hight;
	public static int w_5, w_7, w_9, w_11, w_50, w_55, w_60, w_65;

	/** Yuan per US dollar, for the real-money price list. */
	public static double rate = 6.3;
	/** Seconds a rabbit stands idle before it plays an animation. */
	public static int time_panda = 4;

	public static boolean effectMusic = true;
	public static boolean backMusic = true;
	public static boolean isGetCoin;
	public static int coinDays;
	public static long lastTime;
	public static int my_max_building;
	public static int[] inventory;
	public static boolean useAdwo;
	public static boolean search;
	public static boolean shezhi;

	public static String fenxiang = "";
	public static String image_name;
	public static String folderName = "tilecity";
	public static String share_url;
	public static String pinglun_url;

	public static String tapjoyID = "YOUR_TAPJOY_APP_ID";
	public static String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
	public static String appID = "YOUR_PAYPAL_APP_ID";
	public static int ppEnv = 0;
	public static String recipent = "YOUR_PAYPAL_RECIPIENT";
	public static String merchantName = "YOUR_MERCHANT_NAME";

	public static void setSize(int w, int h) {
		screen_width = w;
		screen_height = h;
		left = (w - drawManager.getValues_w(450)) / 2;
		element_touch_rect_side = drawManager.getValues_w(75);
		map_leftMargin_s1 = (w - 6 * element_touch_rect_side) / 2;
		map_leftMargin_s2 = (w - 5 * element_touch_rect_side) / 2;
		map_leftMargin = map_leftMargin_s1;
		map_topMargin = drawManager.getValues_h(260);
		p_width = drawManager.getValues_w(30);
		p_hight = drawManager.getValues_h(45);
		w_5 = drawManager.getValues_w(5);
		w_7 = drawManager.getValues_w(7);
		w_9 = drawManager.getValues_w(9);
		w_11 = drawManager.getValues_w(11);
		w_50 = drawManager.getValues_w(50);
		w_55 = drawManager.getValues_w(55);
		w_60 = drawManager.getValues_w(60);
		w_65 = drawManager.getValues_w(65);
	}

	/** The distribution channel: this build has one. */
	public static String get_channelId() {
		return "default";
	}
}
