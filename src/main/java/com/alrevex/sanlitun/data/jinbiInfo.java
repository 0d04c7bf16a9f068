/*
 * Data holder for a coin reward: its amount, the element id it appears on and its x, y position;
 * draw paints nothing.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Canvas;

public class jinbiInfo extends baseInfo{
	
	/** 金币数量 **/
	public int money;
	/** 当前在哪个元素上出现 **/
	public int current_id;
	/** 当前出现的横坐标 **/
	public int x;
	/** 当前出现的纵坐标 **/
	public int y;
	
	
	public int piao_linshi = 0;
	public int piao = 0;

	
	

	@Override
	public void draw(Canvas c, Resources res) {
	}

}
