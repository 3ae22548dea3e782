/*
 * A lottery detail page for group draws. On a successful info response it stores the activity id
 * and shows the banner, or a loading state for an expired item. For an item that has not expired,
 * it also sets up the shake button, rule image, shake listening and lottery codes. The button's
 * action depends on a status taken from lotteryResult, or else from the response's user status.
 * Showing a code either plays the shake animation or, when the user has already drawn, fills the
 * group record list; the animation's end leads to the same step. reloadGoods adds the record
 * section under the codes container, and a SpecificGroupAdapter feeds it from lotteryResult.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.adapter.SpecificGroupAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽奖(开奖) 商品详情活动页面
 **/
public final class LotteryStatusPage extends LotteryDetailPage {

	/**
	 * Created with the page and attached to the record list in reloadGoods.
	 */
	private SpecificGroupAdapter recordAdapter = new SpecificGroupAdapter();

	private TextView titleText;
	private TextView personText;
	private TextView priceText;

	/**
	 * Record views exist only after reloadGoods has run, and onDataLoaded writes into them.
	 */
	private LinearLayout recordLayout;
	private TextView recordTitle;
	private RecyclerView recordList;

	public LotteryStatusPage(GoodsDetailActivity activities, View rootView, WindowInsets systemInsets) {
		super(activities, rootView, systemInsets);
	}

	@Override
	public void initSubViews() {
		bannerLayout.removeAllViews();
		View bannerView = LayoutInflater.from(bannerLayout.getContext()).inflate(R.layout.goods_detail_lottery_banner_group, bannerLayout);
		titleText = ((TextView) bannerView.findViewById(R.id.goods_title));
		personText = ((TextView) bannerView.findViewById(R.id.party_person_text));
		priceText = ((TextView) bannerView.findViewById(R.id.second_price));
	}

	@Override
	public void initListeners() {
		optionalContainer.setVisibility(View.GONE);
		footerContainer.setVisibility(View.GONE);
	}

	@Override
	public void onInit() {
		final LotteryInfoResponse info = response;
		// A failed response leaves activityId unchanged and skips refreshAssets and the guess list.
		if (info == null || !info.success) {
			return;
		}

		if (!TextUtils.isEmpty(info.activityId)) {
			// A non-empty id replaces the activity's, which refreshAfterLogin later puts into the
			// lottery request.
			activity.activityId = info.activityId;
		}

		boolean expired = false;
		if (info.item != null) {
			// An expired item skips the button, rule image, shake listening and codes. refreshAssets
			// and the guess list still run. A null item counts as not expired.
			if (info.item.expireFlag) {
				expired = true;
				showLoadingState();
			} else {
				// The banner uses getShareImage, so a white image wins over the main picture.
				showBanner(getShareImage());
				titleText.setText(info.item.title);
				priceText.setText(info.item.salePrice);

				if (!TextUtils.isEmpty(info.item.lotteryPersonText)) {
					personText.setText(info.item.lotteryPersonText);
				}
			}
		}

		if (!expired) {
			// 显示下面的按钮
			onPanelClosed();
			if (!TextUtils.isEmpty(info.lotteryUrl)) {
				int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
				// The rule image is one fifth of the screen width tall and opens the rule URL on
				// click.
				baseHelper.loadImageWithSize(info.rulePic, placeholderImage, null, screenWidth, (int)(screenWidth * 0.2f));
				placeholderImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						baseHelper.startUrlOnly(info.lotteryUrl);
					}
				});
			}

			startShakeListening();
			bindLotteryCodes(info.lotteryCodeVoList, info.hasOwn, false, false, null, info.lotteryTime);
		}

		activity.refreshAssets();

		// 猜你喜欢
		if (info.guessLikeList != null) {
			// Any non-null list is shown, even an empty one, and only in that case is the lottery
			// receiver registered.
			detailImage.setVisibility(View.VISIBLE);
			goodsAdapter.refreshWithItems(info.guessLikeList);
			goodsRecyclerView.setVisibility(View.VISIBLE);

			registerLotteryReceiver();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPanelClosed() {
		// 显示下面的按钮
		bottomBar.setVisibility(View.VISIBLE);
		// Status priority is the result's status if non-empty, else the response's user status,
		// else empty. Example: a null result status with a response status of INIT gives INIT.
		String status = "";
		if (lotteryResult != null) {
			status = lotteryResult.lotteryStatus;
		}
		if (TextUtils.isEmpty(status) && response != null){
			status = response.userLotteryInfoStatus;
		}
		Map<String, String> data = new HashMap<>();
		data.put("ext_info", status);
		// The flag is captured when the panel closes, so a later status change applies only after
		// the next call. The case-insensitive check also accepts "init".
		final boolean initFlag = "INIT".equalsIgnoreCase(status);
		LoggerFactory.getTraceLogger().info("GoodsDetailSpecificViewPage", "userLotteryStatus:" + status);
		shakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onActionClick(initFlag);
			}
		});
	}

	@Override
	public void showLotteryCode(String lotteryCode) {
		super.showLotteryCode(lotteryCode);
		// 摇一摇动画
		if (!isDrawn()) {
			startShakeAnimation(shakeAnimView);
		} else {
			onDataLoaded();
		}
	}

	@Override
	protected void reloadGoods() {
		// The base sets the shake view's visibility before the images are set.
		super.reloadGoods();
		// 初始化摇一摇动画
		shakeAnimView.setBottomImage(1375862892);
		shakeAnimView.setFgImage(1375862893);

		// Inflated with attachToRoot true, so the record section is appended to codeItemsContainer
		// and the fields point at the views just added.
		View groupView = LayoutInflater.from(activity).inflate(R.layout.goods_detail_fragment_record, codeItemsContainer, true);
		recordLayout = ((LinearLayout) groupView.findViewById(R.id.record_layout));
		recordTitle = ((TextView)groupView.findViewById(R.id.records_text));
		recordList = ((RecyclerView)groupView.findViewById(R.id.records_list));

		// The spacing decoration is added only while the new list has no adapter.
		if (recordList.getAdapter() == null){
			recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// Each record row gets 4 dp below it, which is 12 px at density 3.
					outRect.bottom = DensityUtil.dip2px(activity, 4f);
				}
			});
		}
		setupRecyclerView(recordList, recordAdapter, new LinearLayoutManager(activity));
	}

	@Override
	protected void onShakeAnimationEnd() {
		onDataLoaded();
	}

	@Override
	protected void onDataLoaded() {
		// Only a successful lotteryResult shows the records and the draw-panel top and hides the
		// shake view; otherwise nothing changes.
		if (lotteryResult != null && lotteryResult.success) {
			recordLayout.setVisibility(View.VISIBLE);
			drawPanelTop.setVisibility(View.VISIBLE);
			shakeAnimView.setVisibility(View.GONE);
			// An empty count text leaves the panel top and the record title unchanged, though the
			// records are still set.
			if (!TextUtils.isEmpty(lotteryResult.groupPersonNumText)){
				drawPanelTop.showContent(lotteryResult.groupPersonNumText);
				recordTitle.setText(activity.getString(R.string.goods_detail_invite_tips, lotteryResult.groupPersonNumText));
			}
			recordAdapter.setItems(lotteryResult.specificGroupVoList);
		}
	}
}
