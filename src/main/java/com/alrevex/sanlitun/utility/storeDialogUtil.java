/*
 * Builds the game's store window and runs its purchase flows, keeping every view, data table and
 * selection in static fields shared by all methods. showStoreDialog inflates the store layout,
 * scales its views with drawManager, wires the tab and back buttons, then calls setGoodsData to
 * fill a two-column grid of coin-priced items inside the shared content layout; setGoldData fills
 * that same layout with real-money gold packs. Clicking a paid gold tile stores its row in
 * goldIndex and opens showPayList, which starts payByAlipay or posts message 500 to the activity
 * handler depending on the language resource. getPayment and payByAlipay both read
 * goldData[goldIndex], so a tile must set it first. Purchase results end either in a buyDialog
 * notice or in a refresh message to sanLiTunActivity.hRefresh.
 */
package com.alrevex.sanlitun.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.sanlitun.data.storeData;
import com.alrevex.sanlitun.pay.BaseHelper;
import com.alrevex.sanlitun.pay.MobileSecurePayHelper;
import com.alrevex.sanlitun.pay.MobileSecurePayer;
import com.alrevex.sanlitun.pay.alipay;
import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.sanLiTunActivity;
import com.ifingertip.triplecity.R;
import com.nd.dianjin.DianJinPlatform;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;
import com.tapjoy.TapjoyConnect;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class storeDialogUtil {

	/**
	 * The store window currently open. showStoreDialog replaces it on each call, and it is
	 * dismissed by the back button, by a successful goods purchase, or when building fails.
	 */
	public static AlertDialog storeDialog = null;
	/**
	 * Created lazily on the first opening and then reused. Its buyGoods result drives the goods
	 * tile click handler.
	 */
	public static storeData sd = null;
	/**
	 * Rows read by setGoodsData: [0] name (wrapped in bold HTML), [1] price text, [2] stock as an
	 * integer string, [3] integer image id for getRawResId. It must be filled before the store
	 * opens, because the loop reads its length.
	 */
	public static String[][] goodsData;
	/**
	 * Rows read by setGoldData: [0] name, [1] dollar price as a decimal string, [2] discount text,
	 * [3] image id. A price parsing to 0.0 marks a free row that opens the offer wall instead of
	 * the pay list.
	 */
	public static String[][] goldData;
	
	private static RelativeLayout main;
	private static RelativeLayout mainTop;
	private static ImageView topImage;
	public static TextView goldText;
	private static RelativeLayout contentTop;
	private static TextView goods;
	private static TextView freeGold;
	private static RelativeLayout goodsRel;
	private static RelativeLayout freeRel;
	private static ScrollView sv;
	private static RelativeLayout content;
	private static RelativeLayout contentBottom;
	private static ImageView bottomImage;
	
	/**
	 * Set back to 0 whenever this class closes the store or fails to build it.
	 */
	public static int times = 0;

	/**
	 * Row of goldData picked by the last paid gold tile click; -1 until then. getPayment and
	 * payByAlipay index goldData with it, so a -1 there would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int goldIndex = -1;

	/**
	 * Recreated on each opening; only its getGold result is used here, for the balance in the
	 * header.
	 */
	private static safeCheck sc = null;

	/**
	 * Progress dialog shown once Alipay payment has started; closeProgress dismisses and clears
	 * it.
	 */
	private static ProgressDialog mProgress = null;

	/**
	 * While false, goods row 6 is drawn from image set 2 and its tile ignores clicks.
	 */
	public static boolean undo = false;

	/**
	 * Selects which offer wall the free-gold tab and free gold rows open: "tapjoy", "adwo" or
	 * "91". Any other value means those clicks only play the sound and log the analytics event.
	 */
	public static String wall = "";
	public static AlertDialog payListDialog = null;

	/**
	 * Progress dialog raised by the PayPal button; nothing in this class dismisses it.
	 */
	public static AlertDialog ppDialog = null;
	
	/**
	 * Read from R.string.language on each opening. "1" selects yuan prices and the Alipay button;
	 * any other value keeps dollar prices and the PayPal button.
	 */
	private static String language;
	
	/**
	 * Drawable ids for the pay buttons, filled in on the first showPayList call and reused
	 * afterwards.
	 */
	private static int btn_alipay = 0;
	private static int btn_paypal = 0;
	
	/**
	 * Counts clicks on the pay button of the current pay list. Only the click that finds it at 0
	 * starts a payment, so repeated taps cannot start a second one.
	 */
	private static int time_click = 0;
	
	/**
	 * Builds and shows the store. Any exception while building is caught, resets times and
	 * dismisses whatever was shown, so callers see either a complete store or none.
	 */
	public static void showStoreDialog(){
		try{

			// The analytics event is sent before anything else, so it is counted even when
			// building later fails.
			MobclickAgent.onEvent(gameConfig.activity,"shopping");
			
			storeDialog = new MyAlertDialog(gameConfig.activity);
			// Window flags and the no-title feature are requested before show(). setContentView
			// comes after show() because an AlertDialog installs its own layout the first time it
			// is shown, which would replace content set earlier.
			storeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			storeDialog.show();
			storeDialog.setContentView(R.layout.store);
			
			if(sd == null){
				sd = new storeData();
			}
			
			// language is refreshed here and nowhere else, so setGoldData and showPayList depend
			// on the store having been opened first.
			language = gameConfig.activity.getResources().getString(R.string.language);
			
			sc = new safeCheck(gameConfig.context);
			
			main = (RelativeLayout)storeDialog.findViewById(R.id.main);
			// Sizes are given in base units, such as 450 by 642 for the panel, and passed through
			// drawManager.getValues_w and getValues_h; the same pair of calls is used for every
			// bitmap and margin below.
			main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.success, drawManager.getValues_w(450), drawManager.getValues_h(642))));
	        LayoutParams llp_main = (LayoutParams)main.getLayoutParams();
	        llp_main.width = drawManager.getValues_w(450);
	        llp_main.height = drawManager.getValues_h(642);
	        llp_main.topMargin = drawManager.getValues_h(10);
	        llp_main.bottomMargin = drawManager.getValues_h(10);
	        main.setLayoutParams(llp_main);
	        
	        mainTop = (RelativeLayout)storeDialog.findViewById(R.id.mainTop);
	        LayoutParams llp_mainTop = (LayoutParams)mainTop.getLayoutParams();
	        llp_mainTop.height = drawManager.getValues_h(60);
	        mainTop.setLayoutParams(llp_mainTop);
	        
	        topImage = (ImageView)storeDialog.findViewById(R.id.topImage);
	        topImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.store_title, drawManager.getValues_w(120), drawManager.getValues_h(33)));
	        LayoutParams llp_topImage = (LayoutParams)topImage.getLayoutParams();
	        llp_topImage.width = drawManager.getValues_w(120);
	        llp_topImage.height = drawManager.getValues_h(33);
	        llp_topImage.leftMargin = drawManager.getValues_w(10);
	        topImage.setLayoutParams(llp_topImage);
	        
	        goldText = (TextView)storeDialog.findViewById(R.id.goldText);
	        goldText.setTextSize(drawManager.getValues_w(15));
	        // The balance is read once, when the store opens. goldText is public, so other code
	        // can change it after that.
	        goldText.setText(gameConfig.activity.getResources().getString(R.string.mygold) + sc.getGold());
	        LayoutParams llp_goldText = (LayoutParams)goldText.getLayoutParams();
	        llp_goldText.rightMargin = drawManager.getValues_w(15);
	        goldText.setLayoutParams(llp_goldText);
	        
	        contentTop = (RelativeLayout)storeDialog.findViewById(R.id.contentTop);
	        contentTop.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.store_bg1, drawManager.getValues_w(444), drawManager.getValues_h(54))));
	        LayoutParams llp_contentTop = (LayoutParams)contentTop.getLayoutParams();
	        llp_contentTop.width = drawManager.getValues_w(444);
	        llp_contentTop.height = drawManager.getValues_h(54);
	        contentTop.setLayoutParams(llp_contentTop);
	        
	        goodsRel = (RelativeLayout)storeDialog.findViewById(R.id.goodsRel);
	        LayoutParams llp_goodsRel = (LayoutParams)goodsRel.getLayoutParams();
	        llp_goodsRel.leftMargin = drawManager.getValues_w(16);
	        llp_goodsRel.height = drawManager.getValues_h(40);
	        llp_goodsRel.width = drawManager.getValues_w(200);
	        goodsRel.setLayoutParams(llp_goodsRel);
	        
	        freeRel = (RelativeLayout)storeDialog.findViewById(R.id.freeRel);
	        LayoutParams llp_freeRel = (LayoutParams)freeRel.getLayoutParams();
	        llp_freeRel.leftMargin = drawManager.getValues_w(18);
	        llp_freeRel.height = drawManager.getValues_h(40);
	        llp_freeRel.width = drawManager.getValues_w(200);
	        freeRel.setLayoutParams(llp_freeRel);

	        goods = (TextView)storeDialog.findViewById(R.id.goods);
	        goods.setTextColor(Color.parseColor("#455940"));
	        goods.setTextSize(drawManager.getValues_w(20));
	        goods.setText(gameConfig.activity.getResources().getString(R.string.storeGoods));
	        
	        freeGold = (TextView)storeDialog.findViewById(R.id.freeGold);
	        freeGold.setTextColor(Color.WHITE);
	        freeGold.setTextSize(drawManager.getValues_w(20));
	        freeGold.setText(gameConfig.activity.getResources().getString(R.string.storeFreeGold));
	        
	        // Goods tab: restores the tab colours (dark green for the active tab, white for the
	        // other) and clears both content and sv before rebuilding. A ScrollView accepts a
	        // single child, and setGoodsData adds content to sv again, so skipping
	        // sv.removeAllViews would make that addView throw.
	        goods.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					soundEffect.clickButton.startplay();

					goods.setTextColor(Color.parseColor("#455940"));
			        freeGold.setTextColor(Color.WHITE);
			        
			        content.removeAllViews();
			        sv.removeAllViews();
			        
					setGoodsData();
				}
			});
	        
	        // Free-gold tab: it leaves the grid unchanged and opens the wall chosen by wall only
	        // when a network is available; otherwise it shows the no-network notice through code
	        // -10.
	        freeGold.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					soundEffect.clickButton.startplay();
					MobclickAgent.onEvent(gameConfig.activity, "shopping_by_IntegralWall");
					
					// getActiveNetworkInfo returns null when no network is active, which the check
					// below treats the same as an unavailable network.
					ConnectivityManager cwjManager = (ConnectivityManager)gameConfig.activity.getSystemService(gameConfig.activity.CONNECTIVITY_SERVICE);  
			        NetworkInfo info = cwjManager.getActiveNetworkInfo();  
			        
			        if(info != null && info.isAvailable()){
			        	if(wall.equals("tapjoy")){
			        		TapjoyConnect.getTapjoyConnectInstance().showOffers();
			        	}else if(wall.equals("adwo")){
			        		gameConfig.activity.appOffer.showOffer(gameConfig.context);
			        	}else if(wall.equals("91")){
			        		DianJinPlatform.showOfferWall(gameConfig.context, DianJinPlatform.Oriention.SENSOR); 
			        	}
			        }else{
			        	buyDialog(-10);
			        }
		        	
				}
			});
	        
	        sv = (ScrollView)storeDialog.findViewById(R.id.sv);
	        LayoutParams llp_sv = (LayoutParams)sv.getLayoutParams();
	        llp_sv.height = drawManager.getValues_h(465);
	        sv.setLayoutParams(llp_sv);
	        
			// Built in code rather than taken from the layout, and reused on every tab switch; its
			// height is fixed at the same scaled 465 as sv.
			content = new RelativeLayout(gameConfig.context);
			
	        LayoutParams llp_content = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        llp_content.height = drawManager.getValues_h(465);
			content.setLayoutParams(llp_content);
	        
	        contentBottom = (RelativeLayout)storeDialog.findViewById(R.id.contentBottom);
	        LayoutParams llp_contentBottom = (LayoutParams)contentBottom.getLayoutParams();
	        llp_contentBottom.height = drawManager.getValues_h(65);
	        contentBottom.setLayoutParams(llp_contentBottom);
	        
	        bottomImage = (ImageView)storeDialog.findViewById(R.id.bottomImage);
	        // The back image resource is shared with menuDialogUtil and defaults to back_xml when
	        // it is still 0.
	        if(menuDialogUtil.bg_bottomImage == 0){
	        	menuDialogUtil.bg_bottomImage = R.drawable.back_xml;
	        }
	        bottomImage.setImageResource(menuDialogUtil.bg_bottomImage);
	        LayoutParams llp_bottomImage = (LayoutParams)bottomImage.getLayoutParams();
	        llp_bottomImage.width = drawManager.getValues_w(162);
	        llp_bottomImage.height = drawManager.getValues_h(48);
	        bottomImage.setLayoutParams(llp_bottomImage);
	        bottomImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					soundEffect.clickButton.startplay();
					
					times = 0;
					storeDialog.dismiss();
				}
			});
	        
	        // The store opens on the goods tab. Tile listeners created there use storeDialog,
	        // which is already assigned at this point.
	        setGoodsData();
	        
	        playView.isSaveData = true;
	        
		}catch(Exception e){
			// The exception itself is dropped; only times and the dialog are reset.
			times = 0;
			
			if(storeDialog != null){
				storeDialog.dismiss();	
			}
		}
	}
	
	/**
	 * Fills content with one tile of six views per goodsData row, in two columns, then attaches
	 * content to sv. It needs contentTop, content and sv from showStoreDialog, and content must
	 * not already be inside sv.
	 */
	public static void setGoodsData(){
		contentTop.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.store_bg1, drawManager.getValues_w(444), drawManager.getValues_h(54))));
		 		
		// Base offsets for the left column; the right column adds a further 220 or 225 scaled
		// units below.
		int left_bg = drawManager.getValues_w(12);
		int left_img = drawManager.getValues_w(15);
		int left_text = drawManager.getValues_w(85);
		int top_bg = drawManager.getValues_h(25);
		int top_img = drawManager.getValues_h(40);
		int top_name = drawManager.getValues_h(30);
		
        for(int index = 0;index < goodsData.length; index++){
        	final int i = index;
        	ImageView bg = new ImageView(gameConfig.context);
        	// Ids are assigned, but placement relies only on the margins computed further down.
        	bg.setId(index);
        	LayoutParams llp_bg = new LayoutParams(drawManager.getValues_w(204), drawManager.getValues_h(94));
            bg.setImageBitmap(imageManager.getDrawableRes(R.drawable.goods_border, drawManager.getValues_w(209), drawManager.getValues_h(94)));
            bg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					soundEffect.clickButton.startplay();

					// Row 6 is inert while undo is false, which matches the alternate image it
					// gets below.
					if(i == 6 && (!undo)){
			        	
			        }else{
			        	// buyGoods returns a code: an empty string shows the generic failure (-3);
			        	// "-1" or "-2" show the not-enough-coins or out-of-stock notices; any
			        	// other value goes as msg.obj to hRefresh and the store closes.
			        	String code = sd.buyGoods(i);

			        	if(code.equals("")){
			        		soundEffect.buyFail.startplay();
			        		buyDialog(-3);
			        	}else if(Integer.parseInt(code) == -1 || Integer.parseInt(code) == -2){
			        		soundEffect.buyFail.startplay();
			        		buyDialog(Integer.parseInt(code));
			        	}else{
			        		Message msg1 = Message.obtain();
				    		msg1.obj = code;
				    		sanLiTunActivity.hRefresh.sendMessage(msg1);

				    		times = 0;
				    		storeDialog.dismiss();	
			        	}
			        }	
				}
			});

            
		 	ImageView img = new ImageView(gameConfig.context);
		 	img.setId(index + 100);
            LayoutParams llp_img = new LayoutParams(drawManager.getValues_w(70), drawManager.getValues_h(70));
            // Image set 1 normally, set 2 for the locked row 6, both keyed by the id in column 3.
            // A null bitmap falls back to the goods drawable.
            Bitmap bitmap = imageManager.getRawResId(1, Integer.parseInt(goodsData[index][3]), drawManager.getValues_w(70), drawManager.getValues_h(70));
            if((i == 6) && (!undo)){
            	bitmap = imageManager.getRawResId(2, Integer.parseInt(goodsData[index][3]), drawManager.getValues_w(70), drawManager.getValues_h(70));
            }
            
            if(bitmap == null){
            	img.setImageResource(R.drawable.goods);
                // The scaled bitmap set here replaces the resource set on the previous line.
                img.setImageBitmap(imageManager.getDrawableRes(R.drawable.goods, drawManager.getValues_w(70), drawManager.getValues_h(70)));
            }else{
            	img.setImageBitmap(bitmap);
            }
            
		 	TextView name = new TextView(gameConfig.context);
		 	name.setId(index + 101);
		 	LayoutParams llp_name = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 	// This margin is overwritten by top_name or the row formula below.
		 	llp_name.topMargin = drawManager.getValues_h(25);
		 	name.setLayoutParams(llp_name);
		 	name.setTextSize(drawManager.getValues_w(15));
		 	name.setTextColor(Color.parseColor("#455940"));
		 	name.setText(Html.fromHtml("<b>" + goodsData[index][0] + "</b>"));

		 	TextView inventory = new TextView(gameConfig.context);
		 	inventory.setId(index + 102);
		 	LayoutParams llp_inventory = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 	inventory.setLayoutParams(llp_inventory);
		 	inventory.setTextSize(drawManager.getValues_w(15));
		 	inventory.setTextColor(Color.parseColor("#555555"));
		 	// Stock is shown only under 1000: "999" prints the inventory label, while "1000" or
		 	// more leaves the text empty.
		 	if(Integer.parseInt(goodsData[index][2]) < 1000){
		 		inventory.setText(gameConfig.activity.getResources().getString(R.string.inventory) + goodsData[index][2]);
		 	}
		 	
		 	ImageView coin = new ImageView(gameConfig.context);
		 	coin.setImageBitmap(imageManager.getDrawableRes(R.drawable.coin, drawManager.getValues_w(30), drawManager.getValues_h(30)));
		 	coin.setId(index + 103);
		 	LayoutParams llp_coin = new LayoutParams(drawManager.getValues_w(30), drawManager.getValues_h(30));
		 	llp_coin.width = drawManager.getValues_w(30);
		 	llp_coin.height = drawManager.getValues_h(30);
		 	
		 	TextView price = new TextView(gameConfig.context);
		 	price.setId(index + 104);
		 	LayoutParams llp_price = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 	price.setLayoutParams(llp_price);
		 	price.setTextSize(drawManager.getValues_w(15));
		 	price.setTextColor(Color.parseColor("#555555"));
		 	price.setText(goodsData[index][1]);
		 	
		 	// Row number is index / 2 with integer division, so Math.floor receives an already
		 	// whole value. Index 5 gives row 2, so its background sits at getValues_h(25) + 2 ×
		 	// getValues_h(110). The index < 2 branch gives the same result as the formula with row
		 	// 0.
		 	if(index < 2){
        		llp_bg.topMargin = top_bg;
        		llp_img.topMargin = top_img;
        		llp_name.topMargin = top_name;
        	}else{
        		llp_bg.topMargin = (int)(top_bg + drawManager.getValues_h(110) * Math.floor(index / 2));
        		llp_img.topMargin = (int)(top_img + drawManager.getValues_h(110) * Math.floor(index / 2));
            	llp_name.topMargin = (int)(top_name + drawManager.getValues_h(110) * Math.floor(index / 2));
        	}
        	
        	// Odd indexes go to the right column, so index 5 is the right tile of the third row.
        	if(index % 2 == 1){
        		llp_bg.leftMargin = drawManager.getValues_w(220) + left_bg;
            	llp_img.leftMargin = drawManager.getValues_w(225) + left_img;
            	llp_name.leftMargin = drawManager.getValues_w(225) + left_text;
        	}else{
        		llp_bg.leftMargin = left_bg;
        		llp_img.leftMargin = left_img;
            	llp_name.leftMargin = left_text;
        	}
		 	
            bg.setLayoutParams(llp_bg);
            img.setLayoutParams(llp_img);
            name.setLayoutParams(llp_name);
            
            // Stacks the text under the name: inventory 24 below it, the coin icon 30 below the
            // inventory, and the price 27 below the inventory and 35 to the right, so it sits
            // beside the coin.
            llp_inventory.topMargin = llp_name.topMargin + drawManager.getValues_h(24);
            llp_inventory.leftMargin = llp_name.leftMargin;
            llp_coin.topMargin = llp_inventory.topMargin + drawManager.getValues_h(30);
            llp_coin.leftMargin = llp_name.leftMargin;
            llp_price.topMargin = llp_inventory.topMargin + drawManager.getValues_h(27);
            llp_price.leftMargin = llp_name.leftMargin + drawManager.getValues_w(35);
            
            inventory.setLayoutParams(llp_inventory);
            coin.setLayoutParams(llp_coin);
            price.setLayoutParams(llp_price);
            
            // Views added later draw on top, so the border goes in first and stays behind the
            // image and text.
            content.addView(bg);
            content.addView(img);
            content.addView(name);
            content.addView(inventory);
            content.addView(coin);
            content.addView(price);
		 	
        }
        
        // Throws if content already has a parent, which is why the tab handler clears sv first.
        sv.addView(content);
    }
	
	/**
	 * Fills content with gold pack tiles when a network is available, or otherwise with a single
	 * centered no-network message. Unlike setGoodsData, it neither resets contentTop nor clears
	 * content or sv, so the caller must do both first.
	 */
	public static void setGoldData(){
		ConnectivityManager cwjManager = (ConnectivityManager)gameConfig.activity.getSystemService(gameConfig.activity.CONNECTIVITY_SERVICE);  
        NetworkInfo info = cwjManager.getActiveNetworkInfo();  
        if(info != null && info.isAvailable()){
        	int left_bg = drawManager.getValues_w(12);
    		int left_img = drawManager.getValues_w(15);
    		int left_text = drawManager.getValues_w(85);
    		int top_bg = drawManager.getValues_h(25);
    		int top_img = drawManager.getValues_h(40);
    		int top_name = drawManager.getValues_h(30);
    		
            for(int index = 0;index < goldData.length; index++){
            	final int i = index;
            	
            	ImageView bg = new ImageView(gameConfig.context);
            	bg.setId(index);
            	LayoutParams llp_bg = new LayoutParams(drawManager.getValues_w(204), drawManager.getValues_h(94));
                bg.setImageBitmap(imageManager.getDrawableRes(R.drawable.goods_border, drawManager.getValues_w(204), drawManager.getValues_h(94)));

    		 	ImageView img = new ImageView(gameConfig.context);
    		 	img.setId(index + 100);
                LayoutParams llp_img = new LayoutParams(drawManager.getValues_w(70), drawManager.getValues_h(70));
                // Gold images come only from set 1; the goods drawable is the fallback when no
                // bitmap is returned.
                Bitmap bitmap = imageManager.getRawResId(1, Integer.parseInt(goldData[index][3]), drawManager.getValues_w(70), drawManager.getValues_h(70));
                if(bitmap == null){
                	img.setImageBitmap(imageManager.getDrawableRes(R.drawable.goods, drawManager.getValues_w(70), drawManager.getValues_h(70)));
                }else{
                	img.setImageBitmap(bitmap);
                }
                
    		 	TextView name = new TextView(gameConfig.context);
    		 	name.setId(index + 101);
    		 	LayoutParams llp_name = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		 	llp_name.topMargin = drawManager.getValues_h(25);
    		 	name.setLayoutParams(llp_name);
    		 	name.setTextSize(drawManager.getValues_w(15));
    		 	name.setTextColor(Color.parseColor("#455940"));
    		 	name.setText(Html.fromHtml("<b>" + goldData[index][0] + "</b>"));

    		 	TextView discount = new TextView(gameConfig.context);
    		 	discount.setId(index + 102);
    		 	LayoutParams llp_discount = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		 	discount.setLayoutParams(llp_discount);
    		 	discount.setTextSize(drawManager.getValues_w(15));
    		 	discount.setTextColor(Color.parseColor("#555555"));
    		 	discount.setText(goldData[index][2]);
    		 	
    		 	TextView price = new TextView(gameConfig.context);
    		 	price.setId(index + 103);
    		 	LayoutParams llp_price = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		 	price.setLayoutParams(llp_price);
    		 	
    		 	// Dollar text by default. For language "1" the price is multiplied by
    		 	// gameConfig.rate and rounded half-up to three decimals; for example "1.99" at
    		 	// rate 6 shows "￥11.940".
    		 	String price_value = "$" + goldData[index][1];
    		 	if(language.equals("1")){
    		 		BigDecimal bd = new BigDecimal(Double.valueOf(goldData[index][1]) * gameConfig.rate);
    		 		price_value = "￥" + bd.setScale(3, BigDecimal.ROUND_HALF_UP);
    		 	}
    		 	
    		 	price.setTextSize(drawManager.getValues_w(15));
    		 	price.setTextColor(Color.parseColor("#555555"));
    		 	price.setText(price_value);
    		 	
    		 	if(index < 2){
            		llp_bg.topMargin = top_bg;
            		llp_img.topMargin = top_img;
            		llp_name.topMargin = top_name;
            	}else{
            		llp_bg.topMargin = (int)(top_bg + drawManager.getValues_h(110) * Math.floor(index / 2));
            		llp_img.topMargin = (int)(top_img + drawManager.getValues_h(110) * Math.floor(index / 2));
                	llp_name.topMargin = (int)(top_name + drawManager.getValues_h(110) * Math.floor(index / 2));
            	}
            	
            	if(index % 2 == 1){
            		llp_bg.leftMargin = drawManager.getValues_w(220) + left_bg;
                	llp_img.leftMargin = drawManager.getValues_w(225) + left_img;
                	llp_name.leftMargin = drawManager.getValues_w(225) + left_text;
            	}else{
            		llp_bg.leftMargin = left_bg;
            		llp_img.leftMargin = left_img;
                	llp_name.leftMargin = left_text;
            	}
    		 	
                bg.setLayoutParams(llp_bg);
                img.setLayoutParams(llp_img);
                name.setLayoutParams(llp_name);
                
                llp_discount.topMargin = llp_name.topMargin + drawManager.getValues_h(24);
                llp_discount.leftMargin = llp_name.leftMargin;
                discount.setLayoutParams(llp_discount);
                // Gold tiles have no coin icon, so the price sits directly 24 below the discount
                // line, at the name's left edge.
                llp_price.topMargin = llp_discount.topMargin + drawManager.getValues_h(24);
                llp_price.leftMargin = llp_name.leftMargin;
                price.setLayoutParams(llp_price);

                // Free rows hide their price, and their click goes to the offer wall instead of
                // payment.
                if(Double.valueOf(goldData[index][1]) == 0.0){
                	price.setVisibility(View.INVISIBLE);
                }
                
                bg.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					soundEffect.clickButton.startplay();
    					
    					// The price is read again at click time through the captured row i.
    					// goldIndex is set only for paid rows, before showPayList, because both
    					// pay paths read it.
    					if(Double.valueOf(goldData[i][1]) == 0.0){
    						MobclickAgent.onEvent(gameConfig.activity, "shopping_by_IntegralWall");
    						if(wall.equals("tapjoy")){
    			        		TapjoyConnect.getTapjoyConnectInstance().showOffers();
    			        	}else if(wall.equals("adwo")){
    			        		gameConfig.activity.appOffer.showOffer(gameConfig.context);
    			        	}else if(wall.equals("91")){
    			        		DianJinPlatform.showOfferWall(gameConfig.context, DianJinPlatform.Oriention.SENSOR); 
    			        	}
    					}else{
    						goldIndex = i;
    						
        					showPayList();
    					}
    				}
    			});
                
                content.addView(bg);
                content.addView(img);
                content.addView(name);
                content.addView(discount);
                content.addView(price);
        	}
        }else{
        	// Offline view: a single centered message instead of the tiles, so no gold tile can be
        	// clicked without a network.
        	TextView tv = new TextView(gameConfig.context);
	        tv.setTextSize(drawManager.getValues_w(20));
	        tv.setTextColor(Color.parseColor("#555555"));
	        tv.setText(gameConfig.activity.getResources().getString(R.string.nonet));
	        LayoutParams llp_tv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        llp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
	        llp_tv.leftMargin = drawManager.getValues_w(10);
	        tv.setLayoutParams(llp_tv);
        	content.addView(tv);
        }
        sv.addView(content);
    }
	
	/**
	 * Builds a USD payment for goldData[goldIndex]: the subtotal, the invoice item total and the
	 * unit price all come from the same column-1 string, with quantity 1. The item id is the
	 * current time in milliseconds and the custom id is the local time as a 14-digit
	 * yyyyMMddHHmmss string. new BigDecimal throws NumberFormatException if the price text is not
	 * a plain decimal.
	 */
	public static PayPalPayment getPayment(){
		PayPalPayment payment = new PayPalPayment();
		payment.setCurrencyType("USD");
		payment.setRecipient(gameConfig.recipent);
		
		String total = goldData[goldIndex][1];
		payment.setSubtotal(new BigDecimal(total));
		payment.setPaymentType(1);
		
		PayPalInvoiceData invoice = new PayPalInvoiceData();
		PayPalInvoiceItem item1 = new PayPalInvoiceItem();
		item1.setName(goldData[goldIndex][0]);
		item1.setID(System.currentTimeMillis() + "");
		item1.setTotalPrice(new BigDecimal(total));
		item1.setUnitPrice(new BigDecimal(total));
		item1.setQuantity(1);
		
		invoice.getInvoiceItems().add(item1);
		payment.setInvoiceData(invoice);
		
		payment.setMerchantName(gameConfig.merchantName);
		
		final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss"); 
		 
		String time = format.format(new Date()); 
		payment.setCustomID(time);
		
		return payment;
	}
	
	/**
	 * Opens a new pay list for the row in goldIndex. Both buttons are sized, but only the one
	 * matching language is made visible and given a listener.
	 */
	private static void showPayList(){
		// each pay list accepts one pay click
		time_click = 0;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(gameConfig.activity);
    	payListDialog = builder.create();
    	payListDialog.show();
    	payListDialog.setContentView(R.layout.paylist);

        RelativeLayout dmain = (RelativeLayout)payListDialog.findViewById(R.id.main);
        dmain.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.bg_paylist, drawManager.getValues_w(333), drawManager.getValues_h(218))));
        LayoutParams llp_dmain = (LayoutParams)dmain.getLayoutParams();
        llp_dmain.width = drawManager.getValues_w(333);
        llp_dmain.height = drawManager.getValues_h(218);
        dmain.setLayoutParams(llp_dmain);
        
        // The button drawable id is cached in btn_alipay after its first use, as btn_paypal is
        // below.
        ImageView alipay = (ImageView)payListDialog.findViewById(R.id.alipay);
        if(btn_alipay == 0){
        	btn_alipay = R.drawable.btn_alipay_xml;
        }
        alipay.setImageResource(btn_alipay);
        LayoutParams llp_alipay = (LayoutParams)alipay.getLayoutParams();
        llp_alipay.width = drawManager.getValues_w(162);
        llp_alipay.height = drawManager.getValues_h(49);
        llp_alipay.topMargin = drawManager.getValues_h(130);
        alipay.setLayoutParams(llp_alipay);
        
        ImageView paypal = (ImageView)payListDialog.findViewById(R.id.paypal);
        if(btn_paypal == 0){
        	btn_paypal = R.drawable.btn_paypal_xml;
        }
        paypal.setImageResource(btn_paypal);
        LayoutParams llp_paypal = (LayoutParams)paypal.getLayoutParams();
        llp_paypal.width = drawManager.getValues_w(162);
        llp_paypal.height = drawManager.getValues_h(49);
        llp_paypal.topMargin = drawManager.getValues_h(130);
        paypal.setLayoutParams(llp_paypal);
        
        if(language.equals("1")){
        	alipay.setVisibility(View.VISIBLE);
        	alipay.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				soundEffect.clickButton.startplay();
    				
    				// Only the first click checks the secure pay service and calls payByAlipay.
    				// time_click still increases when the service is missing, so a new pay list is
    				// needed before trying again.
    				if(time_click == 0){
    					MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(gameConfig.activity);
						boolean isMobile_spExist = mspHelper.detectMobile_sp(); //检测安全支付服务是否安装
						if (isMobile_spExist)
							payByAlipay();
    				}
    				
    				time_click++;
    			}
    		});
        }else{
        	paypal.setVisibility(View.VISIBLE);
        	paypal.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				soundEffect.clickButton.startplay();
    				
    				if(time_click == 0){
    					// Shows the processing progress as ppDialog, then posts what = 500 to
    					// sanLiTunActivity.hRefresh; later clicks on the same list do nothing.
    					ppDialog = BaseHelper.showProgress(gameConfig.activity, null, "正在处理数据", false, true);
    					
    					Message msg = new Message();
    					msg.what = 500;
    					sanLiTunActivity.hRefresh.sendMessage(msg);
    				}
    				
    				time_click++;
    			}
    		});
        }
	}

	/**
	 * Builds the order as quoted key="value" pairs joined by &, signs it with ali.sign and the
	 * sign type, and hands the URL-encoded signature plus the sign type to MobileSecurePayer.pay
	 * together with the activity's mHandler. Nothing happens when the service is missing, and a
	 * failed ali.checkInfo only shows a notice.
	 */
	private static void payByAlipay(){
		
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(gameConfig.context);
		boolean isMobile_spExist = mspHelper.detectMobile_sp(); //检测安全支付服务是否安装
		
		if(isMobile_spExist){
			alipay ali = new alipay();
			
			if (!ali.checkInfo()) {
				BaseHelper.showDialog(
						gameConfig.activity,
						"提示",
						"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
						R.drawable.infoicon);
			} else {
				try {
					// total_fee is the dollar price times gameConfig.rate, formatted to two
					// decimals and parsed back to a Double. For example, "2" at rate 6 becomes
					// "12.00", then 12.0, and is written as total_fee="12.0".
					DecimalFormat df = new DecimalFormat("#.00");
					Double total_fee = Double.valueOf(df.format(Double.valueOf(goldData[goldIndex][1]) * gameConfig.rate));
					
					String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

					orderInfo += "&";
					orderInfo += "seller=" + "\"" + "YOUR_SELLER_ID" + "\"";
					orderInfo += "&";
					orderInfo += "out_trade_no=" + "\"" + ali.getOutTradeNo() + "\"";
					orderInfo += "&";
					orderInfo += "subject=" + "\"" + goldData[goldIndex][0] + "\"";
					orderInfo += "&";
					// body carries the unconverted dollar string from column 1, while total_fee
					// carries the converted amount.
					orderInfo += "body=" + "\"" + goldData[goldIndex][1] + "\"";
					orderInfo += "&";
					orderInfo += "total_fee=" + "\"" + total_fee + "\"";
					orderInfo += "&";
					orderInfo += "notify_url=" + "\"" + "http://notify.example/index.jsp" + "\"";

					String signType = ali.getSignType();
					String strsign = ali.sign(signType, orderInfo);
			
					// The signature is URL-encoded before it is quoted into the info string.
					strsign = URLEncoder.encode(strsign);
					
					String info = orderInfo + "&sign=" + "\"" + strsign + "\""
							+ "&" + ali.getSignType();
					
					MobileSecurePayer msp = new MobileSecurePayer();
					boolean bRet = msp.pay(info, gameConfig.activity.mHandler,
							1, gameConfig.activity);

					// The progress dialog appears only when pay returns true. Any earlier progress
					// is closed first so that mProgress refers to a single dialog.
					if (bRet) {
						// show the progress bar to indicate that we have started
						// paying.
						closeProgress();
						mProgress = BaseHelper.showProgress(gameConfig.activity, null,
								"正在支付", false, true);
					} 
				} catch (Exception e) {
					// Any exception while formatting, signing or calling pay ends here with the
					// remote_call_failed toast, and no progress dialog is shown.
					Toast.makeText(gameConfig.activity, R.string.remote_call_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Can be called repeatedly: mProgress is cleared after dismissal, and an exception from
	 * dismiss is printed rather than passed on.
	 */
	public static void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a one-button notice whose text depends on code: -1 no coins, -2 no stock, -3 purchase
	 * failed, -10 no network. Any other code keeps the layout's own text.
	 */
	private static void buyDialog(int code){
		AlertDialog.Builder builder = new AlertDialog.Builder(gameConfig.activity);
    	final AlertDialog dialog = builder.create();
    	dialog.show();
    	dialog.setContentView(R.layout.notice);

        RelativeLayout main = (RelativeLayout)dialog.findViewById(R.id.main);
        main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.bg_buy, drawManager.getValues_w(420), drawManager.getValues_h(248))));
        LayoutParams llp_main = (LayoutParams)main.getLayoutParams();
        llp_main.width = drawManager.getValues_w(420);
        llp_main.height = drawManager.getValues_h(248);
        main.setLayoutParams(llp_main);
        
        ImageView img = (ImageView)dialog.findViewById(R.id.img);
        img.setImageBitmap(imageManager.getRawResId(1, 70000, drawManager.getValues_w(100), drawManager.getValues_h(100)));
        LayoutParams llp_img = (LayoutParams)img.getLayoutParams();
        llp_img.width = drawManager.getValues_w(100);
        llp_img.height = drawManager.getValues_h(100);
        llp_img.topMargin = drawManager.getValues_h(50);
        llp_img.leftMargin = drawManager.getValues_w(10);
        img.setLayoutParams(llp_img);
        
        TextView desc = (TextView)dialog.findViewById(R.id.desc);
        desc.setTextColor(Color.BLACK);
        if(code == -1){
        	desc.setText(gameConfig.activity.getResources().getString(R.string.nocoin));
        }else if(code == -2){
        	desc.setText(gameConfig.activity.getResources().getString(R.string.noinventory));
        }else if(code == -3){
        	desc.setText(gameConfig.activity.getResources().getString(R.string.buyFail));
        }else if(code == -10){
        	desc.setText(gameConfig.activity.getResources().getString(R.string.nonet));
        }
        
        ImageView btn = (ImageView)dialog.findViewById(R.id.btn);
        LayoutParams llp_btn = (LayoutParams)btn.getLayoutParams();
        llp_btn.width = drawManager.getValues_w(162);
        llp_btn.height = drawManager.getValues_h(49);
        llp_btn.bottomMargin = drawManager.getValues_h(35);
        btn.setLayoutParams(llp_btn);
        
        btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundEffect.clickButton.startplay();
				
				// The dialog is captured as a final local, so each notice closes only itself.
				dialog.dismiss();
			}
		});
	}
}
