/*
 * Base for lottery detail pages built on AbstractGoodsDetailHelper with a LotteryInfoResponse. It
 * hides the bottom actions and wires the share, cash and quota title-bar buttons to sharing and
 * the pick-amount page, recording each click through the activity. After login it sends a lottery
 * request with the activity's item and activity ids and hands the result to onLotteryResult on the
 * UI thread. The shared response and lotteryResult fields decide the record id, whether the user
 * has drawn, and the open-time header. Closing the draw panel or the optional panel also refreshes
 * the activity's assets.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryResultResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.util.TrackParams.ClickEventKeys.ActionCodes;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;

/**
 * 抽奖活动详情页面基类
 **/
public abstract class LotteryDetailPage extends AbstractGoodsDetailHelper<LotteryInfoResponse> {

	public LotteryDetailPage(final GoodsDetailActivity activity, View rootView, WindowInsets systemInsets) {
		super(activity, rootView, systemInsets);
	}

	@Override
	protected void initViews() {
		super.initViews();

		bottomActions.setVisibility(View.GONE);
		titleBar.setOnRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imgUrl = getShareImage();
				shareGoods(imgUrl);
				activity.clickSpm(ActionCodes.share, null);
			}
		});
		titleBar.getCashView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5PageRouter.goPickAmountPage();
				activity.clickSpm(ActionCodes.cash, null);
			}
		});
		titleBar.getQuotaView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5PageRouter.goPickAmountPage();
				activity.clickSpm(ActionCodes.quota, null);
			}
		});

		// Exposure of the three title-bar entries is recorded when the views are built, not on
		// click.
		activity.exposeSpm(ActionCodes.quota);
		activity.exposeSpm(ActionCodes.cash);
		activity.exposeSpm(ActionCodes.share);
	}

	/**
	 * Returns the white image when it is non-empty, else the main picture. It returns an empty
	 * string when the response is missing, failed or has no item. Example: an empty whiteImage
	 * with pictUrl set returns pictUrl.
	 */
	public final String getShareImage() {
		String shareImgUrl = "";
		if (response != null && response.success && response.item != null) {
			ItemVo item = response.item;
			shareImgUrl = TextUtils.isEmpty(item.whiteImage) ? item.pictUrl : item.whiteImage;
		}
		return shareImgUrl;
	}

	@Override
	protected final void showMyLotteryCodeHint() {
		// Until a response exists nothing is shown, including the base hint. The open-time
		// header of the draw panel is hidden when the time string is empty.
		if (response != null) {
			super.showMyLotteryCodeHint();
			// 开奖时间
			if (TextUtils.isEmpty(response.openTimeStr)) {
				headerContainer.setVisibility(View.GONE);
			} else {
				headerTitle.setText(response.openTimeStr);
				headerContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected String getGoodsId() {
		// A fixed goods id is returned here instead of one read from the response.
		return "LOTTERY_OPEN";
	}

	@Override
	protected String getLotteryRecordId() {
		// 优先使用详情接口返回的记录id
		String recordId = "";
		if (lotteryResult != null && !TextUtils.isEmpty(lotteryResult.lotteryRecordId)) {
			recordId = lotteryResult.lotteryRecordId;
		}
		// The response id is checked second, so it overwrites the result id when both are
		// non-empty. Example: result id A with response id B returns B; result id A with no
		// response record returns A; with neither, the result is empty.
		if (response != null && response.lotteryRecord != null && !TextUtils.isEmpty(response.lotteryRecord.lotteryRecordId)) {
			recordId = response.lotteryRecord.lotteryRecordId;
		}
		return recordId;
	}

	@Override
	protected void reloadGoods() {
		// 已抽奖时隐藏摇一摇动画
		shakeAnimView.setVisibility(isDrawn() ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * With no response this is false; any user status other than INIT, including null, counts as
	 * drawn.
	 */
	protected final boolean isDrawn() {
		return response != null && !"INIT".equals(response.userLotteryInfoStatus);
	}

	@Override
	protected final void refreshAfterLogin() {
		// The request takes the ids the activity holds at the moment login completes.
		LotteryRequest lotteryRequest = new LotteryRequest();
		lotteryRequest.itemId = activity.itemId;
		lotteryRequest.activityId = activity.activityId;
		new PlaybizRpcService().lottery(lotteryRequest, new RpcServiceBiz.RpcCallBack() {
			@Override
			public void onResult(final BaseRpcResponse baseResponse) {
				// The result is handled on the UI thread. The cast requires PlaybizRpcService.lottery to deliver a
				// LotteryResultResponse.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLotteryResult((LotteryResultResponse) baseResponse);
					}
				});
			}
		});
	}

	@Override
	protected void closeDrawPanel(boolean animate) {
		// The base close runs first, then the activity reloads its assets; hideOptionalPanel below
		// follows the same order.
		super.closeDrawPanel(animate);
		activity.refreshAssets();
	}

	@Override
	public final void hideOptionalPanel() {
		super.hideOptionalPanel();
		activity.refreshAssets();
	}
}
