/*
 * Draws one board piece. A piece with id 1 that is marked trying and has a tryImg shows a cell
 * background with a pulsing preview icon. Every other piece is drawn at its computed size,
 * bottom-aligned. The cell at index 0 also gets the tryId icon drawn over it.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;

public class elementInfo extends baseInfo{
	/**
	 * img_stype is the pulse step from 0 to 6 that picks the icon size, and linshi_stype counts
	 * frames so the step advances on every fourth draw.
	 */
	int img_stype = 0;
	int linshi_stype = 0;
	boolean jian = false;
	
	@Override
	public void draw(Canvas mCanvas, Resources res) {
		if(id == 1 && trying==1 && tryImg!=0){
			// The preview is drawn only when tryImg is not -1, playView.result is false and
			// playView.hua is set; otherwise nothing is drawn for this cell in that frame.
			if(tryImg != -1 && playView.result == false && playView.hua){//图标按大小循环缩放闪动
				mCanvas.drawBitmap(imageManager.getRawResId(1,200000,gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side) ,this.getX(), this.getBY(),null);

				linshi_stype++;
				if(linshi_stype>3){
					img_stype ++;
					linshi_stype = 0;
				}
				// Steps 0 to 6 use sizes 50, 55, 60, 65, 60, 55 and 50, with offsets 11, 9, 7, 5
				// moving the icon in as it grows; step 6 resets to 0 to close the cycle.
				if(img_stype == 0){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_50,gameConfig.w_50) ,this.getX()+gameConfig.w_11, this.getBY()+gameConfig.w_11,null);
				}else if(img_stype == 1){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_55,gameConfig.w_55) ,this.getX()+gameConfig.w_9, this.getBY()+gameConfig.w_9,null);
				}else if(img_stype == 2){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_60,gameConfig.w_60) ,this.getX()+gameConfig.w_7, this.getBY()+gameConfig.w_7,null);
				}else if(img_stype == 3){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_65,gameConfig.w_65) ,this.getX()+gameConfig.w_5, this.getBY()+gameConfig.w_5,null);
				}else if(img_stype == 4){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_60,gameConfig.w_60) ,this.getX()+gameConfig.w_7, this.getBY()+gameConfig.w_7,null);
				}else if(img_stype == 5){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_55,gameConfig.w_55) ,this.getX()+gameConfig.w_9, this.getBY()+gameConfig.w_9,null);
				}else if(img_stype == 6){
					mCanvas.drawBitmap(imageManager.getRawResId(tryImg,tryId,gameConfig.w_50,gameConfig.w_50) ,this.getX()+gameConfig.w_11, this.getBY()+gameConfig.w_11,null);
					img_stype = 0;
				}
			}
		}else{
			mCanvas.drawBitmap(imageManager.getRawResId(image_id,id,this.getWidth(),this.getHeight()) ,this.getX(), this.getY(),null);
		}	
		
		// The icon is scaled to w_55 and shifted right by a scaled 12.
		if(index==0 && tryId!=0){
			mCanvas.drawBitmap(imageManager.getRawResId(1,tryId,gameConfig.w_55,gameConfig.w_55) ,this.getX()+drawManager.getValues_w(12f), this.getY(),null);
		}
		
	}
}
