/*
 * Runs a tile-merging board game on a SurfaceView. Touches arrive on the UI thread and move a
 * preview of the next element, shown by nextElement_info at nextElementIndex. A second tap on the
 * preview commits it through putElement2 and doPut, which update the int map of element and image
 * ids, score the merge and roll the next element. A render thread (run) redraws the screen about
 * every 50 ms under the holder lock, while run_other writes screenshots, pays timed rewards and
 * saves whenever isSaveData is raised. Merge rules and board generation come from native methods,
 * and saveData and getData write and read the whole game through kd.
 */
package com.alrevex.sanlitun;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.sanlitun.data.KeepData;
import com.alrevex.sanlitun.data.baseInfo;
import com.alrevex.sanlitun.data.eType;
import com.alrevex.sanlitun.data.elementInfo;
import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.data.jinbiInfo;
import com.alrevex.sanlitun.data.pandaInfo;
import com.alrevex.sanlitun.data.piaoInfo;
import com.alrevex.sanlitun.data.storeData;
import com.alrevex.sanlitun.data.womenInfo;
import com.alrevex.sanlitun.data.zhaInfo;
import com.alrevex.sanlitun.leaves.Petal;
import com.alrevex.sanlitun.leaves.PetalSet;
import com.alrevex.sanlitun.leaves.PetalThread;
import com.alrevex.sanlitun.leaves.Rain;
import com.alrevex.sanlitun.leaves.RainSet;
import com.alrevex.sanlitun.leaves.RainThread;
import com.alrevex.sanlitun.utility.DES;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.guide_mode;
import com.alrevex.sanlitun.utility.imageManager;
import com.alrevex.sanlitun.utility.menuDialogUtil;
import com.alrevex.sanlitun.utility.resultDialogUtil;
import com.alrevex.sanlitun.utility.safeCheck;
import com.alrevex.sanlitun.utility.soundEffect;
import com.alrevex.sanlitun.utility.storeDialogUtil;
import com.ifingertip.triplecity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements SurfaceHolder.Callback so that surface creation starts the loops and surface
 * destruction stops them. Implements Runnable so that the view itself is the body of the render
 * thread started in openGame.
 */
