/*
 * Feeds a RecyclerView with at most two rows: position 0 shows the header view set from outside,
 * and position 1 shows a footer holder bound to the stored category and index-item lists. The
 * header must be set before anything appears. setCategories only stores the lists, so callers
 * refresh the adapter themselves.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MallCateGory;

import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HomeHeaderView header;

    private List<MallCateGory> categories;
    private List<IndexItemVo> indexItems;

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        switch (itemType) {
            case 1:
                return new RecyclerView.ViewHolder(header){};
            case 2:
                return new HomeFooterViewHolder(parent);
            default:
                // Fallback blank view for any other type, which getItemViewType never produces.
                return new RecyclerView.ViewHolder(new View(parent.getContext())){};
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row needs no binding; its view is shown as it was set.
        if(holder instanceof HomeFooterViewHolder) {
            ((HomeFooterViewHolder) holder).bindData(categories, indexItems);
        }
    }

    @Override
    public final int getItemCount() {
        // Without a header there are no rows at all, footer included.
        if(header != null) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if(position == 0) {
            return 1;
        }
        return 2;
    }
    
    public final void setHeader(HomeHeaderView header) {
        this.header = header;
    }
    
    public final void setCategories(List<MallCateGory> categories, List<IndexItemVo> indexItems) {
        this.categories = categories;
        this.indexItems = indexItems;
    }
}
