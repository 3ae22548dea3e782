/*
 * Shows the goods feed as a vertical list and turns each loaded page into adapter updates.
 * onCreateView reuses the inherited cachedView when one exists, and setupRecyclerView wires a
 * linear layout manager, a GoodsFeedsAdapter with a loading-more footer, and row spacing.
 * onItemsLoaded applies every load on the RecyclerView's message queue. For a NEW_USER, a full
 * refresh also inserts a client-side placeholder item at the top, and on the first page it later
 * hands that row's view holder to the hosting context. Activity data decides whether a
 * GoodsHeaderView is created, updated or removed, and state such as adapter, recyclerView and
 * userType is inherited from GoodsFeedsFragment.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.launcher.NewUserGuideListener;
import com.snail.android.lucky.launcher.ui.fragment.home.GoodsFeedsAdapter;
import com.snail.android.lucky.launcher.ui.fragment.home.GoodsHeaderView;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;

import java.util.List;

public class GoodsFeedsIndexFragment extends GoodsFeedsFragment {

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // When cachedView is set it is returned as is, so the view hierarchy and the list inside
        // it are not built again.
        return null != cachedView ? cachedView : super.onCreateView( inflater, container, savedInstanceState );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is only assigned in setupRecyclerView, so it stays null if that never ran, and
        // destroy is then skipped.
        if ( adapter != null ) {
            adapter.destroy();
        }
    }

    @Override
    protected final void setupRecyclerView() {
        // Each row defaults to full width and content height instead of LinearLayoutManager's own
        // default layout params.
        recyclerView.setLayoutManager( new LinearLayoutManager( context ) {
            @Override
            public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            }
        } );
        recyclerView.setTag( "goods" );
        // Lets a nested-scrolling parent take part in this list's scrolls.
        recyclerView.setNestedScrollingEnabled( true );
        adapter = new GoodsFeedsAdapter( context, feedListener );
        footerView = new LSLoadingMoreRvFooter( context );
        adapter.setFooterView( footerView );
        recyclerView.setAdapter( adapter );
        recyclerView.addItemDecoration( new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                // Every row gets 2dp on the left and right; the row at layout position 0 gets no
                // top gap, and every later row gets 6dp above it, so position 1 sits 6dp below
                // position 0.
                int position = parent.getChildLayoutPosition( view );
                outRect.left = DensityUtil.dip2px( view.getContext(), 2 );
                outRect.right = DensityUtil.dip2px( view.getContext(), 2 );
                if ( position == 0 ) {
                    outRect.top = 0;
                } else {
                    outRect.top = DensityUtil.dip2px( view.getContext(), 6 );
                }
            }
        } );
    }

    @Override
    protected final void onItemsLoaded( final List<IndexItemVo> items, final List<DuplicateActivityVo> activities, final boolean append, final boolean isFirstPage ) {
        // Every adapter and view change runs inside this posted Runnable, so it happens on the UI
        // thread no matter which thread delivered the items.
        recyclerView.post( new Runnable() {
            @Override
            public final void run() {
                // The comparison ignores case, so a userType of "new_user" also counts.
                final boolean isNewUser = ( "NEW_USER".equalsIgnoreCase( userType ) );
                loadingView.setVisibility( View.GONE );
                // Appended pages only extend the list; the placeholder and the guide are handled
                // only on a full refresh.
                if ( append ) {
                    adapter.addItems( items );
                } else {
                    if ( isNewUser ) {
                        // The placeholder carries only its itemType; it is added to the caller's
                        // own list, so the caller sees the extra first element too.
                        IndexItemVo itemVo = new IndexItemVo();
                        itemVo.itemType = "CLIENT_ITEM_TYPE_NEW_USER";
                        items.add( 0, itemVo );
                    }
                    adapter.refreshWithItems( items );
                    // The placeholder is added on every refresh for a new user, but the guide is
                    // attempted only when isFirstPage is also true.
                    if ( isFirstPage && isNewUser ) {
                        int position = 0;
                        if ( items == null || items.isEmpty() ) {
                            LoggerFactory.getTraceLogger().debug( "GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded itemVoList is null" );
                        } else {

                            final IndexItemVo vo = items.get( 0 );
                            if ( vo == null ) {
                                LoggerFactory.getTraceLogger().debug( "GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded vo is null" );
                            } else {

                                // When activities exist, a header is set further down in this
                                // Runnable, so the placeholder row is looked up at adapter
                                // position 1 instead of 0.
                                if ( activities != null && !activities.isEmpty() ) {
                                    position = 1;
                                }
                                if ( recyclerView == null ) {
                                    LoggerFactory.getTraceLogger().debug( "GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded rv is null" );
                                } else {
                                    final int adapterPosition = position;
                                    // Posted again so the lookup runs on a later pass, after the
                                    // refresh and header change above; if that row has no laid-out
                                    // view holder yet, vh is null and no guide is shown.
                                    recyclerView.post( new Runnable() {
                                        @Override
                                        public final void run() {
                                            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition( adapterPosition );
                                            LoggerFactory.getTraceLogger().debug( "GoodsFeedsIndexFragment", "showNewUserGuideIfNeeded adapter position: " + adapterPosition + ", vh: " + vh );
                                            // The guide is shown only when the hosting context
                                            // implements NewUserGuideListener; it receives the
                                            // placeholder item and its view holder.
                                            if ( vh != null && context instanceof NewUserGuideListener ) {
                                                ( (NewUserGuideListener)context ).showNewUserGuide( vo, vh );
                                            }
                                        }
                                    } );
                                }
                            }
                        }
                    }
                }
                // Runs for both appended and refreshed loads: an existing header is reused and
                // given the new activities, a GoodsHeaderView is created only when none is set,
                // and a null or empty list removes the header.
                if ( activities != null && !activities.isEmpty() ) {
                    if ( adapter != null ) {
                        View header = adapter.getHeaderView();
                        if ( header == null ) {
                            header = new GoodsHeaderView( context, GoodsFeedsIndexFragment.this );
                            adapter.setHeaderView( header );
                        }
                        // A header of any other type is left untouched.
                        if ( header instanceof GoodsHeaderView ) {
                            ( (GoodsHeaderView)header ).setActivities( activities );
                        }
                    }
                } else {
                    adapter.setHeaderView( null );
                }
            }
        } );
    }
}
