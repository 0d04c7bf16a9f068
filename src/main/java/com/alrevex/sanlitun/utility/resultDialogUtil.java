/*
 * Builds and shows the end-of-round result dialog. The dialog has a score line, a level badge
 * chosen from the score, up to eight gold-reward rows with a total, and two buttons, and it also
 * saves a screenshot and sends it to another app. resultDialog() reads the rewards from a new
 * gameData and the score from safeCheck. It places each nonzero reward in a two-column grid, using
 * the static slot counter i to pick the next free slot. The share button writes the window to a
 * PNG through saveBitmap, which records the file name in gameConfig.image_name, and then calls
 * share() on gameConfig.activity.pv. This class's share() sends that file to the app whose package
 * is in gameConfig.fenxiang. The slot counter and all coordinate fields are static, so they keep
 * their values from one dialog to the next until the back button clears i.
 */
package com.alrevex.sanlitun.utility;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.sanlitun.data.elementInfo;
import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.playView;
import com.ifingertip.triplecity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static fields and methods, so every value below is shared by every dialog built
 * during the process's lifetime.
 */
public class resultDialogUtil {
	/**
	 * The back-game button sets this back to 0; nothing else in this class reads it.
	 */
	public static int times = 0;
	/**
	 * Replaced on each resultDialog() call. The back button's listener reads this field when
	 * clicked, so it dismisses whichever dialog the field holds at that moment.
	 */
	public static AlertDialog resultDialog;
	private static Canvas mCanvas = new Canvas();
	/**
	 * Set to red in resultDialog() and used there only for the rectangle drawn onto mCanvas.
	 */
	static Paint paint = new Paint();
	public static ArrayList<String> fenxiang_Array = new ArrayList<String>();
	public static ArrayList<Bitmap> fenxiang_icons = new ArrayList<Bitmap>();
	private static int top = 215;
	/**
	 * Column offset in design units: a reward in column 1 adds 220 to each of its three left
	 * values, so its icon sits at 15 + 220 = 235.
	 */
	private static int left = 220;
	/**
	 * Row top for a slot's icon and title; the coin image and amount sit on margin_top1, 30 units
	 * lower.
	 */
	private static int margin_top = 160;
	private static int margin_top1 = 190;
	/**
	 * Each slot has three left offsets: the icon at 15, the title and coin image at 105, and the
	 * amount text at 142.
	 */
	private static int margin_left = 15;
	private static int margin_left1 = 105;
	private static int margin_left2 = 142;
	/**
	 * Per-row coordinates kept in static fields rather than locals, so they still hold the
	 * previous dialog's values. The rotating, twin and color tower rows all write the guangta_*
	 * set, which therefore ends up with the last of those rows placed.
	 */
	private static int chengzhen_top=0;
	private static int chengzhen_top1=0;
	private static int chengzhen_left=0;
	private static int chengzhen_left1=0;
	private static int chengzhen_left2=0;
	private static int nian_top=0;
	private static int nian_top1=0;
	private static int nian_left=0;
	private static int nian_left1=0;
	private static int nian_left2=0;
	private static int fangwu_top=0;
	private static int fangwu_top1=0;
	private static int fangwu_left=0;
	private static int fangwu_left1=0;
	private static int fangwu_left2=0;
	private static int gongdian_top=0;
	private static int gongdian_top1=0;
	private static int gongdian_left=0;
	private static int gongdian_left1=0;
	private static int gongdian_left2=0;
	private static int jinta_top=0;
	private static int jinta_top1=0;
	private static int jinta_left=0;
	private static int jinta_left1=0;
	private static int jinta_left2=0;
	private static int guangta_top=0;
	private static int guangta_top1=0;
	private static int guangta_left=0;
	private static int guangta_left1=0;
	private static int guangta_left2=0;
	/**
	 * Number of reward slots used after slot 0. It is not cleared when resultDialog() starts, only
	 * by the back-game button, so a dialog closed any other way leaves the next dialog counting on
	 * from the old value.
	 */
	static int i =0;
	/**
	 * Score read in the city-level block and compared against the badge bands.
	 */
	static int jifen;
	/**
	 * Vertical step between grid rows, so row r starts at 160 + 115 * r before conversion; row 2
	 * starts at 390.
	 */
	private static int item_height = 115;
	/**
	 * These sizes are filled from drawManager inside resultDialog(), so they stay 0 until the
	 * first dialog has been built.
	 */
	private static int title_width = 0;
	private static int title_height = 0;
	private static int image_jinbi_height = 0;
	/**
	 * Source of the score; a new instance is made from gameConfig.context on every resultDialog()
	 * call.
	 */
	static safeCheck getnumber;
	/**
	 * Builds the whole dialog on each call and needs gameConfig.activity and gameConfig.context
	 * set, because the dialog, the resources and safeCheck all come from them. Each section finds
	 * a view, gives it a size and margins converted by drawManager, then sets its image or text. A
	 * reward row is filled only when its gold is nonzero; a row with zero gold is left as the
	 * layout defines it.
	 */
	public static void resultDialog(){
		resultDialog =new MyAlertDialog(gameConfig.activity);
		// requestWindowFeature runs before setContentView, which Android requires. Every
		// findViewById below depends on setContentView having already run.
		resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 		
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.show();
		resultDialog.setContentView(R.layout.result);
		paint.setColor(Color.RED);
		// Clears playView.photo_num and photo_share before anything can be shared from this
		// dialog.
		playView.photo_num = 0;
		playView.photo_share = false;
		mCanvas.drawRect(drawManager.getValues_w(200), drawManager.getValues_h(163), drawManager.getValues_w(290), drawManager.getValues_h(180), paint);
		// A fresh gameData supplies every gold amount. The total near the end calls the same
		// getters again instead of reusing these reads.
		gameData gamedate = new gameData();
		getnumber = new safeCheck(gameConfig.context);

		// Only body and the two buttons get their params back through setLayoutParams; the other
		// views change the params object returned by getLayoutParams in place.
		final RelativeLayout body = (RelativeLayout)resultDialog.findViewById(R.id.body);
		RelativeLayout.LayoutParams rlp_body = (RelativeLayout.LayoutParams)body.getLayoutParams();
		rlp_body.width = drawManager.getValues_w(450);
		rlp_body.height = drawManager.getValues_h(750);
		rlp_body.topMargin = drawManager.getValues_h(10);
		rlp_body.bottomMargin = drawManager.getValues_h(10);
		body.setLayoutParams(rlp_body);
		ImageView biaoti = (ImageView)resultDialog.findViewById(R.id.biaoti);
		RelativeLayout.LayoutParams rlp_biaoti = (RelativeLayout.LayoutParams)biaoti.getLayoutParams();
		rlp_biaoti.height = drawManager.getValues_h(44);
		rlp_biaoti.width = drawManager.getValues_w(165);
		rlp_biaoti.leftMargin = drawManager.getValues_w(10);
		rlp_biaoti.topMargin = drawManager.getValues_h(8);
		
		TextView defen = (TextView)resultDialog.findViewById(R.id.defen);
		RelativeLayout.LayoutParams rlp_defen = (RelativeLayout.LayoutParams)defen.getLayoutParams();
		rlp_defen.height = drawManager.getValues_h(44);
		rlp_defen.width = drawManager.getValues_w(200);
		rlp_defen.leftMargin = drawManager.getValues_w(185);
		rlp_defen.topMargin = drawManager.getValues_h(13);
		// The score line is the string score_fen, a colon, then the score from safeCheck, for
		// example label + ":" + 35000.
		defen.setText(gameConfig.activity.getResources().getString(R.string.score_fen)+":"+getnumber.getIntegral());

		TextView content = (TextView)resultDialog.findViewById(R.id.content);
		content.setText(R.string.content);
		RelativeLayout.LayoutParams rlp_content = (RelativeLayout.LayoutParams)content.getLayoutParams();
		rlp_content.height = drawManager.getValues_h(150);
		rlp_content.width = drawManager.getValues_w(420);
		rlp_content.leftMargin = drawManager.getValues_w(12);
		rlp_content.topMargin = drawManager.getValues_h(60);
		
		// Shared sizes for every row's title, amount text and coin image, computed once per
		// dialog.
		title_width = drawManager.getValues_w(120);
		title_height = drawManager.getValues_h(30);
		image_jinbi_height = drawManager.getValues_h(35);
		//城镇等级
		if(gamedate.getCityLevelGold()!=0){
			chengzhen_top=margin_top;
			chengzhen_top1=margin_top1;
			chengzhen_left=margin_left;
			chengzhen_left1=margin_left1;
			chengzhen_left2=margin_left2;
			ImageView chengzhen = (ImageView)resultDialog.findViewById(R.id.chengzhen);
			jifen=getnumber.getIntegral();
    		// Picks the badge by score band: up to 20,000 gives class_one, 20,001 to 50,000 gives
    		// class_two, and so on upward. For example, 60,000 falls in 50,001 to 100,000 and gets
    		// class_three. A negative score also gets class_one.
    		if(jifen<=20000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_one,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>20000&&jifen<=50000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_two,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>50000&&jifen<=100000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_three,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>100000&&jifen<=300000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_four,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>300000&&jifen<=1000000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_five,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>1000000&&jifen<=2000000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_six,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>2000000&&jifen<=5000000){
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_seven,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>5000000&&jifen<=10000000){
    		// From the next band on, the lower bounds become inclusive. This branch already
    		// matches scores up to and including 10,000,000, so exactly 10,000,000 gets
    		// class_eight, while 20,000,000 gets class_ten and 50,000,000 gets class_eleven.
    		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_eight,
    				drawManager.getValues_w(90),
    				drawManager.getValues_h(90))));
    		}else if(jifen>=10000000&&jifen<20000000){
        		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_nine,
         				drawManager.getValues_w(90),
         				drawManager.getValues_h(90))));
    		}else if(jifen>=20000000&&jifen<50000000){
        		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_ten,
         				drawManager.getValues_w(90),
         				drawManager.getValues_h(90))));
    		}else if(jifen>=50000000&&jifen<80000000){
        		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_eleven,
         				drawManager.getValues_w(90),
         				drawManager.getValues_h(90))));
    		}else{
        		// Any score of 80,000,000 or more lands here.
        		chengzhen.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.class_twelve,
         				drawManager.getValues_w(90),
         				drawManager.getValues_h(90))));
    		}
			RelativeLayout.LayoutParams rlp_chengzhen = (RelativeLayout.LayoutParams)chengzhen.getLayoutParams();
			rlp_chengzhen.height = drawManager.getValues_h(90);
			rlp_chengzhen.width = drawManager.getValues_w(90);
			// chengzhen_left and chengzhen_top are design units and go through drawManager, the
			// same as the literal sizes.
			rlp_chengzhen.leftMargin = drawManager.getValues_w(chengzhen_left);
			rlp_chengzhen.topMargin = drawManager.getValues_h(chengzhen_top);
			
			TextView chengzhen_title = (TextView)resultDialog.findViewById(R.id.chengzhen_title);
			chengzhen_title.setText(R.string.chengzhen);
			RelativeLayout.LayoutParams rlp_chengzhen_title = (RelativeLayout.LayoutParams)chengzhen_title.getLayoutParams();
			rlp_chengzhen_title.height = title_height;
			rlp_chengzhen_title.width = title_width;
			rlp_chengzhen_title.leftMargin = drawManager.getValues_w(chengzhen_left1);
			rlp_chengzhen_title.topMargin = drawManager.getValues_h(chengzhen_top);
			
			ImageView jinbi1 = (ImageView)resultDialog.findViewById(R.id.jinbi1);
			jinbi1.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
					image_jinbi_height,
					image_jinbi_height)));
			RelativeLayout.LayoutParams rlp_jinbi1 = (RelativeLayout.LayoutParams)jinbi1.getLayoutParams();
			rlp_jinbi1.height = image_jinbi_height;
			rlp_jinbi1.width = image_jinbi_height;
			rlp_jinbi1.leftMargin = drawManager.getValues_w(chengzhen_left1);
			rlp_jinbi1.topMargin = drawManager.getValues_h(chengzhen_top1);
			
			TextView chengzhen_dengji = (TextView)resultDialog.findViewById(R.id.chengzhen_dengji);
			RelativeLayout.LayoutParams rlp_chengzhen_dengji = (RelativeLayout.LayoutParams)chengzhen_dengji.getLayoutParams();
			rlp_chengzhen_dengji.height = title_height;
			rlp_chengzhen_dengji.width = title_width;
			rlp_chengzhen_dengji.leftMargin = drawManager.getValues_w(chengzhen_left2);
			rlp_chengzhen_dengji.topMargin = drawManager.getValues_h(chengzhen_top1);
			
			// Amounts show a leading plus sign, so a city-level gold of 300 displays as +300.
			chengzhen_dengji.setText("+"+gamedate.getCityLevelGold());
		}
		//步数
		if(gamedate.getStepGold()!=0){
			// The step row advances i but uses fixed row 0, column 1 coordinates instead of the
			// i/2, i%2 formula. When i starts at 0, it becomes 1 here and both rules give the same
			// slot.
			i=i+1;
			nian_top=margin_top;
			nian_top1=margin_top1;
			nian_left=margin_left+left;
			nian_left1=margin_left1+left;
			nian_left2=margin_left2+left;
			
			ImageView nian = (ImageView)resultDialog.findViewById(R.id.nian);
			nian.setBackgroundResource(R.raw.step_1);
			RelativeLayout.LayoutParams rlp_nian = (RelativeLayout.LayoutParams)nian.getLayoutParams();
			rlp_nian.height = drawManager.getValues_h(90);
			rlp_nian.width = drawManager.getValues_w(90);
			rlp_nian.leftMargin = drawManager.getValues_w(nian_left);
			rlp_nian.topMargin = drawManager.getValues_h(nian_top);
			
			TextView nian_title = (TextView)resultDialog.findViewById(R.id.nian_title);
			nian_title.setText(R.string.year);
			RelativeLayout.LayoutParams rlp_nian_title = (RelativeLayout.LayoutParams)nian_title.getLayoutParams();
			rlp_nian_title.height = title_height;
			rlp_nian_title.width = title_width;
			rlp_nian_title.leftMargin = drawManager.getValues_w(nian_left1);
			rlp_nian_title.topMargin = drawManager.getValues_h(nian_top);
			ImageView jinbi2 = (ImageView)resultDialog.findViewById(R.id.jinbi2);
			jinbi2.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
					image_jinbi_height,
					image_jinbi_height)));
			RelativeLayout.LayoutParams rlp_jinbi2 = (RelativeLayout.LayoutParams)jinbi2.getLayoutParams();
			rlp_jinbi2.height = image_jinbi_height;
			rlp_jinbi2.width = image_jinbi_height;
			rlp_jinbi2.leftMargin = drawManager.getValues_w(nian_left1);
			rlp_jinbi2.topMargin = drawManager.getValues_h(nian_top1);
			
			TextView nian_dengji = (TextView)resultDialog.findViewById(R.id.nian_dengji);
			RelativeLayout.LayoutParams rlp_nian_dengji = (RelativeLayout.LayoutParams)nian_dengji.getLayoutParams();
			rlp_nian_dengji.height = title_height;
			rlp_nian_dengji.width = title_width;
			rlp_nian_dengji.leftMargin = drawManager.getValues_w(nian_left2);
			rlp_nian_dengji.topMargin = drawManager.getValues_h(nian_top1);
			
			nian_dengji.setText("+"+gamedate.getStepGold());
			
		}
		// One elementInfo serves every building row. Its id is assigned just before each
		// getHeight/getWidth pair, so those reads must stay after the assignment or they pick up
		// the previous building's size.
		elementInfo info = new elementInfo();
		
			//皇宫
			if(gamedate.getPalaceGold()!=0){
				i=i+1;
				// Each building takes the next free slot: row i/2, column i%2. Example with city
				// and step present: the palace gets i = 2, so row 1, column 0, top = 160 +
				// 115 * 1, left = 15 + 220 * 0. If step were absent, the palace would
				// get i = 1 and sit at row 0, column 1.
				gongdian_top=margin_top+item_height*(i/2);
				gongdian_top1=margin_top1+item_height*(i/2);
				gongdian_left=margin_left+left*(i%2);
				gongdian_left1=margin_left1+left*(i%2);
				gongdian_left2=margin_left2+left*(i%2);
				
				ImageView gongdian = (ImageView)resultDialog.findViewById(R.id.gongdian);
				gongdian.setBackgroundResource(R.raw.building4_1);
				RelativeLayout.LayoutParams rlp_gongdian = (RelativeLayout.LayoutParams)gongdian.getLayoutParams();
				// Building image sizes come straight from elementInfo for this id and do not pass
				// through drawManager, unlike the other views' sizes.
				info.id = 107;
				rlp_gongdian.height = info.getHeight();
				rlp_gongdian.width = info.getWidth();
				rlp_gongdian.leftMargin = drawManager.getValues_w(gongdian_left);
				rlp_gongdian.topMargin = drawManager.getValues_h(gongdian_top);
				
				TextView gongdian_title = (TextView)resultDialog.findViewById(R.id.gongdian_title);
				gongdian_title.setText(R.string.gongdian);
				RelativeLayout.LayoutParams rlp_gongdian_title = (RelativeLayout.LayoutParams)gongdian_title.getLayoutParams();
				rlp_gongdian_title.height = title_height;
				rlp_gongdian_title.width = title_width;
				rlp_gongdian_title.leftMargin = drawManager.getValues_w(gongdian_left1);
				rlp_gongdian_title.topMargin = drawManager.getValues_h(gongdian_top);
				
				ImageView jinbi4 = (ImageView)resultDialog.findViewById(R.id.jinbi4);
				jinbi4.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi4 = (RelativeLayout.LayoutParams)jinbi4.getLayoutParams();
				rlp_jinbi4.height = image_jinbi_height;
				rlp_jinbi4.width = image_jinbi_height;
				rlp_jinbi4.leftMargin = drawManager.getValues_w(gongdian_left1);
				rlp_jinbi4.topMargin = drawManager.getValues_h(gongdian_top1);
				
				TextView gongdian_dengji = (TextView)resultDialog.findViewById(R.id.gongdian_dengji);
				RelativeLayout.LayoutParams rlp_gongdian_dengji = (RelativeLayout.LayoutParams)gongdian_dengji.getLayoutParams();
				rlp_gongdian_dengji.height = title_height;
				rlp_gongdian_dengji.width = title_width;
				rlp_gongdian_dengji.leftMargin = drawManager.getValues_w(gongdian_left2);
				rlp_gongdian_dengji.topMargin = drawManager.getValues_h(gongdian_top1);
				
				gongdian_dengji.setText("+"+gamedate.getPalaceGold());
				
			}
			//金字塔
			if(gamedate.getPyramidGold()!=0){
				// Same slot rule as the palace. For example, with step, palace and pyramid
				// present, i becomes 3, giving row 1, column 1: top = 160 + 115 = 275 and left =
				// 15 + 220 = 235.
				i=i+1;
				jinta_top=margin_top+item_height*(i/2);
				jinta_top1=margin_top1+item_height*(i/2);
				jinta_left=margin_left+left*(i%2);
				jinta_left1=margin_left1+left*(i%2);
				jinta_left2=margin_left2+left*(i%2);
				
				ImageView jinta = (ImageView)resultDialog.findViewById(R.id.jinta);
				jinta.setBackgroundResource(R.raw.building5_1);
				RelativeLayout.LayoutParams rlp_jinta = (RelativeLayout.LayoutParams)jinta.getLayoutParams();
				info.id = 108;
				rlp_jinta.height = info.getHeight();
				rlp_jinta.width = info.getWidth();
				rlp_jinta.leftMargin = drawManager.getValues_w(jinta_left);
				rlp_jinta.topMargin = drawManager.getValues_h(jinta_top);
				
				TextView jinta_title = (TextView)resultDialog.findViewById(R.id.jinta_title);
				jinta_title.setText(R.string.jin_ta);
				RelativeLayout.LayoutParams rlp_jinta_title = (RelativeLayout.LayoutParams)jinta_title.getLayoutParams();
				rlp_jinta_title.height = title_height;
				rlp_jinta_title.width = title_width;
				rlp_jinta_title.leftMargin = drawManager.getValues_w(jinta_left1);
				rlp_jinta_title.topMargin = drawManager.getValues_h(jinta_top);
				
				ImageView jinbi5 = (ImageView)resultDialog.findViewById(R.id.jinbi5);
				jinbi5.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi5 = (RelativeLayout.LayoutParams)jinbi5.getLayoutParams();
				rlp_jinbi5.height = image_jinbi_height;
				rlp_jinbi5.width = image_jinbi_height;
				rlp_jinbi5.leftMargin = drawManager.getValues_w(jinta_left1);
				rlp_jinbi5.topMargin = drawManager.getValues_h(jinta_top1);
				
				TextView jinta_dengji = (TextView)resultDialog.findViewById(R.id.jinta_dengji);
				RelativeLayout.LayoutParams rlp_jinta_dengji = (RelativeLayout.LayoutParams)jinta_dengji.getLayoutParams();
				rlp_jinta_dengji.height = title_height;
				rlp_jinta_dengji.width = title_width;
				rlp_jinta_dengji.leftMargin = drawManager.getValues_w(jinta_left2);
				rlp_jinta_dengji.topMargin = drawManager.getValues_h(jinta_top1);
				
				jinta_dengji.setText("+"+gamedate.getPyramidGold());
				
			}
			//灯塔
			if(gamedate.getLightTowerGold()!=0){
				// With step, palace and pyramid all present, the lighthouse gets i = 4, which is
				// row 2, column 0: top = 160 + 230 = 390 and left = 15.
				i=i+1;
				guangta_top=margin_top+item_height*(i/2);
				guangta_top1=margin_top1+item_height*(i/2);
				guangta_left=margin_left+left*(i%2);
				guangta_left1=margin_left1+left*(i%2);
				guangta_left2=margin_left2+left*(i%2);
				
				ImageView guangta = (ImageView)resultDialog.findViewById(R.id.guangta);
				guangta.setBackgroundResource(R.raw.building6_1);
				
				RelativeLayout.LayoutParams rlp_guangta = (RelativeLayout.LayoutParams)guangta.getLayoutParams();
				info.id = 109;
				rlp_guangta.height = info.getHeight();
				rlp_guangta.width = info.getWidth();
				rlp_guangta.leftMargin = drawManager.getValues_w(guangta_left);
				rlp_guangta.topMargin = drawManager.getValues_h(guangta_top);
				
				TextView guangta_title = (TextView)resultDialog.findViewById(R.id.guangta_title);
				guangta_title.setText(R.string.guang_ta);
				RelativeLayout.LayoutParams rlp_guangta_title = (RelativeLayout.LayoutParams)guangta_title.getLayoutParams();
				rlp_guangta_title.height = title_height;
				rlp_guangta_title.width = title_width;
				rlp_guangta_title.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_guangta_title.topMargin = drawManager.getValues_h(guangta_top);
				
				ImageView jinbi6 = (ImageView)resultDialog.findViewById(R.id.jinbi6);
				jinbi6.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi6 = (RelativeLayout.LayoutParams)jinbi6.getLayoutParams();
				rlp_jinbi6.height = image_jinbi_height;
				rlp_jinbi6.width = image_jinbi_height;
				rlp_jinbi6.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_jinbi6.topMargin = drawManager.getValues_h(guangta_top1);
				
				TextView guangta_dengji = (TextView)resultDialog.findViewById(R.id.guangta_dengji);
				RelativeLayout.LayoutParams rlp_guangta_dengji = (RelativeLayout.LayoutParams)guangta_dengji.getLayoutParams();
				rlp_guangta_dengji.height = title_height;
				rlp_guangta_dengji.width = title_width;
				rlp_guangta_dengji.leftMargin = drawManager.getValues_w(guangta_left2);
				rlp_guangta_dengji.topMargin = drawManager.getValues_h(guangta_top1);
				
				guangta_dengji.setText("+"+gamedate.getLightTowerGold());
			}
			//旋转塔
			if(gamedate.getRotatingTowerGold()!=0){
				// These coordinates overwrite the guangta_* values used by the lighthouse. The
				// lighthouse's views were already positioned above, so only the stored field
				// values change.
				i=i+1;
				guangta_top=margin_top+item_height*(i/2);
				guangta_top1=margin_top1+item_height*(i/2);
				guangta_left=margin_left+left*(i%2);
				guangta_left1=margin_left1+left*(i%2);
				guangta_left2=margin_left2+left*(i%2);
				
				ImageView guangta = (ImageView)resultDialog.findViewById(R.id.building_7);
				guangta.setBackgroundResource(R.raw.building7_1);
				
				RelativeLayout.LayoutParams rlp_guangta = (RelativeLayout.LayoutParams)guangta.getLayoutParams();
				// The id changes to 110 before the size reads, so this row takes the rotating
				// tower's size, not the lighthouse's.
				info.id = 110;
				rlp_guangta.height = info.getHeight();
				rlp_guangta.width = info.getWidth();
				rlp_guangta.leftMargin = drawManager.getValues_w(guangta_left);
				rlp_guangta.topMargin = drawManager.getValues_h(guangta_top);
				
				TextView guangta_title = (TextView)resultDialog.findViewById(R.id.building_7_title);
				guangta_title.setText(R.string.building_7);
				RelativeLayout.LayoutParams rlp_guangta_title = (RelativeLayout.LayoutParams)guangta_title.getLayoutParams();
				rlp_guangta_title.height = title_height;
				rlp_guangta_title.width = title_width;
				rlp_guangta_title.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_guangta_title.topMargin = drawManager.getValues_h(guangta_top);
				
				ImageView jinbi6 = (ImageView)resultDialog.findViewById(R.id.building_7_jinbi);
				jinbi6.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi6 = (RelativeLayout.LayoutParams)jinbi6.getLayoutParams();
				rlp_jinbi6.height = image_jinbi_height;
				rlp_jinbi6.width = image_jinbi_height;
				rlp_jinbi6.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_jinbi6.topMargin = drawManager.getValues_h(guangta_top1);
				
				TextView guangta_dengji = (TextView)resultDialog.findViewById(R.id.building_7_dengji);
				RelativeLayout.LayoutParams rlp_guangta_dengji = (RelativeLayout.LayoutParams)guangta_dengji.getLayoutParams();
				rlp_guangta_dengji.height = title_height;
				rlp_guangta_dengji.width = title_width;
				rlp_guangta_dengji.leftMargin = drawManager.getValues_w(guangta_left2);
				rlp_guangta_dengji.topMargin = drawManager.getValues_h(guangta_top1);
				
				guangta_dengji.setText("+"+gamedate.getRotatingTowerGold());
			}
			//双子塔
			if(gamedate.getTwinTowerGold()!=0){
				// If every earlier reward is present, i reaches 6 here, which is row 3, column 0:
				// top = 160 + 345 = 505.
				i=i+1;
				guangta_top=margin_top+item_height*(i/2);
				guangta_top1=margin_top1+item_height*(i/2);
				guangta_left=margin_left+left*(i%2);
				guangta_left1=margin_left1+left*(i%2);
				guangta_left2=margin_left2+left*(i%2);
				
				ImageView guangta = (ImageView)resultDialog.findViewById(R.id.building_8);
				guangta.setBackgroundResource(R.raw.building8_1);
				
				RelativeLayout.LayoutParams rlp_guangta = (RelativeLayout.LayoutParams)guangta.getLayoutParams();
				info.id = 111;
				rlp_guangta.height = info.getHeight();
				rlp_guangta.width = info.getWidth();
				rlp_guangta.leftMargin = drawManager.getValues_w(guangta_left);
				rlp_guangta.topMargin = drawManager.getValues_h(guangta_top);
				
				TextView guangta_title = (TextView)resultDialog.findViewById(R.id.building_8_title);
				guangta_title.setText(R.string.building_8);
				RelativeLayout.LayoutParams rlp_guangta_title = (RelativeLayout.LayoutParams)guangta_title.getLayoutParams();
				rlp_guangta_title.height = title_height;
				rlp_guangta_title.width = title_width;
				rlp_guangta_title.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_guangta_title.topMargin = drawManager.getValues_h(guangta_top);
				
				ImageView jinbi6 = (ImageView)resultDialog.findViewById(R.id.building_8_jinbi);
				jinbi6.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi6 = (RelativeLayout.LayoutParams)jinbi6.getLayoutParams();
				rlp_jinbi6.height = image_jinbi_height;
				rlp_jinbi6.width = image_jinbi_height;
				rlp_jinbi6.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_jinbi6.topMargin = drawManager.getValues_h(guangta_top1);
				
				TextView guangta_dengji = (TextView)resultDialog.findViewById(R.id.building_8_dengji);
				RelativeLayout.LayoutParams rlp_guangta_dengji = (RelativeLayout.LayoutParams)guangta_dengji.getLayoutParams();
				rlp_guangta_dengji.height = title_height;
				rlp_guangta_dengji.width = title_width;
				rlp_guangta_dengji.leftMargin = drawManager.getValues_w(guangta_left2);
				rlp_guangta_dengji.topMargin = drawManager.getValues_h(guangta_top1);
				
				guangta_dengji.setText("+"+gamedate.getTwinTowerGold());
			}
			
			//彩塔
			if(gamedate.getColorTowerGold()!=0){
				// With every reward present this is the eighth slot, i = 7: row 3, column 1, so
				// top 505, coin row 535 and icon left 235.
				i=i+1;
				guangta_top=margin_top+item_height*(i/2);
				guangta_top1=margin_top1+item_height*(i/2);
				guangta_left=margin_left+left*(i%2);
				guangta_left1=margin_left1+left*(i%2);
				guangta_left2=margin_left2+left*(i%2);
				
				ImageView guangta = (ImageView)resultDialog.findViewById(R.id.building_9);
				guangta.setBackgroundResource(R.raw.building9_1);
				
				RelativeLayout.LayoutParams rlp_guangta = (RelativeLayout.LayoutParams)guangta.getLayoutParams();
				info.id = 112;
				rlp_guangta.height = info.getHeight();
				rlp_guangta.width = info.getWidth();
				rlp_guangta.leftMargin = drawManager.getValues_w(guangta_left);
				rlp_guangta.topMargin = drawManager.getValues_h(guangta_top);
				
				TextView guangta_title = (TextView)resultDialog.findViewById(R.id.building_9_title);
				guangta_title.setText(R.string.building_9);
				RelativeLayout.LayoutParams rlp_guangta_title = (RelativeLayout.LayoutParams)guangta_title.getLayoutParams();
				rlp_guangta_title.height = title_height;
				rlp_guangta_title.width = title_width;
				rlp_guangta_title.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_guangta_title.topMargin = drawManager.getValues_h(guangta_top);
				
				ImageView jinbi6 = (ImageView)resultDialog.findViewById(R.id.building_9_jinbi);
				jinbi6.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						image_jinbi_height,
						image_jinbi_height)));
				RelativeLayout.LayoutParams rlp_jinbi6 = (RelativeLayout.LayoutParams)jinbi6.getLayoutParams();
				rlp_jinbi6.height = image_jinbi_height;
				rlp_jinbi6.width = image_jinbi_height;
				rlp_jinbi6.leftMargin = drawManager.getValues_w(guangta_left1);
				rlp_jinbi6.topMargin = drawManager.getValues_h(guangta_top1);
				
				TextView guangta_dengji = (TextView)resultDialog.findViewById(R.id.building_9_dengji);
				RelativeLayout.LayoutParams rlp_guangta_dengji = (RelativeLayout.LayoutParams)guangta_dengji.getLayoutParams();
				rlp_guangta_dengji.height = title_height;
				rlp_guangta_dengji.width = title_width;
				rlp_guangta_dengji.leftMargin = drawManager.getValues_w(guangta_left2);
				rlp_guangta_dengji.topMargin = drawManager.getValues_h(guangta_top1);
				
				guangta_dengji.setText("+"+gamedate.getColorTowerGold());
			}
			//总获得金钱
			int total_jinbi = gamedate.getCityLevelGold()+gamedate.getStepGold()+
						gamedate.getPalaceGold()+gamedate.getPyramidGold()+
						gamedate.getLightTowerGold()+gamedate.getRotatingTowerGold()+
						gamedate.getTwinTowerGold()+gamedate.getColorTowerGold();
			// The total is summed again from the eight getters rather than built up in the blocks
			// above; for example, 300 + 50 shows as +350. When the sum is 0, the total coin and
			// number keep their layout defaults.
			if(total_jinbi!=0){
				ImageView jinbi7 = (ImageView)resultDialog.findViewById(R.id.jinbi7);
				jinbi7.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.jinbi,
						drawManager.getValues_w(45),
						drawManager.getValues_h(45))));
				RelativeLayout.LayoutParams rlp_jinbi7 = (RelativeLayout.LayoutParams)jinbi7.getLayoutParams();
				rlp_jinbi7.height = drawManager.getValues_h(45);
				rlp_jinbi7.width = drawManager.getValues_w(45);
				rlp_jinbi7.leftMargin = drawManager.getValues_w(130);
				rlp_jinbi7.topMargin = drawManager.getValues_h(560);
				TextView result_num = (TextView)resultDialog.findViewById(R.id.result_num);
				RelativeLayout.LayoutParams rlp_result_num = (RelativeLayout.LayoutParams)result_num.getLayoutParams();
				rlp_result_num.height = drawManager.getValues_h(50);
				rlp_result_num.width = drawManager.getValues_w(120);
				rlp_result_num.leftMargin = drawManager.getValues_w(175);
				rlp_result_num.topMargin = drawManager.getValues_h(560);
				result_num.setText("+"+total_jinbi);
			}
		//分享按钮的实现
		final ImageView jietu = (ImageView)resultDialog.findViewById(R.id.jietu);
		RelativeLayout.LayoutParams rlp_jietu = (RelativeLayout.LayoutParams)jietu.getLayoutParams();
		rlp_jietu.height = drawManager.getValues_h(49);
		rlp_jietu.width = drawManager.getValues_w(162);
		rlp_jietu.leftMargin = drawManager.getValues_w(40);
		rlp_jietu.topMargin = drawManager.getValues_h(610);
		jietu.setLayoutParams(rlp_jietu);
		// Screenshot-and-share button: it plays a sound, logs a "share" analytics event, saves the
		// current window image, and then hands off to the share path.
		jietu.setOnClickListener(new ImageView.OnClickListener(){
			@Override
			public void onClick(View v) {
				soundEffect.photo.startplay();
				MobclickAgent.onEvent(gameConfig.activity, "share");
				// Captures the whole window through the root view's drawing cache, so the saved
				// image is the dialog as displayed, including the score and reward rows.
				View root = v.getRootView();  
				root.setDrawingCacheEnabled(true);  
				//获得可用的bitmap  
				Bitmap bm = root.getDrawingCache();  
				// getDrawingCache can return null when the cache cannot be built. In that case
				// nothing is saved, and gameConfig.image_name still names the previous file, which
				// share() would then attach.
				if(bm != null) {
				 // The current time in milliseconds becomes the file name suffix, so each press
				 // writes a new file instead of overwriting the last one.
				 saveBitmap(bm,System.currentTimeMillis());
				} 
				// Runs after saveBitmap, so gameConfig.image_name already names the new file when
				// this class's share() builds its attachment URI from it.
				gameConfig.activity.pv.share();
			}});
		//返回游戏按钮的实现
		final ImageView backgame = (ImageView)resultDialog.findViewById(R.id.back_game);
		RelativeLayout.LayoutParams rlp_newgame = (RelativeLayout.LayoutParams)backgame.getLayoutParams();
		rlp_newgame.height = drawManager.getValues_h(49);
		rlp_newgame.width = drawManager.getValues_w(162);
		rlp_newgame.leftMargin = drawManager.getValues_w(245);
		rlp_newgame.topMargin = drawManager.getValues_h(610);
		backgame.setLayoutParams(rlp_newgame);
		backgame.setOnClickListener(new ImageView.OnClickListener(){
			@Override
			public void onClick(View v) {
				soundEffect.clickButton.startplay();
				// This is the only place the slot counter is reset, so the next dialog starts
				// again from i = 0.
				times=0;
				i=0;
				resultDialog.dismiss();
		}});
		// Set on every call, whatever the rewards, once all the views and listeners are in place.
		playView.isSaveData = true;
	}
	  /**
	   * Sends the saved screenshot to the app whose package name is in gameConfig.fenxiang. When
	   * fenxiang is null or empty, or names no installed app, the in-game share dialog opens instead.
	   */
	  public static void share(){//分享圖片到別的應用程序

	        // Used only to ask which installed activities accept an image/jpeg send; each activity
	        // that passes the package filter gets its own intent below.
	        Intent it = new Intent(Intent.ACTION_SEND);
	        it.setType("image/jpeg");

	        //查詢指定屬性的Activity
	        PackageManager packageManager = gameConfig.activity.getPackageManager();
	        List<ResolveInfo> resInfo= packageManager.queryIntentActivities(it, 0);

	        // When no activity accepts the send, the method returns without opening either the
	        // chooser or the in-game share dialog.
	        if (!resInfo.isEmpty()) {

	            List<Intent> targetedShareIntents = new ArrayList<Intent>();

	            for (ResolveInfo info : resInfo) {

	                Intent targeted = new Intent(Intent.ACTION_SEND);
	                //放置特定啟動類型
	                targeted.setType("image/jpeg");

	                ActivityInfo activityInfo = info.activityInfo;
	                // Only activities from the package named in gameConfig.fenxiang are kept. A
	                // null or empty name keeps none, which leads to the in-game dialog branch
	                // below.
	                if(gameConfig.fenxiang!=null&&!"".equals(gameConfig.fenxiang)){
		                if(activityInfo.packageName.equals(gameConfig.fenxiang)){
		                	// These updates run once per matching activity, so a package that
		                	// offers two image-send activities raises share_num by 2 and adds two
		                	// intents. current_time is stored in whole seconds; for example,
		                	// 90,500 ms becomes 90.
		                	playView.share_num++;
		                	playView.current_time = System.currentTimeMillis()/1000;
		                	playView.add_jinbi = true;
		                	String title = gameConfig.activity.getResources().getString(R.string.share_success);
		                    targeted.putExtra(Intent.EXTRA_TEXT, title+gameConfig.share_url);

		                    // The attachment is the file saveBitmap wrote, /sdcard/ + folderName +
		                    // "/" + image_name, given as a file URI.
		                    targeted.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+gameConfig.folderName+"/"+gameConfig.image_name));

		                    targeted.setPackage(activityInfo.packageName);
		                    targetedShareIntents.add(targeted);
		                }
	                }
	            }
	            if(!targetedShareIntents.isEmpty()){
	                // The first targeted intent becomes the chooser's main entry and is removed
	                // from the list, so the remaining intents are added as extra entries without
	                // repeating it.
	                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
	            	if (chooserIntent == null) {
	                    return;
	                }
	                //通過Intent.EXTRA_INITIAL_INTENTS添加其他項到列表
	                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

	                // If nothing can take the chooser, the exception is swallowed. By then the
	                // playView share counters above have already been updated.
	                try {
	                    gameConfig.activity.startActivity(chooserIntent);
	                } catch (ActivityNotFoundException ex) {
	                }
	            }else{
	            	// Reached when image-send activities exist but none belongs to
	            	// gameConfig.fenxiang; the in-game dialog is opened with from set to 2.
	            	shareDialogUtil.from = 2;
	            	shareDialogUtil.shareDialog();
	            }
	        }

	    }
	  /**
	   * Renders any Drawable into a new Bitmap at the drawable's own intrinsic size.
	   */
	  public static Bitmap drawableToBitmap(Drawable drawable) {  
		  // Opaque drawables get RGB_565, which has no alpha and uses 2 bytes per pixel; any other
		  // opacity keeps alpha with ARGB_8888 at 4 bytes. A drawable with no intrinsic size
		  // reports -1, and createBitmap rejects that with IllegalArgumentException.
		  Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);  
		  Canvas canvas = new Canvas(bitmap);  
		  // Bounds must be set before draw; otherwise the drawable paints into whatever bounds it
		  // already had, which may be empty.
		  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		  drawable.draw(canvas);  
		  return bitmap;  
		 } 
	  /** 
	    * 保存圖片到SD卡
	    */ 
	   private static void saveBitmap(Bitmap bitmap,long name) { 
		   // The name is recorded before the write, so it stays set even if writing fails. For
		   // example, name 1234 gives images_1234.png, and the output path below builds the same
		   // pattern.
		   gameConfig.image_name = "images_"+name+".png";
		 // The folder is created on demand. The result of mkdirs is not checked, so a failure
		 // shows up as the FileNotFoundException caught below.
		 File file=new File("/sdcard/"+gameConfig.folderName);
		    if(!file.exists())
		    {
		    	file.mkdirs();
		    }
		    try {
		     FileOutputStream fos=new FileOutputStream(file+"/"
		       + "images_"+name+".png");
		     // PNG is lossless, so the quality argument of 100 does not change the output.
		     bitmap.compress(CompressFormat.PNG, 100, fos);
		     fos.close();
		    } catch (FileNotFoundException e) {
		     // Failures are only printed. The caller gets no signal and still goes on to share the
		     // recorded file name.
		     e.printStackTrace();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
	   }
}
