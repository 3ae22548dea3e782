/*
 * RecyclerView view holder for a fodder buy card. It inflates layout_fodder_buy_card and looks up
 * the card's child views once, so an adapter can fill them without repeated lookups. The title,
 * price, status, action row, countdown and bubble views are public for that binder. The countdown
 * is a FodderCountDownView, whose finish callback type is the one FodderResultHolder$3 implements.
 */
package com.snail.android.lucky.playbiz.ui.result.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.badge.bubble.AUBubbleView;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.view.FodderCountDownView;

public final class FodderResultHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final TextView priceText;
    public final TextView statusText;
    public final LinearLayout actionLayout;
    public final FodderCountDownView countDownView;
    public final AUBubbleView bubbleView;

    private final ImageView iconView;

    public FodderResultHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing parent
        // still applies the layout params declared on the XML root.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fodder_buy_card, parent, false));

        this.iconView = (ImageView) itemView.findViewById(R.id.ls_group_goods_icon);
        this.titleText = (TextView) itemView.findViewById(R.id.ls_group_goods_title);
        this.priceText = (TextView) itemView.findViewById(R.id.ls_group_my_count);
        this.statusText = (TextView) itemView.findViewById(R.id.ls_group_winner_status);
        this.actionLayout = (LinearLayout) itemView.findViewById(R.id.ls_group_msg_layout);
        this.countDownView = (FodderCountDownView) itemView.findViewById(R.id.ls_group_count_down_time);
        this.bubbleView = (AUBubbleView) itemView.findViewById(R.id.ls_fodder_result_sub_msg_rt);

    }

}
