/*
 * Shows the offer list and acts on a tapped offer. onCreate lays the screen out in code, then
 * starts AdListLoadTask with the same offers list the adapter reads. Clicks reach onOfferClick,
 * which downloads, launches or opens the offer in WebViewActivity depending on its type.
 * Background work goes through one static single-thread executor, which the nested receiver also
 * uses to validate installs when a package is added.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;

/** The offer list screen, built in code: title bar, offer rows, "load more" footer, loading view. */
public class AdActivity extends Activity {

	/**
	 * Static and single-threaded, so tasks from every instance of this screen and from the
	 * receiver run one at a time, in submit order.
	 */
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	Context context;
	ListView listView;
	View footerView;
	View loadingView;
	OfferItemAdapter adapter;
	/**
	 * The same list object goes to the adapter and to AdListLoadTask, so the rows show whatever
	 * the list holds when the adapter redraws.
	 */
	List offers = new ArrayList();
	ImageLoader imageLoader;
	View.OnClickListener detailClickListener;
	View.OnClickListener downloadClickListener;
	double density;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		density = getResources().getDisplayMetrics().density;
		// Runs before any click can reach onOfferClick, which calls AppOfferManager.getInstance().
		AppOfferManager.initialize(getApplicationContext());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setBackgroundColor(0xFFEA7A16);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText("免费赚积分");
		title.setTextColor(0xFFFFFFFF);
		title.setTextSize(20.0F);
		title.setPadding(12, 0, 0, 0);
		// Width 0 with weight 1 gives the title all free width and pushes the close button to the
		// right end.
		titleBar.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new CloseClickListener(this));
		titleBar.addView(close);
		root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		FrameLayout body = new FrameLayout(this);
		listView = new ListView(this);
		Button more = new Button(this);
		more.setText("加载更多");
		more.setOnClickListener(new LoadMoreClickListener(this));
		more.setVisibility(View.GONE);
		footerView = more;
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		body.addView(listView);
		loadingView = new ProgressBar(this);
		body.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		// Height 0 with weight 1 gives the body all height below the title bar.
		root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1.0F));
		setContentView(root);

		imageLoader = new ImageLoader();
		detailClickListener = new LaunchOfferListener(this);
		downloadClickListener = new ItemClickListener(this);
		adapter = new OfferItemAdapter(this, this, offers);
		listView.setAdapter(adapter);
		// Loading starts only once the adapter is attached to the list.
		new AdListLoadTask(this, this, adapter, offers).execute((Object[]) null);
	}

	/** 4 when the package is not installed, 11 when this version is, 9 when another one is. */
	int checkPackageStatus(String packageName, String version) {
		try {
			String installed = getPackageManager().getPackageInfo(packageName, 0).versionName;
			// Version names are compared as exact strings; for example, "1.0" against an installed
			// "1.0.0" gives 9.
			return version.equals(installed) ? 11 : 9;
		} catch (PackageManager.NameNotFoundException e) {
			return 4;
		}
	}

	void onOfferClick(AdOffer offer) {
		int type = offer.getType();
		// Types 4, 5, 9 and 10 download, 11 opens an installed app, and every other type opens the
		// offer page, played as a video when the type is 7.
		if (type == 4 || type == 5 || type == 9 || type == 10) {
			String url = offer.getAdUrl();
			// add returns false when the URL is already in the set, so a second tap on the same
			// offer only shows the toast; ApkDownloader removes the URL when a download fails.
			if (!ApkDownloader.activeDownloads.add(url)) {
				Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
				return;
			}
			AppOfferManager.getInstance().startDownloadAndOpen(url, ApkUtil.fileNameFromUrl(url),
					offer.getAdvId(), offer.getChargeUrl(), offer.getPoints(),
					offer.getPackageName(), false);
		} else if (type == 11) {
			// null when the package is not installed or has no launcher activity; the tap then
			// does nothing.
			Intent launch = getPackageManager().getLaunchIntentForPackage(offer.getPackageName());
			if (launch != null)
				startActivity(launch);
		} else {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("isVideo", type == 7);
			intent.putExtra("url", offer.getAdUrl());
			intent.putExtra("chargeurl", offer.getChargeUrl());
			intent.putExtra("points", offer.getPoints());
			startActivity(intent);
		}
	}

	void submit(Runnable task) {
		executor.submit(task);
	}

	/** A button with the classpath picture com/calvidor/appoffer/NAME.png as its background. */
	Button createButton(String text, String drawableName) {
		Button button = new Button(this);
		button.setText(text);
		// Read through the class loader rather than as an Android resource; if the file is absent
		// the button keeps its default background.
		InputStream stream = AdActivity.class.getClassLoader().getResourceAsStream(
				WebViewActivity.PKGNAME + drawableName + ".png");
		if (stream != null) {
			button.setBackgroundDrawable(Drawable.createFromStream(stream, drawableName));
			NetUtil.closeQuietly(stream);
		}
		return button;
	}

	/** Validates an offer's install with the server once its package is added. */
	static final class AdwoBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// A package-added broadcast carries a package: URI, so its scheme-specific part is the
			// package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			String[] record = OfferUtil.getInstallRecord(packageName);
			// Only packages with an install record saved in OfferUtil go on.
			if (record == null)
				return;
			// A package named in any pair of the validlog file is skipped.
			for (Object pair : NetUtil.readPairsFromFile("validlog"))
				if (((BasicNameValuePair) pair).getName().equals(packageName))
					return;
			// Validation runs on the shared executor, off the broadcast thread; the record is
			// passed as charge URL, points and offer id.
			executor.submit(new ValidateLogRunnable(this, Arrays.asList(record),
					context.getApplicationContext(), packageName));
		}
	}
}
