/*
 * A standalone lottery draw page on AbstractGoodsDetailHelper that shows a banner with title,
 * struck-through origin price, participant avatars and sale price. onInit binds a successful
 * response, an optional rule image, avatars and codes, then prepares the bottom shake button
 * through onPanelClosed. The drawStatus field, starting at INIT, decides whether a button click
 * starts a draw or launches another app and leaves the page. A draw overlays a
 * LotteryCodeLoadingView; 400 ms after its animation ends, the code is shown and the button is
 * moved to the content root. A three-second countdown then sets SUCCESS, launches the app and goes
 * back.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.mobile.antui.basic.AUTextView;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.TrackParams.LotteryFields.LotteryFieldIds;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.view.AvatarListView;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeLoadingView;

/**
 * 抽奖(开奖) 商品详情活动页面
 **/
public final class LotteryDrawPage extends AbstractGoodsDetailHelper<LotteryInfoResponse> {

	/**
	 * Banner views are assigned only in initSubViews, and onInit writes into them afterwards.
	 */
	private AUTextView titleText;
	private AUTextView strikeText;
	private AvatarListView avatarList;
	private AUTextView personText;
	private AUTextView priceText;

	/**
	 * Read by the shake button's click: INIT starts a draw, and the value becomes SUCCESS only
	 * when the post-code countdown finishes.
	 */
	String drawStatus = "INIT";

	public LotteryDrawPage(GoodsDetailActivity activity, View rootView, WindowInsets systemInsets) {
		super(activity, rootView, systemInsets);
	}

