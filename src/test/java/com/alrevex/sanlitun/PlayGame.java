package com.alrevex.sanlitun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the game in Robolectric, which stands in for the phone, and plays it from the command line:
 * mvn -B test -Dtest=PlayGame -Dplay="tap 240 400; wait 1000; shot board.png"
 * Commands, separated by ';': tap X Y (design pixels of the 480x800 screen, on the top window),
 * swipe X1 Y1 X2 Y2, click NAME (a view id in the top window), back, wait MS, shot FILE, install PKG VERSION, home,
 * restart. It writes loading.png, and game.png when given no commands. It does the host's part only:
 * a drawing surface for the game view, the started services and activities, other apps taking the
 * screen, the installer, toasts, the main looper, and a line of score, gold, steps and the board's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	static ActivityController<sanLiTunActivity> game;
	static final ArrayDeque<Object[]> covering = new ArrayDeque<Object[]>();
	static final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();
	static int toasts;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play", "").trim();
		start(true);
		for (String command : script.split(";")) {
			if (!command.trim().isEmpty()) run(command.trim().split("\\s+"));
		}
		if (script.isEmpty()) shot("game.png");
		System.out.println(status());
	}

	/**
	 * Starts the game as Android would and waits until the loading screen enters the board. For
	 * play, it also shoots the loading screen and hands the game view its drawing surface.
	 */
	static sanLiTunActivity start(boolean play) throws Exception {
		covering.clear();
		services.clear();
		toasts = ShadowToast.shownToastCount();
		playView.kd = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		game = Robolectric.buildActivity(sanLiTunActivity.class).create();
		sanLiTunActivity a = game.get();
		if (play) {
			a.loadv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					a.loadv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					try {
						shot("loading.png");
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
		game.start().postCreate(null).resume().visible();
		for (int i = 0; i < 400 && a.pv.getParent() == null; i++) pump(50);
		if (play) {
			ShadowGameSurface.screen = Bitmap.createBitmap(gameConfig.screen_width, gameConfig.screen_height,
					Bitmap.Config.ARGB_8888);
			a.pv.surfaceCreated(a.pv.getHolder());
			pump(300);
		}
		return a;
	}

	static void run(String[] c) throws Exception {
		if (c[0].equals("tap")) tap(Float.parseFloat(c[1]), Float.parseFloat(c[2]));
		else if (c[0].equals("click")) click(c[1]);
		else if (c[0].equals("back")) back();
		else if (c[0].equals("wait")) pump(Long.parseLong(c[1]));
		else if (c[0].equals("shot")) shot(c[1]);
		else if (c[0].equals("swipe")) swipe(Float.parseFloat(c[1]), Float.parseFloat(c[2]), Float.parseFloat(c[3]), Float.parseFloat(c[4]));
		else if (c[0].equals("install")) install(c[1], c[2]);
		else if (c[0].equals("home")) home();
		else if (c[0].equals("restart")) restart();
		else throw new IllegalArgumentException("unknown command " + c[0]);
		pump(100);
	}

	static void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	/** A finger down at one point, moved to another and up, at design pixels on the top window where shot draws it. */
	static void swipe(float x1, float y1, float x2, float y2) {
		View root = top().getWindow().getDecorView(), v = top() == game.get() ? game.get().pv : root;
		float dx = 0, dy = 0;
		Dialog d = dialog();
		if (d != null) {
			v = d.getWindow().getDecorView();
			dx = (root.getWidth() - v.getWidth()) / 2f;
			dy = (root.getHeight() - v.getHeight()) / 2f;
		}
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			if (action != MotionEvent.ACTION_MOVE || x1 != x2 || y1 != y2) {
				float x = drawManager.getValues_w(x1 + (x2 - x1) * i / 10) - dx, y = drawManager.getValues_h(y1 + (y2 - y1) * i / 10) - dy;
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + 8 * i, action, x, y, 0));
			}
		}
	}

	/** A view by its id name, or by its number for views given ids in code (the store's tiles). */
	static void click(String name) {
		Activity a = top();
		int id = name.matches("\\d+") ? Integer.parseInt(name)
				: a.getResources().getIdentifier(name, "id", a.getPackageName());
		Dialog d = dialog();
		View v = d != null ? d.findViewById(id) : a.findViewById(id);
		if (v == null) throw new IllegalArgumentException("no view " + name + " in the top window");
		v.performClick();
	}

	static void back() {
		Dialog d = dialog();
		if (d != null) d.onBackPressed();
		else top().onBackPressed();
	}

	/** The dialog on top of the top activity, if one shows. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context c = shown.get(i).getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (shown.get(i).isShowing() && c == top()) return shown.get(i);
		}
		return null;
	}

	static Activity top() {
		return topController().get();
	}

	static ActivityController<?> topController() {
		return covering.isEmpty() ? game : (ActivityController<?>) covering.peek()[0];
	}

	/** The phone's installer: adds the package with that version name and tells the apps so. */
	static void install(String pkg, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}

	/** The home key, then back to the game: the top activity stops, its surface goes, and both come back. */
	static void home() throws Exception {
		ActivityController<?> c = topController();
		c.pause().stop();
		if (c == game) game.get().pv.surfaceDestroyed(game.get().pv.getHolder());
		pump(100);
		c.restart().resume();
		if (c == game) game.get().pv.surfaceCreated(game.get().pv.getHolder());
		System.out.println(status());
	}

	/** Closes the game and starts it again in the same phone, so it reads back what it saved. */
	static void restart() throws Exception {
		while (!covering.isEmpty()) ((ActivityController<?>) covering.pop()[0]).pause().stop().destroy();
		game.get().pv.surfaceDestroyed(game.get().pv.getHolder());
		game.pause().stop().destroy();
		start(true);
		System.out.println(status());
	}

	/** Lets time pass: the game's own threads run, the main looper runs what is due. */
	static void pump(long ms) throws Exception {
		for (long done = 0; done < ms; done += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			host();
		}
	}

	/**
	 * Runs started services and activities, and hands results back, as Android would. Another app's
	 * screen (share, rating page, installer) pauses the top activity, which the user comes straight back to.
	 */
	@SuppressWarnings("unchecked")
	static void host() throws Exception {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = i.getComponent().getClassName();
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), i).create());
			}
			services.get(name).withIntent(i).startCommand(0, 0);
		}
		ShadowActivity.IntentForResult r;
		while ((r = shadowOf(game.get()).getNextStartedActivityForResult()) != null) {
			if (r.intent.getComponent() == null) {
				System.out.println("started outside the game: " + r.intent);
				topController().pause().resume();
				continue;
			}
			top().onWindowFocusChanged(false);
			topController().pause();
			ActivityController<?> c = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(r.intent.getComponent().getClassName()), r.intent).setup();
			covering.push(new Object[] {c, r});
		}
		while (!covering.isEmpty() && top().isFinishing()) {
			Object[] done = covering.pop();
			Activity a = ((ActivityController<?>) done[0]).get();
			ShadowActivity.IntentForResult started = (ShadowActivity.IntentForResult) done[1];
			((ActivityController<?>) done[0]).pause().stop().destroy();
			if (started.requestCode >= 0) {
				shadowOf(top()).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
			topController().resume();
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Writes what is on screen, the top activity and the dialog over it, to a PNG file. */
	static void shot(String file) throws Exception {
		Activity a = top();
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		root.draw(canvas);
		if (a == game.get() && a.findViewById(100) != null && ShadowGameSurface.screen != null) {
			synchronized (ShadowGameSurface.class) {
				canvas.drawBitmap(ShadowGameSurface.screen, 0, 0, null);
			}
		}
		Dialog d = dialog();
		if (d != null) {
			View v = d.getWindow().getDecorView();
			canvas.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
			v.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file + " of " + a.getClass().getSimpleName() + "; " + status());
	}

	static String status() throws Exception {
		Field f = playView.class.getDeclaredField("map");
		f.setAccessible(true);
		int[][] map = (int[][]) f.get(game.get().pv);
		StringBuilder board = new StringBuilder();
		for (int i = 0; map != null && i < map.length; i++) {
			board.append(i % playView.cols == 0 ? " |" : " ").append(map[i][0]);
		}
		return "score " + gameData.integral + " gold " + gameData.gold + " steps " + gameData.remainStep
				+ " board" + board;
	}
}
