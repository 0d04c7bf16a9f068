/*
 * Fetches one batch of ad offers in the background and appends it to the list shown through the
 * activity's adapter. doInBackground posts a page request sized from the adapter's current count,
 * and loadAds turns the reply's "result" array into sorted AdOffer objects. onPostExecute runs on
 * the UI thread: it appends the batch to the results list the adapter reads, refreshes the adapter
 * and hides the loading view. An empty batch shows a toast and removes the list footer instead.
 */
package com.calvidor.appoffer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask types, so the batch passes from the background step to the UI step as Object and
 * is cast back to List.
 */
final class AdListLoadTask extends AsyncTask {
	/**
	 * The same List instance the adapter displays; additions show up only after
	 * notifyDataSetChanged.
	 */
	private List results = null;
	/**
	 * Grows by one after each non-empty batch handled by this task instance.
	 */
	private int page = 1;
	private Context context;
	private AdActivity activity;
	private OfferItemAdapter adapter;

	public AdListLoadTask(AdActivity activity, Context context,
			OfferItemAdapter adapter, List results) {
		this.activity = activity;
		this.context = context;
		this.results = results;
		this.adapter = adapter;
		this.page = 1;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object[] params) {
		int total = adapter.getCount();
		// Requested size is page times the current item count, e.g. page 1 with 10 offers shown
		// asks for 10; an empty adapter asks for 0.
		return loadAds(context, page * total);
	}

	protected final void onPostExecute(Object result) {
		List loaded = (List) result;
		super.onPostExecute(loaded);
		// An empty batch also covers network and parse failures, because loadAds returns an empty
		// list when parsing stops early.
		if (loaded.size() == 0)
			try {
				Toast.makeText(context, "没有获取到数据", Toast.LENGTH_SHORT).show();
				if (activity.footerView != null)
					activity.listView.removeFooterView(activity.footerView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		else {
			// The page advances only when offers arrived, so the next size computed by this
			// instance grows with it.
			++this.page;
			this.results.addAll(loaded);
			adapter.notifyDataSetChanged();
			activity.footerView.setVisibility(View.VISIBLE);

		}
		// Reached on both branches, so the loading view is hidden whether or not anything was
		// loaded.
		activity.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Posts the page request and builds an AdOffer from each entry of the reply's "result" array.
	 * Any exception stops the loop and keeps the offers built so far; the list is then sorted by
	 * AdOffer's natural ordering.
	 */
	private List loadAds(Context context, int size) {
		List list = new ArrayList();
		String response = NetUtil.putJson("http://offer.example:8080/offerwall/rest/adlist",
				ApkUtil.buildPageRequestJson(context, size));

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject node = (JSONObject) jsonArray.get(i);
				AdOffer ad = new AdOffer();
				ad.setAdvId(node.getString("adv_id"));
				ad.setIconUrl(node.getString("icon_url"));
				ad.setName(node.getString("name"));
				ad.setAdUrl(node.getString("ad_url"));
				ad.setUrl(node.getString("url"));
				ad.setBriefIntro(node.getString("brief_intro"));
				ad.setChargeUrl(node.getString("charge_url"));
				// Numeric fields arrive as strings; a NumberFormatException lands in the generic
				// catch and ends parsing.
				int adType = Integer.parseInt(node.getString("adv_type"));
				// For types 4 and 5 the stored type comes from checkPackageStatus on the package
				// and version, not from the server value, and that status also chooses which
				// points field is read.
				if ((adType == 4) || (adType == 5)) {
					String packageName = node.getString("package");
					String packageVersion = node.getString("version");
					ad.setVersion(packageVersion);
					ad.setPackageName(packageName);
					int actionType = activity.checkPackageStatus(packageName, packageVersion);
					if ((actionType == 4) || (actionType == 5))
						ad.setPoints(Integer.parseInt(node.getString("pointnum")));
					else
						try {
							ad.setPoints(Integer
									.parseInt(node.getString("checkinpoints")));
						} catch (JSONException e) {
							// When "checkinpoints" is absent the offer gets 5 points.
							ad.setPoints(5);
						}
					ad.setType(actionType);
					list.add(ad);
				} else {
					ad.setPoints(Integer.parseInt(node.getString("pointnum")));
					ad.setType(adType);
					list.add(ad);
				}
			}
		} catch (JSONException e) {
			Log.e("Adwo Offer SDK 1.0", "Parse Exception");
		} catch (Exception e) {
		}
		if (!list.isEmpty())
			Collections.sort(list);
		return list;
	}
}
