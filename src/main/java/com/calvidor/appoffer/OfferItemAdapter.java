/*
 * Binds each AdOffer to an OfferItemView, reusing a recycled view when one is passed in. It takes
 * the icon from the image loader's cache or starts a load behind a placeholder, picks the action
 * button label from the offer type, and tags both buttons with the row index so the activity's
 * shared click listeners can find the offer.
 */
package com.calvidor.appoffer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

final class OfferItemAdapter extends ItemListAdapter {

	private Activity activity;
	private AdActivity adActivity;

	public OfferItemAdapter(AdActivity adActivity, Activity activity,
			List list) {
		super(activity, adActivity.listView, list);
		this.adActivity = adActivity;
		this.activity = activity;
	}

	public final View getView(int index, View view, ViewGroup parent) {
		AdOffer offer = (AdOffer) getItem(index);
		if (view == null)
			view = new OfferItemView(this.adActivity, this.activity);
		OfferItemView listItemView = (OfferItemView) view;
		listItemView.icon.setTag(offer.getIconUrl());
		if (adActivity.imageLoader != null) {
			ImageLoader imageLoader = adActivity.imageLoader;
			String iconUrl = offer.getIconUrl();
			ImageView imageView = listItemView.icon;
			if (imageLoader.cache.containsKey(iconUrl)) {
				Bitmap pic = (Bitmap) imageLoader.cache.get(iconUrl);
				imageView.setImageBitmap(pic);
			} else {
				imageLoader.loadImage(iconUrl, imageView);
				// The placeholder keeps a recycled row from showing the previous offer's icon
				// while the load runs.
				imageView.setImageResource(android.R.drawable.star_big_on);
			}
		}

		listItemView.setTitle(offer.getName());
		listItemView.setDescription(offer.getBriefIntro());
		// Types 7, 8, 11 and 9 or 10 each get their own label; any other type falls back to the
		// download label.
		if (offer.getType() == 7)
			listItemView.setButtonText("免费播放");
		else if (offer.getType() == 8)
			listItemView.setButtonText("免费注册");
		else if (offer.getType() == 11)
			listItemView.setButtonText("已经安装");
		else if ((offer.getType() == 9) || (offer.getType() == 10))
			listItemView.setButtonText("免费升级");
		else
			listItemView.setButtonText("免费下载");
		// Tags carry the list position rather than the offer, so the listeners must index into the
		// same list the adapter holds.
		listItemView.setOpenTag(index);
		
		listItemView.setOpenClickListener(this.adActivity.detailClickListener);
		listItemView.setPoints(offer.getPoints());
		// 下载事件
		listItemView.setDownloadTag(index);
		listItemView.setDownloadClickListener(adActivity.downloadClickListener);
		return view;
	}
}
