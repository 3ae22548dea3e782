/*
 * Lays out the lottery goods feed on top of GoodsAdapter by choosing a row type per item from its
 * itemType string and mapping each type to a holder: header, footer, countdown, ad goods, express
 * ad or plain goods. Express ad rows take a preloaded ad from a pool, created with the activity,
 * when their data bean is built. destroy releases the pool and the express ads held by the beans.
 * Countdown rows run a one-second timer only while attached to the window.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.snail.android.lucky.base.api.adsdk.NativeExpressAdPool;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsAdViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;

import java.util.Timer;

public final class LotteryGoodsAdapter extends GoodsAdapter {
    @NonNull
    private final Activity activity;
    @NonNull
    private final NativeExpressAdPool adPool;

    public LotteryGoodsAdapter(@NonNull Activity activity, GoodsItemListener listener) {
        super(listener);
        this.activity = activity;
        adPool = new NativeExpressAdPool(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -2:
                holder = new FooterViewHolder(mFooterView);
                break;
            case -1:
                holder = new HeaderViewHolder(mHeaderView);
                break;
            case -1000:
                holder = new CountdownViewHolder(parent, mListener);
                break;
            case 2:
            case 3:
                holder = new GoodsAdViewHolder(parent, mListener);
                break;
            case -1001:
                holder = new AdViewHolder(parent);
                break;
            default:
                holder = new LotteryGoodsViewHolder(parent, mListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Express ad rows are not bound through the parent adapter; they show only the inflated
        // layout.
        if (holder instanceof AdViewHolder) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    // 2/3: ad goods, -1001: pangle express ad, -1000: new user countdown, 1: normal goods
    @Override
    public int getItemType(final IndexItemVo vo) {
        // A null item or an unknown itemType gives 1, a plain goods row. Only the new-user check
        // ignores case: "client_item_type_new_user" gives -1000, but "ad_goods_1" gives 1.
        return vo != null && "AD_GOODS_1".equals(vo.itemType) ? 2
                : vo != null && "AD_GOODS_2".equals(vo.itemType) ? 3
                : vo != null && "CHUAN_SHANG_JIA_JUMP".equals(vo.itemType) ? -1001
                : vo != null && "CLIENT_ITEM_TYPE_NEW_USER".equalsIgnoreCase(vo.itemType) ? -1000
                : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer take the first and last adapter positions; every other position reads
        // the type stored in its data bean.
        if (mHeaderView != null && position == 0) {
            return -1;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return -2;
        }
        if (mHeaderView != null) {
            // Shifts past the header so adapter position 1 reads mDataSource index 0.
            position--;
        }
        return mDataSource.get(position).type;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof CountdownViewHolder) {
            CountdownViewHolder countdown = (CountdownViewHolder) holder;
            // A Timer cannot be scheduled again once cancelled, so any earlier timer is stopped
            // and a fresh one is created on each attach. The direct update shows the right value
            // before the task starts, and the task then runs at once and every 1000 ms.
            if (countdown.timer != null) {
                countdown.timer.cancel();
            }
            countdown.updateCountdown();
            countdown.timer = new Timer();
            countdown.timer.schedule(new CountdownTimerTask(countdown), 0L, 1000L);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof CountdownViewHolder) {
            CountdownViewHolder countdown = (CountdownViewHolder) holder;
            try {
                // Stops the ticks while the row is off screen; any failure here is ignored so
                // detaching never throws.
                if (countdown.timer != null) {
                    countdown.timer.cancel();
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public DataBean createItem(final IndexItemVo vo) {
        DataBean bean = super.createItem(vo);
        // Only express ad beans take an ad from the pool, looked up by the item's codeId, and they
        // hold it in extData until destroy.
        if (bean.type == -1001) {
            bean.extData = adPool.popAd(vo.codeId);
        }
        return bean;
    }

    @Override
    public void destroy() {
        // Each release sits in its own try, so one failing ad does not keep the rest from being
        // destroyed.
        try {
            adPool.destroy();
        } catch (Throwable t) {
        }
        for (DataBean bean : mDataSource) {
            try {
                if (bean != null) {
                    if (bean.type == -1001 && bean.extData instanceof TTNativeExpressAd) {
                        ((TTNativeExpressAd) bean.extData).destroy();
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull final ViewGroup parent) {
            // Inflated without attaching to the parent, since RecyclerView adds the row view
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_goods_ad, parent, false));
        }
    }
}
