/*
 * Builds one channel button for the share sheet by inflating the share_item layout into itself,
 * with a single setter that fills in the icon and title. Every constructor runs initViews, so both
 * child views exist before setNameAndIcon is called.
 */
package com.snail.android.lucky.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.base.R;

public class ShareItem extends AULinearLayout {
	private AUImageView icon;
	private AUTextView title;

	public ShareItem(Context context) {
		super(context);
		initViews();
	}

	public ShareItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ShareItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.share_item, this, true);

		icon = (AUImageView) view.findViewById(R.id.share_icon);
		title = (AUTextView) view.findViewById(R.id.share_title);
	}

	public void setNameAndIcon(String name, int iconRes) {
		title.setText(name);
		icon.setImageResource(iconRes);
		// The name doubles as the view tag, which ShareActivity reads to decide which channel was
		// tapped.
		setTag(name);
	}
}
