package com.snail.android.lucky.playbiz.ui.list;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 适配器基类
 * @see ListAdapter 列表数据适配类
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
