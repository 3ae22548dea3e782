/*
 * Recycler adapter for a goods feed. Each server item is wrapped in a DataBean whose view type
 * comes from its itemType string. An optional header view at position 0 and an optional footer
 * view at the end surround the data rows. Adapter positions map to data indexes by subtracting one
 * when a header is set, and getItemViewType, onBindViewHolder and notifyItemParticipated each
 * repeat that shift. onCreateViewHolder turns each view type into a vh holder, and that holder
 * binds its IndexItemVo and reports clicks and exposures to the shared GoodsItemListener. On a
 * staggered grid, the header and footer span every column.
 */
package com.snail.android.lucky.launcher.api.goods;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.snail.android.lucky.launcher.api.goods.vh.BaseViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.DuplicateViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsAdViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsViewHolder;
import com.snail.android.lucky.launcher.api.goods.vh.SpecificGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. Header and footer are negative so they cannot clash with the positive data
     * types.
     */
    public final static int VIEW_TYPE_HEADER = -1;
    public final static int VIEW_TYPE_FOOTER = -2;
    public final static int VIEW_TYPE_CONTENT = 1;
    public final static int VIEW_TYPE_AD_GOODS_1 = 2;
    public final static int VIEW_TYPE_AD_GOODS_2 = 3;
    public final static int VIEW_TYPE_CONTENT_SPECIFIC = 4;
    public final static int VIEW_TYPE_CONTENT_SPECIFIC_2 = 5;
    public final static int VIEW_TYPE_ONE_SEE_GOODS = 6;
    /**
     * itemType values that getItemType matches. Any other value, including TBK_GOODS, becomes
     * VIEW_TYPE_CONTENT.
     */
    public final static String ITEM_TYPE_AD_GOODS_1 = "AD_GOODS_1";
    public final static String ITEM_TYPE_AD_GOODS_2 = "AD_GOODS_2";
    public final static String ITEM_TYPE_TBK_GOODS = "TBK_GOODS";
    public final static String ITEM_TYPE_SPECIFIC_GOODS = "SPECIFIC_GOODS";
    public final static String ITEM_TYPE_SPECIFIC_GOODS_2 = "SPECIFIC_GOODS_2";
    public final static String ITEM_TYPE_ONE_SEE_GOODS = "ONE_SEE_GOODS";
    protected View mHeaderView, mFooterView;
    /**
     * Data rows in display order, indexed by adapter position minus the header slot.
     */
    protected ArrayList<DataBean> mDataSource = new ArrayList<>();
    /**
     * Null when built with the no-arg constructor. BaseViewHolder checks for null before each
     * callback.
     */
    protected final GoodsItemListener mListener;

    public GoodsAdapter() {
        this(null);
    }

    public GoodsAdapter(GoodsItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Ad types share GoodsAdViewHolder, and SPECIFIC_2 and ONE_SEE share DuplicateViewHolder.
        // Any unknown type falls back to GoodsViewHolder, the same as VIEW_TYPE_CONTENT.
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                viewHolder = new FooterViewHolder(mFooterView);
                break;
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolder(mHeaderView);
                break;
            case VIEW_TYPE_CONTENT:
                viewHolder = new GoodsViewHolder(parent, mListener);
                break;
            case VIEW_TYPE_AD_GOODS_1:
            case VIEW_TYPE_AD_GOODS_2:
                viewHolder = new GoodsAdViewHolder(parent, mListener);
                break;
            case VIEW_TYPE_CONTENT_SPECIFIC:
                viewHolder = new SpecificGoodsViewHolder(parent, mListener);
                break;
            case VIEW_TYPE_CONTENT_SPECIFIC_2:
            case VIEW_TYPE_ONE_SEE_GOODS:
                viewHolder = new DuplicateViewHolder(parent, mListener);
                break;
            default:
                viewHolder = new GoodsViewHolder(parent, mListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer wrap caller-supplied views and have nothing to bind.
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        if (holder instanceof FooterViewHolder) {
            return;
        }
        // Turn the adapter position into a data index. For example, with a header, position 1
        // binds mDataSource[0].
        if (mHeaderView != null) {
            position -= 1;
        }
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindData(mDataSource.get(position).itemVo);
        }
    }

    /**
     * Finds the first row whose itemId matches, ignoring case, marks it FINISHED, raises its
     * participant count and refreshes only that row. A null or empty id, or an id with no match,
     * changes nothing.
     */
    public void notifyItemParticipated(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            for (int i = 0; i < mDataSource.size(); i++) {
                IndexItemVo itemVo = mDataSource.get(i).itemVo;
                if (itemId.equalsIgnoreCase(itemVo.itemId)) {
                    itemVo.status = "FINISHED";
                    // The count step needs both fields to be non-null. The text is updated by
                    // swapping the old number's digits for the new ones, so count 12 with text "12
                    // joined" becomes 13 with "13 joined". Every occurrence of those digits in the
                    // text is replaced.
                    if (itemVo.participateCount != null && itemVo.lotteryPersonText != null) {
                        long oldParticipateCount = itemVo.participateCount;
                        itemVo.participateCount++;
                        itemVo.lotteryPersonText = itemVo.lotteryPersonText.replace(String.valueOf(oldParticipateCount), String.valueOf(itemVo.participateCount));
                    }
                    // Add the header slot back to get the adapter position to refresh.
                    int actualPosition = mHeaderView != null ? (i + 1) : i;
                    notifyItemChanged(actualPosition);
                    break;
                }
            }
        }
    }

    public void destroy() {

    }

    @Override
    public int getItemCount() {
        // Data rows plus one slot each for a header and a footer. For example, 10 items with both
        // present gives 12.
        return mDataSource.size() + ((mHeaderView == null) ? 0 : 1) + ((mFooterView == null) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int realItemType;
        // The header takes position 0 and the footer takes the last position. Every other position
        // reads the type that createItem cached in the DataBean.
        if (mHeaderView != null && position == 0) {
            realItemType = VIEW_TYPE_HEADER;
        } else {
            if (mFooterView != null && position == getItemCount() - 1) {
                realItemType = VIEW_TYPE_FOOTER;
            } else {
                int dataPosition = position;
                if (mHeaderView != null) {
                    dataPosition--;
                }
                realItemType = mDataSource.get(dataPosition).type;
            }
        }
        return realItemType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only header and footer stretch across all columns. Every other row has full span set to
        // false explicitly.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(getItemViewType(holder.getLayoutPosition()) == VIEW_TYPE_FOOTER || getItemViewType(holder.getLayoutPosition()) == VIEW_TYPE_HEADER);
        }
    }

    public void refreshWithItems(List<IndexItemVo> list) {
        // Clears the rows first. The single notifyDataSetChanged then comes from addItems.
        mDataSource.clear();
        addItems(list);
    }

    /**
     * Appends the rows and redraws the whole list instead of sending a range insert. A null list
     * throws, and an empty list only triggers the redraw.
     */
    public void addItems(List<IndexItemVo> list) {
        for (IndexItemVo indexItemVo : list) {
            DataBean dataBean = createItem(indexItemVo);
            mDataSource.add(dataBean);
        }
        notifyDataSetChanged();
    }

    /**
     * The view type is fixed here. Changing itemVo.itemType later does not change the row's holder
     * until the row is rebuilt.
     */
    public DataBean createItem(IndexItemVo indexItemVo) {
        DataBean dataBean = new DataBean();
        dataBean.type = getItemType(indexItemVo);
        dataBean.itemVo = indexItemVo;
        return dataBean;
    }

    /**
     * Matches itemType exactly and case-sensitively. A null item or an unmatched type gives
     * VIEW_TYPE_CONTENT.
     */
    public int getItemType(IndexItemVo indexItemVo) {
        return indexItemVo != null && ITEM_TYPE_AD_GOODS_1.equals(indexItemVo.itemType) ? VIEW_TYPE_AD_GOODS_1
                : indexItemVo != null && ITEM_TYPE_AD_GOODS_2.equals(indexItemVo.itemType) ? VIEW_TYPE_AD_GOODS_2
                : indexItemVo != null && ITEM_TYPE_SPECIFIC_GOODS.equals(indexItemVo.itemType) ? VIEW_TYPE_CONTENT_SPECIFIC
                : indexItemVo != null && ITEM_TYPE_SPECIFIC_GOODS_2.equals(indexItemVo.itemType) ? VIEW_TYPE_CONTENT_SPECIFIC_2
                : indexItemVo != null && ITEM_TYPE_ONE_SEE_GOODS.equals(indexItemVo.itemType) ? VIEW_TYPE_ONE_SEE_GOODS
                : VIEW_TYPE_CONTENT;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Null removes the header only if one was set. A non-null view is inserted at position 0, or
     * replaces the header there and refreshes it.
     */
    public void setHeaderView(View headerView) {
        if (headerView == null) {
            if (mHeaderView != null) {
                mHeaderView = null;
                notifyItemRemoved(0);
            }
        } else if (mHeaderView == null) {
            mHeaderView = headerView;
            notifyItemInserted(0);
        } else {
            mHeaderView = headerView;
            notifyItemChanged(0);
        }
    }

    /**
     * Reports footer changes at the last slot.
     */
    public void setFooterView(View footerView) {
        View oldFooter = mFooterView;
        mFooterView = footerView;
        if (oldFooter == null && footerView != null) {
            notifyItemInserted(getItemCount() - 1);
        } else if (oldFooter != null && footerView == null) {
            // getItemCount() already leaves out the removed footer, so it equals the footer's old
            // index. With 5 items, the old footer sat at 5 and the count is now 5.
            notifyItemRemoved(getItemCount());
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean isEmpty() {
        // True when there are no data rows, whether or not a header or footer is set.
        return mDataSource == null || mDataSource.isEmpty();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row model that pairs the view type chosen in createItem with the item it binds.
     */
    public static class DataBean {
        public int type;
        public IndexItemVo itemVo;
        public Object extData;
    }
}
