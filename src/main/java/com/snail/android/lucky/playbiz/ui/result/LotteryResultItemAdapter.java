/*
 * Feeds a RecyclerView with red envelope, lucky dog and tip rows, each held in items as an
 * ItemWrapper, plus an optional footer view after them. getItemViewType reads each wrapper's type,
 * onCreateViewHolder maps that type to a holder, and onBindViewHolder chooses the binding by
 * holder class and casts the wrapper's data to the matching value object. Clicks open member
 * details, group history or the jump URL. clearGiftReceived changes the stored value objects in
 * place and refreshes the rows it changed.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailRedEnvelopeUserVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailRedEnvelopeVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.list.BaseRecyclerAdapter;
import com.snail.android.lucky.playbiz.ui.result.holder.ShowInfoHolder;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GroupJumper;
import com.snail.android.lucky.playbiz.util.TrackParams.EventParams;
import com.snail.android.lucky.playbiz.util.TrackParams.RedEnvelopeLogEvents.RedEnvelopeSpmIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示 红包 / 幸运儿 的适配器<br><br/>
 *   - 每个item被包装为 {@link ItemWrapper} <br/><br/>
 *   - type 是item的类型：0:红包，1:幸运儿，2:提示<br/><br/>
 *   - data 是实际数据，要根据类型进行转换：type=0 时data的类型为 {@link LotteryOpenDetailRedEnvelopeVo},
 *     type=1 时data的类型为 {@link LotteryOpenDetailLuckyDogVo} <br/>
 */
public final class LotteryResultItemAdapter extends BaseRecyclerAdapter {

	/**
	 * Display order of the rows; each wrapper's data must be of the class that matches its type,
	 * because binding casts it according to the holder kind.
	 */
	List<ItemWrapper> items = new ArrayList<>();
	View footerView;

	/**
	 * These values are read while binding and inside click handlers; activityId and activityType
	 * are read again at each click.
	 */
	String activityId;
	String activityType;
	String lotteryId;
	ActionLogger actionLogger;
	String jumpUrl;

	private ClickTracker imageLoader = new ClickTracker();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// -1 is the footer type from getItemViewType and 0 and 2 come from wrappers; any other
		// value, including 1, falls back to the lucky dog holder.
		if (viewType == -1) {
			//脚布局
			return new LotteryResultAdapter.FooterHolder(footerView);
		} else if (viewType == 0) {
			//红包
			return new RedEnvelopeViewHolder(parent);
		} else if (viewType == 2) {
			//提示
			return new TipViewHolder(parent);
		} else {
			//默认返回幸运儿
			ShowInfoHolder holder = new ShowInfoHolder(parent);

			return holder;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		try {
			// The red envelope check must come first: RedEnvelopeViewHolder is also a
			// ShowInfoHolder and would otherwise be bound as a lucky dog row.
			if (holder instanceof RedEnvelopeViewHolder) {
				RedEnvelopeViewHolder h = (RedEnvelopeViewHolder) holder;
				final LotteryOpenDetailRedEnvelopeVo data = (LotteryOpenDetailRedEnvelopeVo) items.get(position).data;

				//礼品图片
				ClickTracker.loadProductImage(data.pictUrl, h.itemImage);
				//礼品标题
				h.itemTitleText.setText(data.title);

				//价格 + 跳转箭头
				if (!TextUtils.isEmpty(data.salePrice) && TextUtils.equals(data.itemType, "ONE_SEE_GOODS")) {
					// Shown only for ONE_SEE_GOODS items with a non-empty sale price, e.g.
					// salePrice "9.9" becomes "¥9.9"; other items show subTitle instead.
					h.itemPriceText.setText(String.format("¥%s", data.salePrice));
					h.itemArrowImage.setVisibility(View.GONE);
				} else {
					h.itemArrowImage.setVisibility(View.GONE);
					h.itemPriceText.setText(data.subTitle);
				}

				//红包或奖品领取者，可能为空
				String clickUserId = "";
				List<LotteryOpenDetailRedEnvelopeUserVo> userList = data.userVoList;
				// Only the first user is shown; with no users the user, time and gift box parts
				// are not rebound, and clickUserId stays empty.
				if (userList != null && !userList.isEmpty()) {
					LotteryOpenDetailRedEnvelopeUserVo user = userList.get(0);
					//头像 + 昵称
					h.bindUser(user.userShowInfoVo);
					//时间
					h.bindTime(user.gmtPart);
					//礼物横幅
					h.bindGiftBox(actionLogger, user.propsGiftBox, user.userShowInfoVo);

					clickUserId = user.userShowInfoVo == null ? "" : user.userShowInfoVo.userId;
				}

				final String finalClickUserId = clickUserId;
				h.itemArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// activityId and activityType are read from the adapter when the click
						// happens, not when the row was bound.
						GroupJumper.openMemberDetail(finalClickUserId, data.itemId, data.itemType, activityId, activityType);
					}
				});

				//展示抽奖码
				h.bindLotteryCodes(data.lotteryCodeVoList, lotteryId);

