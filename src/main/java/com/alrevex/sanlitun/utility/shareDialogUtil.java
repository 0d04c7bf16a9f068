/*
 * Shows a full-screen share dialog that lists share-target apps as icons in a three-column grid.
 * Tapping an icon either sends a screenshot and text to that app, when gameConfig.search is false,
 * or records the app as the preferred share target, when it is true. shareDialog() creates the
 * dialog and sizes its views, then calls setGoodsData(), which fills the static content layout and
 * adds it to the static sv. The chosen package is kept in gameConfig.fenxiang, stored through
 * playView.kd under "fenxiang", and marked with a check image.
 */
package com.alrevex.sanlitun.utility;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alrevex.sanlitun.pay.BaseHelper;
import com.alrevex.sanlitun.playView;
import com.ifingertip.triplecity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class shareDialogUtil {

	/**
	 * Reset to 0 by the new-game button and by the settings-mode tap.
	 */
	public static int times = 0;
	static RelativeLayout content;
	static ScrollView sv;
	/**截屏分享**/
	public static AlertDialog shareDialog;
	/**分享提示**/
	public static AlertDialog sdDialog;
	/**分享来源：1表示分享，其他表示分享成功**/
	public static int from = 1;
	public static AlertDialog dialog;	
	/**分享界面**/
	public static void shareDialog(){
		// Records an analytics event named "share" each time the dialog opens.
		MobclickAgent.onEvent(gameConfig.activity, "share");
		shareDialog = new MyAlertDialog(gameConfig.activity);
		// The window flags and the no-title feature are set before show(), and the layout is set
		// after it.
		shareDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	shareDialog.show();
	 	shareDialog.setContentView(R.layout.share);		 
	 	playView.photo_num = 0;
	 	playView.photo_share = false;
		//背景
		RelativeLayout body = (RelativeLayout)shareDialog.findViewById(R.id.body);
	 	// Every size below is a design value scaled by drawManager; here the background bitmap is
	 	// scaled to 450x642 to match the body size set just after.
	 	body.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.success,drawManager.getValues_w(450),drawManager.getValues_h(642))));	 
		RelativeLayout.LayoutParams rlp_body = (RelativeLayout.LayoutParams)body.getLayoutParams();
		rlp_body.width=drawManager.getValues_w(450);
		rlp_body.height=drawManager.getValues_h(642);
		rlp_body.topMargin=drawManager.getValues_h(10);
		rlp_body.bottomMargin=drawManager.getValues_h(10);
		body.setLayoutParams(rlp_body);
		//顶部
		RelativeLayout contentTop = (RelativeLayout)shareDialog.findViewById(R.id.contentTop);
		RelativeLayout.LayoutParams llp_contentTop = (RelativeLayout.LayoutParams)contentTop.getLayoutParams();
		llp_contentTop.width=drawManager.getValues_w(450);
		llp_contentTop.height=drawManager.getValues_h(54);
		contentTop.setLayoutParams(llp_contentTop);		
		//标题
		ImageView biaoti = (ImageView)shareDialog.findViewById(R.id.biaoti);
		biaoti.setImageBitmap(imageManager.getDrawableRes(R.drawable.share_title,drawManager.getValues_w(165),drawManager.getValues_h(44)));		
		RelativeLayout.LayoutParams rlp_biaoti = (RelativeLayout.LayoutParams)biaoti.getLayoutParams();
		rlp_biaoti.height=drawManager.getValues_h(44);
		rlp_biaoti.width=drawManager.getValues_w(165);
		rlp_biaoti.leftMargin=drawManager.getValues_w(10);
		rlp_biaoti.topMargin=drawManager.getValues_h(8);		
		//新游戏
		ImageView newgame = (ImageView)shareDialog.findViewById(R.id.new_game);
		RelativeLayout.LayoutParams rlp_newgame = (RelativeLayout.LayoutParams)newgame.getLayoutParams();
		rlp_newgame.height=drawManager.getValues_h(49);
		rlp_newgame.width=drawManager.getValues_w(162);
		rlp_newgame.topMargin=drawManager.getValues_h(10);
		newgame.setLayoutParams(rlp_newgame);		
		// The new-game button clears times, photo_num and share_loading, then closes the dialog
		// without sharing.
		newgame.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				soundEffect.clickButton.startplay();
				times = 0;
				playView.photo_num = 0;
				playView.share_loading = false;
				shareDialog.dismiss();
			}			
		});	 	
		//应用列表
		sv = (ScrollView)shareDialog.findViewById(R.id.sv);
		RelativeLayout.LayoutParams llp_sv = (RelativeLayout.LayoutParams)sv.getLayoutParams();
		llp_sv.height=drawManager.getValues_h(520);
		sv.setLayoutParams(llp_sv);		
		// content is built fresh on each call and shared with setGoodsData, so sv must be looked
		// up first.
		content = new RelativeLayout(gameConfig.activity);
		RelativeLayout.LayoutParams llp_content = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp_content.height = drawManager.getValues_h(465);
		content.setLayoutParams(llp_content);		
		content.removeAllViews();
		sv.removeAllViews();		
		setGoodsData();
		Log.i("tester_ss", "dialog="+playView.dialog);
		// Closes any dialog playView still has open so that only the share dialog stays on screen.
		if (playView.dialog!=null) {
			Log.i("tester_ss", "dialog1="+playView.dialog);
			playView.dialog.dismiss();
		}
		
	 	 
	}	 
	/**填充里面所有应用的列表**/
	public static void setGoodsData(){
		// l is a 1-based count of icons placed, and every third one wraps the row. In design units
		// the icons land at left 40, 190 and 340; the fourth goes back to 40, 120 lower.
		int l = 1;
		int left1 = drawManager.getValues_w(40);
		int top1 = drawManager.getValues_h(30);
		for(int i = 0;i<resultDialogUtil.fenxiang_icons.size();i++){
			ImageView img = new ImageView(gameConfig.activity);//图标
			final int index = i;
			// The check mark sits 37 raw pixels, not scaled, from the icon's corner. These values
			// are final so the click listener can reuse them.
			final int top_margin = top1+37;
			final int left_margin = left1+37;
			// Each icon gets a view id of its list index plus 100.
			img.setId(i+100);
			RelativeLayout.LayoutParams llp_img = new RelativeLayout.LayoutParams(drawManager.getValues_w(70),drawManager.getValues_h(70));//图标位置
			llp_img.topMargin = top1;
			llp_img.leftMargin = left1;
			img.setImageBitmap(resultDialogUtil.fenxiang_icons.get(i));	
			// img1 is always created, but it is sized and shown only for the currently chosen
			// package, using the same test as the later addView.
			ImageView img1 = new ImageView(gameConfig.activity);//勾选
			Log.i("tester_fenxiang", "fenxiang="+gameConfig.fenxiang+"name="+resultDialogUtil.fenxiang_Array.get(i));
			if (resultDialogUtil.fenxiang_Array.get(i).equals(gameConfig.fenxiang)) {
				RelativeLayout.LayoutParams llp_img1 = new RelativeLayout.LayoutParams(drawManager.getValues_w(30),drawManager.getValues_h(30));//勾选位置
				llp_img1.topMargin = top_margin;
				llp_img1.leftMargin = left_margin;
				img1.setImageBitmap(imageManager.ok());
				img1.setLayoutParams(llp_img1);
			}
			if(l%3==0){
				left1 = drawManager.getValues_w(40);
				top1 += drawManager.getValues_h(120);
			} else {
				left1 += drawManager.getValues_w(150);
			}
			l++;			
			img.setOnClickListener(new OnClickListener(){
				@SuppressLint("SdCardPath")
				public void onClick(View v) {	
					soundEffect.clickButton.startplay();
					// Asks the package manager for every activity that accepts an image/jpeg send,
					// then keeps only those whose package equals the tapped entry of
					// fenxiang_Array.
					Intent it = new Intent(Intent.ACTION_SEND);
					it.setType("image/jpeg");										
					List<ResolveInfo> resInfo = gameConfig.activity.getPackageManager().queryIntentActivities(it, 0);
				     if (!resInfo.isEmpty()){					     
				         List<Intent> targetedShareIntents = new ArrayList<Intent>();
				         for (ResolveInfo info : resInfo) {
				             Intent targeted = new Intent(Intent.ACTION_SEND);
				             targeted.setType("image/jpeg");
				             ActivityInfo activityInfo = info.activityInfo;				             
				             if( activityInfo.packageName.equals(resultDialogUtil.fenxiang_Array.get(index))){	  
				            	 if (!gameConfig.search) {//分享
					            	 playView.share_num++;
					            	 // The share time is stored in whole seconds.
					            	 playView.current_time = System.currentTimeMillis()/1000;
					            	 playView.add_jinbi = true;
					            	 gameConfig.fenxiang = activityInfo.packageName;	
					            	 playView.kd.putStringValue("fenxiang", gameConfig.fenxiang);
					            	 gameConfig.activity.getResources().getString(R.string.share_title);
					            	 String str = "";
					            	 // When from is 1 the text uses share_title; any other value
					            	 // uses share_success.
					            	 if(from==1){
					            		 str = gameConfig.activity.getResources().getString(R.string.share_title);
					            	 } else {
					            		 str = gameConfig.activity.getResources().getString(R.string.share_success);
					            	 }				            	 
					            	 // The text is a space, then the chosen string, then share_url
					            	 // joined directly.
					            	 targeted.putExtra(Intent.EXTRA_TEXT," "+str+gameConfig.share_url);			            	 
					            	 Log.i("tester_save", "share="+gameConfig.image_name);
					            	 // Attaches the saved screenshot as a file URI built from
					            	 // folderName and image_name.
					            	 targeted.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+gameConfig.folderName+"/"+gameConfig.image_name));	            	 	            	 
				            	 } else {//设置
				            		 // In settings mode a check mark is added at this icon, the
				            		 // package is saved as the share target, shezhi is set and the
				            		 // dialog closes, with no share sent.
				            		 ImageView img1 = new ImageView(gameConfig.activity);//勾选
					 				 RelativeLayout.LayoutParams llp_img1 = new RelativeLayout.LayoutParams(drawManager.getValues_w(30),drawManager.getValues_h(30));//勾选位置
					 				 llp_img1.topMargin = top_margin;
					 				 llp_img1.leftMargin = left_margin;
					 				 img1.setImageBitmap(imageManager.ok());
					 				 img1.setLayoutParams(llp_img1);				 				 
					 				 content.addView(img1);					 				
				            		 gameConfig.fenxiang = activityInfo.packageName;
				            		 playView.kd.putStringValue("fenxiang", activityInfo.packageName);
				            		 gameConfig.shezhi = true;
				            		 times = 0;
				            		 shareDialog.dismiss();
				            	 }		            
				            	 // Every matching activity of the package adds its own intent
				            	 // aimed at that package.
				            	 targeted.setPackage(activityInfo.packageName);
				            	 targetedShareIntents.add(targeted);
				            	
				             }
				         }
				         if (!gameConfig.search) {
				        	 // A progress dialog is kept in sdDialog while the chooser opens.
				        	 sdDialog = BaseHelper.showProgress(gameConfig.activity, null, "正在处理数据", false, true);				        	 
					         // The first collected intent becomes the chooser's main target, and
					         // the others are passed as initial intents.
					         Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
							 if (chooserIntent != null) {
						    	 chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
					    	 // If no activity can handle the chooser, the exception is caught and
					    	 // the tap ends quietly.
					    	 try{
					    		 gameConfig.activity.startActivity(chooserIntent);				    	 							   		
							 	 	}catch (ActivityNotFoundException e) {	 		 
							 	}
				        }
				    }
				}	
				// The dialog is closed after every tap, whichever branch ran.
				shareDialog.dismiss();
			}});
			img.setLayoutParams(llp_img);			
			content.addView(img);	
			if (resultDialogUtil.fenxiang_Array.get(i).equals(gameConfig.fenxiang)) {
 				 content.addView(img1);
 			}
		}
		// sv receives content once, after all icons and check marks are placed.
		sv.addView(content);	 	 
	}	 
 
}