	@Override
	protected void initViews() {
		super.initViews();

		bottomActions.setVisibility(View.GONE);
		titleBar.setOnRightImageClickListener(new View.OnClickListener() {
			// Sharing on this page uses this fixed image rather than one taken from the response.
			final String mShareImg = "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*zFGBRJ_tGEUAAAAAAAAAAAAAARQnAQ";
			@Override
			public void onClick(View v) {
				shareGoods(mShareImg);
				activity.clickSpm(LotteryFieldIds.shareLottery, null);
			}
		});
		titleBar.getQuotaView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5PageRouter.goPickAmountPage();
				activity.clickSpm(LotteryFieldIds.quotaLottery, null);
			}
		});
		titleBar.getCashView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5PageRouter.goPickAmountPage();
				activity.clickSpm(LotteryFieldIds.cashLottery, null);
			}
		});

		// Exposure for the three title-bar entries is recorded once the listeners are set.
		activity.exposeSpm(LotteryFieldIds.shareLottery);
		activity.exposeSpm(LotteryFieldIds.cashLottery);
		activity.exposeSpm(LotteryFieldIds.quotaLottery);
	}

	@Override
	protected void initSubViews() {
		// Clearing first keeps repeated calls from stacking banners. inflate attaches to
		// bannerLayout and returns it, so the lookups below search the whole banner.
		bannerLayout.removeAllViews();
		View bannerView = LayoutInflater.from(bannerLayout.getContext()).inflate(R.layout.goods_detail_lottery_banner, bannerLayout);
		titleText = (AUTextView) bannerView.findViewById(R.id.goods_title);
		strikeText = (AUTextView) bannerView.findViewById(R.id.origin_price);
		avatarList = (AvatarListView) bannerView.findViewById(R.id.party_person_list);
		personText = (AUTextView) bannerView.findViewById(R.id.party_person_text);
		priceText = (AUTextView) bannerView.findViewById(R.id.second_price);
		AUTextView normalText = (AUTextView) bannerView.findViewById(R.id.normal);
		normalText.setVisibility(View.GONE);

		// 设置删除线
		strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// 抗锯齿
		strikeText.getPaint().setAntiAlias(true);
	}

	@Override
	protected void initListeners() {
		// This page uses neither the footer nor the optional container.
		footerContainer.setVisibility(View.GONE);
		optionalContainer.setVisibility(View.GONE);
	}

	@Override
	public void onInit() {
		// 显示背景商品信息
		final LotteryInfoResponse response = this.response;
		// On a null or failed response nothing is bound, no exposure is tracked, the bottom bar is
		// left alone and refreshAssets is not called.
		if (response == null || !response.success) {
			return;
		}
		// Item exposure is recorded for any successful response, even one with a null item.
		activity.exposeSpm(LotteryFieldIds.itemExpose);

		if (response.item != null) {
			showBanner(response.item.pictUrl);

			titleText.setText(response.item.title);
			priceText.setText(response.item.salePrice);

			// An empty person text keeps whatever the layout already shows.
			if (!TextUtils.isEmpty(response.item.lotteryPersonText)) {
				personText.setText(response.item.lotteryPersonText);
			}
		}

		// The rule image is loaded only when a rule URL exists, and it is then made clickable. Its
		// height is one fifth of the screen width: a 1080 px wide screen gives 216 px.
		if (!TextUtils.isEmpty(response.lotteryUrl)) {
			activity.exposeSpm(LotteryFieldIds.ruleClick);

			int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
			baseHelper.loadImageWithSize(response.rulePic, placeholderImage, null, screenWidth, (int)(screenWidth * 0.2f));
			placeholderImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickSpm(LotteryFieldIds.ruleClick, null);
					baseHelper.startUrlOnly(response.lotteryUrl);
				}
			});
		}

		// Avatars and codes come straight from the response; the two false flags and the empty
		// string are fixed arguments.
		bindAvatars(avatarList, response.userHandleVos);
		bindLotteryCodes(response.lotteryCodeVoList, response.hasOwn, false, false, "", response.lotteryTime);

		activity.exposeSpm(LotteryFieldIds.lotteryStart);

		// 显示开奖按钮区域
		onPanelClosed();

		// The asset refresh comes after the bottom bar has been set up.
		activity.refreshAssets();
	}

	@Override
	protected void onPanelClosed() {
		// 显示下面的按钮
		if (response.item == null) {
			// Reads response.item directly, so it needs a non-null response, which onInit checks
			// before calling here. With no item, the bar is hidden and the button gets no
			// listener.
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			// Each call resets the button's prompt and replaces its listener.
			shakeButton.setState(1, "0元抽奖");
			shakeButton.setInfo(1, "得一注抽奖码", "1", 0);
			shakeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The INIT branch starts a draw. After the countdown sets SUCCESS, a click
					// instead launches the app with the new-user guide flag and closes this page.
					if (TextUtils.equals(drawStatus, "INIT")) {
						activity.clickSpm(LotteryFieldIds.lotteryStart, null);

						refreshAfterLogin();
					} else {
						Bundle param = new Bundle();
						param.putBoolean("showNewUserGuide", true);
						MPFramework.getMicroApplicationContext().startApp("", "60000004", param);
						if (activity != null) {
							activity.onBackPressed();
						}
					}
				}
			});
		}
	}

	@Override
	protected String getGoodsId() {
		// This page reports empty goods and record ids.
		return "";
	}

	@Override
	protected String getLotteryRecordId() {
		return "";
	}

	/**
	 * These base hooks do nothing here; the draw flow runs through refreshAfterLogin and the
	 * countdown.
	 */
	@Override
	protected void reloadGoods() {}

	@Override
	protected void onShakeAnimationEnd() {}

	@Override
	protected void onDataLoaded() {}

	@Override
	protected void refreshAfterLogin() {
		// 一键开奖
		try {
			// The overlay fills the content area on top of existing content. Any failure while
			// building or adding it is swallowed, so the click then does nothing visible.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The overlay gets a fixed code string, the same one later passed to showLotteryCode;
			// no request is sent.
			final LotteryCodeLoadingView loadingView = new LotteryCodeLoadingView(activity, "8888888");
			loadingView.setAnimatorAdapter(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// When the loading animation ends, a 400 ms delay passes, then the texts
					// change, the code is shown and the page scrolls.
					scrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingView.updateTexts("抽奖码已生成", "请等待开奖");
							showLotteryCode("8888888");
							scrollAfterLottery();
						}
					}, 400L);
				}
			});
			activity.addContentView(loadingView, lp);
		} catch (Throwable t) {
			// ignore
		}
	}

	@Override
	public void showLotteryCode(String lotteryCode) {
		// 按钮移到内容根布局的同一位置
		int[] oldPosition = new int[2];
		// Takes the button's screen position before detaching it. The y value becomes the top
		// margin in the new parent, so a button at y=1500 gets topMargin 1500.
		shakeButton.getLocationOnScreen(oldPosition);

		ViewGroup buttonParent = (ViewGroup) shakeButton.getParent();
		// A view that still has a parent cannot be added to another, so it is removed first.
		if(buttonParent != null){
			buttonParent.removeView(shakeButton);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = oldPosition[1];
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		activity.addContentView(shakeButton, lp);
		// The button is emptied and made unclickable so no second draw can start during the
		// countdown.
		shakeButton.setInfo(0, null, "", 0);
		shakeButton.setClickable(false);

		// Runs for 3000 ms and ticks each 1000 ms. The label shows whole seconds left plus one:
		// 2995 ms left shows 3s, and 1995 ms shows 2s.
		new CountDownTimer(3000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				shakeButton.setState(1, "开奖倒计时:");
				shakeButton.setHint(true, ((millisUntilFinished / 1000L) + 1L) + "s");

				// Each tick starts a new one-second animation that grows the icon to 1.5 times its
				// size while fading it out.
				AnimatorSet inOut = new AnimatorSet();
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(shakeButton.iconImage, "scaleX", new float[]{1.0F, 1.5F});
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(shakeButton.iconImage, "scaleY", new float[]{1.0F, 1.5F});
				ObjectAnimator alpha = ObjectAnimator.ofFloat(shakeButton.iconImage, "alpha", new float[]{1.0F, 0.0F});
				inOut.setDuration(1000L);
				inOut.playTogether(new Animator[]{scaleX, scaleY, alpha});
				inOut.start();
			}

			@Override
			public void onFinish() {
				shakeButton.setHint(false, "");
				shakeButton.setState(1, "立即开奖");
				shakeButton.setInfo(0, "去看看你的中奖信息吧", "", 0);

				// SUCCESS moves the existing click listener to its app-launch branch, and clicking
				// is re-enabled.
				drawStatus = "SUCCESS";
				shakeButton.setClickable(true);
				pulseMainButton();
				// Without waiting for a click, the page launches the same app as the non-INIT
				// click and then goes back.
				Bundle param = new Bundle();
				param.putBoolean("showNewUserGuide", true);
				MPFramework.getMicroApplicationContext().startApp("", "60000004", param);
				if (activity != null) {
					activity.onBackPressed();
				}
			}
		}.start();
	}
}
