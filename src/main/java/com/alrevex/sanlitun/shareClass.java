/*
 * Paints and handles a share screen. draw lays out the background, title, back button and a
 * three-column grid of share icons clipped to a scrolling panel, and touch_menu hit-tests taps
 * against the same grid. A hit shows a progress dialog and calls share_to. share_to either opens
 * an Android chooser for an image-plus-text ACTION_SEND aimed at the picked package, or, when
 * gameConfig.search is set, only records the choice. Scroll state lives in the static margin_top
 * and move_to, so it is shared by every instance and outlives a single screen; move sets the
 * direction that draw applies.
 */
package com.alrevex.sanlitun;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcelable;

import com.alrevex.sanlitun.pay.BaseHelper;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;
import com.alrevex.sanlitun.utility.resultDialogUtil;
import com.alrevex.sanlitun.utility.soundEffect;
import com.ifingertip.triplecity.R;

import java.util.ArrayList;
import java.util.List;

public class shareClass {
    private Canvas mCanvas;
	public Bitmap baseImg = imageManager.loading();
	public String jiazai = "";
	public int from = 1;
	
    public Paint paint;
    
    /**
     * Every later draw paints onto the given canvas; the label text is read through
     * gameConfig.activity, so that has to be set before construction.
     */
    public shareClass(Canvas c){
        this.mCanvas   = c;
        paint          = new Paint();
        jiazai = gameConfig.activity.getResources().getString(R.string.jiazai);
    }
    
    public static int times = 0;
    public static AlertDialog sdDialog;
    public static int move_to = 0;
	public static int margin_top = 0;
	public int last_margintop = 0;
	int dir = 0;
	Matrix mx=new Matrix();
	
	public void draw(){
		int startw = drawManager.getValues_w(40f);
		int starth = drawManager.getValues_h(145f);
		// The grid starts at the saved scroll position, or at a scaled 145 when none is saved yet.
		if(margin_top!=0){
			starth = margin_top;
		}
		// move_to 1 moves the grid up 20 scaled units per frame while last_margintop is above scaled
		// 550; move_to 2 moves it down while margin_top is below scaled 145. move_to is never reset
		// in this class, so movement repeats every frame until move() changes it.
		if(move_to!=0){
			if(move_to==1){
				if(last_margintop>drawManager.getValues_h(550f)){
					starth = margin_top - drawManager.getValues_h(20f);
				}
			}else{
				if(move_to==2 && margin_top < drawManager.getValues_h(145f)){
					starth = margin_top + drawManager.getValues_h(20f);
				}
			}
		}
		
		// The scroll position is saved so touch_menu lays out the grid at the same offset.
		margin_top = starth;
		mCanvas.drawBitmap(playView.background, 0,0, paint);
		mCanvas.drawBitmap(imageManager.title(), 0,0, paint);
		mCanvas.drawBitmap(imageManager.success(), drawManager.getValues_w(15f),drawManager.getValues_h(75f), paint);
		mCanvas.drawBitmap(imageManager.share_to(), drawManager.getValues_w(18f),drawManager.getValues_h(80f), paint);
		
		if(playView.back_down){
			mCanvas.drawBitmap(imageManager.back(2), drawManager.getValues_w(150f),drawManager.getValues_h(660f), paint);
		}else{
			mCanvas.drawBitmap(imageManager.back(1), drawManager.getValues_w(150f),drawManager.getValues_h(660f), paint);
		}
		
		// heng counts icons from 1. After every third icon the layout wraps to the left column 120
		// lower, and otherwise it steps right by 150, so icons 1 to 3 sit at x 40, 190 and 340 and
		// icon 4 starts the next row.
		int heng = 1;
		mCanvas.save();   
		// Icons scrolled outside the panel are hidden by the clip.
		mCanvas.clipRect(drawManager.getValues_w(15f),drawManager.getValues_h(145f),
				drawManager.getValues_w(465f),drawManager.getValues_h(650f));
		for (int i = 0; i < resultDialogUtil.fenxiang_icons.size(); i++) {
			mCanvas.drawBitmap(resultDialogUtil.fenxiang_icons.get(i),  startw,starth, paint);
			if(heng%3==0){
				startw = drawManager.getValues_w(40f);
				starth = starth+drawManager.getValues_h(120f);
			}else{
				startw += drawManager.getValues_w(150f);
			}
			heng ++;
		}
		// This is the y where the next icon would go, and move_to 1 uses it on the next frame to
		// decide whether upward scrolling continues.
		last_margintop = starth;
		mCanvas.restore(); 
	}
	
