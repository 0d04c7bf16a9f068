package com.calvidor.appoffer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OfferItemView extends LinearLayout {

	ImageView icon;

	private TextView title;

	private TextView description;

	private Button downloadButton;

	private Button openButton;

	private TextView pointsView;

	public OfferItemView(AdActivity adActivity, Context context) {
		super(context);
		this.icon = new ImageView(context);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				(int) (48.0D * adActivity.density), (int) (48.0D * adActivity.density));
		layoutParams1.gravity = Gravity.CENTER_VERTICAL;
		layoutParams1.setMargins(6, 6, 6, 6);
		this.icon.setImageResource(android.R.drawable.star_big_on);
		this.icon
				.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.icon
				.setLayoutParams(layoutParams1);
		LinearLayout layoutParams2 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
		layoutParams3.weight = 1.0F;
		layoutParams3.gravity = Gravity.CENTER;
		layoutParams2
				.setLayoutParams(layoutParams3);
		layoutParams2.setOrientation(LinearLayout.VERTICAL);
		this.title = new TextView(context);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2,
				-2);
		layoutParams4.gravity = Gravity.LEFT;
		layoutParams4.weight = 1.0F;
		this.title.setLayoutParams(layoutParams4);
		this.title
				.setEllipsize(TextUtils.TruncateAt.END);
		this.title
				.setTextColor(Color.BLACK);
		this.title.setMaxLines(1);
		this.title.setTextSize(20.0F);
		LinearLayout layoutParams5 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
		layoutParams6.weight = 1.0F;
		layoutParams6.gravity = Gravity.CENTER_VERTICAL;
		layoutParams5.setLayoutParams(layoutParams6);
		layoutParams5.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams5.addView(this.title);
		this.openButton = adActivity.createButton("",
				"adwo_detail");
		LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
				(int) (48.0D * adActivity.density), (int) (27.0D * adActivity.density));
		layoutParams7.gravity = Gravity.RIGHT;
		layoutParams7.setMargins(6, 0, 12, 0);
		this.openButton
				.setLayoutParams(layoutParams7);
		this.openButton.setFocusable(false);
		layoutParams5.addView(this.openButton);
		layoutParams2.addView(layoutParams5);
		this.description = new TextView(context);
		this.description.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		this.description.setTextSize(16.0F);
		this.description
				.setTextColor(Color.BLACK);
		this.description.setMaxLines(2);
		this.description
				.setEllipsize(TextUtils.TruncateAt.END);
		layoutParams2.addView(this.description);
		LinearLayout layoutParams8 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams9.gravity = Gravity.CENTER_VERTICAL;
		layoutParams8.setLayoutParams(layoutParams9);
		layoutParams8.setOrientation(LinearLayout.VERTICAL);
		this.downloadButton = adActivity
				.createButton("免费下载", "adwo_download");
		LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(
				(int) (112.0D * adActivity.density), (int) (46.0D * adActivity.density));
		layoutParams10.gravity = Gravity.CENTER;
		this.downloadButton
				.setLayoutParams(layoutParams10);
		this.downloadButton.setFocusable(false);
		this.downloadButton.setTextSize(18.0F);
		layoutParams8.addView(this.downloadButton);
		this.pointsView = new TextView(context);
		LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-2,
				-2);
		layoutParams11.gravity = Gravity.CENTER_HORIZONTAL;
		this.pointsView.setLayoutParams(layoutParams11);
		this.pointsView.setTextSize(14.0F);
		this.pointsView
				.setTextColor(Color.BLACK);
		layoutParams8.addView(this.pointsView);
		addView(this.icon);
		addView(layoutParams2);
		addView(layoutParams8);
	}

	public final void setTitle(String text) {
		this.title.setText(text);
	}

	public final void setDescription(String text) {
		this.description.setText(text);
	}

	public final void setButtonText(String text) {
		this.downloadButton.setText(text);
	}

	public final void setPoints(int points) {
		this.pointsView.setText(points + "积分");
	}

	public final void setDownloadTag(int position) {
		this.downloadButton.setTag(position);
	}

	public final void setOpenTag(int position) {
		this.openButton.setTag(position);
	}

	public final void setOpenClickListener(View.OnClickListener listener) {
		this.openButton.setOnClickListener(listener);
	}

	public final void setDownloadClickListener(View.OnClickListener listener) {
		this.downloadButton.setOnClickListener(listener);
	}
}
