/*
 * Runs the rain animation on its own thread: each tick it may add a drop to the view's rain set,
 * moves every drop to spawn point plus speed times elapsed ticks, removes those below the screen,
 * and sleeps 10 ms until flag is cleared.
 */
package com.alrevex.sanlitun.leaves;

import android.content.res.Resources;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.gameConfig;

import java.util.ArrayList;
import java.util.Random;

public class RainThread extends Thread {
	public volatile boolean	flag;
	public boolean		addRain	= true;
	public int			addTime	= 2;

	playView	pv;
	Resources			res;
	Random				ran;
	int		sleepSpan	= 10;
	double				time	= 0;
	double				span	= 1;
	int					num		= 0;
	int					ranNum	= 0;

	public RainThread(playView pv, Resources res) {
		this.pv = pv;
		this.flag = true;
		this.res = res;
		ran = new Random();
		ranNum = ran.nextInt(100);

	}

	public void run() {
		while (flag) {
			// 添加雨
			if (addRain) {
				// time advances by 2 and addTime is 2, so while addRain is set a drop is added on
				// every tick.
				if (time % addTime == 0) {
					pv.rs.add(1, time, res);
				}
			}

			// 移动雨
			ArrayList<Rain> tempSet = pv.rs.rainSet;
			Rain rain;
			for (int i = 0; i < tempSet.size(); i++) {
				rain = tempSet.get(i);
				double timeSpan = (time - rain.startTime) / 2f;
				int tempX = (int) (rain.startX + rain.horizontal_v * timeSpan);
				int tempY = (int) (rain.startY + rain.vertical_v * timeSpan);

				if (tempY > gameConfig.screen_height) {
					// Stepping i back after a removal makes the loop visit the element that
					// shifted into slot i.
					tempSet.remove(i);
					i--;
				}
				rain.x = tempX;
				rain.y = tempY;
			}

			time += span * 2;

			try {
				Thread.sleep(sleepSpan);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
