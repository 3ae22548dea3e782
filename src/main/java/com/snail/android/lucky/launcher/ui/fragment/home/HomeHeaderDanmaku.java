/*
 * Shows a horizontal, endlessly scrolling strip of user entries, each with an avatar and text, and
 * hides itself when there is nothing to show. update hands the list to the adapter, which reports
 * an effectively unlimited item count and maps each position back onto the data by remainder. It
 * then asks the layout manager to scroll toward the far end. The custom layout manager makes that
 * scroll slow and steady, restarts it when the list is attached to a window again, and recycles
 * all views on detach. Tapping the overlay view launches another app with a source extra.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderDanmaku extends AUFrameLayout {

    private RecyclerView danmakuList;
    private View clickTarget;
    private DanmakuAdapter danmakuAdapter;

    public HomeHeaderDanmaku(Context context) {
        super(context);
        setupViews(context);
    }

    public HomeHeaderDanmaku(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public HomeHeaderDanmaku(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor funnels here; the layout is inflated into this frame before the child
     * lookups, which would otherwise find nothing.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_danmaku, this, true);
        danmakuList = (RecyclerView) findViewById(R.id.rv_danmaku);
        danmakuList.setLayoutManager(new DanmakuLayoutManager(context));
        clickTarget = (View) findViewById(R.id.v_danmaku);
        clickTarget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "INDEX_JIN_LI");
                // Launches the app with this id through the framework context, passing the source
                // tag in the bundle.
                MPFramework.getMicroApplicationContext().startApp("", "60000006", bundle);
            }
        });
        danmakuAdapter = new DanmakuAdapter();
        danmakuList.setAdapter(danmakuAdapter);
    }

    public void update(SignListResponse response) {
        if(response != null && response.userHandleVos != null && !response.userHandleVos.isEmpty()) {
            setVisibility(VISIBLE);
            final List<UserHandleVo> list = response.userHandleVos;
            danmakuAdapter.setData(list);
            // Posted so the scroll starts after the new data is laid out; aiming at the last
            // position of the huge count keeps the strip moving practically forever.
            danmakuList.post(new Runnable() {
                @Override
                public void run() {
                    danmakuList.smoothScrollToPosition(danmakuAdapter.getItemCount() - 1);
                }
            });
        } else {
            setVisibility(GONE);
        }
    }


    private static class DanmakuAdapter extends RecyclerView.Adapter<DanmakuWinnerViewHolder> {

        private List<UserHandleVo> items = new ArrayList<>();
        private SnailBaseHelper imageHelper = new SnailBaseHelper();

        @Override
        public DanmakuWinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DanmakuWinnerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_danmaku_winner, parent, false));
        }

        @Override
        public void onBindViewHolder(DanmakuWinnerViewHolder holder, int position) {
            // Wraps the position onto the data: with 3 items, position 7 shows item 7 % 3 = 1.
            int indexCurrent = position % items.size();
            UserHandleVo winner = items.get(indexCurrent);
            holder.titleView.setText(TextUtils.isEmpty(winner.displayText) ? "" : winner.displayText);
            imageHelper.loadImage(winner.avatar, holder.avatarView, null);
        }

        // Effectively endless list; positions wrap around the data.
        @Override
        public int getItemCount() {
            if(items.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        /**
         * Null is ignored and the previous entries stay on screen; an empty list clears them and
         * drops the count to 0.
         */
        public void setData(List<UserHandleVo> data) {
            if(data != null) {
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    private static class DanmakuWinnerViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView avatarView;

        public DanmakuWinnerViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_danmaku_title);
            avatarView = (ImageView) view.findViewById(R.id.iv_danmaku_avatar);
        }

    }

    /**
     * Horizontal and not reversed; it overrides the scroll speed and the window attach and detach
     * handling below.
     */
    private static class DanmakuLayoutManager extends LinearLayoutManager {
        public DanmakuLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        public void onScrollStateChanged(int state) {
            // Any exception from the base scroll-state handling is logged and swallowed instead of
            // crashing the list.
            try {
                super.onScrollStateChanged(state);
            } catch (Throwable thr) {
                LoggerFactory.getTraceLogger().error("LinearLayoutManager", "DanmakuLayoutManager", thr);
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller s = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // This value is milliseconds per pixel, so scrolling 200 pixels takes 1000 ms,
                    // a slow crawl rather than the default quick scroll.
                    return 5;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The direction is forward when the target lies at or after the first visible
                    // position, and backward otherwise or when nothing is laid out.
                    final int firstItem = getChildCount() == 0 ? 0 : getPosition(getChildAt(0));
                    return new PointF(getChildCount() != 0 && targetPosition >= firstItem ? 1 : -1, 0);
                }
            };
            s.setTargetPosition(position);
            startSmoothScroll(s);
        }

        @Override
        public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
            super.onDetachedFromWindow(view, recycler);
            // Clearing every view and the recycler scrap on detach means nothing stale is kept;
            // onAttachedToWindow then restarts the scroll.
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }

        @Override
        public void onAttachedToWindow(RecyclerView view) {
            super.onAttachedToWindow(view);
            // Restarts the scroll toward the far end after reattachment; skipped when the adapter
            // is missing or empty.
            if(view != null && view.getAdapter() != null && view.getAdapter().getItemCount() > 0) {
                view.smoothScrollToPosition(view.getAdapter().getItemCount() - 1);
            }
        }
    }
}