public class playView extends SurfaceView implements
		android.view.SurfaceHolder.Callback, Runnable {
	public RainSet rs;
	/**
	 * Created in openGame and started lazily by draw_rain the first time rain is drawn.
	 * surfaceDestroyed stops it by clearing its flag and drops the reference, so the next openGame
	 * builds a fresh one.
	 */
	private RainThread rainThread;
	
	public PetalSet ps;
	/**
	 * Handled like rainThread: built in openGame, started by draw_leaves on first use, and stopped
	 * through its flag when the surface goes away.
	 */
	private PetalThread leavesThread;
	
	/**
	 * Canvas locked for the current frame by run or run2. Every draw_* method paints onto it, so
	 * they may only be called between lockCanvas and unlockCanvasAndPost inside those loops.
	 */
	private Canvas mCanvas;
	/**
	 * Screen-sized offscreen bitmap. When a screenshot is requested, the render loop makes it the
	 * canvas target for a frame, and run_other then writes it to storage.
	 */
	private Bitmap screen_img;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. run and run_other leave their loops
	 * when it drops, while run2 only loops while it is false.
	 */
	public boolean mIsRunning = false;
	/**
	 * Raised by openGame. Both loops keep ticking but skip all work while it is false.
	 */
	public boolean is_on = false;

	public static final int DIE_OUT_LINE = 800;
	private static final String libSoName = "San";
	public static Context mcontext;
	public static AlertDialog dialog;
	/**
	 * Set at the end of getData. It makes setGameMode keep the restored map instead of generating
	 * one, and makes initGame restore the candidate instead of rolling a new one. initGame clears
	 * it again.
	 */
	private boolean isReload = false;
	/**
	 * Hit box of the guide dialog's continue button. MyDraw recomputes it on every frame that
	 * shows the dialog, and onTouchEvent tests taps against it.
	 */
	Rect do_continue = new Rect();
	/**
	 * Hit boxes built by set_ButtonRect for the bottom panel. They only exist once lc_element_test
	 * reaches the threshold that check_ButtonClick also requires before testing them.
	 */
	private Rect rect_button1, rect_button2, rect_button3, rect_button4, rect_button5, rect_test;
	public Thread thread;
	public static Bitmap background;
	public Bitmap share_bitmap = null;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Prototypes cloned for every board cell. Cells holding id 301 or 52 get a pandaInfo clone,
	 * all others an elementInfo clone.
	 */
	private baseInfo _element_info = new elementInfo();
	private pandaInfo _panda_info = new pandaInfo();
	/**
	 * These three hold the most recently created animation records. Each record is also appended
	 * to its list (piaoList, zhadan_List, jinbi_piaoList), and the draw methods read only the
	 * lists.
	 */
	private piaoInfo _piao_info = null;
	private zhaInfo zha_piao_info = null;
	private jinbiInfo _jinbipiao_info = null;
	/**
	 * Board layout chosen by setGameMode: 1 is 6x6, 2 is 5x5, 3 is 6 columns by 5 rows, and 4 is
	 * the guided 6x6 game. saveData stores 4 as 1.
	 */
	int Mode = 1;
	/**
	 * Merge result read by doPut and the hint code. Each row has four ints: column 0 is an element
	 * id, 1 an image id, and 2 a score added to the integral. The last row gives the content
	 * written into the tapped cell, and draw_tishi reads column 3.
	 */
	public int[][] combineArr = new int[0][0];
	/**
	 * Copy of combineArr made on ACTION_UP, or a one-row hint built by canPut. draw_tishi renders
	 * whichever is here.
	 */
	int[][] comArr_tmp;
	/**
	 * Cell indexes returned by the native findRelation for the preview cell. Entry 0 is the
	 * anchor; entries from 1 on are drawn pulsing toward it by draw_hebing and are emptied by
	 * doPut when the placement is committed.
	 */
	private int[] relationArr = new int[0];
	boolean fuzhi = false;
	String[] shareArr = new String[5];
	/**
	 * Static board size shared with all static state. setGameMode and getData set it before the
	 * map arrays are sized, and every cell loop relies on map.length being rows*cols.
	 */
	public static int rows = 6;
	public static int cols = 6;
	public boolean pp = false;
	public boolean share_img = false;
	public sanLiTunActivity slt;

	/**
	 * Board state in row-major order. Column 0 is the element id and column 1 an image id, or, for
	 * ids 301 and 52, the piece's order number. Id 1 marks a free cell. Cell 0 is a stash whose
	 * content is kept in cardsList.get(0).tryId instead.
	 */
	private int[][] map;
	/**
	 * Snapshot of map taken by putElement2 before each committed placement; update_lastmap copies
	 * it back to undo one move.
	 */
	private int[][] map_last = new int[rows * cols][2];
	/**
	 * Counter handed out as map[i][1] to each new 301 or 52 piece, so the pieces get increasing
	 * numbers.
	 */
	private int pandaOrder = 0;

	private Paint paint = new Paint();
	private Paint paint1 = new Paint();
	private Paint paint2 = new Paint();
	private Paint paint4 = new Paint();
	private Paint paint5 = new Paint();
	private Paint paint6 = new Paint();
	private Paint paint7 = new Paint();
	private Paint paint8 = new Paint();
	private Paint paint9 = new Paint();

	/**
	 * Drawable object for every cell, indexed like map. MyDraw draws every non-panda entry, and
	 * entry 0 carries the stashed element in tryId.
	 */
	public ArrayList<baseInfo> cardsList = new ArrayList<baseInfo>();
	/**
	 * Time of the last committed placement; putElement2 refuses another commit within 800 ms of
	 * it.
	 */
	private long lastClickTime = 0;
	/**
	 * Animated pieces for ids 301 and 52, located by their index field. It is rebuilt by initGame
	 * and update_lastmap.
	 */
	public ArrayList<pandaInfo> pandaList = new ArrayList<pandaInfo>();
	public ArrayList<piaoInfo> piaoList = new ArrayList<piaoInfo>();
	public ArrayList<zhaInfo> zhadan_List = new ArrayList<zhaInfo>();
	public ArrayList<jinbiInfo> jinbi_piaoList = new ArrayList<jinbiInfo>();
	/**
	 * Queue of upcoming element ids. suiji_tudi takes from the front and appends a fresh roll,
	 * while setBuyElement and update_lastmap push the current candidate back to the front.
	 */
	ArrayList<Integer> nextElementList = new ArrayList<Integer>();

	/**
	 * Id the player is about to place. The value 50 changes the placement rules: it targets
	 * occupied cells instead of free ones.
	 */
	int nextElement = 101;
	/**
	 * Cell where the candidate is previewed, or -1 when there is none. A tap on this cell commits
	 * the placement.
	 */
	int nextElementIndex = -1;
	int number_draw = 0;
	int mubiao_jifen = 0;
	private boolean caidan_down = false;
	private boolean share_down = false;
	private boolean store_down = false;
	int jinbi = 0;
	int jifen = 0;
	int next = 0;
	int current_id = 0;
	int current_index = 0;
	int current_x = 0;
	int current_y = 0;
	int prev_id = 0;
	int prev_index = 0;
	/**
	 * Frame counter shared by every floating score label in draw_putsomething. Once it passes 4,
	 * each frame advances the fade step of the label being drawn.
	 */
	int time_num = 0;
	int time_num_real = 0;
	/**
	 * True while the candidate is a 50. In that state onTouchEvent records the touched cell in
	 * fang_zha and zha_id for the hint and the floating label.
	 */
	boolean zhadan = false;
	/**
	 * Id of the touched cell when it is 301, 54 or 52 while a 50 is the candidate, else -1. A
	 * positive value makes draw_tishi draw the bomb hint.
	 */
	int zha_id = -1;
	/**
	 * Id of the touched cell while a 50 is the candidate, else -1. draw_putsomething uses it for
	 * the image and the deducted score of a 50's label, and skips all labels while it equals 301.
	 */
	int fang_zha = -1;
	int time_all = 0;
	int y2 = 0;
	/**
	 * Set back to true by every touch and cleared after a commit. The merge preview in draw_hebing
	 * and draw_something stays hidden until the next touch.
	 */
	boolean touch_one = true;
	boolean get_jinbi = false;
	int put_current_index = -1;
	/**
	 * While true, MyDraw shows the undo icon with the first queued element.
	 */
	public boolean time_machine = false;
	boolean an_do = false;
	boolean fenxiang = false;
	/**
	 * Cleared when no cell is left for the candidate or when the game ends. It gates the merge
	 * preview and swaps with the stash in cell 0.
	 */
	boolean button = true;
	/**
	 * Enables the merge hint drawn by draw_tishi. It is cleared while sharing, when the board is
	 * full and at game end, and set again by draw_suiji.
	 */
	public boolean tishi = true;
	/**
	 * Together with last_time_jinbi, the score and gold gained by the last move. putElement2
	 * zeroes both before each commit, and update_lastmap subtracts them when that move is undone.
	 */
	int last_time_jifen = 0;
	int last_time_jinbi = 0;
	/**
	 * Copy of cardsList.get(0).tryId. It is kept for saving and used to rebuild the stash after a
	 * reload or an undo.
	 */
	public int element_at_zero = 0;
	/**
	 * Epoch seconds of the current local midnight. run_other resets share_num once 86400 seconds,
	 * one day, have passed since it.
	 */
	long today_time = 0;
	/**
	 * Set to 1 when canPut builds a hint for an occupied cell, which stops draw_tishi from using
	 * its special form for id 53. ACTION_UP resets it.
	 */
	int shitou = 0;
	private boolean result_jifen = false;
	private boolean result_new_game = false;
	int linshi_zha = 0;
	int zha_content = 0;
	/**
	 * Allows one forced 52 from suiji_tudi once the integral reaches 100000 outside mode 2. It is
	 * cleared when the 52 is handed out and set again whenever a board is picked.
	 */
	boolean fly_cat = true;
	public int time_machine_num = 0;
	public boolean jifen_alert = true;
	public boolean jifen_alert1 = true;
	/**
	 * Count of games that ended with a full board. The rating prompt is shown when it reaches 3
	 * and alert_pinglun is still true.
	 */
	public int result_num = 0;
	/**
	 * Seconds when the rating prompt was last answered. draw_suiji shows the prompt again once
	 * more than 604800 seconds, seven days, have passed; 0 means never.
	 */
	public long pinglun_time = 0;
	public boolean alert_pinglun = true;
	/**
	 * Seconds when the rate button was pressed. run_other pays 100 gold more than 300 seconds
	 * later, and add_pingjinbi ensures this happens only once.
	 */
	public long ping_time = 0;
	public boolean add_pingjinbi = false;
	/**
	 * Epoch seconds, set on the first initGame while still 0 and again whenever a rain or leaf
	 * effect ends.
	 */
	long play_time = 0;
	int[] tianqi = new int[] { 1, 2, 1, 2, 1, 2 };
	public boolean fang_hua = false;
	/**
	 * Raised by the render loop on every frame drawn while pp is set; run_other consumes it and
	 * writes screen_img.
	 */
	public boolean save_image = false;
	private Matrix matrix = new Matrix();
	private int fireworks_times = 0;
	public int frame_num = 0;
	long last_time = System.currentTimeMillis();
	/**
	 * Element ids offered by the bottom button row. check_ButtonClick returns the id of the
	 * pressed button, and onTouchEvent makes it the candidate.
	 */
	int button_id1 = 50, button_id2 = 106, button_id3 = 53, button_id4 = 54, button_id5 = 103;
	int[] button_ids = new int[] { button_id1, button_id2, button_id3, button_id4, button_id5 };
	/**
	 * Switch for the bottom panel: at 1 or more the five element buttons are laid out, drawn and
	 * hit-tested; at 0 or more a yellow test cell runs checkEndStatus when tapped. The starting
	 * value of -3 disables both.
	 */
	private int lc_element_test = -3;
	/**
	 * safeCheck instance through which gold, integral and step counts are read and changed.
	 * saveData also uses its myCode and md5string.
	 */
	safeCheck getnumber;

	public static KeepData kd;

	 /**
	  * Raised when a weather effect ends. MyDraw then updates the status and weather flags of
	  * every person once and clears it.
	  */
	 public static boolean scream = false;
	
	 int num = 0;
	 long num_leaves = 0;
	
	public static Map<String, Bitmap> bmpList = new HashMap<String, Bitmap>();
	/**
	 * womenInfo per cell, keyed by "key_" plus the cell index. draw_women draws each entry in the
	 * row band where its feet fall.
	 */
	public static Map<String, womenInfo> womenList = new HashMap<String, womenInfo>();
	
	/**
	 * Length in design units of the bar drawn under the step count, shown only when fewer than 150
	 * steps remain.
	 */
	public static int time_tiao = 0;

	/**
	 * While true, the render loop draws the board picker (search_image) instead of the board, and
	 * any touch inside a band of the picker selects a mode.
	 */
	public static boolean new_game = false;

	/**
	 * Set by draw_suiji when the game ends. It shows the result buttons, stops the hint and hides
	 * the merge preview.
	 */
	public static boolean result = false;

	 int temporary_num = 0, i = 0, m = 0;

	/**
	 * map_five and map_six are unlocked by draw_header at 300000 and 1000000 integral and gate the
	 * 5x5 and 6x5 choices in the picker. photo_share starts the white flash drawn by run after the
	 * share button is released.
	 */
	public static boolean map_five = false, map_six = false, photo_share = false;
	public static int photo_num = 0;
	public static boolean hua = true;
	/**
	 * Shares counted today. add_jinbi only pays the reward while it is 3 or less.
	 */
	public static int share_num = 0;
	/**
	 * Seconds of the last share. The share reward is paid 300 seconds after it.
	 */
	public static long current_time = 0;
	/**
	 * Pending share reward, set by share and share2 and consumed by add_jinbi().
	 */
	public static boolean add_jinbi = false;
	/**
	 * Save request that any thread may raise. run_other calls saveData on its next pass and clears
	 * it.
	 */
	public static boolean isSaveData = false;
	/**
	 * Weather states. Any nonzero value draws the effect every frame; the value 2 runs a timed
	 * wind-down, after which the field returns to 0.
	 */
	public static int raining = 0, blowing = 0;
	/**
	 * draw_loading and draw_loading1 make the frame loops draw shareClass's loading screen.
	 * draw_loading or draw_share block the header buttons and the result buttons, and draw_share
	 * also blocks placement.
	 */
	public static boolean share_loading = false, draw_loading = false,
			draw_loading1 = false, draw_share = false;
	public static float move_y = 0;
	/**
	 * Built when the share button is released, with the current canvas. The loops call its
	 * draw_loading while a loading flag is set.
	 */
	public shareClass share_c;
	
	/**
	 * Saved and restored with the game by saveData and getData.
	 */
	public static int share_width = 0, share_height = 0;
	
	public static boolean back_down=false;

	/**
	 * The handler belongs to the thread that built the view. Background loops post these codes
	 * instead of showing dialogs themselves: 1 shares, 3 and 4 show reward dialogs, 5 hides
	 * the loading overlay, and 6 and 7 show the 5x5 and 6x5 unlock notices.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				share();
				break;
			case 3:
				alert_tishi(2);
				break;
			case 4:
				alert_tishi(3);
				break;
			case 5:
				// Only clears the flag, so the next frame of run stops drawing the loading screen.
				draw_loading = false;
				break;
			case 6:
				alert_tishi(5);
				break;
			case 7:
				alert_tishi(6);
				break;
			default:
				break;
			}
		}
	};

	// Background loop: writes pending screenshots, resets the daily share counter and hands out delayed rewards
	Runnable run_other = new Runnable() {
		@Override
		public void run() {
			// Polls about once per TIME_IN_FRAME until the surface is destroyed. While is_on is
			// false it just waits.
			while (mIsRunning) {
				long startTime = System.currentTimeMillis();
				if (is_on) {
					// Both flags are cleared before writing, so the render loop stops redirecting
					// frames into screen_img while the file is written.
					if (save_image == true) {
						save_image = false;
						pp = false;
						Log.i("lc_save_img", "______3");
						if (screen_img != null) {
							saveBitmap(screen_img);
						}
					}
					// A today_time of 0 means no day has been recorded yet. After a full day,
					// share_num restarts at 0 and today_time moves to today's local midnight,
					// found by formatting now as yyyy-MM-dd and parsing it back. For example, at
					// 15:00 this gives 00:00 of the same date.
					if (today_time == 0
							|| System.currentTimeMillis() / 1000 - today_time >= 86400) {
						share_num = 0;
						try {
							Date midnight = new SimpleDateFormat("yyyy-MM-dd")
									.parse(new SimpleDateFormat("yyyy-MM-dd")
											.format(System.currentTimeMillis()));
							today_time = midnight.getTime() / 1000;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Checked on every pass, so the share reward is paid on the first pass at
					// least 300 seconds after the share.
					add_jinbi();
					// Rating reward: it waits until the rate button has set ping_time and more
					// than 300 seconds have passed. The flag is stored through kd and read back by
					// getData, so the 100 gold is not paid again after a restart.
					if (add_pingjinbi == false && ping_time > 0
							&& System.currentTimeMillis() / 1000 - ping_time > 300) {
						// Dialogs must be created on the handler's thread, so code 4 is posted
						// instead of calling alert_tishi from this background thread.
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
						add_pingjinbi = true;
						getnumber.saveGold(100, "+");
						kd.putBooleanValue("add_pingjinbi", add_pingjinbi);
					}
					// Saving runs here, off the UI thread, for every isSaveData request raised
					// elsewhere.
					if (isSaveData) {
						saveData();
						isSaveData = false;
					}
				}
				long endTime = System.currentTimeMillis();
				int diffTime = (int) (endTime - startTime);

				// Busy-waits with yield until more than 50 ms have passed since the pass began. A
				// pass that took longer starts the next one at once.
				while (diffTime <= TIME_IN_FRAME && mIsRunning) {
					diffTime = (int) (System.currentTimeMillis() - startTime);
					Thread.yield();
				}
			}
		}
	};

	/**
	 * Sets up the paints and registers the surface callback; no loop starts here, because
	 * surfaceCreated starts them once the surface exists. act is kept in ac for resources, dialogs
	 * and activity starts.
	 */
	public playView(Context context, AttributeSet attrs, sanLiTunActivity act) {
		super(context, attrs);

		mcontext = context;
		
		ps = new PetalSet();
		rs = new RainSet();



		for (int l = 0; l < 5; l++) {
			shareArr[l] = "a";
		}

		writeLog("in playView", null);
		// safeCheck must exist before anything reads gold, score or steps; getData and draw_header
		// both use it.
		getnumber = new safeCheck(context);


		paint1.setColor(Color.WHITE);
		paint1.setAntiAlias(true);

		paint2.setColor(Color.WHITE);
		paint2.setAntiAlias(true);

		paint5.setColor(Color.parseColor("#7ba300"));
		paint5.setAntiAlias(true);

		paint6.setColor(Color.WHITE);
		paint6.setAntiAlias(true);

		paint7.setColor(Color.WHITE);
		paint7.setAntiAlias(true);

		paint8.setColor(Color.parseColor("#465840"));
		paint8.setAntiAlias(true);

		paint9.setColor(Color.parseColor("#999999"));
		paint9.setAntiAlias(true);

		// Text sizes go through drawManager.getValues_w, the same conversion applied to every
		// horizontal design coordinate in this view.
		paint1.setTextSize(drawManager.getValues_w(30));
		paint2.setTextSize(drawManager.getValues_w(20));
		paint4.setTextSize(drawManager.getValues_w(30));

		paint6.setTextSize(drawManager.getValues_w(25));
		paint7.setTextSize(drawManager.getValues_w(20));
		paint8.setTextSize(drawManager.getValues_w(30));
		paint9.setTextSize(drawManager.getValues_w(20));

		

		ac = act;
		
		
		setKeepScreenOn(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// Registering the callback is what ties surfaceCreated and surfaceDestroyed to starting
		// and stopping the loops.
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);

	}

	sanLiTunActivity ac;


	/**
	 * Rebuilds pandaList and cardsList from map row by row, then either restores the saved
	 * candidate after getData or rolls a new one. map must already hold rows*cols cells;
	 * setGameMode sets the size and the map before calling this.
	 */
	public void initGame() {

		pandaList.clear();
		womenList.clear();
		
		cardsList.clear();

		pandaOrder = 0;
		
		
		// Set only while still 0, so later new games keep the first value.
		if (play_time == 0) {
			play_time = System.currentTimeMillis() / 1000;
		}

		baseInfo info;
		tishi = true;
		int index = 0;
		int index_check=-1;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Ids 301 and 52 get a pandaInfo, and their image column is replaced by a fresh
				// order number. Cell 0 is excluded, so it always gets an element object.
				if ((map[index][0] == 301 || map[index][0] == 52) && index != 0) {
					info = _panda_info.clone();
					
					
					map[index][1] = pandaOrder;
					pandaOrder++;
					pandaList.add((pandaInfo) info);
					// Remembers the last such cell for the pandaCheck call below.
					index_check=index;
				} else {
					info = _element_info.clone();
				}

				info.index = index;
				info.image_id = map[index][1];
				info.rowNum = i;
				info.colNum = j;
				info.setId(map[index][0]);
				
				cardsList.add(info);


				index++;
			}

		}
		// On a fresh board with at least one piece, pandaCheck runs on the cell one row above the
		// last piece. When that index is 0 or less, it uses the cell one row below instead. For
		// example, with 6 columns a piece at cell 4 gives 4-6=-2, so cell 10 is checked.
		if(!isReload&&index_check!=-1){
			int index_check_tmp=index_check-cols;
			if(index_check_tmp<=0){
				index_check_tmp=index_check+cols;
			}
			pandaCheck(index_check_tmp, map);
		}
		// update_Map replaces the cardsList entry of every cell that the native updateMap reports
		// as 1.
		update_Map();

		// After a reload, the candidate object is rebuilt from the saved values, and the stash is
		// forced back to an empty holder whose stored item is element_at_zero.
		if (isReload) {
			if (guide_mode.on == true) {
				do_guide();
			} else {
				// getInfo with id 1 builds an empty cell object. setNextElement then re-picks the
				// preview cell through draw_suiji(5), so the saved index only seeds the object.
				nextElement_info = getInfo(nextElementIndex, 1, 1);
				setNextElement(nextElement, 1);
			}
			cardsList.get(0).id = 0;
			cardsList.get(0).image_id = 0;
			cardsList.get(0).tryId = element_at_zero;
			cardsList.get(0).tryImg = 1;
			isReload = false;
			map[0][0] = 0;
			map[0][1] = 0;
		} else {
			// A fresh board rolls its first element; 5 is the reference cell that draw_suiji
			// searches around.
			suiji_tudi(5);
		}
		set_ButtonRect();

	}

	/**
	 * Clears the counters of a finished game before a new one. It resets the undo and result
	 * flags, subtracts gameData.step through safeCheck, zeroes the gold bonuses and the integral,
	 * and reloads the default inventory and store data.
	 */
	private void initData() {
		storeDialogUtil.undo = false;
		fireworks_times = 0;
		result_new_game = false;
		result = false;
		getnumber.saveStep(gameData.step, "-");
		gameData.cityLevelGold = 0;
		gameData.stepGold = 0;
		gameData.palaceGold = 0;
		gameData.pyramidGold = 0;
		gameData.lightTowerGold = 0;
		gameData.rotatingTowerGold = 0;
		gameData.twinTowerGold = 0;
		gameData.colorTowerGold = 0;
		// The inventory is reset to fixed starting counts, and each entry is written under
		// inventory0..inventory7, which getData reads back into an 8-entry array.
		gameConfig.inventory = new int[] { 1000, 6, 6, 10, 10, 10, 1000, 1 };
		for (int i = 0; i < gameConfig.inventory.length; i++) {
			kd.putIntValue("inventory" + i, gameConfig.inventory[i]);
		}
		
		storeData.context = gameConfig.context;
		
		storeData sd = new storeData();
		storeDialogUtil.goodsData = sd.getGoods();
		storeDialogUtil.goldData = sd.getGold();

		gameData.integral = 0;

	}


	/**
	 * Debug dump of a map, one log line per cell with both columns.
	 */
	public void printArray(int[][] map) {
		for (int i = 0; i < map.length; i++) {
			Log.i("print_i",
					"i=" + i + "  ,  [0]=" + map[i][0] + "  ,  [1]=" + map[i][1]);
		}
	}

	/**
	 * Handles every touch on the UI thread in layers that do not exclude each other: result
	 * buttons, the board picker, bomb target tracking, header buttons (menu, share, store), and
	 * finally board placement in the action switch. Areas are compared in design units converted
	 * by drawManager, so one touch can reach several layers. Always returns true so the view keeps
	 * receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        int action =   event.getAction(); 
        
        float x, y;  
        
        x = event.getX();  
        y = event.getY();  
        
        // Result screen: the left button (design x 16..226, y 190..239) opens the result dialog on
        // release. The right button (x 260..470) resets the data on release and opens the board
        // picker.
        if (result == true&&draw_share==false&&draw_loading==false) {
    		if (x > drawManager.getValues_w(16)
    				&& x < drawManager.getValues_w(226)&& y > drawManager.getValues_h(190)
    				&& y < drawManager.getValues_h(239)) {
    			if (action == MotionEvent.ACTION_DOWN) {
    				isSaveData = true;
    				soundEffect.clickButton
    						.startplay();
    				result_jifen=true;
    			}else if(action == MotionEvent.ACTION_UP){
    				result_jifen=false;
    			
    				soundEffect.clickButton.startplay();
    				
					// times counts open requests; only the first one opens the dialog, so repeated
					// releases do not stack dialogs.
					resultDialogUtil.times++;
					if (resultDialogUtil.times == 1) {
						resultDialogUtil
								.resultDialog();
					}
					
					
    			}
    		} else if (x > drawManager.getValues_w(260)
    				&& x < drawManager.getValues_w(470) && y > drawManager.getValues_h(190)
    				&& y < drawManager.getValues_h(239)) {
    			if (action == MotionEvent.ACTION_DOWN) {
    				soundEffect.clickButton
							.startplay();
					
    				result_new_game=true;
    				
    			}else if(action == MotionEvent.ACTION_UP){
    				// initData runs before new_game is set, so the picker starts from cleared
    				// counters.
    				initData();
					new_game = true;
    			}
    		} 
        }
		// Board picker: three horizontal bands in design units, 270-386 for 6x6, 386-502 for 5x5
		// and 502-618 for 6x5. Locked modes ignore taps until map_five or map_six is set. It
		// reacts to any action, moves included.
		if (new_game) {
			if (y > drawManager.getValues_h(270)&& y < drawManager.getValues_h(386)) {
				MobclickAgent.onEvent(gameConfig.activity, "map_6x6");
				nextElementList.clear();
				setGameMode(1);
				new_game = false;
				result = false;
				fly_cat = true;
				tishi = true;
				nextElementList.clear();

			} else if (y >= drawManager.getValues_h(386)
					&& y < drawManager.getValues_h(502)) {
				if (map_five) {
					MobclickAgent.onEvent(gameConfig.activity, "map_5x5");

					nextElementList.clear();
					setGameMode(2);
					new_game = false;
					result = false;
					fly_cat = true;
					tishi = true;
					nextElementList.clear();
				}
			} else if (y >= drawManager.getValues_h(502)
					&& y < drawManager.getValues_h(618)) {
				if (map_six) {

					MobclickAgent.onEvent(gameConfig.activity, "map_6x5");

					nextElementList.clear();
					setGameMode(3);
					new_game = false;
					result = false;
					fly_cat = true;
					tishi = true;
					nextElementList.clear();
				}
			}
		}
		// While a 50 is the candidate and the touch is below the board top, the code remembers
		// what lies under the finger for the hint and the floating label. Any other touch on the
		// board clears fang_zha.
		if (getTouchIndex(x, y) >= 0 && getTouchIndex(x, y) < cols * rows) {
			if (zhadan == true && y > gameConfig.map_topMargin
					&& nextElement == 50) {
				if (map[getTouchIndex(x, y)][0] == 301
						|| map[getTouchIndex(x, y)][0] == 54||map[getTouchIndex(x, y)][0] == 52) {
					zha_id = map[getTouchIndex(x, y)][0];
				} else {
					zha_id = -1;
				}
				fang_zha = map[getTouchIndex(x, y)][0];
			} else {
				fang_zha = -1;
			}

		}


		// Menu button at design x 380..450, y 0..70: a down event opens the menu dialog once, and
		// any other action plays the click and releases the pressed image.
		if (x > drawManager.getValues_w(380)&& x < drawManager.getValues_w(450)
				&& y > drawManager.getValues_h(0) && y < drawManager.getValues_h(70)) {
			if (draw_share == false&&draw_loading==false) {
				if (action == MotionEvent.ACTION_DOWN) {
					caidan_down=true;
					try {
						menuDialogUtil.times++;
						if (menuDialogUtil.times == 1) {
							menuDialogUtil.showMenuDialog();
						}
					} catch (Exception e) {
						menuDialogUtil.times = 0;
						isSaveData = true;
					}
				}else{
					if(gameConfig.effectMusic){
					    soundEffect.clickButton.startplay();}
					caidan_down=false;
				}

			}
		} else if (x > drawManager.getValues_w(310)&& x < drawManager.getValues_w(370)
						&& y > drawManager.getValues_h(0)&& y < drawManager.getValues_h(70)) {
				if (draw_share == false&&draw_loading==false) {
					if (action == MotionEvent.ACTION_DOWN) {
						if(gameConfig.effectMusic){
						soundEffect.clickButton.startplay();}
						share_down=true;
						pp = true;
						share_img = true;
						photo_num = 0;
						soundEffect.photo.startplay();
						gameConfig.image_name = "images_"
								+ System.currentTimeMillis() + ".png";
						
					}else if (action == MotionEvent.ACTION_UP) {
						try {
							share_c=new shareClass(mCanvas);
							
							tishi = false;
							photo_share = true;
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessageDelayed(msg, 2000);
							share_down=false;
							
						} catch (Exception e) {
							isSaveData = true;
						}
					}

				}
			} else if (x > drawManager.getValues_w(260)
					&& x < drawManager.getValues_w(450)
					&& y > drawManager.getValues_h(135)
					&& y < drawManager.getValues_h(184) && result == false
					&& (guide_mode.on == false || guide_mode.shop_on == true)&&draw_share==false) {
				if (draw_share == false&&draw_loading==false) {
					if (action == MotionEvent.ACTION_UP) {
						store_down=false;
						try {
							storeDialogUtil.times++;
							if (storeDialogUtil.times == 1) {
								storeDialogUtil.showStoreDialog();
							}
						} catch (Exception e) {
							storeDialogUtil.times = 0;
							isSaveData = true;
						}
					}else{ 
						if(gameConfig.effectMusic){
						    soundEffect.clickButton.startplay();}
						store_down=true;
					}

				}
			} 

		
			
		

		
		// Reset for every action so the merge preview resumes after any new touch.
		touch_one = true;
		put_current_index = -1;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Bottom-panel buttons take priority: a hit replaces the candidate and skips board
			// handling.
			int val = check_ButtonClick((int) x, (int) y);
			if (val > 0) {
				nextElement = val;
				setNextElement(nextElement, 1);
				break;
			}
			
			int touch_index = getTouchIndex(x, y);
			if (touch_index < 0 || touch_index >= cols * rows) {
				break;
			}

			// Cells with id 305 or 306 are collected with a tap: 50 or 150 gold is added, recorded
			// in last_time_jinbi for undo, the cell becomes free, and a floating coin label
			// starts. The tap ends here.
			if (map[touch_index][0] == 305) {
				safeCheck sc = new safeCheck(getContext());
				sc.saveGold(50, "+");
				last_time_jinbi += 50;
				map[touch_index][0] = 1;
				map[touch_index][1] = 1;
				soundEffect.getPack.startplay();
				update_Map();
				add_jinbi_piao(touch_index, 305, 50);
				isSaveData = true;
				break;
			}
			if (map[touch_index][0] == 306) {
				safeCheck sc = new safeCheck(getContext());
				sc.saveGold(150, "+");
				last_time_jinbi += 150;
				map[touch_index][0] = 1;
				map[touch_index][1] = 1;
				soundEffect.getPack.startplay();
				update_Map();
				add_jinbi_piao(touch_index, 306, 150);
				isSaveData = true;
				break;
			}
			

			// During the guide, only the cell of the current step accepts a tap, and only while no
			// dialog is shown. Any other tap either advances the dialog, when one is shown and its
			// continue button is hit, or is dropped.
			if (guide_mode.on == true) {
				if (touch_index == guide_mode.current_step_index
						&& guide_mode.isDailLog() == false) {
				} else {
					
					if(guide_mode.isDailLog()==true&&do_continue.contains((int) x, (int) y)){
						guide_mode.getStep();
						if (guide_mode.getIndex() == 2) {
							do_guide();
						}
					}
					Log.i("guide", "__indao__");
					break;
				}
			}
			// A 50 may only be aimed at cells that canPut rejects, which are occupied cells, or at
			// the stash in cell 0. Any other element needs canPut to accept the cell.
			if (nextElement == 50) {
				if (canPut(touch_index) == false || touch_index == 0) {
					putElement2(touch_index);
				}

			} else {
				if (canPut(touch_index) == true) {
					putElement2(touch_index);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
			// On release, the current merge list is copied into comArr_tmp for draw_tishi, so the
			// hint shows the state of this touch.
			if (combineArr != null && combineArr.length > 0) {
				comArr_tmp = new int[combineArr.length][4];
				clone_combin(combineArr, comArr_tmp);
			}
			shitou = 0;
			break;
		
		}

		return true;
	}


	/**
	 * Returns a copy of the top-left 100x100 pixels of dog1 rotated by num degrees. dog1 must be
	 * at least 100 pixels in each dimension, or createBitmap throws.
	 */
	public Bitmap setAngleleft(Bitmap dog1, int num) {


		matrix.reset();
		 matrix.setTranslate(drawManager.getValues_w(240),drawManager.getValues_h(400));

		matrix.setRotate(num);

		
		Bitmap dog1rotate = Bitmap.createBitmap(dog1, 0, 0, 100,100,
				matrix, true);

		return dog1rotate;

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Starts the render thread through openGame, then the background loop. mIsRunning is raised
	 * first because both loops exit at once while it is false.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mIsRunning = true;
		openGame();
		thread_other = new Thread(run_other);
		thread_other.start();
	}

	/**
	 * Starts run on a new thread and enables both loops through is_on. The weather threads are
	 * only constructed here; draw_rain and draw_leaves start them when first needed.
	 */
	public void openGame(){
		
		thread = new Thread(this);
		thread.start();
		is_on = true;

		leavesThread = new PetalThread(this, this.getResources());
		rainThread = new RainThread(this, this.getResources());
	}

	/**
	 * Clearing mIsRunning lets run and run_other finish their current pass and exit. The weather
	 * threads are told to stop through their flag and dropped, so the next openGame builds new
	 * ones.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsRunning = false;
		if (leavesThread != null) {
			leavesThread.flag = false;
			leavesThread = null;
		}
		if (rainThread != null) {
			rainThread.flag = false;
			rainThread = null;
		}
	}


	Thread thread_other, thread_other1;

	/**
	 * Loading-screen loop for when the main loops are stopped. It runs on the caller's thread only
	 * while mIsRunning is false and a loading flag is set, and for at most 500 frames of at least
	 * 50 ms each, so at least about 25 seconds.
	 */
	public void run2() {
		int frames = 0;
		while (mIsRunning == false
				&& (draw_loading == true || draw_loading1 == true) && frames < 500) {
			frames++;
			long startTime = System.currentTimeMillis();
			try {

				// The holder lock keeps this drawing from interleaving with run's use of the same
				// surface.
				synchronized (mSurfaceHolder) {
					mCanvas = mSurfaceHolder.lockCanvas();
					if (draw_loading == true) {

						share_c.draw_loading();
					}
					if (draw_loading1 == true) {

						share_c.draw_loading();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				writeLog(e.getMessage(), e);
			} finally {
				// The canvas is posted even after an exception, so the surface is not left locked;
				// a null canvas from lockCanvas is never posted.
				if (mSurfaceHolder != null && mCanvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(mCanvas);
				}

			}

			long endTime = System.currentTimeMillis();
			int diffTime = (int) (endTime - startTime);

			while (diffTime <= TIME_IN_FRAME && mIsRunning == false) {
				diffTime = (int) (System.currentTimeMillis() - startTime);
				Thread.yield();
			}

		}

	}

	/**
	 * Render loop: each pass of about 50 ms locks the canvas, draws either the board picker or the
	 * full board with its overlays, and posts it. The screenshot and share flash are handled here
	 * because they must coincide with a drawn frame.
	 */
	@Override
	public void run() {
		while (mIsRunning) {

			frame_num++;

			long startTime = System.currentTimeMillis();


			if (is_on) {
				try {
					synchronized (mSurfaceHolder) {

						mCanvas = mSurfaceHolder.lockCanvas();
						// When a screenshot is pending, the canvas is retargeted to a new
						// screen-sized ARGB bitmap. share_img makes this happen once per request.
						if (pp == true) {
							if (share_img == true) {
								screen_img = Bitmap.createBitmap(
										gameConfig.screen_width,
										gameConfig.screen_height,
										Bitmap.Config.ARGB_8888);
								mCanvas.setBitmap(screen_img);
								share_img = false;
							}
						}
						if (new_game) {
							draw_header();
							search_image();
						} else {
							MyDraw();
							if (draw_loading == true) {

								share_c.draw_loading();
							}
							// Once the share screen is up, the loading screen is switched off.
							if (draw_share == true) {
								draw_loading = false;
							}
							if (draw_loading1 == true) {

								share_c.draw_loading();
							}
						}

						// After the share tap, each frame is painted over with paint1 until
						// photo_num passes 3. Since photo_num starts at 0, the flash lasts five
						// frames; then loading turns on and its flag is written through kd.
						if (photo_share == true && pp == false) {
							mCanvas.drawRect(0, 0, gameConfig.screen_width,
									gameConfig.screen_height, paint1);
							if (photo_num > 3) {
								photo_num = 0;
								photo_share = false;
								draw_loading = true;
								kd.putBooleanValue("draw_loading", draw_loading);
							}
							photo_num++;
						}
						// Every frame drawn while pp is set asks run_other to write screen_img,
						// until run_other clears pp.
						if (pp == true) {
							save_image = true;
						}



					}
				} catch (Exception e) {
					e.printStackTrace();
					saveData();
					writeLog(e.getMessage(), e);
				} finally {
					if (mSurfaceHolder != null && mCanvas != null) {
						mSurfaceHolder.unlockCanvasAndPost(mCanvas);
					}

				}

			}

			long endTime = System.currentTimeMillis();
			int diffTime = (int) (endTime - startTime);

			while (diffTime <= TIME_IN_FRAME && mIsRunning) {
				diffTime = (int) (System.currentTimeMillis() - startTime);
				Thread.yield();
			}
		}
	}

	/**
	 * Target frame length in milliseconds, shared by run, run2 and run_other.
	 */
	private static final int TIME_IN_FRAME = 50;

	/**
	 * Only apps whose package equals fenxiang are offered. With no matching app, as with fenxiang
	 * empty, only draw_share is set.
	 */
	public void share2() {
		Intent it = new Intent(android.content.Intent.ACTION_SEND);

		it.setType("image/jpeg");
		List<ResolveInfo> resInfo = ac.getPackageManager()
				.queryIntentActivities(it, 0);

		// Each matching app gets its own targeted intent with the share text, the saved image
		// under /sdcard and its package pinned. The share counters are updated for every match,
		// before anything is launched.
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(
						android.content.Intent.ACTION_SEND);
				targeted.setType("image/jpeg");
				ActivityInfo activityInfo = info.activityInfo;

				if (gameConfig.fenxiang != null && !gameConfig.fenxiang.equals("")) {
					if (activityInfo.packageName.equals(gameConfig.fenxiang)) {
						share_num++;
						current_time = System.currentTimeMillis() / 1000;
						add_jinbi = true;
						String title = ac.getResources().getString(
								R.string.share_title);
						targeted.putExtra(Intent.EXTRA_TEXT, title
								+ gameConfig.share_url);
						targeted.putExtra(Intent.EXTRA_STREAM, Uri
								.parse("file:///sdcard/" + gameConfig.folderName
										+ "/" + gameConfig.image_name));
						targeted.setPackage(activityInfo.packageName);
						targetedShareIntents.add(targeted);
					}
				}
			}
			if (!targetedShareIntents.isEmpty()) {
				// The first intent becomes the chooser's main target, and the remaining ones go
				// into EXTRA_INITIAL_INTENTS.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Select app to share");
				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				try {
					ac.startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
				}
			} else {
				draw_share = true;
			}
		}

	}
	/**
	 * Shares the saved screenshot through the system chooser; it runs on the handler's thread
	 * after code 1. Counting the share and setting current_time starts the 300-second wait that
	 * add_jinbi checks. The stream path is the same folder and file name that saveBitmap wrote.
	 */
	public void share() {
		Intent targeted = new Intent(
				android.content.Intent.ACTION_SEND);
		targeted.setType("image/jpeg");
			share_num++;
			current_time = System.currentTimeMillis() / 1000;
			add_jinbi = true;
			String title = ac.getResources().getString(
					R.string.share_title);
			targeted.putExtra(Intent.EXTRA_TEXT, title
					+ gameConfig.share_url);
			targeted.putExtra(Intent.EXTRA_STREAM, Uri
					.parse("file:///sdcard/" + gameConfig.folderName
							+ "/" + gameConfig.image_name));
		
				ac.startActivity(Intent.createChooser(targeted, ""));
		draw_share = false;
		
	}

	/**
	 * Pays the share reward: 10 gold and the code-3 dialog on the first call at least 300 seconds
	 * after current_time, and only while share_num is 3 or less. Clearing the flag limits the
	 * payment to one per share. For example, a share at second 1000 pays on the first run_other
	 * pass at or after second 1300.
	 */
	private void add_jinbi() {
		if (add_jinbi == true) {
			if (System.currentTimeMillis() / 1000 - current_time >= 300
					&& current_time != 0 && share_num <= 3) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
				getnumber.saveGold(10, "+");
				add_jinbi = false;
			}
		}

	}

	/**
	 * Writes bitmap as a PNG at quality 100 to /sdcard/folderName/image_name, creating the folder
	 * when missing. Without mounted external storage it does nothing, and I/O errors are only
	 * printed.
	 */
	private void saveBitmap(Bitmap bitmap) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File file = new File("/sdcard/" + gameConfig.folderName);
				if (!file.exists()) {
					file.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(file + "/" + gameConfig.image_name);
				
				fuzhi = true;
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the board picker: three rows of icon, title and description, placed inside the
	 * vertical bands that onTouchEvent tests (starting near 285, 405 and 520 design units).
	 */
	private void search_image() {
		mCanvas.drawBitmap(
				imageManager.ditu_bg(),
				gameConfig.left,
				drawManager.getValues_h(212),
				paint);
		
		mCanvas.drawBitmap(imageManager.search_zi(),
				gameConfig.left+drawManager.getValues_w(30),
				drawManager.getValues_h(225), paint);

		mCanvas.drawBitmap(imageManager.six(),
				gameConfig.left+drawManager.getValues_w(30),
				drawManager.getValues_h(285), paint);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_six_title),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(315), paint8);
		mCanvas.drawText("" + ac.getResources().getString(R.string.search_six),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(350), paint9);

		mCanvas.drawBitmap(imageManager.five(),
				gameConfig.left+drawManager.getValues_w(30),
				drawManager.getValues_h(405), paint);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_five_title),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(430), paint8);
		mCanvas.drawText("" + ac.getResources().getString(R.string.search_five),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(465), paint9);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_five1),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(490), paint9);
		mCanvas.drawBitmap(imageManager.six_pander(),
				gameConfig.left+drawManager.getValues_w(30),
				drawManager.getValues_h(520), paint);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_six_pander_title),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(540), paint8);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_six_pander)
				, gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(575), paint9);
		mCanvas.drawText(
				"" + ac.getResources().getString(R.string.search_six_pander1),
				gameConfig.left+drawManager.getValues_w(140),
				drawManager.getValues_h(600), paint9);
		
	}


	
	/**
	 * Draws one board frame back to front: header and next-element icon, result buttons or hint,
	 * people above the board, then each row of cells followed by that row's creatures and people,
	 * so lower rows overlap upper ones. After the rows come floating labels, the merge preview,
	 * the candidate, the undo icon, explosions, the bottom panel, weather and the guide overlay.
	 */
	private void MyDraw() {
		
		draw_header();
		draw_next();
		
		if (result == true) {
			draw_result();
		}else{
			draw_tishi();
			
		}
		// Pending status change for every person: status 3 is kept and all others become 2, and
		// the weather flags follow raining and blowing, with raining taking precedence.
		if (scream == true) {
			for (int i = 0; i < cols * rows; i++) {
				if (womenList.containsKey("key_" + i)) {
					womenInfo info=womenList.get("key_"+i);
					if (info.status != 3)
						info.status = 2;
					if (raining != 0) {
						info.raining = true;
					} else if (blowing != 0) {
						info.blowing = true;
					} else {
						info.raining = false;
						info.blowing = false;
					}
				}
			}
			scream = false;
		}
		
		
		
		int k = 0;
		boolean moved;
		// Row -1 draws people whose feet lie above the board top.
		draw_women(-1);
		for (int i = 0; i < rows; i++) {
			int rowTop = gameConfig.map_topMargin
					+ gameConfig.element_touch_rect_side * i;
			for (int j = 0; j < cols; j++) {
				int colLeft = gameConfig.map_leftMargin
						+ gameConfig.element_touch_rect_side * j;

				// Creature cells are skipped here because draw_panda draws them per row.
				// draw_something returns true for cells that draw_hebing is already drawing
				// offset, so those are skipped too.
				eType type = cardsList.get(k).getType();
				if (type != eType.panda)
				{
					moved = draw_something(k, false);
					
					if (moved == false) {
						baseInfo info = (elementInfo) cardsList.get(k);
								
									
						
						info.draw(mCanvas, this.getResources());
					}

				}
				k++;


			}
			draw_panda(i);
			draw_women(i);
		}
		draw_putsomething();
		draw_zha();
		if(nextElement!=301&&button==true){
			draw_hebing();
		}
		
		
		// The candidate is drawn after every cell so that it overlaps the board.
		if (nextElement_info != null) {
			nextElement_info.draw(mCanvas, this.getResources());
		}
		if(time_machine==true){
			draw_time_machine();
		}
		draw_zha_piao();
		draw_button();
		if (raining > 0) {
			draw_rain();
		}
		if (blowing > 0) {
			draw_leaves();
		}
		
		
		
		
		// Guide overlay: darkens the screen with black at alpha 150, then shows the step text
		// either as a centered dialog with a continue button or as a bottom panel. The bottom
		// panel redraws the target cell and the candidate above the dark layer so they stay
		// visible.
		if (guide_mode.on == true) {
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setAlpha(150);
			mCanvas.drawRect(0, 0, gameConfig.screen_width,
					gameConfig.screen_height, paint);

			// When getIndex is 0, getStep is called before anything is drawn.
			if (guide_mode.getIndex() == 0) {
				guide_mode.getStep();
			}
			int myLeft, myHeight;
			if (guide_mode.isDailLog() == true) {
				
				myLeft = (gameConfig.screen_width - imageManager
						.store_goodsbg().getWidth()) / 2;
				myHeight = (gameConfig.screen_height - imageManager
						.store_goodsbg().getHeight()) / 2;


				mCanvas.drawBitmap(imageManager.store_goodsbg(), myLeft,
						myHeight, null);
				
				int button_Left = (gameConfig.screen_width - imageManager
						.do_continue().getWidth()) / 2;
				int button_top = imageManager.store_goodsbg().getHeight()
						+ myHeight - drawManager.getValues_w(79);

				
				mCanvas.drawBitmap(imageManager.do_continue(), button_Left,
						button_top, null);
				
				// The continue button's bounds are stored for onTouchEvent, which only tests them
				// while a dialog is shown.
				do_continue.left = button_Left;
				do_continue.right = button_Left
						+ imageManager.do_continue().getWidth();
				do_continue.top = button_top;
				do_continue.bottom = button_top
						+ imageManager.do_continue().getHeight();
			} else {
				myLeft = (gameConfig.screen_width - imageManager
						.store_goodsbg().getWidth()) / 2;
				myHeight = gameConfig.screen_height
						- imageManager.store_goodsbg().getHeight()
						- drawManager.getValues_w(70);

				if (nextElement_info != null) {
					elementInfo info = (elementInfo) cardsList
							.get(nextElementIndex);
					info.draw(mCanvas, this.getResources());
					nextElement_info.draw(mCanvas, this.getResources());
				}

				mCanvas.drawBitmap(imageManager.store_goodsbg(), myLeft,
						myHeight, null);
			}
			Paint myP = new Paint();
			myP.setColor(Color.BLACK);
			myP.setTextSize(drawManager.getValues_w(24));
			// step_memo lines are separated by '-', and each piece is drawn 33 design units below
			// the previous one.
			String ss[] = guide_mode.step_memo.split("-");
			int off_h = drawManager.getValues_w(33);
			for (int aa = 0; aa < ss.length; aa++) {
				mCanvas.drawText(ss[aa], myLeft
						+ drawManager.getValues_w(20), myHeight + aa * off_h
						+ drawManager.getValues_w(35), myP);
			}
		}



		
	}



	/**
	 * Copies both columns of the first rows*cols cells, so both arrays must have at least that
	 * many entries.
	 */
	public void clone_map(int[][] base, int[][] news) {
		for (int i = 0; i < cols * rows; i++) {
			news[i][0] = base[i][0];
			news[i][1] = base[i][1];

		}
	}

	/**
	 * Copies four columns per row. news needs at least base.length rows of four; a null argument
	 * makes it return without copying.
	 */
	public void clone_combin(int[][] base, int[][] news) {
		if (base == null || news == null) {
			return;
		}
		for (int i = 0; i < base.length; i++) {
			news[i][0] = base[i][0];
			news[i][1] = base[i][1];
			news[i][2] = base[i][2];
			news[i][3] = base[i][3];
		}

		 	 

	}

	/**
	 * Tells MyDraw whether a cell is currently drawn by the merge preview: true for every
	 * relationArr entry except entry 0, while the preview is active (button and touch_one set, and
	 * a candidate other than 301). Any exception counts as false.
	 */
	public boolean draw_something(int index, boolean _needMove) {
		try {
			if (button && touch_one && relationArr.length > 0
					&& nextElement != 301) {
				for (int l = 1; l < relationArr.length; l++) {
					if (index == relationArr[l]) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Undo. It pushes the current candidate back onto the queue and restores the previous one from
	 * current_id and current_index, turning 302 and 305 back into 50. It then takes back the gold
	 * and score recorded for the last move, copies map_last into map, rebuilds the creature and
	 * cell objects, and finally re-picks the preview.
	 */
	public void update_lastmap() {
		element_at_zero = cardsList.get(0).tryId;
		nextElementList.add(0, nextElement);
		nextElement = current_id;
		if (nextElement == 302 || nextElement == 305) {
			nextElement = 50;
		}
		nextElementIndex = current_index;
		if (last_time_jinbi != 0) {
			safeCheck sc = new safeCheck(getContext());
			sc.saveGold(Math.abs(last_time_jinbi), "-");
			last_time_jinbi = 0;
		}
		if (last_time_jifen != 0) {
			gameData.integral -= last_time_jifen;
			last_time_jifen = 0;
		}
		clone_map(map_last, map);
		pandaList.clear();
		womenList.clear();
		baseInfo info = null;
		int index = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Ids 301 and 52 get a creature object and a new order number. Every cell that is
				// not free also gets a fresh element object in cardsList; free cells are refreshed
				// by update_Map below.
				if (map[index][0] == 301 || map[index][0] == 52) {
					info = getInfo(index, map[index][0], 1);
					map[index][1] = pandaOrder;
					pandaOrder++;
					pandaList.add((pandaInfo) info);
				}
				if (map[index][0] != 1) {
					info = _element_info.clone();
					info.index = index;
					info.image_id = map[index][1];
					info.rowNum = i;
					info.colNum = j;
					info.setId(map[index][0]);
					cardsList.set(index, info);
				}
				// The stash keeps the item captured at the start in element_at_zero.
				if (index == 0) {
					info.tryId = element_at_zero;
					info.tryImg = 1;
				}
				index++;
			}
		}
		setNextElement(nextElement, 1);
		update_Map();
		isSaveData = true;
	}

	/**
	 * Passes a copy of map to the native updateMap with 301 and 52 cells blanked to 1, then
	 * replaces the cardsList entry of every cell whose result is 1 with a fresh object. map itself
	 * is not written here.
	 */
	public void update_Map() {
		int[][] maptmp = new int[cols * rows][2];
		for (int i = 0; i < cols * rows; i++) {
			maptmp[i][0] = map[i][0];
			maptmp[i][1] = map[i][1];
			if (maptmp[i][0] == 301 || maptmp[i][0] == 52) {
				maptmp[i][0] = 1;
				maptmp[i][1] = 1;
			}
		}
		int[][] newMap = updateMap(maptmp);
		int index = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				if (newMap[index][0] == 1) {
					baseInfo info = _element_info.clone();
					info.index = index;
					info.image_id = newMap[index][1];
					info.rowNum = i;
					info.colNum = j;
					info.setId(newMap[index][0]);
					cardsList.set(index, info);
				}
				index++;
			}
		}
		last_time = System.currentTimeMillis();
	}

	/**
	 * Lays out the bottom panel directly under the board. Buttons fill six columns per row from
	 * the left margin, with button i at row i/6 and column i%6, and the test cell is the sixth
	 * column of the first row. With five buttons, all sit in row 0, columns 0..4.
	 */
	public void set_ButtonRect() {
		int top = gameConfig.map_topMargin
				+ gameConfig.element_touch_rect_side * rows;
		int left = gameConfig.map_leftMargin;
		if (lc_element_test >= 1) {
			for (int i = 0; i < button_ids.length; i++) {
				int ctop = top + i / 6 * gameConfig.element_touch_rect_side;
				int j = i % 6;
				int cleft = left + gameConfig.element_touch_rect_side * j;
				if (button_ids[i] == button_id1) {
					rect_button1 = new Rect(cleft, ctop, cleft
							+ gameConfig.element_touch_rect_side, ctop
							+ gameConfig.element_touch_rect_side);
				} else if (button_ids[i] == button_id2) {
					rect_button2 = new Rect(cleft, ctop, cleft
							+ gameConfig.element_touch_rect_side, ctop
							+ gameConfig.element_touch_rect_side);
				} else if (button_ids[i] == button_id3) {
					rect_button3 = new Rect(cleft, ctop, cleft
							+ gameConfig.element_touch_rect_side, ctop
							+ gameConfig.element_touch_rect_side);
				} else if (button_ids[i] == button_id4) {
					rect_button4 = new Rect(cleft, ctop, cleft
							+ gameConfig.element_touch_rect_side, ctop
							+ gameConfig.element_touch_rect_side);
				} else if (button_ids[i] == button_id5) {
					rect_button5 = new Rect(cleft, ctop, cleft
							+ gameConfig.element_touch_rect_side, ctop
							+ gameConfig.element_touch_rect_side);
				}
			}
		}
		if (lc_element_test >= 0) {
			rect_test = new Rect(left + gameConfig.element_touch_rect_side * 5,
					top, left + gameConfig.element_touch_rect_side * 6, top
							+ gameConfig.element_touch_rect_side);
		}
	}

	/**
	 * Returns the id of the pressed bottom button, or 0. A tap on the test cell runs the native
	 * checkEndStatus on map and refreshes the cell objects, and still returns 0 unless a button
	 * was also hit.
	 */
	public int check_ButtonClick(int x, int y) {
		int ret = 0;
		if (lc_element_test >= 1) {
			if (rect_button1.contains(x, y)) {
				ret = button_id1;
			} else if (rect_button2.contains(x, y)) {
				ret = button_id2;
			} else if (rect_button3.contains(x, y)) {
				ret = button_id3;
			} else if (rect_button4.contains(x, y)) {
				ret = button_id4;
			} else if (rect_button5.contains(x, y)) {
				ret = button_id5;
			}
		}
		if (lc_element_test >= 0 && rect_test.contains(x, y)) {
			checkEndStatus(map);
			update_Map();
		}
		return ret;
	}

	/**
	 * Draws both result buttons, switching to the pressed images while onTouchEvent has
	 * result_jifen or result_new_game set.
	 */
	public void draw_result() {
		if (result_jifen) {
			mCanvas.drawBitmap(imageManager.look_jifen_off(),
					gameConfig.map_leftMargin, drawManager.getValues_h(190),
					paint);
		} else {
			mCanvas.drawBitmap(imageManager.look_jifen(),
					gameConfig.map_leftMargin, drawManager.getValues_h(190),
					paint);
		}
		if (result_new_game) {
			mCanvas.drawBitmap(imageManager.click_new_game_off(),
					drawManager.getValues_w(230) + gameConfig.left,
					drawManager.getValues_h(190), paint);
		} else {
			mCanvas.drawBitmap(imageManager.click_new_game(),
					drawManager.getValues_w(230) + gameConfig.left,
					drawManager.getValues_h(190), paint);
		}
	}

	/**
	 * Draws the bottom panel with the same layout as set_ButtonRect: a black band below the board
	 * and 75x75 button icons when lc_element_test is 1 or more, and a yellow test cell when it is
	 * 0 or more.
	 */
	public void draw_button() {
		int top = gameConfig.map_topMargin
				+ gameConfig.element_touch_rect_side * rows;
		int left = gameConfig.map_leftMargin;
		if (lc_element_test >= 1) {
			Paint p_black = new Paint();
			p_black.setColor(Color.BLACK);
			mCanvas.drawRect(0, top, gameConfig.screen_width,
					gameConfig.screen_height, p_black);
			if (lc_element_test >= 1) {
				int index = 0;
				for (int i = 0; i < button_ids.length; i++) {
					int ctop = top + i / 6
							* gameConfig.element_touch_rect_side;
					int j = i % 6;
					int cleft = left + gameConfig.element_touch_rect_side * j;
					mCanvas.drawBitmap(
							imageManager.getRawResId(1, button_ids[index], 75, 75),
							cleft, ctop, paint);
					index++;
				}
			}
		}
		if (lc_element_test >= 0) {
			Paint p_yellow = new Paint();
			p_yellow.setColor(Color.YELLOW);
			mCanvas.drawRect(left + gameConfig.element_touch_rect_side * 5,
					top, left + gameConfig.element_touch_rect_side * 6, top
							+ gameConfig.element_touch_rect_side, p_yellow);
		}
	}


	public void draw_map(int left, int top, Bitmap timebg) {
		mCanvas.drawBitmap(timebg, left, top, paint);
	}





	/**
	 * Draws the creatures that belong to rowNum. A jumping creature (playType 5) whose first
	 * queued jump has direction 3 is drawn with the next row instead, so it is painted over the
	 * row it lands in. Errors on an entry are ignored.
	 */
	public void draw_panda(int rowNum) {
		for (int k = 0; k < pandaList.size(); k++) {
			try {
				pandaInfo info = pandaList.get(k);
				
				if (info.rowNum == rowNum ||(info.playType ==5&&info.jumpList.get(0)[0]==3&&info.rowNum+1==rowNum)) {
					info.draw(mCanvas, this.getResources());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Draws the people whose bottom edge (y plus p_hight) falls in the given row's band, exclusive
	 * at the top and inclusive at the bottom. Row -1 is the band above the board top. For example,
	 * row 2 covers map_topMargin plus 2 to 3 cell sides.
	 */
	public void draw_women(int row) {
		int start_y,stop_y;
		
		if(row==-1){
			start_y=0;
			stop_y = gameConfig.map_topMargin;
		}else{
			start_y = gameConfig.element_touch_rect_side*row+gameConfig.map_topMargin;
			stop_y=start_y+gameConfig.element_touch_rect_side;
		}
		
		if(womenList.size()>0){
			for (int j = 0; j < rows*cols; j++) {
				if(womenList.containsKey("key_"+j)){
					womenInfo info=womenList.get("key_"+j);
					if(info.get_women_y()+gameConfig.p_hight <= stop_y && info.get_women_y()+gameConfig.p_hight>start_y){
						info.draw(mCanvas, this.getResources(),ac);
					}
					
				}
			}
		}
	}

	/**
	 * Maps a screen point to a row-major cell index, or -1 outside the board. For example, with a
	 * 60-pixel side, margins of 20 left and 100 top and 6 columns, the point (150, 250) gives row
	 * floor(150/60)=2, column floor(130/60)=2, and index 6*2+2=14.
	 */
	public int getTouchIndex(float x, float y) {
		Rect r = new Rect(gameConfig.map_leftMargin,
				gameConfig.map_topMargin,
				gameConfig.map_leftMargin + gameConfig.element_touch_rect_side
						* cols,
				gameConfig.map_topMargin + gameConfig.element_touch_rect_side
						* rows);

		int i = -1;
		if (r.contains((int) x, (int) y)) {

			double row = Math.floor((double) (y - gameConfig.map_topMargin)
					/ gameConfig.element_touch_rect_side);
			double col = Math.floor((double) (x - gameConfig.map_leftMargin)
					/ gameConfig.element_touch_rect_side);
			i = (int) (cols * row + col);

		}
		return i;
	}


	/**
	 * Builds a cell object for index: a creature clone for ids 301 and 52, an element clone
	 * otherwise, placed at row floor(index/cols) and column index%cols. For example, index 14 on 6
	 * columns is row 2, column 2.
	 */
	public baseInfo getInfo(int index, int val, int image_id) {
		baseInfo info;

		if (val == 301 || val == 52) {
			info = _panda_info.clone();
		} else {
			info = _element_info.clone();

		}
		int i = (int) Math.floor((double) index / cols);
		int j = index % cols;
		info.index = index;
		info.image_id = image_id;
		info.rowNum = i;
		info.colNum = j;
		info.setId(val);
		if (val == 0) {
			writeLog("getInfo(" + index + ", " + val + ", " + image_id
					+ "  has panzi 00003", null);
		}
		
		return info;
	}

	/**
	 * The stash (cell 0) and free cells (id 1) accept a placement. For an occupied cell with a
	 * candidate other than 50, it returns false but first builds a one-row hint in comArr_tmp from
	 * the cell's id and its native parent, and draws it at once.
	 */
	public boolean canPut(int touch_index) {
		boolean ret = false;
		if (touch_index == 0) {
			ret = true;
		} else if (map[touch_index][0] == 1) {
			ret = true;
		} else {

			if (nextElement != 50) {

				comArr_tmp = new int[][] { { map[touch_index][0], 1, 3,
						getParent(map[touch_index][0]) } };
				shitou = 1;

				draw_tishi();

			}
		}
		return ret;
	}

	/**
	 * Drops the creature entries standing on index; exceptions are swallowed.
	 */
	public void removePanda(int index) {
		for (int i = 0; i < pandaList.size(); i++) {
			try {
				if (pandaList.get(i).index == index) {
					pandaList.remove(i);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A person on a cell with an id in 104..112 is marked with status 3 rather than removed, and
	 * MyDraw keeps status 3 through weather changes.
	 */
	public void removeWomen(int index) {
		if ((map[index][0] >= 104 && map[index][0] <= 112)&& womenList.containsKey("key_"+index)) {
				womenInfo info=womenList.get("key_"+index);
				info.status=3;
				womenList.put("key_"+index, info);
		}
	}

	/**
	 * Picks a random free cell other than the stash as a flight target, or returns -1 when no cell
	 * is free.
	 */
	public int getFlyEndIndex() {
		int flyIndex = -1;
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		for (int i = 1; i < map.length; i++) {
			if (map[i][0] == 1 && canPut(i)) {
				indexs.add(i);
			}
		}
		if (indexs.size() > 0) {
			Random r = new Random();
			int ranNum = r.nextInt(indexs.size());
			flyIndex = indexs.get(ranNum);
		}
		return flyIndex;
	}

	ArrayList<Integer> change_list = new ArrayList<Integer>();

	/**
	 * Queues cells to become 302 on the next committed placement. putElement2 applies them only
	 * when there are one or two, and then clears the list.
	 */
	public void panda_change(int[] change) {
		for (int i = 0; i < change.length; i++) {
			change_list.add(change[i]);
			
		}
			
	}

	/**
	 * Moves 301 creatures along from/to pairs, using the first matching creature for each pair.
	 * The creature's index moves, a jump record {direction, to, from} is queued for its animation,
	 * and map moves the id and order number to the target and frees the source. putElement is
	 * false meanwhile, so putElement2 refuses commits.
	 */
	public void panda_jump(int[][] jump) {
		putElement = false;
		for (int i = 0; i < jump.length; i++) {

			try {
				int from = jump[i][0];
				int to = jump[i][1];
				for (int j = 0; j < pandaList.size(); j++) {
					if (pandaList.get(j).index == from
							&& pandaList.get(j).id == 301) {

						int jl[] = new int[] { jumpFx(from, to), to, from };
						pandaList.get(j).index = to;

						pandaList.get(j).jumpList.add(jl);

						pandaList.get(j).playType = 5;
						map[to][0] = 301;
						map[to][1] = map[from][1];
						map[from][0] = 1;
						map[from][1] = 1;
						break;

					}
				}

			} catch (Exception e) {
			}

		}
		putElement = true;
	}

	/**
	 * Applies a merge given as relationArr_local rows of {id, image id, cell}. It starts the
	 * floating score label, adds each comArr score to the integral and the undo record, removes
	 * creatures from changed cells, writes each new id and image into map, and replaces the cell
	 * object unless the cell became free.
	 */
	public void panda_check(int index, int[][] relationArr_local, int[][] comArr) {
		if (comArr.length > 0) {
			draw_addpiao(index, nextElement, comArr);
		}

		for (int i = 0; i < comArr.length; i++) {
			
			gameData.integral += comArr[i][2];
			last_time_jifen += comArr[i][2];
		}

		for (int i = 0; i < relationArr_local.length; i++) {
			if (map[relationArr_local[i][2]][0] == 301||map[relationArr_local[i][2]][0] == 52) {
				removePanda(relationArr_local[i][2]);
			}
			if (relationArr_local[i][0] == 0) {
				Log.e("panzi", String.valueOf(combineArr[combineArr.length - 1][0]));
				writeLog("panda_check has panzi    00004", null);
			}
			map[relationArr_local[i][2]][0] = relationArr_local[i][0];
			map[relationArr_local[i][2]][1] = relationArr_local[i][1];
			if (relationArr_local[i][0] != 1) {
				
				baseInfo myInfo = getInfo(relationArr_local[i][2],
						relationArr_local[i][0], relationArr_local[i][1]);
				cardsList.set(relationArr_local[i][2], myInfo);
			}

		}

	}

	/**
	 * Cell object that previews the candidate: its id stays 1 and the candidate travels in tryId
	 * with trying set to 1. When a placement is committed, doPut replaces it with the resulting
	 * cell, which putElement2 stores in cardsList.
	 */
	baseInfo nextElement_info = null;

	/**
	 * Sends each 52 creature to a random free cell: it resets the creature's animation counter,
	 * sets playType 6 and the target, and moves the id in map at once.
	 */
	public void panda_fly() {
		for (int j = 0; j < pandaList.size(); j++) {

			try {
				if (pandaList.get(j).id == 52) {
					int flyEndIndex = getFlyEndIndex();
					if (flyEndIndex > 0) {
						pandaList.get(j).num = 0;
						pandaList.get(j).playType = 6;
						pandaList.get(j).flyEndIndex = flyEndIndex;
						map[pandaList.get(j).index][0] = 1;
						map[pandaList.get(j).flyEndIndex][0] = 52;
					}
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Encodes the direction of a jump from index to jump_index: 2 for the next cell, 3 for a
	 * larger non-adjacent index, 4 for the previous cell, and 1 for a smaller non-adjacent or
	 * equal index. For example, 14 to 20 gives 3 and 14 to 13 gives 4.
	 */
	public int jumpFx(int index, int jump_index) {
		int ret;
		if (jump_index > index) {
			if (index + 1 == jump_index) {
				ret = 2;
			} else {
				ret = 3;
			}
		} else {
			if (index - 1 == jump_index) {
				ret = 4;
			} else {
				ret = 1;
			}
		}
		return ret;
	}

	int tmp_id = 0;

	public void setBuyElement_bak(int id) {
		tmp_id = id;
	}

	/**
	 * Makes a bought element the candidate and keeps the current one at the front of the queue. Id
	 * 0 changes nothing but still requests a save.
	 */
	public void setBuyElement(int id) {
		if (id != 0) {
			nextElementList.add(0, nextElement);
			setNextElement(id, 1);
		}
		isSaveData = true;
	}

	/**
	 * Sets the candidate id and picks its preview cell through draw_suiji(5). When a preview
	 * object exists, it is turned into an empty cell holding id as a trial item, moved to the new
	 * cell if needed, and relationArr is recomputed there.
	 */
	public void setNextElement(int id, int image_id) {
		nextElement = id;
		
	
		

		nextElementIndex = draw_suiji(5);
		if (nextElement_info != null) {
			nextElement_info.trying = 1;
			nextElement_info.id = 1;
			nextElement_info.tryId = id;
			nextElement_info.tryImg = image_id;
			if(nextElement_info.index!=nextElementIndex){
				nextElement_info.setIndex(nextElementIndex);
			}
			relationArr = findRelation(nextElementIndex, nextElement, map);
		}
	}

	/**
	 * Alternative header layout. It matches draw_header, but the menu sits at 328, share at 299/75
	 * and the level bar at 185, and it marks modes unlocked without posting the unlock notices.
	 */
	public void draw_header2() {
		paint.setAntiAlias(true);

		mCanvas.drawBitmap(background, 0, 0, paint);


		if (Mode == 2) {
			mCanvas.drawBitmap(imageManager.bg_map_sea_border(),
					gameConfig.map_leftMargin - drawManager.getValues_w(36),
					gameConfig.map_topMargin - drawManager.getValues_h(10),
					paint);
		} else if (Mode == 3) {
			mCanvas.drawBitmap(imageManager.bg_map_sea_border_6x5(), 0,
					gameConfig.map_topMargin - drawManager.getValues_h(10),
					paint);
		}



		mCanvas.drawBitmap(imageManager.title(), 0, 0, paint);
		if (caidan_down) {
			mCanvas.drawBitmap(imageManager.caidan_off(),
					drawManager.getValues_w(328)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		} else {
			mCanvas.drawBitmap(imageManager.caidan(),
					drawManager.getValues_w(328)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		}
		
		mCanvas.drawBitmap(imageManager.jifen_bg(), gameConfig.left,drawManager.getValues_h(75), paint);
		mCanvas.drawBitmap(imageManager.jifen_bg(), gameConfig.left,drawManager.getValues_h(135), paint);	
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(138)+gameConfig.left, drawManager.getValues_h(135), paint);
		
		
		if (share_down) {
			mCanvas.drawBitmap(imageManager.share_off(),
					drawManager.getValues_w(299)+gameConfig.left,
					drawManager.getValues_h(75), paint);
		} else {
			mCanvas.drawBitmap(imageManager.share(),
					drawManager.getValues_w(299)+gameConfig.left,
					drawManager.getValues_h(75), paint);
		}
		
		if (store_down) {
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(230)+gameConfig.left,drawManager.getValues_h(135), paint);	
			}else{
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(230)+gameConfig.left,drawManager.getValues_h(135), paint);	
		}
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(drawManager.getValues_w(16));

		jinbi = getnumber.getGold();
		jifen = getnumber.getIntegral();
		if (jifen >= 1000000 && map_six != true) {
			map_six = true;
		} else if (jifen >= 300000 && map_five != true) {
			map_five = true;
		}

		if (gameData.remainStep < 150) {
			mCanvas.drawRect(drawManager.getValues_w(53), 
					drawManager.getValues_h(177),
					drawManager.getValues_w(time_tiao + 53),
					drawManager.getValues_h(143), paint5);
		}
		
		mCanvas.drawBitmap(imageManager.jinbi_img(), drawManager.getValues_w(360)+gameConfig.left,drawManager.getValues_h(162), paint);
		mCanvas.drawText("" + jinbi, drawManager.getValues_w(380)+gameConfig.left,drawManager.getValues_h(175), paint);
		mCanvas.drawText(gameData.remainStep+ac.getApplicationContext().getResources().getString(R.string.bu),drawManager.getValues_w(40)+gameConfig.left,drawManager.getValues_h(168), paint7);
		mCanvas.drawText(jifen + "" + ac.getApplicationContext().getResources().getString(R.string.fen), drawManager.getValues_w(10)+gameConfig.left,drawManager.getValues_h(110), paint1);
		mCanvas.drawText("Goal:",drawManager.getValues_w(185)+gameConfig.left,drawManager.getValues_h(157), paint6);
		int chushu = 0, yushu = 0;
		if (jifen < 20000) {
			mCanvas.drawBitmap(imageManager.dengji_id(1), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 20000;
			chushu = 222;
			yushu = 0;
		} else if (jifen >= 20000 && jifen < 50000) {
			mCanvas.drawBitmap(imageManager.dengji_id(2), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 50000;
			chushu = 333;
			yushu = 20000;
		} else if (jifen >= 50000 && jifen < 100000) {
			mCanvas.drawBitmap(imageManager.dengji_id(3), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 100000;
			chushu = 555;
			yushu = 50000;
		} else if (jifen >= 100000 && jifen < 300000) {
			mCanvas.drawBitmap(imageManager.dengji_id(4), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 300000;
			chushu = 2222;
			yushu = 100000;
		} else if (jifen >= 300000 && jifen < 1000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(5), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 1000000;
			chushu = 7777;
			yushu = 300000;
		} else if (jifen >= 1000000 && jifen < 2000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(6), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 2000000;
			chushu = 11111;
			yushu = 1000000;
		} else if (jifen >= 2000000 && jifen < 5000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(7), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 5000000;
			chushu = 33333;
			yushu = 2000000;
		} else if (jifen >= 5000000 && jifen < 10000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(8), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 10000000;
			chushu = 55555;
			yushu = 5000000;
		} else if (jifen >= 10000000 && jifen < 20000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(9), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 20000000;
			chushu = 111111;
			yushu = 10000000;
		} else if (jifen >= 20000000 && jifen < 50000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(9), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 50000000;
			chushu = 111111;
			yushu = 20000000;
		} else if (jifen >= 50000000 && jifen < 80000000) {
			mCanvas.drawBitmap(imageManager.dengji_id(9), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 80000000;
			chushu = 111111;
			yushu = 50000000;
		} else {
			mCanvas.drawBitmap(imageManager.dengji_id(9), drawManager.getValues_w(140)+gameConfig.left,
					drawManager
							.getValues_h(137), paint);
			mubiao_jifen = 100000000;
			chushu = 111111;
			yushu = 80000000;
		}
		mCanvas.drawRect(drawManager.getValues_w(185)+gameConfig.left, drawManager.getValues_h(163),
				drawManager.getValues_w(((jifen - yushu) / chushu) + 185)+gameConfig.left,
				drawManager.getValues_h(180), paint5);
		mCanvas.drawText("" + mubiao_jifen, drawManager.getValues_w(187)+gameConfig.left,drawManager.getValues_h(180), paint2);

		

		
	}

	/**
	 * Draws the background, the sea border for modes 2 and 3, the title, the buttons and the score
	 * panel, reading gold and integral from safeCheck every frame. Modes unlock here: the first
	 * frame at 1000000 or more sets map_six and posts code 7; otherwise 300000 or more sets
	 * map_five and posts code 6. Once set, the flags stay set.
	 */
	public void draw_header() {
		paint.setAntiAlias(true);

		mCanvas.drawBitmap(background, 0, 0, paint);


		if (Mode == 2) {
			mCanvas.drawBitmap(imageManager.bg_map_sea_border(),
					gameConfig.map_leftMargin - drawManager.getValues_w(36),
					gameConfig.map_topMargin - drawManager.getValues_h(10),
					paint);
		} else if (Mode == 3) {
			mCanvas.drawBitmap(imageManager.bg_map_sea_border_6x5(), 0,
					gameConfig.map_topMargin - drawManager.getValues_h(10),
					paint);
		}



		mCanvas.drawBitmap(imageManager.title(), 0, 0, paint);
		if (caidan_down) {
			mCanvas.drawBitmap(imageManager.caidan_off(),
					drawManager.getValues_w(380)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		} else {
			mCanvas.drawBitmap(imageManager.caidan(),
					drawManager.getValues_w(380)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		}

		mCanvas.drawBitmap(imageManager.jifen_bg(), gameConfig.left,drawManager.getValues_h(75), paint);
		mCanvas.drawBitmap(imageManager.jifen_bg(), gameConfig.left,drawManager.getValues_h(135), paint);
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(230)+gameConfig.left,drawManager.getValues_h(75), paint);


		if (share_down) {
			mCanvas.drawBitmap(imageManager.share_off(),
					drawManager.getValues_w(299)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		} else {
			mCanvas.drawBitmap(imageManager.share(),
					drawManager.getValues_w(299)+gameConfig.left,
					drawManager.getValues_h(7), paint);
		}
		
		if (store_down) {
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(230)+gameConfig.left,drawManager.getValues_h(135), paint);	
			}else{
		mCanvas.drawBitmap(imageManager.jifen_bg(), drawManager.getValues_w(230)+gameConfig.left,drawManager.getValues_h(135), paint);		
			}
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(drawManager.getValues_w(16));

		jinbi = getnumber.getGold();
		jifen = getnumber.getIntegral();
		if (jifen >= 1000000 && map_six != true) {
			map_six = true;
			handler.sendEmptyMessage(7);
		} else if (jifen >= 300000 && map_five != true) {
			map_five = true;
			handler.sendEmptyMessage(6);
		}

		// The step bar is drawn only below 150 remaining steps; its right edge lies time_tiao
		// design units past x 53.
		if (gameData.remainStep < 150) {
			mCanvas.drawRect(drawManager.getValues_w(53), 
					drawManager.getValues_h(177),
					drawManager.getValues_w(time_tiao + 53),
					drawManager.getValues_h(143), paint5);
		}
		
		mCanvas.drawBitmap(imageManager.shopping_cart(), drawManager.getValues_w(240)+gameConfig.left,drawManager.getValues_h(135), paint);
		mCanvas.drawBitmap(imageManager.jinbi_img(), drawManager.getValues_w(290)+gameConfig.left,drawManager.getValues_h(162), paint);
		mCanvas.drawText("" + jinbi, drawManager.getValues_w(310)+gameConfig.left,drawManager.getValues_h(175), paint);
		mCanvas.drawText((""+ac.getApplicationContext().getResources().getString(R.string.buy_from_store)),drawManager.getValues_w(290)+gameConfig.left, drawManager.getValues_h(156),paint);
		mCanvas.drawText(gameData.remainStep+ac.getApplicationContext().getResources().getString(R.string.bu),drawManager.getValues_w(40)+gameConfig.left,drawManager.getValues_h(168), paint7);
		mCanvas.drawText(jifen + "" + ac.getApplicationContext().getResources().getString(R.string.fen), drawManager.getValues_w(10)+gameConfig.left,drawManager.getValues_h(110), paint1);
		mCanvas.drawText(ac.getApplicationContext().getResources().getString(R.string.goal),drawManager.getValues_w(290)+gameConfig.left,drawManager.getValues_h(100), paint6);
		int dengji_num = 0;
		int chushu = 0, yushu = 0;
		// Level bands: each one sets the level icon, the goal shown (mubiao_jifen), the band start
		// yushu and a divisor chushu, so the bar grows one design unit per chushu points above
		// yushu.
		if (jifen < 20000) {
			dengji_num = 1;
			mubiao_jifen = 20000;
			chushu = 222;
			yushu = 0;
		} else if (jifen >= 20000 && jifen < 50000) {
			dengji_num = 2;
			mubiao_jifen = 50000;
			chushu = 333;
			yushu = 20000;
		} else if (jifen >= 50000 && jifen < 100000) {
			dengji_num = 3;
			mubiao_jifen = 100000;
			chushu = 555;
			yushu = 50000;
		} else if (jifen >= 100000 && jifen < 300000) {
			dengji_num = 4;
			mubiao_jifen = 300000;
			chushu = 2222;
			yushu = 100000;
		} else if (jifen >= 300000 && jifen < 1000000) {
			dengji_num = 5;
			mubiao_jifen = 1000000;
			chushu = 7777;
			yushu = 300000;
		} else if (jifen >= 1000000 && jifen < 2000000) {
			dengji_num = 6;
			mubiao_jifen = 2000000;
			chushu = 11111;
			yushu = 1000000;
		} else if (jifen >= 2000000 && jifen < 5000000) {
			dengji_num = 7;
			mubiao_jifen = 5000000;
			chushu = 33333;
			yushu = 2000000;
		} else if (jifen >= 5000000 && jifen < 10000000) {
			dengji_num = 8;
			mubiao_jifen = 10000000;
			chushu = 55555;
			yushu = 5000000;
		} else if (jifen >= 10000000 && jifen < 20000000) {
			dengji_num = 9;
			mubiao_jifen = 20000000;
			chushu = 111111;
			yushu = 10000000;
		} else if (jifen >= 20000000 && jifen < 50000000) {
			dengji_num = 10;
			mubiao_jifen = 50000000;
			chushu = 333333;
			yushu = 20000000;
		} else if (jifen >= 50000000 && jifen < 80000000) {
			dengji_num = 11;
			mubiao_jifen = 80000000;
			chushu = 333333;
			yushu = 50000000;
		} else {
			dengji_num = 12;
			mubiao_jifen = 120000000;
			chushu = 444444;
			yushu = 80000000;
		}
		mCanvas.drawBitmap(imageManager.dengji_id(dengji_num), drawManager.getValues_w(240)+gameConfig.left,drawManager.getValues_h(85), paint);
		// Bar length is (jifen - yushu) / chushu design units from x 290, so every band fills
		// about 90 units. For example, 35000 points falls in the 20000-50000 band:
		// (35000-20000)/333 = 45 units, half the bar.
		mCanvas.drawRect(drawManager.getValues_w(290)+gameConfig.left, drawManager.getValues_h(105),
				drawManager.getValues_w(((jifen - yushu) / chushu) + 290)+gameConfig.left,
				drawManager.getValues_h(122), paint5);
		mCanvas.drawText("" + mubiao_jifen, drawManager.getValues_w(290)+gameConfig.left,drawManager.getValues_h(120), paint2);

		

		
	}

	/**
	 * Handles a tap on an accepted cell in three cases: the stash (cell 0) swaps the candidate
	 * with the stored item, a tap on the preview cell commits the placement, and any other cell
	 * just moves the preview there and recomputes relationArr.
	 */
	public void putElement2(int touch_index) {
		 
		

			if (touch_index == 0) {
				hua = true;

				// The stash takes the candidate, or 0 when no preview exists, and its former item
				// becomes the candidate; an empty stash rolls a new element instead. When one of
				// the two is a 50 and the other is not, setNextElement runs one extra time before
				// the normal call.
				if ( (button == true || nextElement != 50) && result == false) {
					change_list.clear();
					int tmp = cardsList.get(0).tryId;
					if(nextElementIndex!=-1){
						cardsList.get(0).tryId = nextElement;
					}else{
						cardsList.get(0).tryId = 0;
					}
					if (tmp != 0) {
						if (((nextElement == 50 || tmp == 50) && nextElement != tmp)) {
								nextElement=tmp;
								setNextElement(nextElement, 1);
								nextElementIndex = draw_suiji(5);
						}
						nextElement = tmp;
						setNextElement(nextElement, 1);
					} else {
						suiji_tudi(5);
					}
					if(guide_mode.on==true){
						guide_mode.getStep();
						do_guide();
					}

				}

			} else if (nextElementIndex == touch_index) {
				long time = System.currentTimeMillis();
				// A commit needs no running jump (putElement), more than 800 ms since the last
				// commit, and no share or loading screen. With no steps left, the no-steps notice
				// is shown instead.
				if (putElement == true && (time - lastClickTime) > 800
						&& draw_share == false&&draw_loading==false) {
					if (gameData.remainStep > 0) {
							slt.subStep(1);
						if (nextElement == 50) {
							// For a 50, the target's current id is kept for the explosion
							// animation before doPut clears the cell.
							zha_content =  map[touch_index][0];
						}
						
						// The board is snapshotted into map_last and the undo record is zeroed
						// before anything changes, so update_lastmap can restore exactly this
						// state.
						clone_map(map, map_last);
						last_time_jifen = 0;
						last_time_jinbi = 0;
						lastClickTime = time;

						storeDialogUtil.undo = true;
						getnumber.saveStep(1, "+");
						
						if(change_list.size()>0){
							if(change_list.size()<=2){
							for(int i=0;i<change_list.size();i++){
								map[change_list.get(i)][0]=302;
								map[change_list.get(i)][1]=1;
								
								removePanda(change_list.get(i));
								nextElement_info = getInfo(change_list.get(i),302,1);
								nextElement_info.image_id =1;
								
								cardsList.set(change_list.get(i), nextElement_info);
								
								
							}}
							
							change_list.clear();
						}
						
						if (combineArr != null) {
							// doPut changes map and replaces nextElement_info with the resulting
							// cell, which is then stored in cardsList at the tapped index.
							doPut(touch_index);

							nextElement_info.playSound();

							cardsList.set(touch_index, nextElement_info);


							 update_Map();
							// current_index records the cell placed on, which update_lastmap uses
							// to restore the preview.
							current_index = nextElementIndex;
							nextElementIndex = -1;

							if (nextElement == 50) {
								draw_zhapiao(touch_index,nextElement, combineArr,zha_content);
							} else {
								draw_addpiao(touch_index,nextElement, combineArr);
							}
							// After the label starts, the native pandaJump runs on the new map and
							// 52 creatures fly. Clearing touch_one hides the merge preview until
							// the next touch.
							pandaJump(map);
							panda_fly();
							touch_one = false;
							hebing_num_true = 0;
							put_current_index = -1;
							

							Log.i("my_max_building", "len=" + combineArr.length);
							// Records through kd the highest id in 106..112 that any merge row
							// reached.
							for (int in = 0; in < combineArr.length; in++) {
								if (combineArr[in][0] > 105
										&& combineArr[in][0] <= 112
										&& gameConfig.my_max_building < combineArr[in][0]) {
									gameConfig.my_max_building = combineArr[in][0];
									kd.putIntValue("my_max_building", gameConfig.my_max_building);
									Log.i("my_max_building", "____________"+ gameConfig.my_max_building);
								}
							}
							
							
							// In the guide, the next step supplies the candidate, so no element is
							// rolled.
							if(guide_mode.on==true){
								guide_mode.getStep();
								do_guide();
								return;
							}
							// The new element's preview is placed near the cell just used.
							suiji_tudi(touch_index);

						}
					} else {
						alert_tishi(1);

					}

				}
			} else {
				change_list.clear();
				nextElementIndex = touch_index;
				nextElement_info.setIndex(touch_index);
				relationArr = findRelation(touch_index, nextElement, map);

			}


	 }

	/**
	 * Draws the undo icon with the first queued element. nextElementList must not be empty while
	 * time_machine is set, or get(0) throws.
	 */
	public void draw_time_machine() {
		mCanvas.drawBitmap(imageManager.time(), drawManager.getValues_w(360), drawManager.getValues_h(195), paint);
		mCanvas.drawBitmap(imageManager.getRawResId(1, nextElementList.get(0),drawManager.getValues_w(35), drawManager.getValues_h(35)),drawManager.getValues_w(410),drawManager.getValues_h(197), paint);
	}

	/**
	 * Starts an explosion animation at index for a placed 50. Position and size come from a cell
	 * object, zha_content holds the destroyed id, and the record keeps its own copy of combineArr.
	 */
	public void draw_zhapiao(int index,int id, int[][] combineArr,int zha_content) {
		baseInfo myInfos = getInfo(index, id, 1);
		zha_piao_info = new zhaInfo();
		zha_piao_info.current_x = myInfos.getX();
		zha_piao_info.current_y = myInfos.getY();
		zha_piao_info.width = myInfos.getWidth();
		zha_piao_info.height = myInfos.getWidth();
		zha_piao_info.current_id = id;
		zha_piao_info.time_num_real = 0;
		zha_piao_info.time_num_linshi = 0;
		zha_piao_info.zha_content =zha_content;

		int[][] combineArr_copy = new int[combineArr.length][4];
		clone_combin(combineArr, combineArr_copy);
		zha_piao_info.current_combineArr = combineArr_copy;
		zhadan_List.add(zha_piao_info);
	}

	/**
	 * hebing_num counts frames 1..7 within one swing and hebing_num_true counts completed swings;
	 * together they drive the back-and-forth offset in draw_hebing.
	 */
	int hebing_num = 0, hebing_num_true = 0;
	baseInfo myInfo0;

	/**
	 * Merge preview: every relationArr cell after entry 0 is redrawn shifted toward entry 0's
	 * cell, by up to 7 pixels. The shift grows on even swings and shrinks on odd ones, so the
	 * pieces pulse toward the anchor. For example, a cell right of and below the anchor at
	 * hebing_num 3 is drawn at x-3, y-3 on an even swing and at x-4, y-4 on an odd one.
	 */
	public void draw_hebing() {
		try {
		int x=0,y=0;
		if (touch_one && relationArr.length > 0) {
			hebing_num++;
			if (hebing_num > 7) {
				hebing_num_true++;
				hebing_num = 0;
			}
			myInfo0 = getInfo(relationArr[0], map[relationArr[0]][0], 1);
			for (int i = 0; i < relationArr.length; i++) {
				
				if(i==0){
					continue;
				}
				baseInfo myInfo1 = getInfo(relationArr[i], map[relationArr[i]][0], 1);

				
				if (hebing_num_true % 2 == 0) {
					if (myInfo1.getX() > myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = -hebing_num;
							y = -hebing_num;
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = -hebing_num;
							y = hebing_num;
						} else if (myInfo1.getY() == myInfo0.getY()) {
							x = -hebing_num;
							y = 0;
						}
					} else if (myInfo1.getX() < myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = hebing_num;
							y = -hebing_num;
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = hebing_num;
							y = hebing_num;
						} else if (myInfo1.getY() == myInfo0.getY()) {
							x = hebing_num;
							y = 0;
						}
					} else if (myInfo1.getX() == myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = 0;
							y = -hebing_num;
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = 0;
							y = hebing_num;
						}
					}
				} else if (hebing_num_true % 2 == 1) {
					if (myInfo1.getX() > myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = -(7 - hebing_num);
							y = -(7 - hebing_num);
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = -(7 - hebing_num);
							y = 7 - hebing_num;
						} else if (myInfo1.getY() == myInfo0.getY()) {
							x = -(7 - hebing_num);
							y = 0;
						}
					} else if (myInfo1.getX() < myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = (7 - hebing_num);
							y = -(7 - hebing_num);
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = (7 - hebing_num);
							y = 7 - hebing_num;
						} else if (myInfo1.getY() == myInfo0.getY()) {
							x = 7 - hebing_num;
							y = 0;
						}
					} else if (myInfo1.getX() == myInfo0.getX()) {
						if (myInfo1.getY() > myInfo0.getY()) {
							x = 0;
							y = -(7 - hebing_num);
						} else if (myInfo1.getY() < myInfo0.getY()) {
							x = 0;
							y = 7 - hebing_num;
						}
					}
				}
				try {
					mCanvas.drawBitmap(
							imageManager.getRawResId(map[relationArr[i]][1],map[relationArr[i]][0], myInfo1.getWidth(),myInfo1.getHeight()),myInfo1.getX() + x, myInfo1.getY() + y,paint);
				} catch (Exception e) {
				}

			}
		}
		} catch (Exception e) {
		}
	}

	/**
	 * Applies the merge for a placement at touch_index. It adds every combineArr score to the
	 * integral and the undo record, frees every relationArr cell (removing creatures and marking
	 * people), then writes the result into the tapped cell. The last combineArr row decides the
	 * case: a 301 or 52 becomes a creature with a new order number, a 50 candidate acts on what is
	 * already there, and anything else is written as it is, followed by pandaCheck.
	 */
	public void doPut(int touch_index) {

		
		if (combineArr != null) {

			for (int i = 0; i < combineArr.length; i++) {
				gameData.integral += combineArr[i][2];
				last_time_jifen += combineArr[i][2];
			}

			for (int i = 0; i < relationArr.length; i++) {
				if (map[relationArr[i]][0] == 301) {
					removePanda(relationArr[i]);
				} else if(map[relationArr[i]][0] >= 104
						&& map[relationArr[i]][0] <= 112&&touch_index != relationArr[i]&&womenList.containsKey("key_"+relationArr[i])) {
					removeWomen(relationArr[i]);
				}

				map[relationArr[i]][0] = 1;
				map[relationArr[i]][1] = 1;

			}

			relationArr = new int[] {};

			nextElement_info = getInfo(touch_index,
					combineArr[combineArr.length - 1][0],
					1);
			nextElement_info.image_id = combineArr[combineArr.length - 1][1];


			if (combineArr[combineArr.length - 1][0] == 301||combineArr[combineArr.length - 1][0] == 52) {
				pandaList.add((pandaInfo) nextElement_info);
				if (combineArr[combineArr.length - 1][0] <= 0) {
					Log.e("panzi", String.valueOf(combineArr[combineArr.length - 1][0]));
					writeLog("doPut has panzi   00001", null);
				}
				map[touch_index][0] = combineArr[combineArr.length - 1][0];
				map[touch_index][1] = pandaOrder;
				
				pandaOrder++;
			} else if (nextElement == 50) {
				// A 50 on a creature removes it, turns the cell into 302 and runs doPut again with
				// 302 as the candidate, so the 302 merges with its neighbours like a placed
				// element. A 50 on a 54 does the same with 305.
				if (map[touch_index][0] == 301||map[touch_index][0] == 52) {
					for (int p = 0; p < pandaList.size(); p++) {
						try {
							if (pandaList.get(p).index == touch_index) {
								pandaList.remove(p);
							}
						} catch (Exception e) {

						}
					}
					map[touch_index][0] = 302;
					map[touch_index][1] = 1;
					nextElement = 302;
					relationArr = findRelation(touch_index, nextElement, map);
					doPut(touch_index);
					soundEffect.bombBlast.startplay();
					
					if(nextElement==302){
						nextElement_info = getInfo(touch_index,
								map[touch_index][0],
								map[touch_index][1]);
					}

				} else if (map[touch_index][0] == 54) {
					map[touch_index][0] = 305;
					map[touch_index][1] = 1;
					nextElement = 305;
					relationArr = findRelation(touch_index, nextElement, map);
					doPut(touch_index);
					
					if(nextElement==305){
						nextElement_info = getInfo(touch_index,
								map[touch_index][0],
								map[touch_index][1]);
					}

				} else {
					// A 50 on anything else removes it and subtracts its native score. If the
					// integral would go below 0, it is clamped to 0 and the undo record is
					// adjusted by the clamped amount. For example, with integral 30 and score 50,
					// the integral becomes -20 and then 0, and last_time_jifen goes from -50 to
					// -30.
					gameData.integral -= getScore(
							map[touch_index][0], map[touch_index][1]);
					last_time_jifen -= getScore(
							map[touch_index][0], map[touch_index][1]);
					if (gameData.integral < 0) {
						last_time_jifen += Math.abs(gameData.integral);
						gameData.integral = 0;
					}
					
					removeWomen(touch_index);
					
					map[touch_index][0] = 1;
					map[touch_index][1] = 1;
				}

			} else {

				if (combineArr[combineArr.length - 1][0] <= 0) {
					Log.e("panzi", String.valueOf(combineArr[combineArr.length - 1][0]));
					writeLog("doPut has panzi   00002", null);
				}
				map[touch_index][0] = combineArr[combineArr.length - 1][0];
				map[touch_index][1] = combineArr[combineArr.length - 1][1];
				
				pandaCheck(touch_index, map);

			}

		}
	}

	/**
	 * Draws the merge hint from comArr_tmp in the header strip at design y 207..235, one formula
	 * of counts, icons and '+' or '=' signs.
	 */
	public void draw_tishi() {

		if (comArr_tmp != null && tishi == true) {
			for (int i = 0; i < comArr_tmp.length; i++) {
				int hecheng=0;
				try {
					
					
					// While a 50 is aimed at a 301, 52 or 54, the hint reads 1 x 50 + target = 302
					// or 305; for any other positive zha_id nothing is drawn.
					if (zha_id > 0) {
						if(zha_id == 301||zha_id == 52){
							hecheng=302;
						}else if(zha_id == 54){
							hecheng=305;
						}
						if(hecheng!=0){
							mCanvas.drawText("1", drawManager.getValues_w(8), drawManager
											.getValues_h(235), paint2);
						mCanvas
						.drawBitmap(
								imageManager.getRawResId(comArr_tmp[i][1], 50,
										drawManager.getValues_w(40),
										drawManager.getValues_h(45)),
								drawManager.getValues_w(26),
								drawManager.getValues_h(207), paint);

						mCanvas.drawText("+", drawManager.getValues_w(70), drawManager
										.getValues_h(232), paint2);
					
						mCanvas
							.drawBitmap(
									imageManager.getRawResId(comArr_tmp[i][1],
											zha_id,
											drawManager.getValues_w(40),
											drawManager.getValues_h(45)),
									drawManager.getValues_w(106),
									drawManager.getValues_h(207), paint);
	
							mCanvas.drawText("=", drawManager.getValues_w(162), drawManager
											.getValues_h(232), paint2);
							
							mCanvas
							.drawBitmap(
									imageManager.getRawResId(comArr_tmp[i][1],
											hecheng,
											drawManager.getValues_w(40),
											drawManager.getValues_h(45)),
									drawManager.getValues_w(186),
									drawManager.getValues_h(207), paint);
						
						}
					
					} else {
						// Rows with id 50 or 52 are not shown in the normal hint.
						if (comArr_tmp[i][0] == 50||comArr_tmp[i][0] == 52) {
							continue;
						}
						
						elementInfo info_tishi = new elementInfo();
						info_tishi.id = comArr_tmp[i][0];
						// Multi-row hints: every row but the last shows its count (3 for a 301
						// whose column 3 is below 3), its icon and a '+' except before the last
						// term. The last row follows '=' and is drawn as 303 when its id is 302.
						if (comArr_tmp.length >= 2) {
							
							if (i + 1 != comArr_tmp.length) {
								if(comArr_tmp[i][0] == 301&&comArr_tmp[i][3]<3){
									mCanvas.drawText("3", drawManager.getValues_w(i*80+8), drawManager.getValues_h(235), paint2);
								}
								else{
									mCanvas.drawText(" "+comArr_tmp[i][3], drawManager.getValues_w(i*80+8), drawManager.getValues_h(235), paint2);
								}
								mCanvas.drawBitmap(imageManager.getRawResId(comArr_tmp[i][1],
										comArr_tmp[i][0],
										drawManager.getValues_w(40),
										drawManager.getValues_h(45)),
										drawManager.getValues_w(i*80+26),
										drawManager.getValues_h(207),
										paint);
								if (i != comArr_tmp.length - 2) {
									mCanvas.drawText("+", drawManager.getValues_w(70+i*87),
																		drawManager.getValues_h(232),
																		paint2);
								}
							} else {
								mCanvas.drawText("=", drawManager.getValues_w(80+(i-1)*82),
																		drawManager.getValues_h(232),
																		paint2);
								if (comArr_tmp[i][0] == 302) {
									mCanvas.drawBitmap(imageManager.getRawResId(
											comArr_tmp[i][1], 303,
											info_tishi.getWidth3(),
											info_tishi.getHeight3()),drawManager.getValues_w(i*80+26),
											drawManager.getValues_h(207),
											paint);
								}else{
									mCanvas.drawBitmap(imageManager.getRawResId(
											comArr_tmp[i][1], comArr_tmp[i][0],
											info_tishi.getWidth3(),
											info_tishi.getHeight3()),
											drawManager.getValues_w(i*80+26),
											drawManager.getValues_h(207),
											paint);
								}
							}
						} else if(comArr_tmp.length==1) {
							if (comArr_tmp[i][0] == 53&&shitou!=1) {
								mCanvas.drawText("1", drawManager.getValues_w(12), drawManager.getValues_h(235), paint2);
								mCanvas.drawBitmap(imageManager.getRawResId(comArr_tmp[i][1],
										51,
										info_tishi.getWidth3(),
										info_tishi.getHeight3()),
										drawManager.getValues_w(25),
										drawManager.getValues_h(207),
										paint);
								mCanvas.drawText("=", drawManager.getValues_w(70), drawManager.getValues_h(232), paint2);
								mCanvas.drawBitmap(imageManager.getRawResId(
										comArr_tmp[i][1], 53,
										info_tishi.getWidth3(),
										info_tishi.getHeight3()),
										drawManager.getValues_w(100),
										drawManager.getValues_h(207),
										paint);
							} else if(comArr_tmp[i][3]==-1){
								String name;
								name = getResources().getString(R.string.zhongji);
								mCanvas.drawText(" "+name, drawManager.getValues_w(8), drawManager.getValues_h(235), paint2);
								
							}else{
								int li=comArr_tmp[i][3];
								if(comArr_tmp[i][0]==111){
									mCanvas.drawText("3", drawManager.getValues_w(12), drawManager.getValues_h(235), paint2);
								}else{
									mCanvas.drawText("3", drawManager.getValues_w(12), drawManager.getValues_h(235), paint2);
								}
								mCanvas.drawBitmap(imageManager.getRawResId(comArr_tmp[i][1],comArr_tmp[i][0],info_tishi.getWidth3(),info_tishi.getHeight3()),
										drawManager.getValues_w(25),
										drawManager.getValues_h(207),
										paint);
								mCanvas.drawText("=", drawManager.getValues_w(70), drawManager.getValues_h(232), paint2);
								if(li==302){
									mCanvas.drawBitmap(imageManager.getRawResId(
											comArr_tmp[i][1], 303,
											info_tishi.getWidth3(),
											info_tishi.getHeight3()),
											drawManager.getValues_w(100),
											drawManager.getValues_h(207),
											paint);
								}else{
									mCanvas.drawBitmap(imageManager.getRawResId(
											comArr_tmp[i][1], li,
											info_tishi.getWidth3(),
											info_tishi.getHeight3()),
											drawManager.getValues_w(100),
											drawManager.getValues_h(207),
											paint);
								}
							}
						}
						
					}
				} catch (Exception e) {
					Log.i("log_length", "length="+comArr_tmp.length);
				}
				
			}
		}
	}

	/**
	 * Queues a floating coin label at the cell's position showing money, for draw_zha to animate.
	 */
	public void add_jinbi_piao(int index, int nextElement, int money) {
		_jinbipiao_info = new jinbiInfo();
		baseInfo myInfo = getInfo(index, nextElement, 1);
		_jinbipiao_info.x=myInfo.getX();
		_jinbipiao_info.y=myInfo.getY();
		_jinbipiao_info.current_id = nextElement;
		_jinbipiao_info.money = money;
		jinbi_piaoList.add(_jinbipiao_info);
	}

	/**
	 * Animates the coin labels: a label's step advances every 4 frames. Each step raises it 8
	 * pixels and fades it (image opacity 90 minus 10 percent per step, text alpha 255 minus 28 per
	 * step), and it is removed at step 9. For example, step 3 draws the coin at 60 percent
	 * opacity, 24 pixels higher.
	 */
	public void draw_zha() {
		if (jinbi_piaoList.size() > 0) {
			for (int i = 0; i < jinbi_piaoList.size(); i++) {
				int x=jinbi_piaoList.get(i).x;
				int y=jinbi_piaoList.get(i).y;
				int money=jinbi_piaoList.get(i).money;
				jinbi_piaoList.get(i).piao_linshi++;
				if (jinbi_piaoList.get(i).piao_linshi > 3) {
					jinbi_piaoList.get(i).piao++;
					jinbi_piaoList.get(i).piao_linshi = 0;
				}
				int number = 90 - ((jinbi_piaoList.get(i).piao) * 10);
				paint4.setColor(Color.argb(255-(jinbi_piaoList.get(i).piao*28), 255, 255, 255));
				mCanvas.drawBitmap(
						setAlpha(imageManager.piao_jinbi(), number),
						x,
						y
								- gameConfig.element_touch_rect_side
								* 2 - (jinbi_piaoList.get(i).piao) * 8, paint);
				mCanvas.drawText("" + money,x, y
						- gameConfig.element_touch_rect_side
						* 1 - (jinbi_piaoList.get(i).piao) * 8 + 10, paint4);
				if (jinbi_piaoList.get(i).piao >= 9) {
					jinbi_piaoList.remove(i);
				}
			}
		}
	}


	/**
	 * Rolls the next candidate and places its preview near touch_index. current_id keeps the
	 * element just used, for undo. Normally the front of the queue is taken and a fresh roll
	 * appended; an empty queue gets two rolls, one of which stays queued. Once the integral
	 * reaches 100000 outside mode 2, a single 52 is forced instead.
	 */
	public void suiji_tudi(int touch_index) {
		current_id = nextElement;
		

			
		int tmp_nextelement = gameData.getElement(Mode);
		checkSafe(tmp_nextelement);
		if (getnumber.getIntegral() >= 100000 && fly_cat == true
				&& Mode != 2) {
			nextElement = 52;
			fly_cat = false;
		} else {
			if (nextElementList.size() == 0) {
				tmp_nextelement = gameData
						.getElement(Mode);
				checkSafe(tmp_nextelement);
				nextElementList.add(tmp_nextelement);

				 tmp_nextelement = gameData
						.getElement(Mode);
				 checkSafe( tmp_nextelement);
				nextElement = tmp_nextelement;

			} else {
				tmp_nextelement = gameData
						.getElement(Mode);
				checkSafe(tmp_nextelement);
				nextElementList.add(tmp_nextelement);
				nextElement = nextElementList.get(0);
				nextElementList.remove(0);

			}
		}

		if (nextElement == 301) {
			soundEffect.pandaCome.startplay();
		}else if(nextElement == 52){
			soundEffect.pandaFlyCome.startplay();
		}

		// zhadan follows whether the candidate is a 50; any other candidate clears the bomb
		// target.
		if (nextElement == 50) {
			zhadan = true;
		} else {
			zha_id = -1;
			zhadan = false;
		}
		// Restarts the grow animation of draw_next and re-enables the preview and the stash.
		num_draw = 0;
		num_draw_zhen = 0;
		button=true;
		hua=true;
		// With a free cell, the preview goes there. Without one, the stash decides: a stashed 50
		// or an empty stash keeps the game going with a preview object at cell 10, disables the
		// buttons and explains with dialog 1 or 2. Otherwise no preview remains.
		int index = draw_suiji(touch_index);
		if (index != -1) {
			nextElementIndex = index;
			nextElement_info = getInfo(nextElementIndex, 1, 1);
		
			nextElement_info.trying = 1;
			nextElement_info.tryId = nextElement;
			nextElement_info.tryImg = 1;
			relationArr = findRelation(nextElementIndex, nextElement, map);
		} else if (cardsList.get(0).tryId == 50) {
			nextElementIndex = 10;
			nextElement_info = getInfo(nextElementIndex, 1, 1);
			
			nextElement_info.trying = 1;
			nextElement_info.tryId = nextElement;
			nextElement_info.tryImg = -1;
			relationArr = findRelation(nextElementIndex, nextElement, map);
			hua=false;
			button=false;
			alert_dialog(1);
		} else if(cardsList.get(0).tryId == 0){
			nextElementIndex = 10;
			nextElement_info = getInfo(nextElementIndex, 1, 1);
			nextElement_info.trying = 1;
			nextElement_info.tryId = nextElement;
			nextElement_info.tryImg = -1;
			relationArr = findRelation(nextElementIndex, nextElement, map);
			hua=false;
			button=false;
			alert_dialog(2);
		} else {

			nextElement_info = null;
			nextElementIndex = -1;

			
		}
	}

	ArrayList<Integer> tudi_array = new ArrayList<Integer>();

	/**
	 * Chooses the preview cell. A 50 can target occupied cells (neither 1 nor 0); any other
	 * element targets free cells. Two rounds, k = 1 and 2, test fixed offsets from touch_index and
	 * return the lowest-numbered candidate that matches; the third round picks a random candidate.
	 * For example, around 14 the first round accepts 7, 8, 9, 13, 14, 15, 19, 20 or 21.
	 */
	public int draw_suiji(int touch_index) {
		tudi_array.clear();
		if(nextElement==50){
			for (int i = 0; i < map.length; i++) {
				if (map[i][0] != 1&&map[i][0] !=0) {
					tudi_array.add(i);
				}
			}
		}else{
			for (int i = 0; i < map.length; i++) {
				if (map[i][0] == 1) {
					tudi_array.add(i);
				}
			}
		}
		int k = 0;
		boolean sui = true;

		tishi = true;
		
		
		// Each call also shows the rating prompt again once more than seven days have passed since
		// it was answered.
		if (System.currentTimeMillis()/1000-pinglun_time>604800&&pinglun_time!=0) {
			alert_pinglun();
		}

		if (tudi_array.size() > 0) {
			while (sui) {
				k++;
				if (k >= 3) {
					int num = (int) Math.floor(Math.random()
							* tudi_array.size());
					return tudi_array.get(num);
				}

				 for (int i = 0; i < tudi_array.size(); i++) {
					 // Cells in the first column (index%6 == 0) only test offsets on their right
					 // side, and cells in the last column only on their left, so the search does
					 // not wrap to the neighbouring row.
					 if ((touch_index % 6) == 0) {
					 if (tudi_array.get(i) == touch_index + k * 1
					 || tudi_array.get(i) == touch_index + k * 6
					 || tudi_array.get(i) == touch_index - k * 6
					 || tudi_array.get(i) == touch_index + k * 7
					 || tudi_array.get(i) == touch_index - (k-1) * 4
					 || tudi_array.get(i) ==  touch_index + (k-1) * 8
					 || tudi_array.get(i) == touch_index - k * 5
					 ) {
					 return tudi_array.get(i);
					 } 
					 } else if ((touch_index+1) % 6 == 0) {
					 if (tudi_array.get(i) == touch_index - k * 1
					 || tudi_array.get(i) == touch_index + k * 6
					 || tudi_array.get(i) == touch_index - k * 6
					 || tudi_array.get(i) == touch_index - k * 7
					 || tudi_array.get(i) == touch_index + (k-1) * 4
					 || tudi_array.get(i) ==  touch_index - (k-1) * 8
					 || tudi_array.get(i) == touch_index + k * 5
					 ) {
					 return tudi_array.get(i);
					 } 
					 }else {
					 if (tudi_array.get(i) == touch_index - k * 1
					 || tudi_array.get(i) == touch_index + k * 1
					 || tudi_array.get(i) == touch_index + k * 6
					 || tudi_array.get(i) == touch_index - k * 6
					 || tudi_array.get(i) == touch_index - k * 7
					 || tudi_array.get(i) == touch_index + k * 7

					 || tudi_array.get(i) == touch_index - (k-1) * 8
					 || tudi_array.get(i) ==  touch_index + (k-1) * 8
					 || tudi_array.get(i) == touch_index - k * 5
					 || tudi_array.get(i) == touch_index + k * 5
					 
					 ) {
					 return tudi_array.get(i);
					 } 
					 }

				}

			}
		} 
		else {
			// No candidate cell left: the native checkEndStatus may change the board, and a random
			// free cell is used if one appears. With a 50 or nothing in the stash, play goes on
			// with the hint off. Otherwise the game ends: result_num is counted and saved, the
			// rating prompt may show on the third end, the high score is raised, the result screen
			// turns on and calculateGold runs over cardsList.
			if(cardsList.get(0).tryId == 50||cardsList.get(0).tryId == 0){
				checkEndStatus(map);
				update_Map();
				for (int i = 0; i < map.length; i++) {
					if (map[i][0] == 1) {
						tudi_array.add(i);
					}
				}
				if (tudi_array.size() > 0) {
					int num = (int) Math.floor(Math.random()
							* tudi_array.size());
					return tudi_array.get(num);
				}
				tishi = false;
			}else{
				
				checkEndStatus(map);
				
				update_Map();
				for (int i = 0; i < map.length; i++) {
					if (map[i][0] == 1) {
						tudi_array.add(i);
					}
				}
				if (tudi_array.size() > 0) {
					int num = (int) Math.floor(Math.random()
							* tudi_array.size());
					return tudi_array.get(num);
				}
				
				result_num++;
				kd.putIntValue("result_num", result_num);
				if (result_num == 3&& alert_pinglun) {
					alert_pinglun ();
				}
				
				if (getnumber.getIntegral() > gameData.hightIntegral) {
					gameData.hightIntegral = getnumber.getIntegral();
				}
				
				result = true;
				button = false;
				time_machine = false;
				tishi = false;
				gameData.calculateGold(cardsList);
				
			}
			
			return -1;
		}
		return -1;
	}

	/**
	 * num_draw counts frames and num_draw_zhen the step of the draw_next animation; suiji_tudi
	 * resets both.
	 */
	int num_draw = 0, num_draw_zhen = 0;
	/**
	 * Cleared while panda_jump runs, so putElement2 refuses to commit during a jump.
	 */
	private boolean putElement = true;
	/**
	 * Frame counter of the weather wind-down, shared by draw_rain and draw_leaves.
	 */
	private int num_stop = 0;



	/**
	 * Draws the upcoming element's icon next to the step count and grows it one step every second
	 * frame. Steps 1 to 5 draw it at 10, 20, 30, 50x40 and 55 design units, and step 0 and steps
	 * from 6 on draw it at 40.
	 */
	public void draw_next() {

		
		
		if (nextElement_info != null) {

			num_draw++;
			if (num_draw > 1) {
				num_draw_zhen++;
				num_draw = 0;
			}
			if (num_draw_zhen == 1) {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(10), drawManager
								.getValues_h(10)),
						drawManager.getValues_w(15)+gameConfig.left,
						drawManager.getValues_h(158), paint);
			} else if (num_draw_zhen == 2) {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(20), drawManager
								.getValues_h(20)),
						drawManager.getValues_w(10)+gameConfig.left,
						drawManager.getValues_h(153), paint);

			} else if (num_draw_zhen == 3) {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(30), drawManager
								.getValues_h(30)),
						drawManager.getValues_w(5)+gameConfig.left,
						drawManager.getValues_h(148), paint);
			} else if (num_draw_zhen == 4) {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(50), drawManager
								.getValues_h(40)),
								gameConfig.left,
						drawManager.getValues_h(143), paint);
			} else if (num_draw_zhen == 5) {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(55), drawManager
								.getValues_h(55)),
								gameConfig.left-drawManager.getValues_w(5),
						drawManager.getValues_h(138), paint);
			
			} else {
				mCanvas.drawBitmap(imageManager.getRawResId(1, nextElement,
						drawManager.getValues_w(40), drawManager
								.getValues_h(40)),
								gameConfig.left,
						drawManager.getValues_h(143), paint);
			}
		}

	}

	/**
	 * Animates the floating score labels from placements. Each label shows only its first
	 * still-active row at a time; the row fades and rises 8 pixels per step, and after 10 steps it
	 * is marked -1 so the next row shows. The label is dropped after its last row. Rows with no
	 * score are skipped unless the label came from a 50, whose row shows fang_zha's image and its
	 * negative score.
	 */
	public void draw_putsomething() {
		try {
			
			if (piaoList.size() > 0) {
				for (int i = 0; i < piaoList.size(); i++) {
					if (piaoList.get(i).current_combineArr.length > 0&&fang_zha!=301) {
						for (int j = 0; j < piaoList.get(i).current_combineArr.length; j++) {
							if (piaoList.get(i).current_combineArr[j][0] != -1&&(piaoList.get(i).current_combineArr[j][2] > 0||piaoList.get(i).current_id==50)) {
								// time_num is only reset when a row finishes, so after the first
								// five frames the step advances on every frame.
								time_num++;
								if (time_num > 4) {
									piaoList.get(i).time_num_real++;
								}
								if (piaoList.get(i).time_num_real < 10) {
									
									int number = 90 - piaoList.get(i).time_num_real * 10;

									paint4.setColor(Color.argb(255 - (piaoList.get(i).time_num_real * 28), 255,255, 255));
									if(piaoList.get(i).current_combineArr[j][0] == 50){
										mCanvas.drawBitmap(setAlpha(imageManager.getRawResId(piaoList.get(i).current_combineArr[j][1],fang_zha,
														gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side), number),
														piaoList.get(i).current_x,piaoList.get(i).current_y- gameConfig.element_touch_rect_side- piaoList.get(i).time_num_real * 8,paint);
									}else{
										mCanvas.drawBitmap(
												setAlpha(
														imageManager.getRawResId(
																piaoList.get(i).current_combineArr[j][1],
																piaoList.get(i).current_combineArr[j][0],
																gameConfig.element_touch_rect_side,
																gameConfig.element_touch_rect_side),
														number),
														piaoList.get(i).current_x,
														piaoList.get(i).current_y
														- gameConfig.element_touch_rect_side
														- piaoList.get(i).time_num_real * 8,
														paint);
									}
									
									if(piaoList.get(i).current_combineArr[j][0] == 50){
										mCanvas.drawText("-"+getScore(fang_zha,1),piaoList.get(i).current_x+gameConfig.element_touch_rect_side/4,piaoList.get(i).current_y-piaoList.get(i).time_num_real*8+10, paint4);
									}else{
										mCanvas.drawText(" "+piaoList.get(i).current_combineArr[j][2],piaoList.get(i).current_x+gameConfig.element_touch_rect_side/4,piaoList.get(i).current_y-piaoList.get(i).time_num_real*8+10, paint4);
									}
									break;
								} else {
									piaoList.get(i).current_combineArr[j][0] = -1;
									piaoList.get(i).time_num_real = 0;
									time_num = 0;
									if (j + 1 == piaoList.get(i).current_combineArr.length) {
										piaoList.remove(i);
									}
									break;
								}
								
							}
							
							

						}
					} 

					
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap in which every nonzero pixel keeps its color but gets an
	 * alpha of number percent of 255; pixels that are entirely zero stay transparent. For example,
	 * number 60 gives alpha 60*255/100 = 153.
	 */
	public static Bitmap setAlpha(Bitmap sourceImg, int number) {
		int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
		sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
				sourceImg.getWidth(), sourceImg.getHeight());
		number = number * 255 / 100;
		for (int i = 0; i < argb.length; i++) {
			if (argb[i] != 0) {
				argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);
	}
		}
		sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
		
		return sourceImg;
	}

	/**
	 * Queues a floating score label at the cell's position. The label gets its own copy of
	 * combineArr, so later merges do not change what it shows.
	 */
	public void draw_addpiao(int index,int id, int[][] combineArr) {
		baseInfo myInfo = getInfo(index, id, 1);
		_piao_info = new piaoInfo();
		_piao_info.current_x = myInfo.getX();
		_piao_info.current_y = myInfo.getY();
		_piao_info.current_id = id;
		_piao_info.time_num_real = 0;

		int[][] combineArr_copy = new int[combineArr.length][4];
		clone_combin(combineArr, combineArr_copy);
		_piao_info.current_combineArr = combineArr_copy;
		piaoList.add(_piao_info);
	}

	/**
	 * Orders pandaList by cell index with a pairwise swap sort; errors are ignored.
	 */
	private void sortPandaList() {

		for (int i = 0; i < pandaList.size(); i++) {
			for (int j = i + 1; j < pandaList.size(); j++) {
				try {
					if (pandaList.get(i).index > pandaList.get(j).index) {
						pandaInfo pi = pandaList.get(i);
						pandaList.set(i, pandaList.get(j));
						pandaList.set(j, pi);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Switches the layout and starts a game. It sets Mode, the background, rows, cols and the left
	 * margin, tells the native side the size, and, unless a saved game is being restored, builds a
	 * new map (native initMap, or a copy of guide_mode.map for step 4), clears the integral and
	 * requests a save. It always finishes with initGame. Step 4 also resets the data and turns the
	 * guide on; other unknown steps keep the previous size.
	 */
	public void setGameMode(int step) {
		Mode = step;
		if (step == 1) {
			background = imageManager.background_01();
			rows = 6;
			cols = 6;
			gameConfig.map_leftMargin = gameConfig.map_leftMargin_s1;
		} else if (step == 2) {
			background = imageManager.background_02();
			rows = 5;
			cols = 5;
			gameConfig.map_leftMargin = gameConfig.map_leftMargin_s2;
		} else if (step == 3) {
			background = imageManager.background_02();
			rows = 5;
			cols = 6;
			gameConfig.map_leftMargin = gameConfig.map_leftMargin_s1;
		} else if (step == 4) {
			initData();
			background = imageManager.background_01();
			guide_mode.on = true;
			guide_mode.init_index();
			rows = 6;
			cols = 6;
			gameConfig.map_leftMargin = gameConfig.map_leftMargin_s1;
		}
		// The native size is set before any native map call below.
		setMode(rows, cols);
		if (!isReload) {
			map_last = new int[rows * cols][2];
			if (step != 4) {
				map = initMap();
			} else {
				map = new int[rows * cols][2];
				clone_map(guide_mode.map, map);
			}
			clone_map(map, map_last);
			jifen = 0;
			gameData.integral = 0;
			isSaveData = true;
		}
		initGame();
	}

	/**
	 * Leaf effect: while blowing is 2, rain spawning is paused and the leaf thread's addTime grows
	 * every 4 frames. New leaves stop after 200 frames, and after 400 the effect ends, restoring
	 * rain spawning and addTime 3 and raising scream. The leaf thread is started on first draw,
	 * and then every petal is painted.
	 */
	private void draw_leaves() {

		if (blowing == 2) {
			rainThread.addRain = false;
			if (num_stop % 4 == 0) {
				leavesThread.addTime++;
			}

			if (num_stop > 200) {
				leavesThread.addLeaves = false;
			}
			num_stop++;
			if (num_stop > 400) {
				blowing = 0;
				num_stop = 0;
				play_time = System.currentTimeMillis() / 1000;
				scream = true;
				
				rainThread.addRain = true;
				leavesThread.addTime = 3;
			}
		}
		if (leavesThread != null) {
			if (!leavesThread.isAlive()) {
				leavesThread.start();
			}
		}
		ArrayList<Petal> petalSet = ps.petalSet;
		Paint paint = new Paint();
		for (int i = 0; i < petalSet.size(); i++) {
			Petal petal = petalSet.get(i);

			mCanvas.drawBitmap(petal.Image, petal.x, petal.y, paint);
		}
	}

	/**
	 * Rain effect: while raining is 2, the rain thread's addTime grows every 5 frames. New drops
	 * stop after 60 frames, and after 100 the effect ends with addTime 2 and scream raised. The
	 * rain thread is started on first draw, and every drop in the rain set is painted.
	 */
	private void draw_rain() {

		if (raining == 2) {
			if (num_stop % 5 == 0) {
				rainThread.addTime++;
			}
			if (num_stop > 60) {
				rainThread.addRain = false;
			}
			num_stop++;

			if (num_stop > 100) {
				raining = 0;
				play_time = System.currentTimeMillis() / 1000;
				num_stop = 0;
				scream = true;
				rainThread.addRain = true;
				rainThread.addTime = 2;
			}
		}

		if (rainThread != null) {
			if (!rainThread.isAlive()) {
				rainThread.start();
			}
		}

		ArrayList<Rain> rainSet = rs.rainSet;
		Paint paint = new Paint();
		for (int i = 0; i < rainSet.size(); i++) {
			Rain rain = rainSet.get(i);
			mCanvas.drawBitmap(rain.Image, rain.x, rain.y, paint);

		}

	}

	/**
	 * Writes the game state through kd under fixed keys that getData reads back; it does nothing
	 * while cardsList is empty. The integral and the step count are stored DES-encrypted with
	 * safeCheck's myCode, each with an MD5 string of the value joined to the code. An encryption
	 * failure skips those keys.
	 */
	public void saveData() {
		if (cardsList.size() > 0) {
			element_at_zero = cardsList.get(0).tryId;

			kd.putBooleanValue("draw_loading", draw_loading);
			kd.putBooleanValue("draw_share", draw_share);
			kd.putBooleanValue("fang_hua", fang_hua);
			kd.putIntValue("fireworks_times", fireworks_times);

			kd.putBooleanValue("undo", storeDialogUtil.undo);
			
			kd.putLongValue("lastTime", gameConfig.lastTime);
			
			kd.putBooleanValue("backMusic", gameConfig.backMusic);
			kd.putBooleanValue("effectMusic", gameConfig.effectMusic);
			
			kd.putIntValue("coinDays", gameConfig.coinDays);
			kd.putBooleanValue("getCoin", gameConfig.isGetCoin);
			
			kd.putIntValue("heigh_score", gameData.hightIntegral);
			try {
				String data = DES.encryptDES("" + gameData.integral,getnumber.myCode);	
				kd.putStringValue("integral1", data);
				kd.putStringValue("integral2",getnumber.md5string(gameData.integral+getnumber.myCode));
				
				String data2 = DES.encryptDES("" + gameData.step, getnumber.myCode);
				kd.putStringValue("step1", data2);
				kd.putStringValue("step2", getnumber.md5string(gameData.step+ getnumber.myCode));
			} catch (Exception e) {
			}
			
			kd.putBooleanValue("time_machine", time_machine);
			// Mode 4 is saved as 1 and the guide flag as false, so a reload resumes as a normal
			// 6x6 game; this also changes the live Mode.
			if (Mode == 4) {
				Mode = 1;
			}
			kd.putBooleanValue("guide_mode_on", false);
			kd.putIntValue("Mode", Mode);
			kd.putBooleanValue("zhadan", zhadan);
			kd.putIntValue("map_length", map.length);
			kd.putBooleanValue("new_game", new_game);
			kd.putIntValue("next_element", nextElement);
			kd.putIntValue("next_element_index", nextElementIndex);
			kd.putBooleanValue("tishi", tishi);
			kd.putBooleanValue("result", result);
			kd.putBooleanValue("hua", hua);
			kd.putBooleanValue("button", button);
			kd.putBooleanValue("five_lock", map_five);
			kd.putBooleanValue("six_lock", map_six);
			kd.putBooleanValue("add_jinbi", add_jinbi);
			kd.putIntValue("share_num", share_num);
			kd.putLongValue("today_time", today_time);
			kd.putLongValue("current_time", current_time);
			kd.putIntValue("nextElementList_size", nextElementList.size());
			kd.putIntValue("last_time_jifen", last_time_jifen);
			kd.putIntValue("last_time_jinbi", last_time_jinbi);
			kd.putIntValue("element_at_zero", element_at_zero);
			kd.putBooleanValue("fly_cat", fly_cat);
			kd.putLongValue("play_time", play_time);
			
			kd.putIntValue("current_id", current_id);
			kd.putIntValue("current_index", current_index);
			
			kd.putIntValue("share_width", share_width);
			kd.putIntValue("share_height", share_height);

			for (int m = 0; m < nextElementList.size(); m++) {
				kd.putIntValue("next_" + m, nextElementList.get(m));
			}
			// map is written cell by cell. map_last is written only when its cell 1 holds a
			// nonzero id; otherwise map is stored as map_last, so an undo after reload restores
			// the current board.
			if (map.length > 0) {

				for (int i = 0; i < map.length; i++) {
					kd.putIntValue("map_id_" + i, map[i][0]);
					kd.putIntValue("map_image_id_" + i, map[i][1]);
				}
				
				if(map_last.length > 1&&map_last[1][0]!=0){
					for (int i = 0; i < map_last.length; i++) {
						kd.putIntValue("map_last_id_" + i, map_last[i][0]);
						kd.putIntValue("map_last_image_id_" + i, map_last[i][1]);
					}
				}else{
					for (int i = 0; i < map.length; i++) {
						kd.putIntValue("map_last_id_" + i, map[i][0]);
						kd.putIntValue("map_last_image_id_" + i, map[i][1]);
					}
				}
				
			}
		}
	}

	/**
	 * Restores what saveData wrote and rebuilds the board through setGameMode with isReload set.
	 * The remaining steps are always decrypted; the integral, step and gold only when loginTimes
	 * is above 1. A decrypt or parse failure skips the rest of that block and keeps the earlier
	 * values.
	 */
	public void getData() {

		draw_loading = kd.getBooleanValue("draw_loading");
		draw_share = kd.getBooleanValue("draw_share");
		getnumber.getData();
		
		fang_hua = kd.getBooleanValue("fang_hua");
		fireworks_times = kd.getIntValue("fireworks_times");

		try {
			
			String data = kd.getStringValue("remainStep1");
			gameData.remainStep = Integer.parseInt(DES.decryptDES(data,getnumber.myCode));
			
			if(kd.getIntValue2("loginTimes", 0)>1){
				String data1  = kd.getStringValue("integral1");
				gameData.integral = Integer.parseInt(DES.decryptDES(data1,getnumber.myCode));
				
				String data2  = kd.getStringValue("step1");
				gameData.step = Integer.parseInt(DES.decryptDES(data2,getnumber.myCode));
				
				String data3  = kd.getStringValue("gold1");
				gameData.gold = Integer.parseInt(DES.decryptDES(data3,getnumber.myCode));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		storeDialogUtil.undo = kd.getBooleanValue("undo");
		
		gameConfig.lastTime = kd.getLongValue("lastTime");
		
		gameConfig.backMusic=kd.getBooleanValue2("backMusic");
		gameConfig.effectMusic=kd.getBooleanValue2("effectMusic");
		
		gameConfig.coinDays = kd.getIntValue2("coinDays", 1);
		gameConfig.isGetCoin = kd.getBooleanValue("getCoin");
		gameConfig.fenxiang = kd.getStringValue("fenxiang");
		last_time_jifen = kd.getIntValue("last_time_jifen");
		last_time_jinbi = kd.getIntValue("last_time_jinbi");
		element_at_zero = kd.getIntValue("element_at_zero");
		pinglun_time = kd.getLongValue("pinglun_time");
		gameConfig.my_max_building = kd.getIntValue("my_max_building");
		if(gameConfig.my_max_building<105){
			gameConfig.my_max_building=105;
		}
		alert_pinglun = kd.getBooleanValue2("alert_pinglun");
		play_time=kd.getLongValue("play_time");
		result_num=kd.getIntValue("result_num");
		ping_time=kd.getLongValue("ping_time");
		add_pingjinbi=kd.getBooleanValue("add_pingjinbi");
		
		guide_mode.on = kd.getBooleanValue("guide_mode_on");
		Mode = kd.getIntValue("Mode");
		if (Mode == 4) {
			Mode = 1;
		}
		if (Mode == 1) {
			rows = 6;
			cols = 6;
		} else if (Mode == 2) {
			rows = 5;
			cols = 5;
		} else if (Mode == 3) {
			rows = 5;
			cols = 6;
		}
		// A missing mode, or a saved map whose length disagrees with the mode's size, starts the
		// guided game instead of restoring.
		if (Mode == 0||kd.getIntValue("map_length")!= rows * cols) {
			Mode = 4;
			setGameMode(Mode);
			return;
		}
		gameData.hightIntegral = kd.getIntValue("heigh_score");
		time_machine = kd.getBooleanValue("time_machine");
		zhadan = kd.getBooleanValue("zhadan");
		nextElement = kd.getIntValue("next_element");
		nextElementIndex = kd.getIntValue("next_element_index");
		if (nextElementIndex == -1) {
			nextElement_info = null;
		}
		new_game = kd.getBooleanValue("new_game");
		
		setMode(rows, cols);
		map = new int[rows * cols][2];
		
		map_last = new int[rows * cols][2];
		
		tishi = kd.getBooleanValue("tishi");
		result = kd.getBooleanValue("result");
		hua = kd.getBooleanValue("hua");
		button = kd.getBooleanValue("button");
		map_five = kd.getBooleanValue("five_lock");
		map_six = kd.getBooleanValue("six_lock");
		add_jinbi = kd.getBooleanValue("add_jinbi");
		
		
		
		

			share_num = kd.getIntValue("share_num");
			today_time=kd.getLongValue("today_time");
			current_time=kd.getLongValue("current_time");

		
		fly_cat = kd.getBooleanValue("fly_cat");
		jifen_alert = kd.getBooleanValue2("jifen_alert");
		jifen_alert1 = kd.getBooleanValue2("jifen_alert1");
		current_id = kd.getIntValue("current_id");
		current_index = kd.getIntValue("current_index");
		
		
		
		share_width = kd.getIntValue("share_width");
		share_height = kd.getIntValue("share_height");
		
		nextElementList.clear();
		for (int m = 0; m < (kd.getIntValue("nextElementList_size")); m++) {
			nextElementList.add(kd.getIntValue("next_" + m));
		}
		for (int i = 0; i < (kd.getIntValue("map_length")); i++) {
			map[i][0] = kd.getIntValue("map_id_" + i);
			map[i][1] = kd.getIntValue("map_image_id_" + i);
			// Only the stash may hold id 0. Any other zero becomes a free cell in map; in map_last
			// it takes the cell's value from map.
			if (i != 0 && map[i][0] == 0) {
				writeLog("getData() map  has  panzi", null);
				map[i][0] = 1;
				map[i][1] = 1;
			}
		}
		for (int i = 0; i < (kd.getIntValue("map_length")); i++) {
			map_last[i][0] = kd.getIntValue("map_last_id_" + i);
			map_last[i][1] = kd.getIntValue("map_last_image_id_" + i);
			if (i != 0 && map_last[i][0] == 0) {
				writeLog("getData() map_last  has  panzi", null);
				map_last[i][0] = map[i][0];
				map_last[i][1] = map[i][1];
			}
		}
		// isReload makes setGameMode keep these arrays and makes initGame restore the candidate
		// rather than roll one.
		isReload = true;
		gameConfig.inventory = new int[8];
		for (int i = 0; i < gameConfig.inventory.length; i++) {
			gameConfig.inventory[i] = kd.getIntValue("inventory" + i);
		}
		storeData.context = gameConfig.context;
		storeData sd = new storeData();
		storeDialogUtil.goodsData = sd.getGoods();
		storeDialogUtil.goldData = sd.getGold();
		setGameMode(Mode);
	}

	public void writeLog(String message, Exception ex) {
	}

	/**
	 * Shows the notice layout at 420x248 design units with the tishi text for code 1 or tishi1 for
	 * code 2; its button dismisses it. It creates a dialog, so it must run on the UI thread, as it
	 * does from the touch path.
	 */
	public void alert_dialog(int code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setContentView(R.layout.notice);

		RelativeLayout main = (RelativeLayout) dialog
				.findViewById(R.id.main);
		main.setBackgroundDrawable(new BitmapDrawable(imageManager
				.getDrawableRes(R.drawable.bg_buy, drawManager
						.getValues_w(420), drawManager.getValues_h(248))));

		android.widget.RelativeLayout.LayoutParams llp_main = (android.widget.RelativeLayout.LayoutParams) main
				.getLayoutParams();
		llp_main.width = drawManager.getValues_w(420);
		llp_main.height = drawManager.getValues_h(248);
		main.setLayoutParams(llp_main);

		TextView desc = (TextView) dialog.findViewById(R.id.desc);
		desc.setTextColor(Color.BLACK);
		desc.setTextSize(16);
		if(code==1){
			desc.setText(R.string.tishi);
		}else if(code==2){
			desc.setText(R.string.tishi1);
		}
		
		android.widget.RelativeLayout.LayoutParams llp_desc = (android.widget.RelativeLayout.LayoutParams) desc
				.getLayoutParams();
		llp_desc.topMargin = drawManager.getValues_w(100);
		llp_desc.leftMargin = drawManager.getValues_h(50);
		llp_desc.width = drawManager.getValues_w(300);
		desc.setLayoutParams(llp_desc);


		ImageView btn = (ImageView) dialog.findViewById(R.id.btn);
		RelativeLayout.LayoutParams llp_btn = (RelativeLayout.LayoutParams) btn
				.getLayoutParams();
		llp_btn.width = drawManager.getValues_w(162);
		llp_btn.height = drawManager.getValues_h(49);
		llp_btn.bottomMargin = drawManager.getValues_h(35);
		
		btn.setLayoutParams(llp_btn);
		
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The local dialog is dismissed here, since the local variable hides the static
				// field of the same name.
				dialog.dismiss();
			}
		});

	}


	/**
	 * Explosion animation: each entry's step advances every 4 frames (m is 3). Steps 0 to 4 draw
	 * the destroyed element and the matching blast frame zha(1..5) over it.
	 */
	public void draw_zha_piao() {
		int m=3;
		if (zhadan_List.size() > 0) {
			for (int i = 0; i < zhadan_List.size(); i++) {
				zhadan_List.get(i).time_num_linshi++;
				if (zhadan_List.get(i).time_num_linshi > m) {
					zhadan_List.get(i).time_num_real++;
					zhadan_List.get(i).time_num_linshi = 0;
				}
				if (zhadan_List.get(i).time_num_real <=4) {
						mCanvas
								.drawBitmap(
										imageManager.getRawResId(1,
												zhadan_List.get(i).zha_content,
												zhadan_List.get(i).width,
												zhadan_List.get(i).height),
										zhadan_List.get(i).current_x,
										zhadan_List.get(i).current_y, paint);
					
				}
				if (zhadan_List.get(i).time_num_real == 0) {
					mCanvas.drawBitmap(imageManager.zha(1),
							zhadan_List.get(i).current_x,
							zhadan_List.get(i).current_y, paint);
				} else if (zhadan_List.get(i).time_num_real == 1) {
					mCanvas.drawBitmap(imageManager.zha(2),
							zhadan_List.get(i).current_x,
							zhadan_List.get(i).current_y, paint);
				} else if (zhadan_List.get(i).time_num_real == 2) {
					mCanvas.drawBitmap(imageManager.zha(3),
							zhadan_List.get(i).current_x,
							zhadan_List.get(i).current_y, paint);
				} else if (zhadan_List.get(i).time_num_real == 3) {
					mCanvas.drawBitmap(imageManager.zha(4),
							zhadan_List.get(i).current_x,
							zhadan_List.get(i).current_y, paint);
				} else if (zhadan_List.get(i).time_num_real == 4) {
					mCanvas.drawBitmap(imageManager.zha(5),
							zhadan_List.get(i).current_x,
							zhadan_List.get(i).current_y, paint);
				}
			}
		}

	}

	/**
	 * Reports through writeLog when a 5x5 board rolls a 301 or 52.
	 */
	private void checkSafe(int tmp_nextelement) {
		if (cols == 5 && rows == 5
				&& (tmp_nextelement == 301 || tmp_nextelement == 52)) {
			writeLog("mode=" + Mode + ", element=" + tmp_nextelement
					+ " cols=" + cols + " rows=" + rows, null);
		}
	}

	/**
	 * Shows the notice dialog with content chosen by code. Codes 2 and 3 add a coin image and the
	 * share or rating reward text, codes 5 and 6 the 5x5 or 6x6 image with its unlock text, and
	 * any other code, such as 1 for no steps left, the no_bushu text with fixed pixel margins.
	 */
	public void alert_tishi(int code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setContentView(R.layout.notice);

		RelativeLayout main = (RelativeLayout) dialog
				.findViewById(R.id.main);
		main.setBackgroundDrawable(new BitmapDrawable(imageManager
				.getDrawableRes(R.drawable.bg_buy, drawManager
						.getValues_w(420), drawManager.getValues_h(248))));

		android.widget.RelativeLayout.LayoutParams llp_main = (android.widget.RelativeLayout.LayoutParams) main
				.getLayoutParams();
		llp_main.width = drawManager.getValues_w(420);
		llp_main.height = drawManager.getValues_h(248);
		main.setLayoutParams(llp_main);

		if (code == 2 || code == 3) {
			ImageView img = (ImageView) dialog.findViewById(R.id.img);
			img.setImageBitmap(imageManager.tishi_jinbi());
			android.widget.RelativeLayout.LayoutParams llp_img = (android.widget.RelativeLayout.LayoutParams) img
					.getLayoutParams();
			llp_img.width = drawManager.getValues_w(100);
			llp_img.height = drawManager.getValues_h(100);
			llp_img.topMargin = drawManager.getValues_h(50);
			llp_img.leftMargin = drawManager.getValues_w(10);
			img.setLayoutParams(llp_img);
		} else if (code == 5) {
			ImageView img = (ImageView) dialog.findViewById(R.id.img);
			img.setImageBitmap(imageManager.five());
			android.widget.RelativeLayout.LayoutParams llp_img = (android.widget.RelativeLayout.LayoutParams) img
					.getLayoutParams();
			llp_img.width = drawManager.getValues_w(100);
			llp_img.height = drawManager.getValues_h(100);
			llp_img.topMargin = drawManager.getValues_h(50);
			llp_img.leftMargin = drawManager.getValues_w(10);
			img.setLayoutParams(llp_img);
		} else if (code == 6) {

			ImageView img = (ImageView) dialog.findViewById(R.id.img);
			img.setImageBitmap(imageManager.six());
			android.widget.RelativeLayout.LayoutParams llp_img = (android.widget.RelativeLayout.LayoutParams) img
					.getLayoutParams();
			llp_img.width = drawManager.getValues_w(100);
			llp_img.height = drawManager.getValues_h(100);
			llp_img.topMargin = drawManager.getValues_h(50);
			llp_img.leftMargin = drawManager.getValues_w(10);
			img.setLayoutParams(llp_img);
		}

		TextView desc = (TextView) dialog.findViewById(R.id.desc);
		desc.setTextColor(Color.BLACK);
		if (code == 5) {
			desc.setText(R.string.five_jiesuo);
		} else if (code == 6) {
			desc.setText(R.string.six_jiesuo);
		} else if (code == 2) {
			desc.setText(R.string.add_jin);
		} else if (code == 3) {
			desc.setText(R.string.ping_addjin);
		} else {
			android.widget.RelativeLayout.LayoutParams llp_desc = (android.widget.RelativeLayout.LayoutParams) desc
					.getLayoutParams();
			llp_desc.topMargin = 35;
			llp_desc.leftMargin = 20;
			desc.setText(R.string.no_bushu);
		}

		ImageView btn = (ImageView) dialog.findViewById(R.id.btn);
		RelativeLayout.LayoutParams llp_btn = (RelativeLayout.LayoutParams) btn
				.getLayoutParams();
		llp_btn.width = drawManager.getValues_w(162);
		llp_btn.height = drawManager.getValues_h(49);
		llp_btn.bottomMargin = drawManager.getValues_h(35);
		btn.setLayoutParams(llp_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}


	/**
	 * Shows the rating prompt with two buttons. The first only closes it and records the time, so
	 * draw_suiji offers it again after a week. The second opens pinglun_url, records pinglun_time
	 * and ping_time (which starts run_other's 300-second wait for the 100 gold), and clears
	 * alert_pinglun, which only affects the prompt on the third game end.
	 */
	public void alert_pinglun() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		AlertDialog dialogs = builder.create();
		dialogs.show();
		dialogs.setContentView(R.layout.pinglun);

		RelativeLayout main = (RelativeLayout) dialogs
				.findViewById(R.id.main);
		
		android.widget.RelativeLayout.LayoutParams llp_main = (android.widget.RelativeLayout.LayoutParams) main
				.getLayoutParams();
		
		llp_main.width = drawManager.getValues_w(420);
		llp_main.height = drawManager.getValues_h(248);

		main.setLayoutParams(llp_main);

		TextView desc = (TextView) dialogs.findViewById(R.id.desc);
		RelativeLayout.LayoutParams llp_desc = (RelativeLayout.LayoutParams) desc
		.getLayoutParams();
		llp_desc.topMargin = drawManager.getValues_w(10);
		llp_desc.leftMargin = drawManager.getValues_w(10);
		
		desc.setTextColor(Color.BLACK);
		desc.setText(R.string.pinglun_title);
		desc.setTypeface(null, Typeface.BOLD);

		TextView desc1 = (TextView) dialogs.findViewById(R.id.desc1);
		RelativeLayout.LayoutParams llp_desc1 = (RelativeLayout.LayoutParams) desc1
		.getLayoutParams();
		desc1.setText(R.string.pinglun);
		llp_desc1.topMargin = drawManager.getValues_w(10);
		llp_desc1.leftMargin = drawManager.getValues_w(10);
	
		desc1.setTextColor(Color.BLACK);

		ImageView btn = (ImageView) dialogs.findViewById(R.id.btn);
		RelativeLayout.LayoutParams llp_btn = (RelativeLayout.LayoutParams) btn
				.getLayoutParams();
		llp_btn.width = drawManager.getValues_w(162);
		llp_btn.height = drawManager.getValues_h(49);
		llp_btn.bottomMargin = drawManager.getValues_h(35);
		llp_btn.leftMargin = drawManager.getValues_h(40);
		btn.setLayoutParams(llp_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogs.dismiss();
				pinglun_time=System.currentTimeMillis()/1000;
				kd.putLongValue("pinglun_time", pinglun_time);
			}
		});

		ImageView btn1 = (ImageView) dialogs.findViewById(R.id.btn1);
		RelativeLayout.LayoutParams llp_btn1 = (RelativeLayout.LayoutParams) btn1
				.getLayoutParams();
		llp_btn1.width = drawManager.getValues_w(162);
		llp_btn1.height = drawManager.getValues_h(49);
		llp_btn1.bottomMargin = drawManager.getValues_h(35);
		llp_btn1.leftMargin = drawManager.getValues_h(20);
		btn1.setLayoutParams(llp_btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				pinglun_time=System.currentTimeMillis()/1000;
				ping_time=System.currentTimeMillis()/1000;
				
				String url = gameConfig.pinglun_url;
				Uri uri = Uri.parse("" + url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ac.startActivity(intent);
				
				alert_pinglun=false;
				kd.putBooleanValue("alert_pinglun", alert_pinglun);
				kd.putLongValue("pinglun_time", pinglun_time);
				kd.putLongValue("ping_time", ping_time);
				
				dialogs.dismiss();
			}
		});
	}


	/**
	 * Sets the candidate and its preview cell from the current guide step and recomputes
	 * relationArr there; the guide decides where each element goes.
	 */
	private void do_guide() {
		nextElement = guide_mode.current_step;
		nextElementIndex = guide_mode.current_step_index;
		nextElement_info = getInfo(nextElementIndex, 1, 1);
		nextElement_info.index = 1;
		nextElement_info.trying = 1;
		nextElement_info.tryId = nextElement;
		nextElement_info.tryImg = 1;
		relationArr = findRelation(nextElementIndex, nextElement, map);
	}

	/**
	 * These methods are declared native. This class relies on them for the board size, creature
	 * jumps, initial maps, merge relations, cell refreshes, parents, scores and end checks;
	 * setMode, pandaJump and checkEndStatus return nothing.
	 */
	public native void setMode(int rows, int cols);

	public native void pandaJump(int[][] map);

	public native int[] getPosition(int rowNum, int colNum, int blockSize,
			int screen_width, int screen_height);

	public native int[][] initMap();

	public native String writeException(Exception e);

	public native int[] findRelation(int label, int id, int[][] map);

	public native int[] pandaCheck(int touch_index, int[][] map);

	public native int[][] updateMap(int[][] omap);

	public native int getParent(int id);

	public native int getScore(int childId, int effectId);

	public native void checkEndStatus(int[][] map);

}
