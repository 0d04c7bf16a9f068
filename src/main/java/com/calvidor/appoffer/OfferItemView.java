/*
 * Builds one offer row in code: a horizontal row of icon, text column and button column. The text
 * column stacks a title row, the title beside a small detail button, over a description; the
 * button column stacks the download button over a points label. Sizes given in dp are multiplied
 * by the activity's density to get pixels, while margins stay raw pixels. The setters let the
 * adapter refill a recycled row.
 */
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

	/**
	 * Package-visible so the adapter can tag it and set its bitmap directly.
	 */
	ImageView icon;

	private TextView title;

	private TextView description;

	private Button downloadButton;

	private Button openButton;

	private TextView pointsView;

	public OfferItemView(AdActivity adActivity, Context context) {
		super(context);
		this.icon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				(int) (48.0D * adActivity.density), (int) (48.0D * adActivity.density));
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		// Plain pixels, not scaled by density.
		iconParams.setMargins(6, 6, 6, 6);
		this.icon.setImageResource(android.R.drawable.star_big_on);
		this.icon
				.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.icon
				.setLayoutParams(iconParams);
		LinearLayout textColumn = new LinearLayout(context);
		// -1 is MATCH_PARENT and -2 WRAP_CONTENT; weight 1 gives the text column the width left
		// over after the icon and button column.
		LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(-1, -2);
		textColumnParams.weight = 1.0F;
		textColumnParams.gravity = Gravity.CENTER;
		textColumn
				.setLayoutParams(textColumnParams);
		textColumn.setOrientation(LinearLayout.VERTICAL);
		this.title = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2,
				-2);
		titleParams.gravity = Gravity.LEFT;
		titleParams.weight = 1.0F;
		this.title.setLayoutParams(titleParams);
		this.title
				.setEllipsize(TextUtils.TruncateAt.END);
		this.title
				.setTextColor(Color.BLACK);
		// One line ending in an ellipsis keeps a long name from pushing the detail button out of
		// the title row.
		this.title.setMaxLines(1);
		// setTextSize(float) takes scaled pixels, so text follows the user's font scale.
		this.title.setTextSize(20.0F);
		LinearLayout titleRow = new LinearLayout(context);
		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(-1, -2);
		titleRowParams.weight = 1.0F;
		titleRowParams.gravity = Gravity.CENTER_VERTICAL;
		titleRow.setLayoutParams(titleRowParams);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.addView(this.title);
		this.openButton = adActivity.createButton("",
				"adwo_detail");
		LinearLayout.LayoutParams openButtonParams = new LinearLayout.LayoutParams(
				(int) (48.0D * adActivity.density), (int) (27.0D * adActivity.density));
		openButtonParams.gravity = Gravity.RIGHT;
		openButtonParams.setMargins(6, 0, 12, 0);
		this.openButton
				.setLayoutParams(openButtonParams);
		// Non-focusable buttons let the list row itself still take focus and item clicks; a
		// focusable child in a ListView row would block them.
		this.openButton.setFocusable(false);
		titleRow.addView(this.openButton);
		textColumn.addView(titleRow);
		this.description = new TextView(context);
		this.description.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		this.description.setTextSize(16.0F);
		this.description
				.setTextColor(Color.BLACK);
		// At most two lines, cut with an ellipsis.
		this.description.setMaxLines(2);
		this.description
				.setEllipsize(TextUtils.TruncateAt.END);
		textColumn.addView(this.description);
		LinearLayout buttonColumn = new LinearLayout(context);
		LinearLayout.LayoutParams buttonColumnParams = new LinearLayout.LayoutParams(-2, -2);
		buttonColumnParams.gravity = Gravity.CENTER_VERTICAL;
		buttonColumn.setLayoutParams(buttonColumnParams);
		buttonColumn.setOrientation(LinearLayout.VERTICAL);
		this.downloadButton = adActivity
				.createButton("免费下载", "adwo_download");
		LinearLayout.LayoutParams downloadButtonParams = new LinearLayout.LayoutParams(
				(int) (112.0D * adActivity.density), (int) (46.0D * adActivity.density));
		downloadButtonParams.gravity = Gravity.CENTER;
		this.downloadButton
				.setLayoutParams(downloadButtonParams);
		this.downloadButton.setFocusable(false);
		this.downloadButton.setTextSize(18.0F);
		buttonColumn.addView(this.downloadButton);
		this.pointsView = new TextView(context);
		LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(-2,
				-2);
		pointsParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.pointsView.setLayoutParams(pointsParams);
		this.pointsView.setTextSize(14.0F);
		this.pointsView
				.setTextColor(Color.BLACK);
		buttonColumn.addView(this.pointsView);
		// Order of adding sets the left-to-right order: icon, text, buttons.
		addView(this.icon);
		addView(textColumn);
		addView(buttonColumn);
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
		// A value of 5 is shown as "5积分".
		this.pointsView.setText(points + "积分");
	}

	/**
	 * The tag holds the row position as an Integer for the shared download listener.
	 */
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