	public void draw_loading(){
	
	}

	/**
	 * Walks the same 3-column grid from the scrolled position that draw() left. The first cell
	 * containing (x,y) gets the click, and the loop stops after that one hit. The right edge is
	 * exclusive and the bottom edge inclusive.
	 */
	public void touch_menu(float x,float y){
		int startw = drawManager.getValues_w(40f);
		int starth = margin_top!=0 ? margin_top : drawManager.getValues_h(145f);
		int heng = 1;
		// The loop walks fenxiang_Array while draw walks fenxiang_icons, so a tap maps to the
		// package at the same position in both lists.
		for (int i = 0; i < resultDialogUtil.fenxiang_Array.size(); i++) {
			if(heng%3==0){
				// The hit box is share_width by share_height from the top-left of the icon.
				if(startw<=x && (startw+playView.share_width)>x && starth<=y && (starth+playView.share_height)>=y){
					soundEffect.clickButton.startplay();
					sdDialog = BaseHelper.showProgress(gameConfig.activity, null, "正在处理数据", false, true);
					share_to(i);
					break;
				}
				startw = drawManager.getValues_w(40f);
				starth = starth+drawManager.getValues_h(120f);
			}else{
				if(startw<=x && (startw+playView.share_width)>x && starth<=y && (starth+playView.share_height)>=y){
					soundEffect.clickButton.startplay();
					sdDialog = BaseHelper.showProgress(gameConfig.activity, null, "正在处理数据", false, true);
					share_to(i);
					break;
				}
				startw += drawManager.getValues_w(150f);
			}
			heng ++;
		}
	}
	
	public void share_to(int i){
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		// A normal share increments share_num, stamps current_time in seconds, sets add_jinbi and
		// saves the chosen package under "fenxiang".
		if(!gameConfig.search){
			playView.share_num++;
			playView.current_time = System.currentTimeMillis()/1000;
			playView.add_jinbi = true;
			
			gameConfig.fenxiang = resultDialogUtil.fenxiang_Array.get(i);
			playView.kd.putStringValue("fenxiang", gameConfig.fenxiang);
			String text_title = gameConfig.activity.getResources().getString(R.string.share_title);
			// When from is 1 the text uses share_title, otherwise share_success.
			if(from == 1){
				text_title = gameConfig.activity.getResources().getString(R.string.share_title);
			}else{
				text_title = gameConfig.activity.getResources().getString(R.string.share_success);
			}
			
			final Intent targeted = new Intent(Intent.ACTION_SEND);
			targeted.setType("image/jpeg");
			targeted.putExtra(Intent.EXTRA_TEXT, " "+text_title+gameConfig.share_url);
			// Attaches an image by a file path built from folderName and image_name, so the target
			// receives something only if that file exists.
			targeted.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+gameConfig.folderName+"/"+gameConfig.image_name));
			
			targeted.setPackage(resultDialogUtil.fenxiang_Array.get(i));
			targetedShareIntents.add(targeted);
			
			// The list holds exactly one intent; removing it for the chooser leaves
			// EXTRA_INITIAL_INTENTS empty.
			final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			if (chooserIntent != null) {
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {  }));
				try {
					gameConfig.activity.startActivity(chooserIntent);
				} 
				catch (ActivityNotFoundException ex) {
				}
			}
		}else{
			// In search mode only the package is recorded, shezhi is set and times is reset, and
			// no chooser opens.
			gameConfig.fenxiang = resultDialogUtil.fenxiang_Array.get(i);
			gameConfig.shezhi = true;
			times = 0;
		}
	}
	
	/**
	 * Only 1 and 2 change move_to; any other value keeps the current direction.
	 */
	public void move(int dir){
		if(dir == 1){
			move_to = 1;
		}else if(dir == 2){
			move_to = 2;
		}
	}
}
