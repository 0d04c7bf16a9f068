/*
 * Exercises the offer wall against an OfferServer started once for the whole class. It covers the
 * list's offers, types, row texts, icons and paging, and opening and downloading an offer. It
 * checks that an offer's points are credited once when the package install is broadcast, and that
 * recorded points turn into game gold on resume. It also covers request building, the video page's
 * result panel and timer, and a download with no stats reporter. Before each test, reflection
 * nulls the AdwoAppOffer, AppOfferManager and OfferUtil singletons and OfferUtil's prefs, and the
 * data directory is created, so each test starts from empty state.
 */
package com.calvidor.appoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.ShadowGameSurface;
import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.sanLiTunActivity;

import java.io.File;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import offerserver.OfferServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The offer wall against the stand-in server: list and paging, an offer's install credited, points to gold. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	private static OfferServer server;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = OfferServer.start(OfferServer.DATA);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		// These statics outlive a test, so nulling them makes the next getInstance or initialize
		// build anew.
		for (Class<?> c : new Class<?>[] {AdwoAppOffer.class, AppOfferManager.class, OfferUtil.class})
			ReflectionHelpers.setStaticField(c, "instance", null);
		ReflectionHelpers.setStaticField(OfferUtil.class, "prefs", null);
		new File(AppConfig.DATA_DIR).mkdirs();
	}

	@Test
	public void listShowsServerOffersAndPages() throws Exception {
		// Two offer packages are installed first. With them present, the first page shows eight
		// offers.
		install("com.example.offer.farm", "1.0");
		install("com.example.offer.chess", "0.9");
		AdActivity a = openWall();
		assertEquals(8, a.adapter.getCount());
		// The types of the first four rows are compared as one space-separated string.
		assertEquals("11 9 4 8", types(a, 0, 1, 2, 3));
		assertEquals(5, ((AdOffer) a.offers.get(0)).getPoints());
		OfferItemView row = (OfferItemView) a.adapter.getView(2, null, a.listView);
		assertEquals("Sample Notes", text(row, "title"));
		assertEquals("20积分", text(row, "pointsView"));
		assertEquals("免费下载", text(row, "downloadButton"));
		String icon = ((AdOffer) a.offers.get(2)).getIconUrl();
		// Icons reach imageLoader.cache asynchronously, so the test polls. The pixel at (5, 5)
		// then shows the decoded image.
		waitFor(() -> a.imageLoader.cache.containsKey(icon));
		assertEquals(0xFFFFC107, ((Bitmap) a.imageLoader.cache.get(icon)).getPixel(5, 5));

		// The footer fetches the next page, bringing the list to ten. A second press gets no data,
		// shows the toast, and the footer is removed.
		a.footerView.performClick();
		waitFor(() -> a.offers.size() == 10);
		assertEquals("Sample Clock", ((AdOffer) a.offers.get(9)).getName());
		a.footerView.performClick();
		waitFor(() -> "没有获取到数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, a.offers.size());
		assertEquals(0, a.listView.getFooterViewsCount());
	}

	@Test
	public void downloadedOfferIsValidatedOnInstallAndCreditedOnce() throws Exception {
		AdActivity a = openWall();
		OfferItemView row = (OfferItemView) a.adapter.getView(2, null, a.listView);
		// openButton starts WebViewActivity with the detail URL of offer 3.
		ReflectionHelpers.<TextView>getField(row, "openButton").performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://offer.example:8080/offerwall/detail/3", detail.getStringExtra("url"));
		// downloadButton fetches the APK and starts the installer intent on the saved file. No
		// points are credited yet.
		ReflectionHelpers.<TextView>getField(row, "downloadButton").performClick();
		Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertEquals(0, AdwoAppOffer.getInstance(app, "test").getOfferPoints());

		// The package is installed and the install is broadcast twice. The first broadcast credits
		// 20 and the second leaves it at 20. Each round idles the looper for the receiver and
		// waits on an empty task on AdActivity.executor.
		install("com.example.offer.notes", "2.0");
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer.notes")));
			shadowOf(Looper.getMainLooper()).idle();
			AdActivity.executor.submit(() -> {}).get();
			assertEquals(20, AdwoAppOffer.getInstance(app, "test").getOfferPoints());
		}
	}

	@Test
	public void newOfferPointsTurnHalfIntoGoldOnResumeOnce() throws Exception {
		// Cleared as PlayGame.start does, so the game reads its stored values afresh.
		playView.kd = null;
		ActivityController<sanLiTunActivity> game = Robolectric.buildActivity(sanLiTunActivity.class).setup();
		waitFor(() -> game.get().pv.getParent() != null && game.get().appOffer != null);
		int gold = gameData.gold;
		// 31 recorded points become 16 gold, half of 31 rounded up, and the amount appears in a
		// toast.
		OfferUtil.record("31");
		game.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gold + 16, gameData.gold);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("16"));
		// A second resume finds nothing new and adds no gold.
		game.pause().resume();
		assertEquals(gold + 16, gameData.gold);
	}

	@Test
	public void requestsAreBuiltForNewerTargets() {
		// With targetSdkVersion raised to N, both JSON builders must still return a result.
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		assertNotNull(ApkUtil.buildPageRequestJson(app, 0));
		assertNotNull(ApkUtil.buildDeviceInfoJson(app, "test"));
	}

	@Test
	@Config(shadows = ShadowVideoSurface.class)
	public void finishedVideoShowsEarnedPoints() {
		WebViewActivity w = openVideo().get();
		// onCompletion fills resultLayout. Its WebView, two groups down inside the second child,
		// must show the points extra, 25, in bold and no literal null.
		w.onCompletion(null);
		LinearLayout panel = ReflectionHelpers.getField(w, "resultLayout");
		WebView result = (WebView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(0);
		String html = shadowOf(result).getLastLoadData().data;
		assertTrue(html.contains("<b>25</b>"));
		assertFalse(html.contains("null"));
	}

	@Test
	@Config(shadows = ShadowVideoSurface.class)
	public void videoTimerStopsWhenPageIsDestroyed() {
		ActivityController<WebViewActivity> page = openVideo();
		// Destroying the page cancels progressTimer, and a cancelled java.util.Timer throws
		// IllegalStateException on schedule.
		Timer timer = ReflectionHelpers.getField(page.get(), "progressTimer");
		page.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {}
		}, 0));
	}

	@Test
	public void reportedDownloadWithoutReporterCompletes() {
		AppOfferManager.initialize(app);
		AppOfferManager manager = AppOfferManager.getInstance();
		// With statsReporter null, the task run inline must still finish and launch the installer.
		manager.statsReporter = null;
		new DownloadTask(manager, "http://offer.example:8080/offerwall/apk/3.apk", "3.apk", "3",
				"http://offer.example:8080/offerwall/rest/charge?p=3", 20, "com.example.offer.notes", true).run();
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}

	/** A video view on the host's drawing surface, which shadows every SurfaceView. */
	@Implements(VideoView.class)
	public static class ShadowVideoSurface extends ShadowGameSurface {
	}

	/**
	 * These are the isVideo, url and points extras the video page is opened with.
	 */
	private ActivityController<WebViewActivity> openVideo() {
		Intent intent = new Intent(app, WebViewActivity.class).putExtra("isVideo", true)
				.putExtra("url", "http://offer.example:8080/offerwall/video/5.mp4").putExtra("points", 25);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
	}

	private AdActivity openWall() throws Exception {
		// showOffer starts AdActivity from the application. The test builds it from that intent
		// and waits for the first page.
		AdwoAppOffer.getInstance(app, "test").showOffer(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
		AdActivity a = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		waitFor(() -> a.offers.size() > 0);
		return a;
	}

	/**
	 * This only registers the package with the shadow package manager. Unlike PlayGame.install, it
	 * sends no broadcast.
	 */
	private void install(String pkg, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static String types(AdActivity a, int... rows) {
		StringBuilder s = new StringBuilder();
		for (int i : rows) s.append(i == 0 ? "" : " ").append(((AdOffer) a.offers.get(i)).getType());
		return s.toString();
	}

	private static String text(OfferItemView row, String field) {
		return ReflectionHelpers.<TextView>getField(row, field).getText().toString();
	}

	/** Runs the main looper until the condition holds (non-null, non-false), for at most 15 s. */
	private static <T> T waitFor(Callable<T> condition) throws Exception {
		// Each round idles 20 ms of looper time, then sleeps 20 ms so background threads can
		// progress.
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			T v = condition.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
