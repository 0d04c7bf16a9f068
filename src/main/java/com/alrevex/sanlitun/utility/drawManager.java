package com.alrevex.sanlitun.utility;

/**
 * Scales design pixels of the 480x800 design screen to the real screen.
 */
public class drawManager {
	public static int getValues_w(float v) {
		return (int) (v * gameConfig.screen_width / 480f);
	}

	public static int getValues_h(float v) {
		return (int) (v * gameConfig.screen_height / 800f);
	}
}
