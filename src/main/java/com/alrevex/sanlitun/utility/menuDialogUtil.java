/*
 * Builds and shows the in-game menu as a full-screen, title-less AlertDialog. Each widget is sized
 * through drawManager.getValues_w/getValues_h, which scale design-unit numbers to the device. The
 * dialog and its views are kept in static fields, and the button handlers use menuDialog to close
 * it; `times` is set back to 0 whenever this code closes the dialog or the build fails. The
 * buttons reach into other parts of the game: the sound toggles update gameConfig, the music
 * toggle also posts a message to sanLiTunActivity.hRefresh, help opens the help dialog, rating
 * records prompt state and opens a link, guide switches the play mode, and back closes the menu.
 */
package com.alrevex.sanlitun.utility;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.sanLiTunActivity;
import com.ifingertip.triplecity.R;
import com.umeng.analytics.MobclickAgent;

public class menuDialogUtil {
	
	/**
	 * The dialog currently on screen. The click handlers dismiss it through this field rather than
	 * through a captured local.
	 */
	public static AlertDialog menuDialog;
	
	/**
	 * Set back to 0 by the guide and back handlers and by the failure path, whenever this code
	 * closes the menu.
	 */
	public static int times = 0;
	
	public static int bg_main = 0;
	private static ImageView topImage,bottomImage;
	private static RelativeLayout main,mainTop,content,contentBottom,contentTop;
	private static TextView hightRecord,soundSet;
	private static CheckBox setBackMusic,setSoundEffect;

	private static int bg_chooseShare = 0;
	/**
	 * Image resource ids for the menu buttons. A value of 0 means none has been chosen, and
	 * showMenuDialog then fills in the default drawable; any nonzero value is kept across calls.
	 */
	private static int bg_help = 0;
	private static int bg_guide = 0;
	private static int bg_rating = 0;
	private static int bg_about = 0;
	/**
	 * Public, so a nonzero id stored here before the menu is shown replaces the default back_xml
	 * image.
	 */
	public static int bg_bottomImage = 0;
	private static ImageView chooseShare,help,guide,rating,about;
	int[] share;
	
	
	/**
	 * Inflates R.layout.menu and looks up every view by id. It then sizes and styles each one and
	 * attaches its click handler. A missing view or a failed cast lands in the catch block, which
	 * tears the dialog down.
	 */
	public static void showMenuDialog(){
		try{
			// Records an analytics event named "menu" each time the menu opens.
			MobclickAgent.onEvent(gameConfig.activity, "menu");
			menuDialog = new MyAlertDialog(gameConfig.activity);
			menuDialog.getWindow().setFlags(
	                WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// requestWindowFeature must run before any content is set. For that reason
			// setContentView is only called after show(), and every findViewById below depends on
			// that layout being in place.
			menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			menuDialog.show();
			menuDialog.setContentView(R.layout.menu);
				
			main = (RelativeLayout)menuDialog.findViewById(R.id.main);
			// The background bitmap is scaled to 450 by 642 design units, and the container is
			// then given explicit layout params. Each later block repeats this pattern: read the
			// RelativeLayout params, overwrite them with scaled values, then set them back.
			main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.success, drawManager.getValues_w(450), drawManager.getValues_h(642))));
			RelativeLayout.LayoutParams llp_main = (RelativeLayout.LayoutParams)main.getLayoutParams();
			llp_main.width = drawManager.getValues_w(450);
			llp_main.height= drawManager.getValues_h(648);
			llp_main.topMargin = drawManager.getValues_h(10);
			llp_main.bottomMargin = drawManager.getValues_h(10);
			main.setLayoutParams(llp_main);
			
			mainTop = (RelativeLayout)menuDialog.findViewById(R.id.mainTop);
			RelativeLayout.LayoutParams llp_mainTop = (RelativeLayout.LayoutParams)mainTop.getLayoutParams();
			llp_mainTop.height = drawManager.getValues_h(60);
			mainTop.setLayoutParams(llp_mainTop);
			
