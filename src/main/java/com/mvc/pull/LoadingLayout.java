/*
 * Builds, in code, a centred row with a fixed 24dp box that stacks an arrow image and a small
 * spinner, beside a column with the state label and a last-updated sub-label. The owning pull
 * container drives it through reset, pullToRefresh, releaseToRefresh and refreshing, which swap
 * the label text and switch between arrow and spinner. The label setters only store text, which
 * the next of those calls shows. fromStart picks the label set and the arrow direction.
 */
package com.mvc.pull;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header (pull from start) or footer (pull from end) a {@link PullToRefreshBase} shows while
 * it is pulled: an icon or a spinner, the state label and the last-updated label.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final ImageView iconView;
	private final ProgressBar progressBar;
	private final TextView labelView;
	private final TextView subLabelView;

	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, boolean fromStart) {
		super(context);
		int pad = dp(12);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(pad, pad, pad, pad);

		// Icon and spinner share one cell at the same centred 20dp size, so switching their
		// visibility never moves the text.
		FrameLayout iconBox = new FrameLayout(context);
		iconView = new ImageView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		iconBox.addView(iconView, new LayoutParams(dp(20), dp(20), Gravity.CENTER));
		iconBox.addView(progressBar, new LayoutParams(dp(20), dp(20), Gravity.CENTER));
		row.addView(iconBox, new LinearLayout.LayoutParams(dp(24), dp(24)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		labelView.setTextColor(0xFF555555);
		subLabelView = new TextView(context);
		subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subLabelView.setTextColor(0xFF888888);
		// Hidden until setLastUpdatedLabel gets non-empty text.
		subLabelView.setVisibility(View.GONE);
		texts.addView(labelView);
		texts.addView(subLabelView);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(8);
		row.addView(texts, textParams);

		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The header (fromStart) gets the pull-down labels and a down arrow, and the footer gets
		// the from-bottom labels and an up arrow. The refreshing label is the same for both.
		if (fromStart) {
			pullLabel = context.getString(com.zenvabex.app.R.string.pull_to_refresh_pull_label);
			releaseLabel = context.getString(com.zenvabex.app.R.string.pull_to_refresh_release_label);
		} else {
			pullLabel = context.getString(com.zenvabex.app.R.string.pull_to_refresh_from_bottom_pull_label);
			releaseLabel = context.getString(com.zenvabex.app.R.string.pull_to_refresh_from_bottom_release_label);
		}
		refreshingLabel = context.getString(com.zenvabex.app.R.string.pull_to_refresh_refreshing_label);
		iconView.setImageResource(fromStart ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
		// This must run after the labels are assigned, or the label would be set to null.
		reset();
	}

	private int dp(int value) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: 20dp at density 1.33 gives
		// 26.6 + 0.5 = 27.1, so 27 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Back to the idle look: icon and pull label. */
	public void reset() {
		labelView.setText(pullLabel);
		iconView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void pullToRefresh() {
		// Only the text changes, so a spinner left showing by refreshing stays until reset.
		labelView.setText(pullLabel);
	}

	public void releaseToRefresh() {
		labelView.setText(releaseLabel);
	}

	public void refreshing() {
		labelView.setText(refreshingLabel);
		// INVISIBLE keeps the arrow's space in the fixed-size cell while the spinner shows.
		iconView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabelView.setText(label);
		// A null or empty label hides the sub-label, so the layout is only one line tall again.
		subLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// The new text shows only at the next reset or pullToRefresh call.
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		labelView.setTypeface(tf);
		subLabelView.setTypeface(tf);
	}
}