				//点击跳转
				h.linkLayout.setVisibility(View.VISIBLE);
				h.linkLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GroupJumper.openGroupHistory(data.groupId, activityType);
					}
				});

				//头像列表 + 人数文案
				h.avatarList.setAvatars(data.avatarList, DensityUtil.dip2px(h.itemView.getContext(), 28.0F), false);
				h.hintText.setText(data.numberText);


			} else if (holder instanceof TipViewHolder) {
				TipViewHolder h = (TipViewHolder) holder;
				// Tip rows carry their text directly as data; an empty title leaves the previous
				// text, which on a recycled holder comes from an earlier row.
				final CharSequence title = (CharSequence) items.get(position).data;
				// Unlike activityType, the URL is captured at bind time, so a later change to
				// jumpUrl needs a rebind to take effect.
				final String url = jumpUrl;
				if (!TextUtils.isEmpty(title)) {
					h.titleView.setText(title);
				}
				if (TextUtils.isEmpty(url)) {
					// INVISIBLE keeps the action's space, so the tip layout does not shift when
					// there is no URL.
					h.actionView.setVisibility(View.INVISIBLE);
				} else {
					h.actionView.setVisibility(View.VISIBLE);
					h.actionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new SnailBaseHelper().startUrlOnly(url);
							if (TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", activityType)) {
								actionLogger.logClick(RedEnvelopeSpmIds.newUserSpm, "");
							} else {
								actionLogger.logClick(((EventParams) null).eventSpm, "");
							}
						}
					});
				}

			} else if (!(holder instanceof LotteryResultAdapter.FooterHolder)) {
				// Any other holder that is not the footer is a ShowInfoHolder showing lucky dog
				// data.
				final LotteryOpenDetailLuckyDogVo data = (LotteryOpenDetailLuckyDogVo) items.get(position).data;

				ShowInfoHolder h = (ShowInfoHolder) holder;

				//头像 + 昵称
				h.bindUser(data.userShowInfoVo);
				//时间
				h.bindTime(data.gmtPart);
				//礼物横幅
				h.bindGiftBox(actionLogger, data.propsGiftBox, data.userShowInfoVo);
				//奖品信息
				h.bindItem(data.userShowInfoVo, data.item, activityId, activityType, false);
				//幸运儿展示抽奖码
				h.bindLotteryCodes(data.lotteryCodeVoList, lotteryId);
			}
		} catch (Throwable e) {

		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the footer, e.g. 3 items with a footer gives 4.
		return items.size() + (footerView == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		//如果有脚布局，就先判断是否是脚布局
		if (footerView != null && position == getItemCount() - 1) {
			// E.g. with 3 items and a footer, position 3 is the footer.
			return -1;
		}

		//非脚布局，items非空且不越界时，返回items的type；否则交给父类
		return position >= 0 && position < items.size() && items.get(position) != null ? items.get(position).type : super.getItemViewType(position);
	}

	/**
	 * Tip row holder: a title text and an action view that opens jumpUrl.
	 */
	public final class TipViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		View actionView;
		public TipViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.amh, parent, false));

			titleView = (TextView) itemView.findViewById(R.id.dk_);
			actionView = itemView.findViewById(R.id.dka);
		}
	}

	/**
	 * Uses the same layout and binders as the lucky dog holder; having its own class is what lets
	 * onBindViewHolder pick out red envelope rows with instanceof.
	 */
	public static final class RedEnvelopeViewHolder extends ShowInfoHolder {

		public RedEnvelopeViewHolder(ViewGroup parent) {
			super(parent);
		}
	}

	/**
	 * 用来标记list中的数据是什么类型：0是红包，1是幸运儿，2是提示
	 */
	static final class ItemWrapper {

		/**
		 * Read by getItemViewType; data must be the value class for this type, or a CharSequence
		 * for tips.
		 */
		int type;
		Object data;
		public ItemWrapper(int type, Object data) {
			this.type = type;
			this.data = data;
		}
	}

	/**
	 * Removes the gift box that matches both userId and giftBoxId from the stored rows and
	 * refreshes each row it changes; only rows whose type is 0 or 1 are examined.
	 */
	public void clearGiftReceived(String userId, String giftBoxId) {
		try {
			for (int i = 0; i < items.size(); i++) {
				int type = getItemViewType(i);

				if (type == 0) {
					LotteryOpenDetailRedEnvelopeVo data = (LotteryOpenDetailRedEnvelopeVo) items.get(i).data;

					List<LotteryOpenDetailRedEnvelopeUserVo> users = data.userVoList;

					// A row without a userVoList is skipped.
					if (users == null) {
						continue;
					}
					for (LotteryOpenDetailRedEnvelopeUserVo user : users) {
						// A user matches only while it still has a gift box and both ids are
						// equal.
						if (user.propsGiftBox != null
								&& TextUtils.equals(user.userId, userId)
								&& TextUtils.equals(user.propsGiftBox.giftBoxId, giftBoxId)) {
							user.propsGiftBox = null;
							notifyItemChanged(i);

							// Leaves only the user loop; later rows are still scanned.
							break;
						}
					}

				} else if (type == 1) {
					LotteryOpenDetailLuckyDogVo data = (LotteryOpenDetailLuckyDogVo) items.get(i).data;

					if (data != null && data.propsGiftBox != null) {
						if (TextUtils.equals(data.userId, userId) && TextUtils.equals(data.propsGiftBox.giftBoxId, giftBoxId)) {
							data.propsGiftBox = null;
							notifyItemChanged(i);

							// Leaves the outer loop, so the scan stops at the first matching lucky
							// dog row.
							break;
						}
					}
				}
			}
		} catch (Throwable e) {
            // Any exception, such as a failed cast, is logged and ends the scan.
            LoggerFactory.getTraceLogger().error("LotteryResultRVAdapterV2", "notifyGiftReceived", e);
        }
	}
}