			topImage = (ImageView)menuDialog.findViewById(R.id.topImage);
			topImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.menu_title, drawManager.getValues_w(59), drawManager.getValues_h(33)));
			RelativeLayout.LayoutParams llp_topImage = (RelativeLayout.LayoutParams)topImage.getLayoutParams();
			llp_topImage.width = drawManager.getValues_w(59);
			llp_topImage.height= drawManager.getValues_h(33);
			llp_topImage.leftMargin = drawManager.getValues_w(10);
			topImage.setLayoutParams(llp_topImage);
			
			
			
			contentTop = (RelativeLayout)menuDialog.findViewById(R.id.contentTop);
			RelativeLayout.LayoutParams llp_contentTop = (RelativeLayout.LayoutParams)contentTop.getLayoutParams();
			llp_contentTop.height = drawManager.getValues_h(160);
			contentTop.setLayoutParams(llp_contentTop);
			
			// Used here only to read the stored high score. Its constructor ignores the context it
			// is given.
			safeCheck sc = new safeCheck(gameConfig.context);
			
			hightRecord = (TextView)menuDialog.findViewById(R.id.hightRecord);
			hightRecord.setTextColor(Color.parseColor("#455940"));   
			hightRecord.setTextSize(drawManager.getValues_w(20));   
			
			// The label is the localized hightRecord string followed directly by the number from
			// gameData.hightIntegral. For example, a high score of 1200 shows as that label with
			// 1200 appended.
			hightRecord.setText(gameConfig.context.getResources().getString(R.string.hightRecord)+sc.getHightIntegral());
			
			RelativeLayout.LayoutParams llp_hightRecord = (RelativeLayout.LayoutParams)hightRecord.getLayoutParams();
			llp_hightRecord.topMargin = drawManager.getValues_h(20);
			llp_hightRecord.bottomMargin = drawManager.getValues_h(10);
			hightRecord.setLayoutParams(llp_hightRecord);
			
			setBackMusic = (CheckBox)menuDialog.findViewById(R.id.setBackMusic);
			setBackMusic.setTextColor(Color.parseColor("#455940"));   
			setBackMusic.setTextSize(drawManager.getValues_w(20));   
			// The checkbox flips its own checked state on every click, while the handler below
			// flips gameConfig.backMusic separately. The two stay in step only because the box
			// starts out matching the flag.
			setBackMusic.setChecked(gameConfig.backMusic);
			RelativeLayout.LayoutParams llp_setBackMusic = (RelativeLayout.LayoutParams)setBackMusic.getLayoutParams();
			llp_setBackMusic.width = drawManager.getValues_w(215);
			llp_setBackMusic.height = drawManager.getValues_h(50);
			setBackMusic.setLayoutParams(llp_setBackMusic);
			// Turning music off sends what = 200 and turning it on sends 100. For example, if
			// backMusic is true, a click sets it to false and posts 200. The music itself is left
			// to the hRefresh handler.
			setBackMusic.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int what = 100;
					if(gameConfig.backMusic){
						gameConfig.backMusic = false;
						what = 200;
					}else{
						gameConfig.backMusic = true;
					}
					Message msg = new Message();
				    msg.what = what;
				    sanLiTunActivity.hRefresh.sendMessage(msg);
				}
			});
			
			setSoundEffect = (CheckBox)menuDialog.findViewById(R.id.setSoundEffect);
			setSoundEffect.setTextColor(Color.parseColor("#455940"));   
			setSoundEffect.setTextSize(drawManager.getValues_w(20));   
			setSoundEffect.setChecked(gameConfig.effectMusic);
			RelativeLayout.LayoutParams llp_setSoundEffect = (RelativeLayout.LayoutParams)setSoundEffect.getLayoutParams();
			llp_setSoundEffect.width = drawManager.getValues_w(215);
			llp_setSoundEffect.height = drawManager.getValues_h(50);
			setSoundEffect.setLayoutParams(llp_setSoundEffect);
			// Only flips gameConfig.effectMusic. Unlike the music toggle, it posts no message, so
			// the change takes effect wherever that flag is next read.
			setSoundEffect.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(gameConfig.effectMusic){
						gameConfig.effectMusic = false;
					}else{
						gameConfig.effectMusic = true;
					}
				}
			});

			
			content = (RelativeLayout)menuDialog.findViewById(R.id.content);
			RelativeLayout.LayoutParams llp_content = (RelativeLayout.LayoutParams)content.getLayoutParams();
			llp_content.height = drawManager.getValues_h(300);
			content.setLayoutParams(llp_content);
			
			help = (ImageView)menuDialog.findViewById(R.id.help);
			if(bg_help==0){
				bg_help = R.drawable.help_xml;
			}
			help.setImageResource(bg_help);
			RelativeLayout.LayoutParams llp_help = (RelativeLayout.LayoutParams)help.getLayoutParams();
			llp_help.width = drawManager.getValues_w(202);
			llp_help.height = drawManager.getValues_h(49);
			llp_help.topMargin = drawManager.getValues_h(20);
			help.setLayoutParams(llp_help);
			// helpDialogUtil.times counts clicks, and only the click that takes it to 1 opens the
			// help dialog. Later taps just raise the count, so they cannot open a second copy.
			help.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					soundEffect.clickButton.startplay();
					helpDialogUtil.times++;
					if(helpDialogUtil.times == 1){
						helpDialogUtil.showHelpDialog();
					}
				}
			});
			
			rating = (ImageView)menuDialog.findViewById(R.id.rating);
			if(bg_rating==0){
				bg_rating = R.drawable.rating_xml;
			}
			rating.setImageResource(bg_rating);
			RelativeLayout.LayoutParams llp_rating = (RelativeLayout.LayoutParams)rating.getLayoutParams();
			llp_rating.width = drawManager.getValues_w(202);
			llp_rating.height = drawManager.getValues_h(49);
			llp_rating.topMargin = drawManager.getValues_h(20);
			rating.setLayoutParams(llp_rating);
			rating.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					soundEffect.clickButton.startplay();
					
					// Both timestamps are set to the current time in whole seconds, and the alert
					// flag is cleared. All three are then written to playView.kd under the same
					// key names, so the stored prompt state matches the in-memory playView fields.
					gameConfig.activity.pv.pinglun_time=System.currentTimeMillis()/1000;
					gameConfig.activity.pv.ping_time=System.currentTimeMillis()/1000;
					gameConfig.activity.pv.alert_pinglun = false;
					playView.kd.putBooleanValue("alert_pinglun", gameConfig.activity.pv.alert_pinglun);
					playView.kd.putLongValue("pinglun_time", gameConfig.activity.pv.pinglun_time);
					playView.kd.putLongValue("ping_time", gameConfig.activity.pv.ping_time);
					
					// Opens gameConfig.pinglun_url in whatever app handles ACTION_VIEW for that
					// URI.
					Uri uri = Uri.parse(gameConfig.pinglun_url);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					gameConfig.activity.startActivity(intent);
				}
			});
			
			
			
			guide = (ImageView)menuDialog.findViewById(R.id.guide);
			if(bg_guide==0){
				bg_guide = R.drawable.guide_xml;
			}
			guide.setImageResource(bg_guide);
			RelativeLayout.LayoutParams llp_guide = (RelativeLayout.LayoutParams)guide.getLayoutParams();
			llp_guide.width = drawManager.getValues_w(202);
			llp_guide.height = drawManager.getValues_h(49);
			llp_guide.topMargin = drawManager.getValues_h(20);
			guide.setLayoutParams(llp_guide);
			guide.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Switches the play view to mode 4, plays the click sound, then resets `times`
					// and closes the menu.
					gameConfig.activity.pv.setGameMode(4);
					soundEffect.clickButton.startplay();
					menuDialogUtil.times = 0;
					menuDialogUtil.menuDialog.dismiss();
				}
			});
			
			contentBottom = (RelativeLayout)menuDialog.findViewById(R.id.contentBottom);
			RelativeLayout.LayoutParams llp_contentBottom = (RelativeLayout.LayoutParams)contentBottom.getLayoutParams();
			llp_contentBottom.height = drawManager.getValues_h(65);
			llp_contentBottom.topMargin = drawManager.getValues_h(5);
			contentBottom.setLayoutParams(llp_contentBottom);
			
			bottomImage = (ImageView)menuDialog.findViewById(R.id.bottomImage);
			if(bg_bottomImage==0){
				bg_bottomImage = R.drawable.back_xml;
			}
			bottomImage.setImageResource(bg_bottomImage);
			RelativeLayout.LayoutParams llp_bottomImage = (RelativeLayout.LayoutParams)bottomImage.getLayoutParams();
			llp_bottomImage.width = drawManager.getValues_w(162);
			llp_bottomImage.height= drawManager.getValues_h(48);
			bottomImage.setLayoutParams(llp_bottomImage);
			
			bottomImage.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Besides closing the menu and resetting its counter, this clears
					// gameConfig.search and resets shareDialogUtil.times.
					soundEffect.clickButton.startplay();
					menuDialogUtil.times = 0;
					menuDialogUtil.menuDialog.dismiss();
					gameConfig.search = false;
					shareDialogUtil.times = 0;
				}
			});
			// Reached only when every view was found and wired without an exception.
			playView.isSaveData = true;
		}catch(Exception e){
			e.printStackTrace();
			times = 0;
			if(menuDialog!=null){menuDialog.dismiss();}
		}
	}
	
}
