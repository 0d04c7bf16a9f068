/*
 * Runs the game's single screen and ties its other parts together. onCreate builds a
 * RelativeLayout root, sets up shared statics in gameConfig, imageManager and playView, and shows
 * the loading view first. When message 1 reaches hander, intoGame swaps in the play view, starts
 * bloomyTownService and creates hRefresh, a handler whose message codes drive music, ad banners,
 * offer walls and PayPal checkout. Paid purchases come back either through onActivityResult
 * (request 1) or mHandler (a parsed result string), and both end in afterBuy, which grants the
 * item and confirms it with buyDialog. onPause saves and clears the play view's lists; onResume
 * reloads them, closes leftover dialogs and turns new offer-wall points into gold held by the
 * safeCheck instance sc.
 */
package com.alrevex.sanlitun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvidor.adsdk.AdwoAdView;
import com.calvidor.appoffer.AdwoAppOffer;
import com.alrevex.sanlitun.data.KeepData;
import com.alrevex.sanlitun.data.elementInfo;
import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.pay.BaseHelper;
import com.alrevex.sanlitun.pay.ResultChecker;
import com.alrevex.sanlitun.utility.DES;
import com.alrevex.sanlitun.utility.MyAlertDialog;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;
import com.alrevex.sanlitun.utility.safeCheck;
import com.alrevex.sanlitun.utility.shareDialogUtil;
import com.alrevex.sanlitun.utility.soundEffect;
import com.alrevex.sanlitun.utility.storeDialogUtil;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ifingertip.triplecity.R;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Random;

/**
 * Implementing the three Tapjoy notifier interfaces lets this activity be passed to the SDK as the
 * receiver of video, earned-points and point-total callbacks.
 */
public class sanLiTunActivity extends Activity implements TapjoyEarnedPointsNotifier,TapjoyVideoNotifier,TapjoyNotifier{
    	protected static final int INITIALIZE_FAILURE = 1;
    	protected static final int INITIALIZE_SUCCESS = 0;
    	public static PayPal pp;
    	/**
    	 * Created in onCreate; every gold grant in this class goes through its saveGold with "+",
    	 * and the store text and reward dialog read the total back through getGold.
    	 */
    	private static safeCheck sc;
    	/**
    	 * Read by welcomeDialog: column 0 must hold an integer string (an element id, where 0
    	 * picks the other image set), and column 1 holds the tip text shown beside it.
    	 */
    	public static String[][] prompt = new String[20][2];
    	public static String from = "index";
    	/**
    	 * Reset to false in onCreate and set to true once intoGame has put the play view on
    	 * screen.
    	 */
    	public static boolean addAd = false;
    	/**
    	 * Root container passed to setContentView; it holds loadv, then pv once intoGame swaps
    	 * them, and any banner views that hRefresh adds later.
    	 */
    	public RelativeLayout ll;
    	private RelativeLayout.LayoutParams params;
    	private AdView ad;
    	private AdwoAdView ad_anwo;
    	Bitmap bitmap;
    	/**
    	 * Full width and a scaled height of 75, aligned to the bottom of the view with id 100
    	 * (pv), so any banner added with these params sits over the lower edge of the game view.
    	 */
    	private RelativeLayout.LayoutParams llp_ad;
    	public loadView loadv;
    	public playView pv;
    	/**
    	 * Main-thread handler whose msg.what carries a coin amount; only positive amounts refresh
    	 * the store's gold text and show a toast.
    	 */
    	private Handler tapjoyHandler;
    	private long curDate = 0;
    	/**
    	 * Set to 1 by afterBuy on every purchase.
    	 */
    	int form=0;
    	/**
    	 * Persisted launch counter: read from kd and incremented once in each onCreate. A value of
    	 * 1 marks the first launch, and values above 1 make the reward dialog follow up with the
    	 * welcome tips.
    	 */
    	private int loginTimes = 0;
    	/**
    	 * Set and cleared only by the _connection callbacks below.
    	 */
    	private bloomyTownService _bountService;
    	private GestureDetector gd;
    	/**
    	 * Counts clicks on the reward dialog's button; it is never reset here, so only the first
    	 * click in this activity's life grants coins and closes the dialog.
    	 */
    	private int rewardClicks=0;
    	static {
    		// Loads the native library in the static initializer, so it is in place before setWH
    		// or test is first called.
    		System.loadLibrary("Confidential");
    	}
    	/**
    	 * Called by setdisplay with the display width and height.
    	 */
    	public native void setWH(int width,int height);
    	public native String test( int one,int[][] array);
    	/**
    	 * Static and created only in intoGame, so it is null until the game view is shown; other
    	 * classes post message codes to it.
    	 */
    	public static Handler hRefresh;//刷新数据
    	/**
    	 * Created by init_handler during onCreate; message 1 calls intoGame on the main thread.
    	 */
    	public Handler hander;//刷新数据

    	/**
    	 * Keeps _bountService in step with the service's connection state.
    	 */
    	private ServiceConnection _connection = new ServiceConnection() {
    		@Override
    		public void onServiceDisconnected(ComponentName name) {
    			_bountService = null;
    		}

    		@Override
    		public void onServiceConnected(ComponentName name, IBinder service) {
    			// The cast assumes the binder came from bloomyTownService's LocalBinder; any other
    			// binder would throw ClassCastException here.
    			_bountService = ((bloomyTownService.LocalBinder) service).getService();
    		}
    	};

     /**
      * The fullscreen flag and the no-title feature are set before super.onCreate and before any
      * content, because requestWindowFeature has to run before the window's content is set.
      */
     @Override
    public void onCreate(Bundle savedInstanceState) {
        //去掉应用程序的标题栏
    	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
         super.onCreate(savedInstanceState);
         addAd = false;
         ll=new RelativeLayout(this);
		 params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		 ll.setLayoutParams(params);

	      // These statics give classes outside this activity its context, activity and resources;
	      // they must be set before the views below are constructed.
	      gameConfig.context = this.getApplicationContext() ;
	      gameConfig.activity = this;
	      imageManager.mRes = this.getResources();
	      imageManager.mContext = this.getApplicationContext();
          // Runs before any layout code in this method, so the screen size is already in
          // gameConfig and the native side when the views and dialogs work out their sizes.
          setdisplay();
          init_handler();
          // kd is static, so it is created only on the first onCreate in a process and reused by
          // later instances of this activity.
          if(playView.kd == null) playView.kd = new KeepData(this,"game_data_001");
          
          new Date().getTime();
          Date dt = new Date();
          dt.setYear(112);
          dt.setMonth(6);
          dt.setDate(15);
          dt.getTime();
          gameConfig.useAdwo = true;
          // Share and rating links are both built from this app's own package name.
          gameConfig.share_url = "https://play.google.com/store/apps/details?id="+this.getApplicationContext().getPackageName();
          gameConfig.pinglun_url = "https://play.google.com/store/apps/details?id="+this.getApplicationContext().getPackageName();
          // The loading view is the first content on screen; it keeps a reference back to this
          // activity, and its id is 99.
          loadv = new loadView(this.getApplicationContext(),null);
	      loadv.slt = this;
	      loadv.setId(99);
	      ll.addView(loadv);

	      sc = new safeCheck(this);
	      // First launch: the stored count 0 becomes 1, which seeds the step data with initStep. A
	      // later launch turns a stored 1 into 2 and skips it. The new count is written back
	      // either way.
	      loginTimes = playView.kd.getIntValue2("loginTimes", 0);
	      ++loginTimes;
	      if(loginTimes == 1)
	      {
	    	  initStep();
	      }
	      playView.kd.putIntValue("loginTimes", loginTimes);

	      // Sounds are set up before pv is created, and before intoGame can start the background
	      // music.
	      soundEffect.initSound();
	      // Created now but added to ll only in intoGame; its id 100 is what llp_ad aligns
	      // against.
	      pv = new playView(getApplicationContext(),null,this);
	      pv.slt = this;
	      pv.setId(100);
	      llp_ad=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, drawManager.getValues_h(75) );
	      llp_ad.addRule(RelativeLayout.ALIGN_BOTTOM,pv.getId());

