/*
 * Binds the guess section row of the home list. The row has a title, countdown fields, next-start
 * text, a rank image, an empty-state view, and a nested vertical list of guess items that ends
 * with one footer row. The nested adapter reads guessItems directly, so GuessIndexAdapter assigns
 * that field and then calls notifyDataSetChanged on the nested adapter. Item rows and the rank
 * image both start app 80000002 through MPFramework, each with a different "action" value. Each
 * rendered item and each click is reported to SpmTracker under the c75410 block.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessItemVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.launcher.ui.fragment.home.HomeItemViewHolder;
import com.snail.android.lucky.ui.LSEmptyPageView;

import java.util.HashMap;
import java.util.List;

public final class GuessHeaderHolder extends HomeItemViewHolder {

    AUFrameLayout contentLayout;
    LSEmptyPageView emptyView;
    public AUTextView dayText;
    public AUTextView hourText;
    public AUTextView minuteText;
    public AUTextView secondText;
    AUTextView titleText;
    AUTextView nextStartText;
    /**
     * The nested adapter below reads this on every count, type and bind call. GuessIndexAdapter
     * assigns the response's own list here, so the field and the response share one list.
     */
    List<GuessItemVo> guessItems;
    private AUImageView rankImage;
    RecyclerView guessList;

    public GuessHeaderHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(604176418, viewGroup, false));
        emptyView = (LSEmptyPageView) this.itemView.findViewById(604438534);
        // The empty view gets its fixed text and loses its button only once, here. After that
        // GuessIndexAdapter only switches its visibility opposite to contentLayout.
        emptyView.setType("empty");
        emptyView.getTextView().setText("暂无竞猜活动");
        emptyView.getButton().setVisibility(View.GONE);
        contentLayout = (AUFrameLayout) this.itemView.findViewById(604438661);
        titleText = (AUTextView) this.itemView.findViewById(604438662);
        dayText = (AUTextView) this.itemView.findViewById(604438663);
        minuteText = (AUTextView) this.itemView.findViewById(604438665);
        secondText = (AUTextView) this.itemView.findViewById(604438666);
        hourText = (AUTextView) this.itemView.findViewById(604438664);
        nextStartText = (AUTextView) this.itemView.findViewById(604438667);
        rankImage = (AUImageView) this.itemView.findViewById(604438668);
        // Starts the same app as the item rows, but with action "top" and no activity id, and then
        // records the click.
        rankImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "top");
                MPFramework.getMicroApplicationContext().startApp("", "80000002", bundle);
                SpmTracker.click(view.getContext(), "a2098.b29714.c75410.d155541", "snailapp");
            }
        });
        guessList = (RecyclerView) this.itemView.findViewById(604438669);
        guessList.setLayoutManager(new LinearLayoutManager(viewGroup.getContext()));

        guessList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // Type 2 comes only from the single footer position in getItemViewType. Every
                // other type gets an item row.
                return viewType == 2 ? new GuessMoreHolder(viewGroup) : new GuessItemHolder(viewGroup);
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
                // Footer holders skip binding, so GuessMoreHolder shows only what its layout
                // inflates.
                if (viewHolder instanceof GuessItemHolder) {
                    final GuessItemHolder holder = (GuessItemHolder) viewHolder;
                    final GuessItemVo vo = guessItems.get(position);
                    // The logo is requested at the row's current laid-out width and height.
                    holder.imageHelper.loadProductImageWithSize(vo.logoUrl, holder.productImage, holder.itemView.getWidth(), holder.itemView.getHeight());
                    // The tag block shows only when guessPartTxt has text. tagText is set either
                    // way, so a recycled row never keeps an older tag.
                    if (!TextUtils.isEmpty(vo.guessPartTxt)) {
                        holder.tagLayout.setVisibility(View.VISIBLE);
                        holder.titleText.setText(vo.guessPartTxt);
                    } else {
                        holder.tagLayout.setVisibility(View.GONE);
                    }
                    holder.tagText.setText(vo.tag);
                    // The map is built once per bind and the click listener captures it, so the
                    // exposure and any later click report the same activity_id.
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("activity_id", vo.activityId);
                    SpmTracker.expose(holder.itemView.getContext(), "a2098.b29714.c75410.d155540", "snailapp", map);
                    // A new listener is set on every bind, so a recycled row always opens the
                    // activity it now shows. The Bundle carries that item's id and itemType.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "detail");
                            bundle.putString("activityId", vo.activityId);
                            bundle.putString("itemType", vo.itemType);
                            MPFramework.getMicroApplicationContext().startApp("", "80000002", bundle);
                            SpmTracker.click(view.getContext(), "a2098.b29714.c75410.d155540", "snailapp", map);
                        }
                    });
                    ViewGroup.LayoutParams layoutParams = holder.productContainer.getLayoutParams();
                    // With free-bet text, the badge gets a rounded background with a 15dp radius
                    // and the product container is fixed at 148dp tall. Without it, the badge is
                    // hidden and the height goes back to -2, which is wrap content.
                    if (!TextUtils.isEmpty(vo.freeBetContent)) {
                        GradientDrawable color = new GradientDrawable();
                        color.setCornerRadius(DensityUtil.dip2px(holder.itemView.getContext(), 15.0f));
                        // GUESS_NUMBER_TOTAL_BIG_SMALL items get their own background and text
                        // colour pair, and all other types share the second pair. A new
                        // GradientDrawable is made per bind, so rows never share a background.
                        if (TextUtils.equals(vo.itemType, "GUESS_NUMBER_TOTAL_BIG_SMALL")) {
                            color.setColor(-1515009);
                            holder.freeBetLayout.setBackground(color);
                            holder.freeBetText.setTextColor(-6058517);
                        } else {
                            color.setColor(-4135);
                            holder.freeBetLayout.setBackground(color);
                            holder.freeBetText.setTextColor(-479156);
                        }
                        holder.freeBetText.setText(vo.freeBetContent);
                        holder.freeBetLayout.setVisibility(View.VISIBLE);
                        if (layoutParams != null) {
                            layoutParams.height = DensityUtil.dip2px(holder.itemView.getContext(), 148.0f);
                        }
                    } else {
                        holder.freeBetLayout.setVisibility(View.GONE);
                        if (layoutParams != null) {
                            layoutParams.height = -2;
                        }
                    }
                }
            }

            @Override
            public final int getItemCount() {
                // Adds one row for the footer, so 3 guess items give a count of 4.
                return guessItems.size() + 1;
            }

            // The row after the last guess item is the "more" footer.
            @Override
            public final int getItemViewType(int position) {
                // With 3 items, positions 0 to 2 return 1 and position 3 returns 2.
                return position < guessItems.size() ? 1 : 2;
            }
        });
    }

    /**
     * The footer row. Its text view is found in a field initializer, which Java runs after the
     * super constructor has set itemView.
     */
    public static final class GuessMoreHolder extends RecyclerView.ViewHolder {
        private final AUTextView moreText = (AUTextView) this.itemView.findViewById(604438655);

        public GuessMoreHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(604176413, viewGroup, false));
        }
    }
}
