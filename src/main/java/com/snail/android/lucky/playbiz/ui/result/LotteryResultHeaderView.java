/*
 * Builds the result header: the constructor inflates its layout into this FrameLayout and exposes
 * the code view and the notice view as public fields for the owner to fill.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.view.LSNoticeView;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeView;

public final class LotteryResultHeaderView extends FrameLayout {

	public LotteryCodeView codeView ;
	public LSNoticeView noticeView;

	public LotteryResultHeaderView(@NonNull Context context) {
		super(context);

		// Passing this as root attaches the inflated children, so the lookups below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.ami, this);

		codeView = (LotteryCodeView) findViewById(R.id.dit);
		noticeView = (LSNoticeView) findViewById(R.id.diu);
	}
}
