/*
 * Base class for result-page tabs. It inflates a shared layout holding a list, an empty layout and
 * a jump button, and stores the detail response and member id given to setData. It then routes
 * rendering to one of three abstract callbacks according to the response's open status. Subclasses
 * extend initViews: they call super first so the shared views are bound, and then call
 * dispatchByStatus.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.playbiz.R;

public abstract class ResultTabFragment extends Fragment{
    protected String memberUserId;
    protected RecyclerView recyclerView;
    protected LotteryOpenDetailResponse response;

    protected LinearLayout emptyLayout;
    protected TextView emptyText;
    protected TextView jumpButton;
    protected Activity activity;
    /**
     * Only stores the values and does not render anything. dispatchByStatus has to run afterwards
     * for the new data to appear.
     */
    public final void setData(LotteryOpenDetailResponse response, String memberUserId){
        this.response = response;
        this.memberUserId = memberUserId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(1375928337, parent, false);
        // Views are bound only while the activity is alive. Otherwise the fields stay null, and
        // dispatchByStatus then does nothing because recyclerView is null.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing()){
            initViews(view);
        }

        return view;
    }

    protected void initViews(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        jumpButton = (TextView) view.findViewById(R.id.btn_jump_fund_page);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches another app through the framework's micro-application context, passing
                // an empty bundle.
                MPFramework.getMicroApplicationContext().startApp("", "60000001", new Bundle());
            }
        });
    }


    public void dispatchByStatus() {
        // Does nothing until both the response and the views exist. A null or unknown status
        // matches no branch, so the current view is left as it is.
        if(response != null && recyclerView != null){
            if(TextUtils.equals(response.openDetailStatus, "WAIT_OPEN")){  //待开奖
                onWaitOpen();
            } else if(TextUtils.equals(response.openDetailStatus, "DELAYED_OPEN")){   //延迟开奖
                onDelayedOpen();
            } else if (TextUtils.equals(response.openDetailStatus, "END_OPEN")) {  //已开奖
                onEndOpen();
            }
        }

    }

    /**
     * showEmpty and showList toggle visibility in opposite ways, so exactly one of the list and
     * the empty layout is visible. Both need initViews to have run first.
     */
    protected final void showEmpty(){
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected final void showList(){
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected abstract void onWaitOpen();

    protected abstract void onDelayedOpen();

    protected abstract void onEndOpen();

    /**
     * Returns null until initViews has bound the views.
     */
    public final RecyclerView getRecyclerView(){
        return recyclerView;
    }
}
