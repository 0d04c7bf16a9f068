/*
 * Shows a four-page help viewer in a fullscreen dialog with back, previous and next buttons.
 * showHelpDialog builds the dialog, sizes the buttons through drawManager, and attaches the click
 * handlers. All handlers share the static curPage, which selects one of the images help_step1 to
 * help_step4. Closing the dialog through back, or through next on the last page, resets times to
 * 0. The next-on-last-page path also dismisses menuDialogUtil.menuDialog when menuDialogUtil.times
 * is positive.
 */
package com.alrevex.sanlitun.utility;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ifingertip.triplecity.R;

public class helpDialogUtil {
	public static AlertDialog helpDialog;
	public static int times = 0;
	private static ImageView pic,prevButton,nextButton,goBack;
	private static RelativeLayout buttons;
	//默认显示在step1
	private static int curPage=1;
	
	/**
	 * Drawable ids cached after the first open. 0 means not yet assigned.
	 */
	private static int help_back=0,help_prev=0,help_next=0;
	
	public static void showHelpDialog(){
		//默认显示在step1
		curPage=1;
		
		helpDialog = new MyAlertDialog(gameConfig.activity);
		helpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title feature is requested before show(), and the layout is set after it.
		// findViewById is then called only once the content exists.
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.show();
		helpDialog.setContentView(R.layout.help);
		
		pic = (ImageView)helpDialog.findViewById(com.ifingertip.triplecity.R.id.pic);
		pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step1, gameConfig.screen_width, gameConfig.screen_height));
		
		buttons = (RelativeLayout)helpDialog.findViewById(com.ifingertip.triplecity.R.id.buttons);
		RelativeLayout.LayoutParams llp_buttons = (RelativeLayout.LayoutParams) buttons.getLayoutParams();
		llp_buttons.height = drawManager.getValues_h(60);
		buttons.setLayoutParams(llp_buttons);
		
		goBack = (ImageView)helpDialog.findViewById(com.ifingertip.triplecity.R.id.goBack);
		if(help_back==0)help_back=com.ifingertip.triplecity.R.drawable.help_back_xml;
		goBack.setImageResource(help_back);
		RelativeLayout.LayoutParams llp_goBack = (RelativeLayout.LayoutParams) goBack.getLayoutParams();
		llp_goBack.width = drawManager.getValues_w(132);
		llp_goBack.height = drawManager.getValues_h(49);
		goBack.setLayoutParams(llp_goBack);
		goBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				soundEffect.clickButton.startplay();
				times = 0;
				helpDialog.dismiss();
			}
		});
		
		prevButton = (ImageView)helpDialog.findViewById(com.ifingertip.triplecity.R.id.prevButton);
		if(help_prev==0)help_prev=com.ifingertip.triplecity.R.drawable.help_prev_xml;
		prevButton.setImageResource(help_prev);
		RelativeLayout.LayoutParams llp_prevButton = (RelativeLayout.LayoutParams) prevButton.getLayoutParams();
		llp_prevButton.width = drawManager.getValues_w(132);
		llp_prevButton.height = drawManager.getValues_h(49);
		llp_prevButton.leftMargin = drawManager.getValues_w(25);
		prevButton.setLayoutParams(llp_prevButton);
		// The dialog opens on page 1, so there is nothing to go back to yet.
		prevButton.setEnabled(false);
		prevButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// The sound and the page change happen only above page 1.
				if(curPage>1){
					soundEffect.clickButton.startplay();
					curPage--;
					switch(curPage){
					case 1:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step1, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 2:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step2, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 3:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step3, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 4:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step4, gameConfig.screen_width, gameConfig.screen_height));
						break;
					default:
						break;
					}
					// Coming from page 4, curPage is now at most 3. Leaving page 1 this way is
					// also impossible, so in practice this lands in page 1's disable or in the
					// else branch that enables both buttons.
					if(curPage==1)
						prevButton.setEnabled(false);
					else if(curPage==4)
						nextButton.setEnabled(false);
					else{
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
					}
					// Restores the normal next image, undoing the start image that next sets when
					// page 4 is reached.
					nextButton.setImageResource(com.ifingertip.triplecity.R.drawable.help_next_xml);
				}
				
			}});
		
		nextButton = (ImageView)helpDialog.findViewById(com.ifingertip.triplecity.R.id.nextButton);
		if(help_next==0)help_next=com.ifingertip.triplecity.R.drawable.help_next_xml;
		nextButton.setImageResource(help_next);
		RelativeLayout.LayoutParams llp_nextButton = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
		llp_nextButton.width = drawManager.getValues_w(132);
		llp_nextButton.height = drawManager.getValues_h(49);
		llp_nextButton.leftMargin = drawManager.getValues_w(25);
		nextButton.setLayoutParams(llp_nextButton);
		nextButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Unlike prev, the click sound plays even when this click closes the dialog.
				soundEffect.clickButton.startplay();
				// Example: from page 3 a click moves to page 4 and swaps in the start image. A
				// further click finds curPage 4 and goes to the else branch, which closes the
				// help.
				if(curPage<4){
					curPage++;
					switch(curPage){
					case 1:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step1, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 2:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step2, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 3:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step3, gameConfig.screen_width, gameConfig.screen_height));
						break;
					case 4:
						pic.setImageBitmap(imageManager.getDrawableRes(com.ifingertip.triplecity.R.drawable.help_step4, gameConfig.screen_width, gameConfig.screen_height));
						break;
					default:
						break;
					}
					if(curPage==1)
						prevButton.setEnabled(false);
					else if(curPage==4)
						nextButton.setImageResource(com.ifingertip.triplecity.R.drawable.start_xml);
					else
						prevButton.setEnabled(true);
				}
				else{
					times = 0;
					helpDialog.dismiss();
					// A positive menuDialogUtil.times is treated as the menu dialog being open, so
					// finishing the help also closes that menu and resets its counter.
					if (menuDialogUtil.times > 0) {
						menuDialogUtil.times = 0;
						menuDialogUtil.menuDialog.dismiss();
					}
				}
			}});
	}
}
