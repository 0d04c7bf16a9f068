/*
 * Runs the petal animation on its own thread: each tick it may spawn a petal into the view's petal
 * set, moves every petal to spawn point plus speed times elapsed ticks, drops those past the
 * screen bottom, then sleeps 80 ms until flag is cleared.
 */
package com.alrevex.sanlitun.leaves;

import android.content.res.Resources;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.gameConfig;

import java.util.ArrayList;
import java.util.Random;

public class PetalThread extends Thread {
	public volatile boolean	flag;
	public boolean		addLeaves	= true;
	public int			addTime		= 3;

	playView	pv;
	Resources			res;
	Random				ran;
	int		sleepSpan	= 80;
	double				time		= 0;
	double				span		= 1;
	int					num			= 0;
	int					ranNum		= 0;

	public PetalThread(playView pv, Resources res) {
		this.pv = pv;
		this.flag = true;
		this.res = res;
		ran = new Random();
		ranNum = ran.nextInt(100);

	}

	public void run() {
		while (flag) {
			// 添加树叶
			if (addLeaves) {
				// time steps by 2 per tick, so with addTime 3 this holds at 0, 6, 12 and so on,
				// one spawn every third tick.
				if (time % addTime == 0) {
					pv.ps.add(1, time, res);
				}
			}

			// 移动树叶
			ArrayList<Petal> tempSet = pv.ps.petalSet;
			Petal petal;
			for (int i = 0; i < tempSet.size(); i++) {
				petal = tempSet.get(i);
				// Halving undoes the step of 2 to give ticks since spawn; a petal with vertical
				// speed 4 sits 40 units below its start after 10 ticks.
				double timeSpan = (time - petal.startTime) / 2f;
				int tempX = (int) (petal.startX + petal.horizontal_v * timeSpan);
				int tempY = (int) (petal.startY + petal.vertical_v * timeSpan);

				if (tempY > gameConfig.screen_height) {
					tempSet.remove(i);
					i--;
				}
				petal.x = tempX;
				petal.y = tempY;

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
