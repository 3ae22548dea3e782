/*
 * Holds the views of one guess item row, found once at construction, and its own image loader. It
 * does no binding itself. GuessHeaderHolder's nested adapter fills every field on each bind,
 * including resizing productContainer and recolouring freeBetLayout.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.ui.fragment.home.HomeItemViewHolder;

public final class GuessItemHolder extends HomeItemViewHolder {
    /**
     * Each holder has its own helper, used to load productImage on bind.
     */
    final SnailBaseHelper imageHelper = new SnailBaseHelper();
    FrameLayout productContainer;
    AUImageView productImage;
    AULinearLayout tagLayout;
    AUTextView titleText;
    AUTextView tagText;
    /**
     * Visible only while the bound item has free-bet text. Otherwise it is set to gone.
     */
    RelativeLayout freeBetLayout;
    TextView freeBetText;

    public GuessItemHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(604176420, viewGroup, false));
        productContainer = (FrameLayout) this.itemView.findViewById(604438676);
        productImage = (AUImageView) this.itemView.findViewById(604438679);
        tagLayout = (AULinearLayout) this.itemView.findViewById(604438680);
        titleText = (AUTextView) this.itemView.findViewById(604438681);
        tagText = (AUTextView) this.itemView.findViewById(604438682);
        freeBetLayout = (RelativeLayout) this.itemView.findViewById(604438677);
        freeBetText = (TextView) this.itemView.findViewById(604438678);
    }
}
