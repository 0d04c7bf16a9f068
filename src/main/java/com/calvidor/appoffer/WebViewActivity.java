/*
 * Shows one offer either as a web page or as a video, chosen by the isVideo extra read in onCreate
 * along with the URL, charge URL and points. Web mode fills the screen with a WebView and a close
 * image; back leaves a full-screen custom view before finishing. Video mode plays the md5-named
 * cached file when present, otherwise the URL while a VideoDownloader caches it, with a
 * ProgressTimerTask ticking on a Timer. Back during playback pauses and opens confirmation dialog
 * 1; completion swaps the video for a result panel with the points and two buttons, and
 * playbackFailed then changes what back does.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Timer;

public class WebViewActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Replaced in onCreate by the url extra, becoming null if that extra is absent; in video mode
	 * playVideo may rewrite it to the cached file path.
	 */
	private String url = "http://www.offers.example/";

	private RelativeLayout rootLayout;
	/**
	 * Built once in playVideo together with captionView; the video-mode lifecycle and key handlers
	 * use it without null checks, so they rely on playVideo having run whenever isVideo is true.
	 */
	VideoView videoView = null;
	private WebView webView = null;	
	TextView captionView;
	
	private Timer progressTimer = null;

	private LinearLayout resultLayout;

	private TextView titleView = null;

	private TextView promptView = null;

	private Button retryButton = null;

	private Button pointsButton = null;

	private ImageView closeButton = null;

	private boolean isLoaded = false;

	private Dialog dialog;

	/**
	 * Set when back is pressed during playback; it makes onCreateDialog build the dialog,
	 * playVideo seek without restarting, and onResume keep the video paused while the dialog is
	 * up.
	 */
	boolean dialogShowing = false;

	/**
	 * Set by onError and at the end of onCompletion; once set, back no longer asks to cancel but
	 * stops a still-playing video and shows the result panel.
	 */
	private boolean playbackFailed = false;

	/**
	 * Playback position in milliseconds, restored from seek_time in onCreate, stored on pause and
	 * on back, and sought to by onResume.
	 */
	int seekPosition = 0;

	private static int padding = 10;

	private static int buttonTextSize = 14;

	/**
	 * A value of zero or less makes createButton keep the button's default height.
	 */
	private static int buttonHeight = -1;

	/**
	 * Colors of the top-to-bottom gradient behind the whole result panel.
	 */
	private static int[] backgroundColors = { 0xFFEA7A16, 0xFFFB9E13 };

	/**
	 * Gradient pair for the rounded message panel; buttonColors holds the same values and backs
	 * every button state.
	 */
	private static int[] panelColors = { 0xFFffffff, 0xFFE8E8E8 };

	private static int[] buttonColors = { 0xFFffffff, 0xFFE8E8E8 };

	/**
	 * Eight values give each of the four corners an x and a y radius of 10 pixels, in the order
	 * GradientDrawable.setCornerRadii expects.
	 */
	private static float[] cornerRadii = { 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f,
			10.0f, 10.0f };

	/**
	 * Match-parent params (-1, -1) shared by the full-screen custom view and its container.
	 */
	static FrameLayout.LayoutParams fullscreenParams;

	/**
	 * Already-quoted HTML font size attributes spliced into the result message markup.
	 */
	private static String htmlTitleSize = "\"4\"";

	private static String htmlDetailSize = "\"3\"";

	static {
		float[] topRadii = { 12.0f, 12.0f, 12.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f };
		new RectF(6.0f, 6.0f, 6.0f, 6.0f);
		float[] diagonalRadii = { 12.0f, 12.0f, 0.0f, 0.0f, 12.0f, 12.0f, 0.0f, 0.0f };
		fullscreenParams = new FrameLayout.LayoutParams(-1, -1);
	}

	/**
	 * Display scale factor, 1.0 until onCreate reads the real one; it scales only the close image.
	 */
	private double density = 1.0;

	
	private CacheLocation cacheLocation = null;

	AppOfferManager adManager = null;

	
	//获取值传递
	private boolean isVideo = false;
	/**
	 * Unit word printed after the points number in the result message.
	 */
	private String rewardUnit = "沃积分";
	String chargeUrl;
	/**
	 * Points from the intent extra, 0 when absent, shown in the result message.
	 */
	int points;

	

	final Runnable updateTask = new ActivityUpdateTask(this);

	final Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {

		// seek_time is read before super.onCreate so a recreated activity resumes the video near
		// where it stopped.
		if (savedInstanceState != null) {
			this.seekPosition = savedInstanceState.getInt("seek_time");
		}

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView below, otherwise the request
		// throws.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setProgressBarVisibility(true);

		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		rootLayout = new RelativeLayout(this);
		
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		
		setContentView(rootLayout);

		//获取值传递
		try{
			isVideo =getIntent().getBooleanExtra("isVideo", false);
			url=getIntent().getStringExtra("url");
			getIntent().getStringExtra("advid");
			chargeUrl=getIntent().getStringExtra("chargeurl");
			points=getIntent().getIntExtra("points", 0);
		}catch(Exception e){
		}
		
		
		// The cache directory is AppConfig.TMP_DIR; playVideo checks cacheLocation.path for the
		// file but builds the playback path from TMP_DIR directly, so the two must name the same
		// directory.
		if (this.cacheLocation == null) {
			this.cacheLocation = new CacheLocation(AppConfig.TMP_DIR);
		}

		if (this.adManager == null) {
			AppOfferManager.initialize(this);
			this.adManager = AppOfferManager.getInstance();
		}

		DisplayMetrics metrics = new DisplayMetrics();

		// density comes from the resources' display metrics; at 1.5 the close image becomes
		// (int)(31 * 1.5) = 46 pixels square.
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;

		if (isVideo) {

			playVideo();

		} else {

			rootLayout.removeAllViews();
			rootLayout.setBackgroundColor(0xffffffff);

			// Settings, clients and the initial loadUrl are applied only while webView is null;
			// the view itself is then attached below.
			if (this.webView == null) {
				this.webView = new WebView(this);
				this.webView.setId(1);
				
				this.webView.setBackgroundColor(0xffffffff);

				WebSettings settings = this.webView.getSettings();
				
				settings.setJavaScriptEnabled(true);
				settings.setAllowFileAccess(false);
				settings.setLoadsImagesAutomatically(true);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(false);
				settings.setSaveFormData(true);
				settings.setSavePassword(true);

				
				// CookieManager is a process-wide singleton, so accepting cookies here applies to
				// every WebView in the app.
				CookieManager cookieManager = CookieManager.getInstance();
				
				cookieManager.setAcceptCookie(true);
				
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
					settings.setPluginsEnabled(true);

				settings.setSupportZoom(true);
				settings.setSupportMultipleWindows(true);
				settings.setAppCacheEnabled(true);
				settings.setDatabaseEnabled(true);
				settings.setDomStorageEnabled(true);
				
				this.webView.setLongClickable(true);
				this.webView.setScrollbarFadingEnabled(true);
				this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				this.webView.setDrawingCacheEnabled(true);

				
				// Page navigation goes to AdWebViewClient, downloads started by the page to
				// ApkDownloadListener, and chrome events to ChromeClient, each holding this
				// activity.
				this.webView.setWebViewClient(new AdWebViewClient(this));
				this.webView.loadUrl(url);

				DownloadListener listener = new ApkDownloadListener(
						this);

				this.webView.setDownloadListener(listener);

				ChromeClient webChromeClient = new ChromeClient(
						this);
				this.webView.setWebChromeClient(webChromeClient);
			}

			rootLayout.addView(this.webView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));

			// The close image is sized in density-scaled pixels, pinned to the parent's right edge
			// and added after the WebView, so it draws on top; loadDrawable may return null,
			// leaving it without an image.
			if (this.closeButton == null) {
				this.closeButton = new ImageView(this);
				Drawable closeButtonDrawable = loadDrawable("adwo_close");

				this.closeButton.setBackgroundDrawable(closeButtonDrawable);

				RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(
						(int) (31 * density), (int) (31 * density));
				closeButtonLayoutParams
						.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeButtonLayoutParams.setMargins(10, 10, 10, 10);
				this.closeButton.setLayoutParams(closeButtonLayoutParams);

				rootLayout.addView(this.closeButton);

				this.closeButton.setOnClickListener(new CloseClickListener(
						this));
			}
		}
	}

	/**
	 * Video mode forces landscape and, when a position was stored, seeks there and restarts
	 * playback unless the confirmation dialog is still showing; web mode forces portrait.
	 */
	protected void onResume() {

		super.onResume();

		if (isVideo) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// seekPosition 0 means no position was stored, and playVideo has already positioned
			// and started the video.
			if (this.seekPosition > 0) {
				this.videoView.seekTo(this.seekPosition);

				if (this.dialogShowing && (this.dialog != null)
						&& this.dialog.isShowing()) {
					return;
				}

				this.videoView.start();
			}
		} else {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	protected void onPause() {
		
		super.onPause();

		// The position is stored only while playing, so pausing behind the dialog keeps the
		// position saved when back was pressed.
		if (isVideo) {
			if (this.videoView.isPlaying())
				this.seekPosition = this.videoView.getCurrentPosition();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		// Cancelling the timer stops ProgressTimerTask from running after the activity is
		// destroyed.
		if (this.progressTimer != null)
			this.progressTimer.cancel();
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Written only in video mode; onCreate reads seek_time back when the activity is
		// recreated.
		if (isVideo) {
			savedInstanceState.putBoolean("dialog_showing", this.dialogShowing);
			savedInstanceState.putInt("seek_time", this.seekPosition);
		}
	}
	
	


	public static final String PKGNAME = "com/calvidor/appoffer/";
	/**
	 * Loads PKGNAME + name + ".png" from the class path, so "foo" looks for
	 * com/calvidor/appoffer/foo.png; returns null when the resource is missing or cannot be
	 * opened, and closes the stream after decoding.
	 */
	public Drawable loadDrawable(String drawableName) {
		String zipFileName = PKGNAME + drawableName + ".png";
		InputStream stream = loadInputStreamFromResource(zipFileName);
		if (stream == null)
			return null;
		Drawable drawable = Drawable.createFromStream(stream, zipFileName);
		NetUtil.closeQuietly(stream);
		return drawable;
	}

	public InputStream loadInputStreamFromResource(String resourceName) {
		// Uses AdActivity's class loader, so the images must be on the same class path as that
		// class; an IOException on opening also yields null.
		URL resource = AdActivity.class.getClassLoader().getResource(resourceName);
		if (resource == null)
			return null;

		InputStream inputStream = null;
		try {
			inputStream = resource.openStream();
		} catch (IOException e) {
			return null;
		}

		return inputStream;
	}

	/**
	 * Hands the URL to any activity that accepts ACTION_VIEW; when starting it throws, a
	 * cancelable alert naming the URL is shown instead, closed through DialogOkListener.
	 */
	public void onExternalApplicationUrl(String url) {

		try {

			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse(url));

			startActivity(intent);

		} catch (Exception exception) {

			new AlertDialog.Builder(this)
					.setTitle("不能打开网址!")
					.setMessage(
							String.format("本程序不支持这个网址: %s.",
									url))
					.setPositiveButton(android.R.string.ok,
							new DialogOkListener(this)).setCancelable(true)
					.create().show();
		}

		return;
	}

	private void showStatusBar(boolean shown) {

		// The mask limits setFlags to FLAG_FULLSCREEN: passing 0 clears it and shows the status
		// bar, passing the flag sets it and hides the bar.
		int bits = shown ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;

		getWindow().setFlags(bits, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return;
	}

	/**
	 * These three are non-null only while a full-screen custom view is shown; customView also
	 * serves as the marker that the back key checks.
	 */
	FrameLayout customViewContainer;

	WebChromeClient.CustomViewCallback customViewCallback;

	View customView;

	/**
	 * A second request while one view is shown is refused by telling the new callback its view is
	 * already hidden. Otherwise the view is wrapped in a FullscreenHolder over the whole decor
	 * view, the status bar is hidden, and the callback is kept for hideCustomView.
	 */
	void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		if (customView != null) {
			callback.onCustomViewHidden();
		} else {

			// Requires the window's decor view to be a FrameLayout, or the cast throws.
			FrameLayout decor = (FrameLayout) getWindow().getDecorView();

			customViewContainer = new FullscreenHolder(this);
			customViewContainer.addView(view, fullscreenParams);

			decor.addView(customViewContainer, fullscreenParams);

			customView = view;

			showStatusBar(false);

			customViewCallback = callback;
		}
	}

	/**
	 * Undoes showCustomView in reverse: status bar shown, container removed, fields cleared, then
	 * the stored callback told the view is gone; with no custom view shown it does nothing.
	 */
	final void hideCustomView() {

	    if (customView != null) {

	       Log.e("doll", "hideCustomView");

	       showStatusBar(true);

	       FrameLayout decor = (FrameLayout) getWindow().getDecorView();

	       decor.removeView(customViewContainer);

	       customViewContainer = null;
	       customView = null;

	       customViewCallback.onCustomViewHidden();
	    }
	}

	final void playVideo() {
		
		rootLayout.removeAllViews();

		rootLayout.setBackgroundColor(0xffffffff);

		// The cached copy is looked for under cacheLocation.path by md5Hex of the URL's base name.
		String md5Name = ApkUtil.md5Hex(ApkUtil.fileBaseName(url));

		boolean exists = new File(new File(cacheLocation.path), md5Name).exists();

		// On a cache miss the video plays from the network URL while a background VideoDownloader
		// saves a copy, started only when external storage is mounted.
		if (!exists) {
			ApkUtil.fileBaseName(url);

			if (ApkUtil.isExternalStorageMounted()) {
				Thread thread = new Thread(new VideoDownloader(
						this.cacheLocation, url));
				thread.start();
			}

		} else {// if already downloaded then get it from cache
			// On a hit, url is rewritten to the cached file under AppConfig.TMP_DIR, so playback
			// reads the local file.
			url = AppConfig.TMP_DIR + md5Name;
		}

		// The views are built only on the first call; later calls reuse them, so the video path
		// chosen the first time stays in effect.
		if ((this.videoView == null) && (this.captionView == null)) {

			this.videoView = new VideoView(this);
			this.videoView.setBackgroundColor(0xffffffff);
			this.videoView.setOnCompletionListener(this);
			this.videoView.setOnErrorListener(this);
			this.videoView.setOnPreparedListener(this);
			this.videoView.setVideoPath(url);

			RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			this.videoView.setLayoutParams(videoLayoutParams);

			videoView.getDuration();

			this.captionView = new TextView(this);
			this.captionView.setTextSize(16.0f);
			this.captionView.setTypeface(Typeface.create("default", Typeface.BOLD), Typeface.BOLD);

			RelativeLayout.LayoutParams captionViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			captionViewLayoutParams
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			this.captionView.setLayoutParams(captionViewLayoutParams);
		}

		// With the dialog flagged, only seek to the stored position and stay paused; otherwise
		// restart from zero.
		if (this.dialogShowing) {
			this.videoView.seekTo(this.seekPosition);
		} else {
			this.videoView.seekTo(0);
			this.videoView.start();
		}

		// A previous timer is cancelled first, so only one ProgressTimerTask runs: first after 500
		// ms, then every 100 ms, on the Timer's own thread rather than the UI thread.
		if (progressTimer != null)
			progressTimer.cancel();

		progressTimer = new Timer();

		progressTimer.schedule(new ProgressTimerTask(this), 500L, 100L);

		// The caption is added after the video, so it draws on top along the bottom edge.
		rootLayout.addView(this.videoView);
		rootLayout.addView(this.captionView);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (isVideo) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Before any failure or completion, back stores the position, pauses, flags the
				// dialog and opens dialog 1 instead of leaving.
				if (!this.playbackFailed) {
					this.seekPosition = this.videoView.getCurrentPosition();
					this.videoView.pause();
					this.dialogShowing = true;

					showDialog(1);

					return true;
				} else if (this.videoView.isPlaying()) {
					this.videoView.stopPlayback();

					showResultPanel();

					if (this.progressTimer != null) {
						this.progressTimer.cancel();
					}

					return true;
				}
			}

		} else {

			// In web mode back first closes a full-screen custom view and finishes the activity
			// only when none is shown.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (customView != null) {
					hideCustomView();
				} else {
					finish();
				}

				return true;

			}

		}

		return super.onKeyDown(keyCode, event);
	}

	// Seconds left in the video, never negative.
	final int getRemainingSeconds() {
		// Integer division truncates: duration 65000 ms and position 4500 ms give 60500 / 1000 =
		// 60.
		int remaining = (this.videoView.getDuration() - this.videoView
				.getCurrentPosition()) / 1000;
		return remaining < 0 ? 0 : remaining;
	}

	public void onPrepared(MediaPlayer mp) {
	}

	/**
	 * Marks playback as failed and stops the progress timer; returning false leaves the error to
	 * the player's default handling.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {

		this.playbackFailed = true;

		if (this.progressTimer != null)
			this.progressTimer.cancel();

		return false;
	}

	public void onCompletion(MediaPlayer mp) {

		if (this.progressTimer != null) {
			this.progressTimer.cancel();
		}

		// Sizes come from the raw display: on 800x480 the panel is 480 / 3 = 160 pixels tall and
		// each button 800 / 2 - 20 = 380 pixels wide.
		Display display = getWindowManager().getDefaultDisplay();

		int screenWidth = display.getWidth();

		int panelHeight = display.getHeight() / 3;

		int buttonWidth = display.getWidth() / 2 - padding * 2;

		// The result layout stacks, top to bottom, a title, the message panel, a prompt and a row
		// with the two buttons.
		this.resultLayout = new LinearLayout(this);
		this.resultLayout.setOrientation(LinearLayout.VERTICAL);
		this.resultLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.resultLayout
				.getLayoutParams();

		layoutParams.setMargins(padding, padding, padding, padding);

		this.resultLayout.setLayoutParams(layoutParams);

		this.titleView = new TextView(this);
		this.titleView.setText("广告详情");
		this.titleView.setTextColor(0xffffffff);
		this.titleView.setTextSize(buttonTextSize);
		this.titleView.setTypeface(Typeface.create("default", Typeface.BOLD), Typeface.BOLD);
		this.titleView.setShadowLayer(1.0F, 1.0F, 1.0F, 0xff000000);
		LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		titleViewLayoutParams.setMargins(padding, padding, padding, 0);
		this.titleView.setLayoutParams(titleViewLayoutParams);
		this.titleView.setId(2111);

		WebView webView = new WebView(this);
		webView.setBackgroundColor(0x00000000);
		String strResult = "";
		
		// The points and rewardUnit are inlined into HTML with the pre-quoted font sizes, and
		// loadData renders it as UTF-8 text/html.
		strResult = "<html><body><font face=\"helvetica\" color=\"black\" size="+ htmlTitleSize + "><p>You have got <font color=#004194><b>" + points + "</b></font> " + rewardUnit
				+ "! <br /> <font color=#909090 size=" + htmlDetailSize + "><b>" + strResult + "</b></p></font></font></body></html>";

		webView.loadData(strResult, "text/html", "utf-8");

		LinearLayout messageLayout = new LinearLayout(this);
		messageLayout.addView(webView);
		// The left padding of -padding / 2 = -5 pixels nudges the message left, and the top gets 5
		// pixels.
		messageLayout.setPadding(-padding / 2, padding / 2, 0, 0);

		LinearLayout messagePanel = new LinearLayout(this);
		// The panel spans the screen width less both 10-pixel margins and a third of the screen
		// height, on a rounded gradient.
		LinearLayout.LayoutParams messagePanelParams = new LinearLayout.LayoutParams(
				screenWidth - padding * 2, panelHeight);
		messagePanelParams.setMargins(padding, padding, padding, padding);
		messagePanel.setLayoutParams(messagePanelParams);

		messagePanel.setOrientation(LinearLayout.HORIZONTAL);
		messagePanel.setPadding(0, padding * 2, 0, padding * 2);

		messagePanel
				.setBackgroundDrawable(createGradient(panelColors));

		messagePanel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		messagePanel.addView(messageLayout);

		this.promptView = new TextView(this);
		this.promptView.setText("接下来你可以?");
		this.promptView.setTextColor(0xffffffff);
		this.promptView.setTextSize(buttonTextSize);
		this.promptView.setTypeface(Typeface.create("default", Typeface.BOLD), Typeface.BOLD);
		this.promptView.setShadowLayer(1.0F, 1.0F, 1.0F, 0xff000000);

		LinearLayout.LayoutParams promptViewLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		promptViewLayoutParams.setMargins(padding, padding, padding, 0);
		this.promptView.setLayoutParams(promptViewLayoutParams);
		this.promptView.setId(3112);

		// Replay goes through RetryClickListener; the second button reuses CloseClickListener, the
		// same handler as the web-mode close image.
		this.retryButton = createButton("重新播放视频");

		LinearLayout.LayoutParams retryButtonLayoutParams = new LinearLayout.LayoutParams(
				buttonWidth, -2);

		retryButtonLayoutParams.setMargins(padding, padding, padding, padding);
		this.retryButton.setLayoutParams(retryButtonLayoutParams);
		this.retryButton.setId(1113);
		this.retryButton.setOnClickListener(new RetryClickListener(this));

		this.pointsButton = createButton("查看积分墙");

		LinearLayout.LayoutParams pointsButtonLayoutParams = new LinearLayout.LayoutParams(
				buttonWidth, -2);

		pointsButtonLayoutParams.setMargins(padding, padding, padding, padding);
		this.pointsButton.setLayoutParams(pointsButtonLayoutParams);
		this.pointsButton.setOnClickListener(new CloseClickListener(this));

		LinearLayout buttonRow = new LinearLayout(this);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth, -2));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.addView(this.retryButton);
		buttonRow.addView(this.pointsButton);

		this.resultLayout.addView(this.titleView);
		this.resultLayout.addView(messagePanel);
		this.resultLayout.addView(this.promptView);
		this.resultLayout.addView(buttonRow);

		// playbackFailed is set after the panel is shown so that a later back press no longer asks
		// to cancel playback.
		showResultPanel();

		this.playbackFailed = true;
	}

	/**
	 * Replaces everything in the root with resultLayout over the backgroundColors gradient;
	 * resultLayout must already have been built by onCompletion.
	 */
	private void showResultPanel() {
		rootLayout.removeAllViews();
		rootLayout.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors));

		rootLayout.addView(this.resultLayout);
	}

	/**
	 * Linear top-to-bottom gradient of the given colors with every corner rounded by cornerRadii.
	 */
	private static GradientDrawable createGradient(int[] colors) {
		
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

		GradientDrawable result = new GradientDrawable(orientation, colors);

		result.setCornerRadii(cornerRadii);
		result.setGradientRadius(50);

		return result;
	}

	private Button createButton(String label) {

		GradientDrawable selected = createGradient(buttonColors);
		GradientDrawable focused = createGradient(buttonColors);
		GradientDrawable normal = createGradient(buttonColors);

		StateListDrawable states = new StateListDrawable();
		// StateListDrawable picks the first state set that matches, so pressed is listed first to
		// win over the two focus and selection sets.
		states.addState(new int[] { android.R.attr.state_pressed }, selected);
		states.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected }, focused);
		states.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected }, normal);

		Button button = new Button(this);
		button.setBackgroundDrawable(states);
		button.setText(label);
		button.setTextColor(0xFF033C92);
		button.setTextSize(buttonTextSize);
		button.setTypeface(Typeface.create("default", Typeface.BOLD), Typeface.BOLD);

		if (buttonHeight > 0) {
			button.setHeight(buttonHeight);
		}

		// The top padding is replaced by the bottom padding, making the two equal.
		button.setPadding(button.getPaddingLeft(), button.getPaddingBottom(),
				button.getPaddingRight(), button.getPaddingBottom());

		return button;
	}

	/**
	 * Unless a back press flagged the dialog, the cached dialog, possibly null, is returned. For
	 * id 1 it builds the cancel confirmation: negative button to CancelPlaybackListener, positive
	 * to ResumePlaybackListener, cancel to DialogCancelListener. Any other id clears the field and
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		if (!this.dialogShowing)
			return this.dialog;
		
		switch (id) {
		case 1:
			this.dialog = new AlertDialog.Builder(this).setTitle("取消播放?").setMessage(
					"现在取消播放,将不能获得积分,是否继续?").setNegativeButton("是的",
					new CancelPlaybackListener(this)).setPositiveButton("不是",
					new ResumePlaybackListener(this)).create();

			this.dialog.setOnCancelListener(new DialogCancelListener(this));

			this.dialog.show();

			this.dialogShowing = true;

			return this.dialog;
		}

		this.dialog = null;

		return this.dialog;
	}
}