	      setContentView(ll);
	      

          // Resolves this activity's own intent to record the package it belongs to in gameConfig.
          PackageManager packgemanage = getPackageManager();
          Intent intent = new Intent(this, sanLiTunActivity.class);
          ResolveInfo info = packgemanage.resolveActivity(intent, 0);
          gameConfig.packageName = info.activityInfo.packageName;
          // PayPal setup runs on a separate thread so onCreate does not wait for the library to
          // initialize.
          Thread libraryInitializationThread = new Thread() {
              public void run() {
                 initLibrary();
              }
           };
           libraryInitializationThread.start();
           
          // Built on the main thread, so gold updates posted from SDK callbacks on other threads
          // reach the UI safely. For example, msg.what 50 sets the store text to the current gold
          // and shows the getCoin text with {d} replaced by 50.
          tapjoyHandler  = new Handler() {  
        	  public void handleMessage(Message msg) {  
        		  if (msg.what > 0)
        		  {
        			  String t = getResources().getString(R.string.mygold)+sc.getGold();
        			  if(storeDialogUtil.goldText != null) storeDialogUtil.goldText.setText(t);
        			  Toast.makeText(sanLiTunActivity.this, getResources().getString(R.string.getCoin).replace("{d}",msg.what+""), Toast.LENGTH_SHORT).show();
        		  }
        	  }  
          };
     }

     /**
      * Reached through message 1 on hander. It starts the service and the background music,
      * replaces the loading view with the game view, then creates hRefresh so that other classes
      * can request ads, offer walls and payments by message code.
      */
     public void intoGame()
     {
		 startService();
		 if(gameConfig.backMusic) soundEffect.backMusic.startplayback();

		 ll.removeView(loadv);
		 ll.addView(pv);

		 addAd = true;
		 // Message codes: 100 resumes music, 200 pauses it, 300 adds an AdMob banner, 400 adds an
		 // Adwo banner, 500 opens PayPal checkout, 1000 connects Tapjoy, 2000 records the Adwo
		 // offer-point baseline, 3000 initializes DianJin. Any message that has an obj is also
		 // handled as a purchase after the switch.
		 hRefresh = new Handler()
		 {
			 public void handleMessage(Message msg)
			 {
				 // Runs on every message before the switch, whatever the code.
				 gameConfig.get_channelId();
				 AdRequest request = null;
				 switch(msg.what)
				 {
					 case 100:
						 soundEffect.backMusic.continuetoplay();
					 break;
					 case 200:
						 soundEffect.backMusic.pauseplay();
						 break;
					 case 300:
						 String admobID = "YOUR_ADMOB_PUBLISHER_ID";
						 // The AdMob banner is added to ll with llp_ad so it sits at the bottom of
						 // pv, and it starts loading right away.
						 sanLiTunActivity.this.ad = new AdView(sanLiTunActivity.this, AdSize.BANNER, admobID);
						 ll.addView(ad,llp_ad);
						 request = new AdRequest();
						 ad.loadAd(request);
						 Log.i("__ad__","1");
						 break;
					 case 400:
						 // The Adwo banner uses the same bottom-aligned params as the AdMob one.
						 ad_anwo = new AdwoAdView(sanLiTunActivity.this, "YOUR_ADWO_PUBLISHER_ID", false, 30);
						 ll.addView(ad_anwo,llp_ad);
						 Log.i("__ad__","2");
						 break;
				      case 500:
				      	// Request code 1 is the one onActivityResult checks to fulfil a completed
				      	// PayPal payment.
				      	PayPalPayment payment = storeDialogUtil.getPayment();
				          Intent checkoutIntent = PayPal.getInstance().checkout(payment, gameConfig.activity);
				          gameConfig.activity.startActivityForResult(checkoutIntent, 1);
				      	break;
					case 1000:
						String tapjoyID = gameConfig.tapjoyID;
						String tapjoySecretKey = gameConfig.tapjoySecretKey;
						// Connects with the configured id and key, prepares video ads, and
						// registers this activity for earned-point callbacks. getTapPoints asks
						// for the current total, which arrives later through the notifier methods.
						TapjoyConnect.requestTapjoyConnect(sanLiTunActivity.this, tapjoyID, tapjoySecretKey);
						TapjoyConnect.getTapjoyConnectInstance().initVideoAd(sanLiTunActivity.this);
						TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(sanLiTunActivity.this);
                        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(sanLiTunActivity.this);
                        break;
					case 2000: 
						// The offer object is created once and reused. Storing its current points
						// as adwo_integral sets the baseline, so onResume converts only points
						// earned after this.
						if(appOffer == null) appOffer = AdwoAppOffer.getInstance(sanLiTunActivity.this, "YOUR_ADWO_PUBLISHER_ID");
						adwo_integral = appOffer.getOfferPoints();
						playView.kd.putIntValue("adwo_integral", adwo_integral);break;

					case 3000:
						DianJinPlatform.initialize(sanLiTunActivity.this, 6130, "YOUR_DIANJIN_APP_KEY");
						DianJinPlatform.setAppActivatedListener(new AppActivatedListener()
						{
							// 实现激活广告商的回调接口
							@Override
							public void onAppActivatedResponse(int responseCode, Float money)
							{
								// Only response code 7 credits coins; the other codes are handled
								// but do nothing.
								switch(responseCode)
								{
									case 0: // AppConstants.ERROR_NETWORK_DJ
										break;
									case 3: // AppConstants.TASK_REWARDED_DJ
										break;
									case 4: // AppConstants.EXCEED_DAILY_BONUS_MAX_DAILY_BOUNS_DJ
										break;
									case 7:// AppConstants.APP_ACTIVATED_SUCCESSFULLY_DJ
										// Fractional rewards round up; for example 2.3 becomes 3
										// coins. They are saved to gold and then posted to
										// tapjoyHandler so the toast and store text update on the
										// main thread.
										int amount = (int)Math.ceil(money);
										sc.saveGold(amount, "+");
										Message msg1 = Message.obtain();
										msg1.what = amount;
										tapjoyHandler.sendMessage(msg1);
                                        break;
									default:	
										break;
								}
							}
						});
						break;
				}

				 // A non-null obj must hold an integer element code as text, for example "601",
				 // which afterBuy turns into 300 gold. A non-numeric obj throws
				 // NumberFormatException here.
				 if(msg.obj != null)  afterBuy(Integer.parseInt(msg.obj.toString()));
			}
		};
		 // useAdwo is set true in onCreate, so on entering the game the wall becomes "adwo" and
		 // messages 400 and then 2000 are queued. They run in that order after intoGame returns.
		 if(gameConfig.useAdwo) { storeDialogUtil.wall = "adwo"; hRefresh.sendEmptyMessage(400); hRefresh.sendEmptyMessage(2000); }
     }
     
     @Override
     protected void onStop()
     {
    	 super.onStop();
     }
     
     @Override
 	protected  void onPause()
 	{   
    	 // Music is paused and pv is marked off before its data is saved, and the lists are
    	 // cleared only after saveData, so their contents are stored before being dropped.
    	 soundEffect.backMusic.pauseplay();
    	 if(pv != null)
    	 {
    		 pv.is_on = false;
    		 
    		 pv.saveData();
    		 pv.pandaList.clear();
    		 playView.womenList.clear();
    		 pv.cardsList.clear();
    		 pv.jinbi_piaoList.clear();
    		 pv.zhadan_List.clear();
    		 pv.piaoList.clear();
    	 }
    	 // Sound effects are switched off while the activity is paused.
    	 gameConfig.effectMusic = false;
 		super.onPause();
 		 // The Umeng session pause follows the activity's own onPause.
 		 MobclickAgent.onPause(this);
 	}
  
 	@Override
 	protected void onResume() 
 	{
 		// The loading flags are reset and written to kd, so a restart does not come back to a
 		// loading screen.
 		playView.draw_loading = false;
 		playView.draw_loading1 = false;
 		playView.kd.putBooleanValue("draw_loading", playView.draw_loading);
 		playView.kd.putBooleanValue("draw_loading1", playView.draw_loading1);
 		// Dialogs left open by sharing or by the PayPal flow are dismissed when the user returns.
 		if(shareClass.sdDialog != null) shareClass.sdDialog.dismiss();
 		if(gameConfig.backMusic  && soundEffect.backMusic.isPlaying() == false) soundEffect.backMusic.continuetoplay();
 		if(storeDialogUtil.ppDialog != null) storeDialogUtil.ppDialog.dismiss();
 		if(pv != null)
 		{
 			if(playView.dialog != null)
 			{
 				playView.dialog.dismiss();
 				playView.share_loading = false;
 			}
 			// pv is marked active again and its flags are reset before getData reloads what
 			// onPause saved.
 			pv.is_on = true;
 			pv.pp = false;
 			pv.save_image = false;
 			playView.photo_num = 0;
 			pv.getData();
 		}
 		shareDialogUtil.times = 0;
 		if(gameConfig.search)
 		{
 			gameConfig.search  = false;
 		}
 		if(gameConfig.shezhi)
 		{
 			Toast.makeText(this,getResources().getString(R.string.shareMethodSuccess),Toast.LENGTH_SHORT).show();
 			gameConfig.shezhi  = false;
 		}
 		// Tapjoy only asks the SDK for points here; gold is credited later by earnedTapPoints. For
 		// Adwo the conversion happens here, and only when the offer object exists (after message
 		// 2000) and its points exceed the stored baseline.
 		if(storeDialogUtil.wall.equals("tapjoy") && TapjoyConnect.getTapjoyConnectInstance() != null )
 		{
 			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
 		}
 		else if(storeDialogUtil.wall.equals("adwo") && appOffer != null && appOffer.getOfferPoints() > playView.kd.getIntValue("adwo_integral"))
 		{ 
 			// 新增积分的一半折算为金币
 			int fen = appOffer.getOfferPoints();
 			// Half the new points are credited, rounded up. With a stored baseline of 40 and 101
 			// points now: (101 - 40) * 0.5 = 30.5, so 31 gold. The baseline becomes 101 before
 			// gold is saved, so the same points are never counted twice.
 			int amount = (int)Math.ceil(((double)(fen-playView.kd.getIntValue("adwo_integral")))*0.5);
 			playView.kd.putIntValue("adwo_integral", fen);
 			sc.saveGold(amount, "+");
 			
              Message msg1 = Message.obtain();
              msg1.what = amount;
             tapjoyHandler.sendMessage(msg1);
 		}
 		super.onResume();
 		MobclickAgent.onResume(this);
 	}
     /**
      * Runs on the worker thread started in onCreate. The library is set up only if
      * PayPal.getInstance returns null, so a second launch in the same process reuses the existing
      * instance.
      */
     private void initLibrary(){
         PayPal pp = PayPal.getInstance();
         if (pp == null) { // Test to see if the library is already initialized

              // Uses the app id and environment from gameConfig, then fixes the language, fee
              // payer, shipping and dynamic amounts for every later checkout.
              pp = PayPal.initWithAppID(this, gameConfig.appID, gameConfig.ppEnv);

              pp.setLanguage("en_US"); // Sets the language for the library.
              pp.setFeesPayer(0); // Sets the fees payer.
              pp.setShippingEnabled(false); // Sets whether shipping information is enabled.
              pp.setDynamicAmountCalculationEnabled(false);// Sets whether dynamic amount calculation is enabled.
         }
     }
 	/**
	 *弹出信息提示框
	 *@param element 元素的id
	 */
	private void buyDialog(final int element){
		// The dialog is shown before setContentView, so the custom notice layout replaces the
		// alert's standard content, which is installed when the dialog is first shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(sanLiTunActivity.this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setContentView(R.layout.notice); //设置dialog弹出框的页面
		//声明对话框里边的元素的对象实例,进行个性化布局
		//设置背景
		RelativeLayout main = (RelativeLayout)dialog.findViewById(R.id.main);
		main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.bg_buy,drawManager.getValues_w(420),drawManager.getValues_h(248))));
		RelativeLayout.LayoutParams llp_main=(RelativeLayout.LayoutParams)main.getLayoutParams();
		llp_main.width = drawManager.getValues_w(420);
		llp_main.height = drawManager.getValues_h(248);
		main.setLayoutParams(llp_main);

		ImageView img = (ImageView)dialog.findViewById(R.id.img); //图片
		// The image comes from the element's own id, with 1 as the set argument. For the negative
		// codes -1 and -2 the same call is made with that negative id.
		img.setImageBitmap(imageManager.getRawResId(1, element,drawManager.getValues_w(100),drawManager.getValues_h(100)));
		RelativeLayout.LayoutParams llp_img=(RelativeLayout.LayoutParams)img.getLayoutParams();
		llp_img.width = drawManager.getValues_w(100);
		llp_img.height = drawManager.getValues_h(100);
		llp_img.topMargin = drawManager.getValues_h(50);
		llp_img.leftMargin = drawManager.getValues_w(10);
		img.setLayoutParams(llp_img);
		TextView desc = (TextView)dialog.findViewById(R.id.desc); //描述
		desc.setTextColor(Color.BLACK);
		// Codes -1 and -2 report missing coins or stock. The plant codes share one text, and the
		// gold codes 601 to 607 show the same amounts that afterBuy grants (300 up to 10000). Any
		// other code shows the buy-failed text.
		if(element == -1) desc.setText(getResources().getString(R.string.nocoin));
		else if(element  == -2) desc.setText(getResources().getString(R.string.noinventory));
		else if(element ==  50 || element ==  51 || element ==  101 || element ==  102 || element ==  500) desc.setText(getResources().getString(R.string.buyPlant));
		else if(element ==  601){String str =  getResources().getString(R.string.buyGold).replace("{d}","300");desc.setText(str);}
		else if(element ==  602){String str =  getResources().getString(R.string.buyGold).replace("{d}","700");desc.setText(str);}
		else if(element ==  603){String str =  getResources().getString(R.string.buyGold).replace("{d}","1200");desc.setText(str);}
		else if(element ==  604){String str =  getResources().getString(R.string.buyGold).replace("{d}","1800");desc.setText(str);}
		else if(element ==  605){String str =  getResources().getString(R.string.buyGold).replace("{d}","3000");desc.setText(str);}
		else if(element ==  606){String str =  getResources().getString(R.string.buyGold).replace("{d}","5000");desc.setText(str);}
		else if(element ==  607){String str =  getResources().getString(R.string.buyGold).replace("{d}","10000");desc.setText(str);}
		else if(element ==  501){String str = getResources().getString(R.string.buyStep).replace("{d}","200");desc.setText(str);}
		else if(element ==  502){String str = getResources().getString(R.string.buyUndo);desc.setText(str);}
		else if(element ==  503){String str = getResources().getString(R.string.buyMap).replace("{s}", "5x5");desc.setText(str);}
		else if(element ==  504){String str = getResources().getString(R.string.buyMap).replace("{s}", "5x6");desc.setText(str);}
		else if(element ==  505){String str = getResources().getString(R.string.buyTimeMachine).replace("{s}", "5x5");desc.setText(str);}
		else desc.setText(getResources().getString(R.string.buyFail)); 
		
		ImageView btn = (ImageView)dialog.findViewById(R.id.btn); //按钮
		RelativeLayout.LayoutParams llp_btn=(RelativeLayout.LayoutParams)btn.getLayoutParams();
		llp_btn.width = drawManager.getValues_w(162);
		llp_btn.height = drawManager.getValues_h(49);
		llp_btn.bottomMargin = drawManager.getValues_h(35);
		btn.setLayoutParams(llp_btn);
		// The single button only plays the click sound and closes the dialog; the purchase has
		// already been granted by afterBuy.
		btn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					soundEffect.clickButton.startplay();
					dialog.dismiss(); 
				}
			});
	}
   /**
    * Handles message 1 carrying a payment result string, such as one containing
    * resultStatus={9000};memo= and &success="true"&sign_type. The status and flag are cut out from
    * between those markers. Only a passing signature, status 9000 and flag true together grant the
    * purchase.
    */
   public Handler mHandler = new Handler() { //创建给handler传递信息的接口
		public void handleMessage(Message msg) {
        	try
        	{
        	 String strRet = (String) msg.obj;
             switch (msg.what) {
                case 1:
                	// The progress dialog is closed first, so it goes away even if parsing below
                	// fails.
                	storeDialogUtil.closeProgress();
                    try
                    {
                    	String tradeStatus = "resultStatus={";
		                // indexOf gives the start of the marker; adding the length of
		                // "resultStatus={" moves past it. With "resultStatus={9000};memo=" the
		                // substring is "9000". If a marker is missing, substring throws, and the
		                // inner catch only prints the error.
		                int imemoStart = strRet.indexOf("resultStatus=");
				   	    imemoStart += tradeStatus.length();
				   	    int imemoEnd = strRet.indexOf("};memo=");
				   	    tradeStatus = strRet.substring(imemoStart, imemoEnd);
				   	    
				   	    String flag = "";
                        String flagStr = "&success=\"";
                		imemoStart = strRet.indexOf("&success=\"");
				   	    imemoStart += flagStr.length();
				   	    imemoEnd = strRet.indexOf("\"&sign_type");
				   	    flag = strRet.substring(imemoStart, imemoEnd);

				        //------------------------------------------------------The pay result is check-------------------------------------------------------------
				        ResultChecker resultChecker = new ResultChecker(strRet);
				        // checkSign returning 1 shows the failed-signature alert and skips the
				        // grant, whatever the status says.
				        int retVal = resultChecker.checkSign();
				        if(retVal == 1){
				        	BaseHelper.showDialog(sanLiTunActivity.this,"提示", getResources().getString(R.string.check_sign_failed),android.R.drawable.ic_dialog_alert);
				        }
				        else {
                            if(tradeStatus.equals("9000") && flag.equals("true"))//支付成功
                            {
                            	// Same success handling as onActivityResult: reset the store
                            	// counter, close both store dialogs, and fulfil the item whose
                            	// code is column 3 of the selected goldData row.
                            	storeDialogUtil.times = 0;
                                storeDialogUtil.payListDialog.dismiss();
                                storeDialogUtil.storeDialog.dismiss();
                                afterBuy(Integer.parseInt(storeDialogUtil.goldData[storeDialogUtil.goldIndex][3]));
                            }
                        }
                    }
                    catch (Exception e)
                    {
                		e.printStackTrace();
                    }
                    break;
                }
                // The outer try also catches a ClassCastException when msg.obj is not a String.
                super.handleMessage(msg);
        	}
       	 catch(Exception e){e.printStackTrace();}
       };
    };
	 /**
		 *欢迎对话框，随机显示三条提示
		 */
		private void welcomeDialog()
		{
			// Shows three tips picked at random from prompt, each with an image matching its
			// element id.
			final AlertDialog dialog = new MyAlertDialog(this);
    		dialog.show();
			dialog.setContentView(R.layout.welcome);

			Random ran = new Random();
			// nextInt(100)/20 gives an index from 0 to 4; for example 57/20 = 2.
			int random = ran.nextInt(100)/20;
			int image_id = 1;
			if(Integer.parseInt(prompt[random][0]) == 0) image_id = 0;

			int random1 = ran.nextInt(100)/20;
			// Draws again while the second index equals the first.
			for(int t=0;random1 == random && t<10;)
			{
				random1 = ran.nextInt(100)/20;
			}
			int image_id1 = 1;
			if(Integer.parseInt(prompt[random1][0]) == 0) image_id1 = 0;

			// nextInt(100)/15 gives an index from 0 to 6; it is redrawn while it matches either
			// earlier index.
			int random2 = ran.nextInt(100)/15;
			for(int t=0;(random2 == random1 || random2 == random) && t<10;)
			{
				random2 = ran.nextInt(100)/15;
			}
			int image_id2 = 1;
			if(Integer.parseInt(prompt[random2][0]) == 0) image_id2 = 0;

							
			RelativeLayout main = (RelativeLayout)dialog.findViewById(R.id.main);
			main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.welcome_bg, drawManager.getValues_w(450),drawManager.getValues_h(478))));
			RelativeLayout.LayoutParams llp_main=(RelativeLayout.LayoutParams)main.getLayoutParams();
			llp_main.width = drawManager.getValues_w(450);
			llp_main.height = drawManager.getValues_h(478);
			main.setLayoutParams(llp_main);

			ImageView topImage = (ImageView)dialog.findViewById(R.id.topImage);
			topImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.welcome_title, drawManager.getValues_w(62),drawManager.getValues_h(32)));
			RelativeLayout.LayoutParams llp_topImage=(RelativeLayout.LayoutParams)topImage.getLayoutParams();
			llp_topImage.width = drawManager.getValues_w(62);
			llp_topImage.height = drawManager.getValues_h(32);
			llp_topImage.topMargin = drawManager.getValues_h(15);
			llp_topImage.leftMargin = drawManager.getValues_w(20);
			topImage.setLayoutParams(llp_topImage);
			
			RelativeLayout dContent = (RelativeLayout)dialog.findViewById(R.id.content);
			RelativeLayout.LayoutParams llp_dContent=(RelativeLayout.LayoutParams)dContent.getLayoutParams();
			llp_dContent.height = drawManager.getValues_h(360);
			dContent.setLayoutParams(llp_dContent);
			
			RelativeLayout first = (RelativeLayout)dialog.findViewById(R.id.first);
			RelativeLayout.LayoutParams llp_first=(RelativeLayout.LayoutParams)first.getLayoutParams();
			llp_first.height = drawManager.getValues_h(118);
			llp_first.width = drawManager.getValues_w(410);
			first.setLayoutParams(llp_first);
			
			ImageView firstImage = (ImageView)dialog.findViewById(R.id.firstImage);
			
			// image_id is 0 when the tip's element id is 0 and 1 otherwise, so it picks which
			// image set getRawResId uses for that id.
			firstImage.setImageBitmap(imageManager.getRawResId(image_id,Integer.parseInt(prompt[random][0]), 70,70));
			RelativeLayout.LayoutParams llp_firstImage=(RelativeLayout.LayoutParams)firstImage.getLayoutParams();
			firstImage.setLayoutParams(llp_firstImage);

			TextView firstDesc = (TextView)dialog.findViewById(R.id.firstDesc);
			// Text size is scaled with screen width through drawManager, the same way the layout
			// sizes are.
			firstDesc.setTextSize(drawManager.getValues_w(16));
			firstDesc.setTextColor(Color.parseColor("#455940"));
			firstDesc.setText(prompt[random][1]);

			RelativeLayout second = (RelativeLayout)dialog.findViewById(R.id.second);
			RelativeLayout.LayoutParams llp_second=(RelativeLayout.LayoutParams)second.getLayoutParams();
			llp_second.height = drawManager.getValues_h(118);
			llp_second.width = drawManager.getValues_w(410);
			second.setLayoutParams(llp_second);

			ImageView secondImage = (ImageView)dialog.findViewById(R.id.secondImage);
			secondImage.setImageBitmap(imageManager.getRawResId(image_id1,Integer.parseInt(prompt[random1][0]), 70,70));
			
			TextView secondDesc = (TextView)dialog.findViewById(R.id.secondDesc);
			secondDesc.setTextSize(drawManager.getValues_w(16));
			secondDesc.setTextColor(Color.parseColor("#455940"));
			secondDesc.setText(prompt[random1][1]);

			RelativeLayout third = (RelativeLayout)dialog.findViewById(R.id.third);
			RelativeLayout.LayoutParams llp_third=(RelativeLayout.LayoutParams)third.getLayoutParams();
			llp_third.height = drawManager.getValues_h(118);
			llp_third.width = drawManager.getValues_w(410);
			third.setLayoutParams(llp_third);

			ImageView thirdImage = (ImageView)dialog.findViewById(R.id.thirdImage);
			thirdImage.setImageBitmap(imageManager.getRawResId(image_id2,Integer.parseInt(prompt[random2][0]), 70,70));
			
			TextView thirdDesc = (TextView)dialog.findViewById(R.id.thirdDesc);
			thirdDesc.setTextSize(drawManager.getValues_w(16));
			thirdDesc.setTextColor(Color.parseColor("#455940"));
			thirdDesc.setText(prompt[random2][1]);

			ImageView btn = (ImageView)dialog.findViewById(R.id.btn);
			RelativeLayout.LayoutParams llp_btn=(RelativeLayout.LayoutParams)btn.getLayoutParams();
			llp_btn.width = drawManager.getValues_w(162);
			llp_btn.height = drawManager.getValues_h(49);
			btn.setLayoutParams(llp_btn);
			
			btn.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(gameConfig.effectMusic) soundEffect.clickButton.startplay();
						dialog.dismiss(); 
					}
				});
		}
	    /**
		 *每日登录奖励对话框
		 */
		private void rewardDialog()
		{
			// Lists seven days of login coins with their state. The button grants today's amount
			// once, records the day, and may go on to the welcome tips.
			final AlertDialog dialog = new MyAlertDialog(this);
    		dialog.show();
			dialog.setContentView(R.layout.reward);
							
			RelativeLayout main = (RelativeLayout)dialog.findViewById(R.id.main);
			main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.success, drawManager.getValues_w(450),drawManager.getValues_h(642))));
			RelativeLayout.LayoutParams llp_main=(RelativeLayout.LayoutParams)main.getLayoutParams();
			llp_main.width = drawManager.getValues_w(450);
			llp_main.height = drawManager.getValues_h(642);
			main.setLayoutParams(llp_main);

			RelativeLayout top = (RelativeLayout)dialog.findViewById(R.id.top);
			RelativeLayout.LayoutParams llp_top=(RelativeLayout.LayoutParams)top.getLayoutParams();
			llp_top.height = drawManager.getValues_h(60);
			top.setLayoutParams(llp_top);
			
			ImageView topImage = (ImageView)dialog.findViewById(R.id.topImage);
			topImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.reward_title, drawManager.getValues_w(120),drawManager.getValues_h(33)));
			RelativeLayout.LayoutParams llp_topImage=(RelativeLayout.LayoutParams)topImage.getLayoutParams();
			llp_topImage.width = drawManager.getValues_w(120);
			llp_topImage.height = drawManager.getValues_h(33);
			llp_topImage.leftMargin = drawManager.getValues_w(10);
			llp_topImage.topMargin = drawManager.getValues_h(5);
			topImage.setLayoutParams(llp_topImage);

			ImageView coinBg = (ImageView)dialog.findViewById(R.id.coinBg);
			coinBg.setImageBitmap(imageManager.getDrawableRes(R.drawable.reward_coinbg, drawManager.getValues_w(180),drawManager.getValues_h(44)));
			RelativeLayout.LayoutParams llp_coinBg=(RelativeLayout.LayoutParams)coinBg.getLayoutParams();
			llp_coinBg.width = drawManager.getValues_w(180);
			llp_coinBg.height = drawManager.getValues_h(44);
			llp_coinBg.rightMargin = drawManager.getValues_w(10);
			coinBg.setLayoutParams(llp_coinBg);

			TextView coinText = (TextView)dialog.findViewById(R.id.coinText);
			coinText.setTextSize(drawManager.getValues_w(15));try
    	  	  	{
					// Tries to reload gold from the encrypted "gold1" value using sc's key. Any
					// failure is ignored and the value already in gameData stays; coinText then
					// shows sc.getGold().
					String data4 = (String) playView.kd.getStringValue("gold1");
		  	  		gameData.gold = Integer.parseInt(DES.decryptDES(data4, sc.myCode));
		  	  	}catch(Exception e){}
			
			coinText.setText(""+sc.getGold());
			RelativeLayout.LayoutParams llp_coinText=(RelativeLayout.LayoutParams)coinText.getLayoutParams();
			llp_coinText.leftMargin = drawManager.getValues_w(50);
			llp_coinText.topMargin = drawManager.getValues_h(5);
			coinText.setLayoutParams(llp_coinText);

			RelativeLayout content = (RelativeLayout)dialog.findViewById(R.id.content);
			RelativeLayout.LayoutParams llp_content=(RelativeLayout.LayoutParams)content.getLayoutParams();
			llp_content.height = drawManager.getValues_h(520);
			content.setLayoutParams(llp_content);

			// Row coins: day 1 is 25, day 2 adds 5, each later day adds 10, giving 25, 30, 40, 50,
			// 60, 70, 80.
			int coin = 25;
			int topMargin = 0;
			for(int i=0;i<7;++i)
			{
				if(i == 1)
				{
					coin+=5;
				}
				else if(i>1)
				{
					coin+=10;
				}
			
				RelativeLayout day = new RelativeLayout(this);
				day.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams llp_day=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,drawManager.getValues_h(71));
				// Each row is 71 high on a 73 step, so row i starts at 73*i and a 2-high divider
				// fits in the gap.
				llp_day.topMargin = drawManager.getValues_h(73)*i+topMargin;
				day.setLayoutParams(llp_day);

				int imageID = R.drawable.white;
				// Days before coinDays-1 show the collected mark. Day coinDays-1 shows the today
				// mark only while today's coins are uncollected; once collected it keeps the
				// default white image.
				if(gameConfig.isGetCoin)
				{
					if(i < gameConfig.coinDays - 1) imageID = R.drawable.reward_ok;
				}
				else
				{
					if(i < gameConfig.coinDays -1) imageID = R.drawable.reward_ok;
					else if( i == gameConfig.coinDays-1)									   imageID = R.drawable.reward_today;
				}
								
				ImageView image = new ImageView(this);
				// Ids i+101 to i+105 chain the RIGHT_OF rules inside this row. Each row is its own
				// RelativeLayout, so the overlap between neighbouring rows (row i's text id equals
				// row i+1's image id) does not mix their rules.
				image.setId(i+101);
				image.setImageBitmap(imageManager.getDrawableRes(imageID, drawManager.getValues_w(61),drawManager.getValues_h(43)));
				RelativeLayout.LayoutParams llp_image=new RelativeLayout.LayoutParams(drawManager.getValues_w(61),drawManager.getValues_h(43));
				llp_image.topMargin = drawManager.getValues_h(10);
				image.setLayoutParams(llp_image);

				TextView text = new TextView(this);
				text.setId(i+102);
				text.setTextColor(Color.parseColor("#455940"));
				text.setTextSize(drawManager.getValues_w(15));
				// day1+i assumes the string ids day1 to day7 are consecutive.
				text.setText(getResources().getString(R.string.day1+i));
				RelativeLayout.LayoutParams llp_text=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				llp_text.leftMargin = drawManager.getValues_w(15);
				llp_text.topMargin = drawManager.getValues_h(20);
				llp_text.addRule(RelativeLayout.RIGHT_OF,i+101);
				text.setLayoutParams(llp_text);

				
				ImageView coinImage = new ImageView(this);
				coinImage.setId(i+103);
				coinImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.coin, drawManager.getValues_w(32),drawManager.getValues_h(32)));
				RelativeLayout.LayoutParams llp_coinImage=new RelativeLayout.LayoutParams(drawManager.getValues_w(32),drawManager.getValues_h(32));
				llp_coinImage.leftMargin = drawManager.getValues_w(15);
				llp_coinImage.topMargin = drawManager.getValues_h(20);
				llp_coinImage.addRule(RelativeLayout.RIGHT_OF,i+102);
				coinImage.setLayoutParams(llp_coinImage);

				TextView coinTexts = new TextView(this);
				coinTexts.setId(i+104);
				coinTexts.setTextColor(Color.parseColor("#455940"));
				coinTexts.setTextSize(drawManager.getValues_w(15));
				coinTexts.setText(""+coin);
				RelativeLayout.LayoutParams llp_coinTexts=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				llp_coinTexts.leftMargin = drawManager.getValues_w(15);
				llp_coinTexts.topMargin = drawManager.getValues_h(20);
				llp_coinTexts.addRule(RelativeLayout.RIGHT_OF,i+103);
				coinTexts.setLayoutParams(llp_coinTexts);

				ImageView bigImage = new ImageView(this);
				bigImage.setId(i+105);
				// The large image for day i uses element id 601+i, the same ids as the gold packs.
				bigImage.setImageBitmap(imageManager.getRawResId(1, i+601, 83, 71));
				RelativeLayout.LayoutParams llp_bigImage=new RelativeLayout.LayoutParams(drawManager.getValues_w(83),drawManager.getValues_h(71));
				llp_bigImage.leftMargin = drawManager.getValues_w(15);
				llp_bigImage.addRule(RelativeLayout.RIGHT_OF,i+104);
				bigImage.setLayoutParams(llp_bigImage);
				
				day.addView(image);
				day.addView(text);
				day.addView(coinImage);
				day.addView(coinTexts);
				day.addView(bigImage);
				
				// Dividers are drawn only between rows, so six for seven rows.
				if(i < 6)
				{
					ImageView line = new ImageView(this);
					line.setImageBitmap(imageManager.getDrawableRes(R.drawable.line, gameConfig.screen_width, drawManager.getValues_h(2)));
					RelativeLayout.LayoutParams llp_line=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,drawManager.getValues_h(2));
					llp_line.topMargin = drawManager.getValues_h(71)+drawManager.getValues_h(73)*i;
					llp_line.addRule(RelativeLayout.BELOW,i+101);
					line.setLayoutParams(llp_line);
					
					content.addView(line);
				}
				
				content.addView(day);
			}
			RelativeLayout bottom = (RelativeLayout)dialog.findViewById(R.id.bottom);
			RelativeLayout.LayoutParams llp_bottom=(RelativeLayout.LayoutParams)bottom.getLayoutParams();
			llp_bottom.height = drawManager.getValues_h(62);
			bottom.setLayoutParams(llp_bottom);

			ImageView bottomImage = (ImageView)dialog.findViewById(R.id.bottomImage);
			bottomImage.setImageBitmap(imageManager.getDrawableRes(R.drawable.reward_get, drawManager.getValues_w(162),drawManager.getValues_h(49)));
			RelativeLayout.LayoutParams llp_bottomImage=(RelativeLayout.LayoutParams)bottomImage.getLayoutParams();
			llp_bottomImage.width = drawManager.getValues_w(162);
			llp_bottomImage.height = drawManager.getValues_h(49);
			bottomImage.setLayoutParams(llp_bottomImage);
			
			bottomImage.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						soundEffect.clickButton.startplay();
						if(rewardClicks==0)
						{
						if(gameConfig.isGetCoin == false)
						{
							// Uses the same schedule as the rows. With coinDays 1 the grant is 25,
							// with 2 it is 30, with 7 it is 25+5+10*5 = 80. isGetCoin then blocks
							// a second grant, and coinDays moves on to the next day.
							int coin_get = 25;
							if(gameConfig.coinDays == 2)
							{
								coin_get+=5;
							}
							else if(gameConfig.coinDays>2)
							{
								coin_get+=5+10*(gameConfig.coinDays-2);
							}
							sc.saveGold(coin_get, "+");
							gameConfig.isGetCoin = true;
		           			gameConfig.lastTime = curDate;
		           			++gameConfig.coinDays;
						}
						dialog.dismiss(); 
						// The welcome tips follow the reward only after the first launch.
						if(loginTimes > 1) welcomeDialog();
						rewardClicks++;
						}
					}
				});
		}
	    private void setdisplay()
	    {	
	    	Display display = getWindowManager().getDefaultDisplay();
	    	// The same display size goes both to the native side and to gameConfig.
	    	setWH(display.getWidth(),display.getHeight());
	    	gameConfig.setSize(display.getWidth(), display.getHeight());
	    }
	    
	    //	初始化 handler
		private void init_handler(){	
			// Created in onCreate, so the loading view can post message 1 to enter the game at any
			// point after that.
			hander = new Handler(){
				public void handleMessage(Message msg)
				{
					switch(msg.what)
					{
						case 1:
						intoGame();break;
					}
				}
			};
		}

		public  void videoComplete() {
	}
	public void videoError(int status) {
	        // called when there was an issue playing the Video Ad.
	}
	public void videoReady() {
	}
	/**
	 * Credits the earned points straight to gold, then posts the amount so the UI updates on the
	 * main thread.
	 */
	public void earnedTapPoints(int amount) {
	        // Called when the user has successfully earned Tap Points.
 		sc.saveGold(amount, "+");
        Message msg1 = Message.obtain();
        msg1.what = amount;
       tapjoyHandler.sendMessage(msg1);
	}
	public void getUpdatePoints(String currencyName, int pointTotal) {
	        // This is used to return the updated virtual currency amount for an application. currencyName is your currency name on the virtual currency,
	        // pointTotal is your virtual currency amount after you have already spent or awarded points.
	}
	public void getUpdatePointsFailed(String error) {
	}
	
	/**
	 * Request code 1 is the PayPal checkout started by message 500. Only RESULT_OK grants the
	 * selected gold pack, the same way as the signed-result path in mHandler; any other result is
	 * ignored.
	 */
	@Override
	public void onActivityResult(int requestCode,
                                        int resultCode, Intent data) {
		if (requestCode == 1)
		{
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    	storeDialogUtil.times = 0;
                        storeDialogUtil.payListDialog.dismiss();
                        storeDialogUtil.storeDialog.dismiss();
                        afterBuy(Integer.parseInt(storeDialogUtil.goldData[storeDialogUtil.goldIndex][3]));
                        break;
                }
		  }
		}

	/**
	 * Turns a dialog cancel into a back-key call on the given activity, with a null key event.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;
        public AlixOnCancelListener(Activity context){
        	mcontext=context;
        }
		public void onCancel(DialogInterface dialogInterface) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
    }
	
	/**
	 * Opens a share chooser for a JPEG at a fixed file path with a short text, titled with the
	 * activity's title.
	 */
	class imviewListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("image/jpeg");
	        intent.putExtra(Intent.EXTRA_TEXT, "做游戏");
	        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + "/sdcard/ssss.jpg"));
	        startActivity(Intent.createChooser(intent, getTitle()));
			
		}
		
	}
	
	/**
	 * Any open share dialog is closed first. The exit dialog appears only when the share screen is
	 * not being drawn.
	 */
	@Override
	public void onBackPressed()
	{
	if(shareClass.sdDialog != null) shareClass.sdDialog.dismiss();
	if(playView.draw_share == false)exitDialog();
	}
	/**
	 * Created by hRefresh message 2000; onResume compares its points against adwo_integral.
	 */
	public AdwoAppOffer appOffer = null;
	private int adwo_integral = 0;
	/**
	 * Shows exit and rate buttons above the building chain. The first five steps are always drawn;
	 * steps 106 to 112 appear only up to the highest building reached and show an unknown image
	 * beyond it.
	 */
	private void exitDialog()
	 {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog exitDialog = builder.create();
		
		exitDialog.show();
		exitDialog.setContentView(R.layout.exit); //设置dialog弹出框的页面
		
		//声明对话框里边的元素的对象实例
		RelativeLayout main = (RelativeLayout)exitDialog.findViewById(R.id.main);
		main.setBackgroundDrawable(new BitmapDrawable(imageManager.getDrawableRes(R.drawable.exit_bg,drawManager.getValues_w(420),drawManager.getValues_h(750))));
		RelativeLayout.LayoutParams llp_main=(RelativeLayout.LayoutParams)main.getLayoutParams();
		llp_main.width = drawManager.getValues_w(420);
		llp_main.height = drawManager.getValues_h(750);
		main.setLayoutParams(llp_main);
		
		ImageView img = (ImageView)exitDialog.findViewById(R.id.img); //图片
		
		img.setImageBitmap(imageManager.getRawResId(1, 70000,drawManager.getValues_w(100),drawManager.getValues_h(100)));
		RelativeLayout.LayoutParams llp_img=(RelativeLayout.LayoutParams)img.getLayoutParams();
		llp_img.width = drawManager.getValues_w(100);
		llp_img.height = drawManager.getValues_h(100);
		img.setLayoutParams(llp_img);
		
		TextView desc = (TextView)exitDialog.findViewById(R.id.desc); //描述
		desc.setTextSize(drawManager.getValues_w(20));
		desc.setTextColor(Color.parseColor("#455940"));
		RelativeLayout.LayoutParams llp_desc=(RelativeLayout.LayoutParams)desc.getLayoutParams();
		llp_desc.topMargin = drawManager.getValues_h(10);
		desc.setLayoutParams(llp_desc);
		
		TextView desc1 = (TextView)exitDialog.findViewById(R.id.desc1); //描述1
		desc1.setTextSize(drawManager.getValues_w(15));
		desc1.setTextColor(Color.parseColor("#455940"));
		RelativeLayout.LayoutParams llp_desc1=(RelativeLayout.LayoutParams)desc1.getLayoutParams();
		llp_desc1.rightMargin = drawManager.getValues_w(5);
		llp_desc1.topMargin = drawManager.getValues_h(10);
		desc1.setLayoutParams(llp_desc1);
		
		ImageView exitBtn = (ImageView)exitDialog.findViewById(R.id.btn); //按钮
		RelativeLayout.LayoutParams llp_exitBtn=(RelativeLayout.LayoutParams)exitBtn.getLayoutParams();
		llp_exitBtn.width = drawManager.getValues_w(162);
		llp_exitBtn.height = drawManager.getValues_h(49);
		llp_exitBtn.bottomMargin = drawManager.getValues_h(20);
		exitBtn.setLayoutParams(llp_exitBtn);
		// Exit closes the dialog and finishes the activity; pause handling and saving then run
		// through onPause.
		exitBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					soundEffect.clickButton.startplay();
					exitDialog.dismiss();
					sanLiTunActivity.this.finish();
				}
			});
		
		ImageView ratingBtn = (ImageView)exitDialog.findViewById(R.id.btn2); //按钮
		RelativeLayout.LayoutParams llp_ratingBtn=(RelativeLayout.LayoutParams)ratingBtn.getLayoutParams();
		llp_ratingBtn.width = drawManager.getValues_w(162);
		llp_ratingBtn.height = drawManager.getValues_h(49);
		llp_ratingBtn.leftMargin = drawManager.getValues_w(60);
		llp_ratingBtn.bottomMargin = drawManager.getValues_h(20);
		ratingBtn.setLayoutParams(llp_ratingBtn);
		ratingBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					soundEffect.clickButton.startplay();

					// Rating stores the current time in seconds as both rating timestamps, turns
					// off the rating reminder, saves all three to kd, and then opens the rating
					// link.
					pv.pinglun_time = System.currentTimeMillis()/1000;
					pv.ping_time = System.currentTimeMillis()/1000;
					pv.alert_pinglun = false;
					
					playView.kd.putBooleanValue("alert_pinglun", pv.alert_pinglun);
					playView.kd.putLongValue("pinglun_time", pv.pinglun_time);
					playView.kd.putLongValue("ping_time", pv.ping_time);
					
					String url=gameConfig.pinglun_url;
					Uri uri  = Uri.parse(url) ;
					Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
					sanLiTunActivity.this.startActivity(intent);
				}
			});
		
		RelativeLayout top = (RelativeLayout)exitDialog.findViewById(R.id.top);
		RelativeLayout.LayoutParams llp_top=(RelativeLayout.LayoutParams)top.getLayoutParams();
		llp_top.width = drawManager.getValues_w(420);
		llp_top.height = drawManager.getValues_h(100);
		main.setLayoutParams(llp_main);

		// One elementInfo is reused for every step: setting id before each call picks the width
		// and height used for that building's image.
		elementInfo info = new elementInfo();
		
		ImageView step_1 = (ImageView)exitDialog.findViewById(R.id.step_1);
		info.id = 101;
		step_1.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));
		ImageView direction_1 = (ImageView)exitDialog.findViewById(R.id.direction_1);
		direction_1.setImageBitmap(imageManager.direction_1());
		ImageView step_2 = (ImageView)exitDialog.findViewById(R.id.step_2);
		info.id = 102;
		step_2.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));
		ImageView direction_2 = (ImageView)exitDialog.findViewById(R.id.direction_2);
		direction_2.setImageBitmap(imageManager.direction_1());
		ImageView step_3 = (ImageView)exitDialog.findViewById(R.id.step_3);
		info.id = 103;
		step_3.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));
		ImageView direction_3 = (ImageView)exitDialog.findViewById(R.id.direction_3);
		direction_3.setImageBitmap(imageManager.direction_2());
		ImageView step_4 = (ImageView)exitDialog.findViewById(R.id.step_4);
		info.id = 104;
		step_4.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));
		ImageView direction_4 = (ImageView)exitDialog.findViewById(R.id.direction_4);
		direction_4.setImageBitmap(imageManager.direction_3());
		ImageView step_5 = (ImageView)exitDialog.findViewById(R.id.step_5);
		info.id = 105;
		step_5.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));
		ImageView direction_5 = (ImageView)exitDialog.findViewById(R.id.direction_5);
		direction_5.setImageBitmap(imageManager.direction_3());
		ImageView step_6 = (ImageView)exitDialog.findViewById(R.id.step_6);
		// For example, with my_max_building at 107, steps 6 and 7 show their buildings and steps 8
		// to 12 show the unknown image.
		if(gameConfig.my_max_building >= 106){
			info.id = 106;step_6.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
		else step_6.setImageBitmap(imageManager.building_unknown());
		ImageView direction_6 = (ImageView)exitDialog.findViewById(R.id.direction_6);
		direction_6.setImageBitmap(imageManager.direction_2());
		ImageView step_7 = (ImageView)exitDialog.findViewById(R.id.step_7);
		if(gameConfig.my_max_building >= 107){
			info.id = 107;step_7.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
		else step_7.setImageBitmap(imageManager.building_unknown());
		ImageView direction_7 = (ImageView)exitDialog.findViewById(R.id.direction_7);
		direction_7.setImageBitmap(imageManager.direction_1());
		ImageView step_8 = (ImageView)exitDialog.findViewById(R.id.step_8);
		if(gameConfig.my_max_building >= 108){
		info.id = 108;step_8.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
	else step_8.setImageBitmap(imageManager.building_unknown());
		
		ImageView direction_8 = (ImageView)exitDialog.findViewById(R.id.direction_8);
		direction_8.setImageBitmap(imageManager.direction_1());
		ImageView step_9 = (ImageView)exitDialog.findViewById(R.id.step_9);
		if(gameConfig.my_max_building >= 109){
			info.id = 109;step_9.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
		else step_9.setImageBitmap(imageManager.building_unknown());
		ImageView direction_9 = (ImageView)exitDialog.findViewById(R.id.direction_9);
		direction_9.setImageBitmap(imageManager.direction_2());
		
		ImageView step_10 = (ImageView)exitDialog.findViewById(R.id.step_10);
		if(gameConfig.my_max_building >= 110){
			info.id = 110;step_10.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
		else step_10.setImageBitmap(imageManager.building_unknown());
		ImageView direction_10 = (ImageView)exitDialog.findViewById(R.id.direction_10);
		direction_10.setImageBitmap(imageManager.direction_3());
		ImageView step_11 = (ImageView)exitDialog.findViewById(R.id.step_11);
		if(gameConfig.my_max_building >= 111){
			info.id = 111;step_11.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
		else step_11.setImageBitmap(imageManager.building_unknown());
		ImageView direction_11 = (ImageView)exitDialog.findViewById(R.id.direction_11);
		direction_11.setImageBitmap(imageManager.direction_3());
		ImageView step_12 = (ImageView)exitDialog.findViewById(R.id.step_12);
		if(gameConfig.my_max_building >= 112){
			info.id = 112;
		step_12.setImageBitmap(imageManager.getRawResId(1, info.id,info.getWidth2(),info.getHeight2()));}
	else step_12.setImageBitmap(imageManager.building_unknown());
	}

	/**
	 * Starts bloomyTownService with type 0 and the launch count. addStep and subStep send the same
	 * extras with type 1 and -1.
	 */
	private void startService(){
	
		Intent i = new Intent(this, bloomyTownService.class);
		i.putExtra("num", loginTimes);
		i.putExtra("type", 0);
		startService(i);// 启动服务系统回调该服务的onStartCommand()方法
	}

	public void addStep(int num)
	{
		Intent i = new Intent(this, bloomyTownService.class);
		i.putExtra("num", num);
		i.putExtra("type", 1);
		startService(i);// 启动服务系统回调该服务的onStartCommand()方法
	}
	public void subStep(int num)
	{
		Intent i = new Intent(this, bloomyTownService.class);
		i.putExtra("num", num);i.putExtra("type", -1);
		startService(i);// 启动服务系统回调该服务的onStartCommand()方法
	}

	/**
	 * Runs only on the first launch: sets mode 0 and stores the starting 1500 steps in two forms
	 * produced by sc.
	 */
	private void initStep()
	{
		playView.kd.putIntValue("Mode", 0);

		playView.kd.putStringValue("remainStep1", sc.DES_RemainSteps(1500));
		playView.kd.putStringValue("remainStep2", sc.MD5_RemainSteps(1500));
	}
	
	/**
	 * Shared end point for all three purchase paths (hRefresh obj, mHandler, onActivityResult). It
	 * applies the item for the given code and always finishes with buyDialog showing the matching
	 * message.
	 */
	private void afterBuy(int rs)
	{
		form = 1;
		soundEffect.storeBuy.startplay();
		// Plant codes place an element on the board; 500 is placed as element 103, the others
		// under their own code.
		if(rs ==  50 || rs ==  51 || rs ==  101 || rs ==  102 || rs ==  500)//种植类
    	{
			if(rs ==  500){
				pv.setBuyElement(103);}
			else pv.setBuyElement(rs);
    	}
		else if(rs ==  601) sc.saveGold(300, "+");
		else if(rs ==  602) sc.saveGold(700, "+");
		else if(rs ==  603) sc.saveGold(1200, "+");
		else if(rs ==  604) sc.saveGold(1800, "+");
		else if(rs ==  605) sc.saveGold(3000, "+");
		else if(rs ==  606) sc.saveGold(5000, "+");
		else if(rs ==  607) sc.saveGold(10000, "+");
		else if(rs ==  501) addStep(200);
		
		else if(rs ==  503)
		{
			
		}
		else if(rs ==  504)
		{
			
		}
		else if(rs ==  505)
		{
			// Enables the time machine with one use.
			pv.time_machine = true;pv.time_machine_num = 1;
		}
		else if(rs ==  502)
    	{
			// Clears the store's undo flag and then updates the saved last map.
			storeDialogUtil.undo = false;
    		pv.update_lastmap();
    	}
		buyDialog(rs);
	}
}
