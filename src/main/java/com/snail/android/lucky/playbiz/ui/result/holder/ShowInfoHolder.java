/*
 * RecyclerView view holder for one participant entry, inflated from
 * layout_goods_participanted_item. Separate bind methods fill each area: user avatar and name,
 * join time, gift-box entry, lottery codes, item card and group-history link. Most of them also
 * switch their area between VISIBLE and GONE, and click handlers are anonymous listeners that
 * capture the bound values and replace any earlier listener on the same view. A recycled holder
 * therefore shows correct state only if the adapter calls each relevant bind method again for
 * every position.
 */
package com.snail.android.lucky.playbiz.ui.result.holder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.view.AvatarListView;
import com.snail.android.lucky.playbiz.ui.view.LotteryCodeItemView;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.playbiz.util.GroupJumper;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.ui.LSRoundImageView;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShowInfoHolder extends RecyclerView.ViewHolder {

    /**
     * Used by bindTime to format join times with a 24-hour clock in the device's default locale
     * and time zone.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public LSAvatarView avatarView;
    public LSNameView nameView;
    public TextView timeText;
    public View userArea;

    public View itemArea;
    public LSRoundImageView itemImage;
    public TextView itemTitleText;
    public ImageView itemArrowImage;
    public TextView itemPriceText;
    public TextView itemLabelText;


    public TextView numberText;
    public LinearLayout codeLayout;

    public LinearLayout linkLayout;
    public AvatarListView avatarList;
    public TextView hintText;


    public ShowInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_participanted_item, parent, false));

        this.avatarView = (LSAvatarView) itemView.findViewById(R.id.ls_group_item_avatar);
        this.nameView = (LSNameView) itemView.findViewById(R.id.ls_group_name);
        this.timeText = (TextView) itemView.findViewById(R.id.ls_group_my_join_time);
        this.userArea = itemView.findViewById(R.id.user_info_layout);

        this.itemArea = itemView.findViewById(R.id.item_info_layout);
        this.itemImage = (LSRoundImageView) itemView.findViewById(R.id.ls_group_mycount_item_icon);
        this.itemTitleText = (TextView) itemView.findViewById(R.id.ls_group_mycount_item_title);
        this.itemArrowImage = (ImageView) itemView.findViewById(R.id.ls_group_mycount_item_jump);
        this.itemPriceText = (TextView) itemView.findViewById(R.id.ls_group_mycount_item_price);
        this.itemLabelText = (TextView) itemView.findViewById(R.id.ls_group_mycount_item_subtitle);

        this.numberText = (TextView) itemView.findViewById(R.id.ls_group_my_count);
        this.codeLayout = (LinearLayout) itemView.findViewById(R.id.lottery_code_layout);

        this.linkLayout = (LinearLayout) itemView.findViewById(R.id.show_info_area_rt);
        this.avatarList = (AvatarListView) itemView.findViewById(R.id.show_info_sub_avatar_list_rt);
        this.hintText = (TextView) itemView.findViewById(R.id.show_info_sub_msg_rt);

    }

    /**
     * No null check is made here; whether a null user is tolerated depends on LSAvatarView and
     * LSNameView.
     */
    public final void bindUser(UserShowInfoVo user) {
        avatarView.updateView(user);
        nameView.setUserName(user);
    }

    /**
     * A null time makes the text GONE, so the layout collapses its space instead of leaving a
     * blank gap.
     */
    public final void bindTime(Date time) {
        if (time != null) {
            timeText.setText(dateFormat.format(time));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * A gift box with a non-empty id shows the user area and puts one shared listener on both that
     * area and the avatar. The listener opens the user home page with memberUserId and giftBoxId,
     * then logs a click, and each bind logs an exposure. Without such a gift box, the user area is
     * hidden and only the avatar opens the home page, by user id and without logging.
     */
    public final void bindGiftBox(final ActionLogger actionLog, final PropsGiftBoxVo giftBox, final UserShowInfoVo user) {
        if (giftBox != null && !TextUtils.isEmpty(giftBox.giftBoxId)) {
            userArea.setVisibility(View.VISIBLE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    // A missing user or an empty userId makes the click do nothing, and no click
                    // is logged either.
                    if (user != null && !TextUtils.isEmpty(user.userId)) {
                        params.putString("memberUserId", user.userId);
                        // The id was checked at bind time, but this re-reads the field when the
                        // click happens.
                        if (!TextUtils.isEmpty(giftBox.giftBoxId)) {
                            params.putString("giftBoxId", giftBox.giftBoxId);
                        }
                        H5PageRouter.goUserHomePage(params);
                        if (actionLog != null) {
                            actionLog.logClick(TrackParams.EventParams.Builder.eventName, "");
                        }
                    }
                }
            };
            userArea.setOnClickListener(listener);
            avatarView.setOnClickListener(listener);

            if (actionLog != null) {
                // Exposure is logged on every bind call, so a holder that is rebound logs again.
                actionLog.logExpose(TrackParams.EventParams.Builder.eventName, "");
            }
        } else {
            userArea.setVisibility(View.GONE);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null && !TextUtils.isEmpty(user.userId)) {
                        // This path uses the String overload of goUserHomePage and carries no
                        // gift-box id.
                        H5PageRouter.goUserHomePage(user.userId);

                    }
                }
            });
        }

    }

    /**
     * Clears the old code views first, so a rebind never stacks codes from an earlier position. A
     * null or empty list leaves the layout empty. Otherwise one LotteryCodeItemView is added per
     * code, in list order, each bound with the same offerId. For example, three codes give three
     * children.
     */
    public final void bindLotteryCodes(List<LotteryCodeVo> codes, String offerId) {
        codeLayout.removeAllViews();
        if (codes != null && !codes.isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                LotteryCodeItemView codeView = new LotteryCodeItemView(itemView.getContext(), (byte) 0);
                codeView.bind(codes.get(i), offerId);
                codeLayout.addView(codeView);
            }
        }
    }

    public final void bindItem(final UserShowInfoVo user, final ItemVo item, final String offerId, final String type, final boolean noSecret) {
        if (item != null) {
            itemArea.setVisibility(View.VISIBLE);
            String imgUrl = TextUtils.isEmpty(item.whiteImage) ? item.pictUrl : item.whiteImage;
            new ClickTracker();
            ClickTracker.loadProductImage(imgUrl, itemImage);
            itemTitleText.setText(item.title);
            if ("CLIENT_ACTIVITY_TYPE_NEW_USER".equalsIgnoreCase(type) || noSecret) {
                itemPriceText.setText(item.subTitle);
            } else {
                itemPriceText.setText(String.format("¥%s", item.salePrice));
            }
            itemArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check is case-sensitive, while the price line above ignores case, so a
                    // type that differs only in case still navigates here.
                    if (!TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", type)) {
                        // A null user sends an empty userId instead of skipping the jump.
                        String userId = user == null ? "" : user.userId;
                        GroupJumper.openMemberDetail(userId, item.itemId, item.itemType, offerId, type);
                    }
                }
            });
        } else {
            itemArea.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends only on hint: an empty hint hides the whole row even when url is set. A
     * non-empty hint shows the row, and a click opens the group history only when url is
     * non-empty.
     */
    public final void bindLink(final String offerId, final String url, String hint) {
        if (!TextUtils.isEmpty(hint)) {
            linkLayout.setVisibility(View.VISIBLE);
            linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        GroupJumper.openGroupHistory(url, offerId);
                    }
                }
            });
            // Null urls make AvatarListView hide itself, so only the hint text is seen. 28 dp is
            // converted to pixels for the avatar size.
            avatarList.setAvatars(null, DensityUtil.dip2px(itemView.getContext(), 28), false);
            hintText.setText(hint);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }
}
