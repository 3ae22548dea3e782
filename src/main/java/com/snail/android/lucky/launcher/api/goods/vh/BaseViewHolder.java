/*
 * Base for every goods row holder. It inflates the row layout without attaching it to the parent,
 * and each bind installs a click handler and reports an exposure. A click runs the subclass's
 * onItemClick first and then the listener's onItemClick with the current adapter position. The
 * square image size used by subclasses is a static shared by all holders and is computed when the
 * first holder is constructed.
 */
package com.snail.android.lucky.launcher.api.goods.vh;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = BaseViewHolder.class.getName();
    /**
     * Product image side in pixels, shared by every holder. It stays -1 until calculated.
     */
    protected static int goodsPicSize = -1;
    protected final SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
    protected final GoodsItemListener listener;

    public BaseViewHolder(ViewGroup parent, int layoutId, GoodsItemListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        calculateGoodsPicSize();
        this.listener = listener;
    }

    /**
     * The exposure fires on every bind, including rebinds of recycled or refreshed rows.
     */
    public void bindData(final IndexItemVo data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data);
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), data);
                }
            }
        });
        if (listener != null) {
            listener.onItemExpose(getAdapterPosition(), data);
        }
    }

    public abstract void onItemClick(IndexItemVo indexItemVo);

    /**
     * 计算商品图大小
     */
    private static int calculateGoodsPicSize() {
        try {
            // After the first positive result, later constructions reuse the cached size.
            if (goodsPicSize > 0) {
                return goodsPicSize;
            }
            DisplayMetrics displayMetrics = MPFramework
                    .getApplicationContext().getResources()
                    .getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            LoggerFactory.getTraceLogger().info(TAG, "widthPixels: " + widthPixels);
            // One quarter of the screen width, capped at 334px. A 1080px screen gives 270, and a
            // 1440px screen gives 360, which is capped to 334. A zero reading or an exception also
            // gives 334.
            goodsPicSize = (widthPixels / 4);
            if (goodsPicSize > 0) {
                goodsPicSize = Math.min(334, goodsPicSize);
            } else {
                goodsPicSize = 334;
            }
        } catch (Throwable e) {
            goodsPicSize = 334;
            LoggerFactory.getTraceLogger()
                    .warn(TAG, "计算商品图大小出错", e);
        }
        LoggerFactory.getTraceLogger().info(TAG, "goodsPicSize: " + goodsPicSize);
        return goodsPicSize;
    }
}
