/*
 * RPC callback that hands a lottery open-detail response, or null when the call produced none, to
 * the LotteryPageView of the given LotteryPresenter.
 */
package com.snail.android.lucky.playbiz.presenter;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public final class LotteryPresenter$1 implements RpcServiceBiz.RpcCallBack
{
    final LotteryPresenter presenter;
	
	public LotteryPresenter$1(LotteryPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

	@Override
	public final void onResult(BaseRpcResponse response)
    {
        if(response == null)
        {
            // The cast fixes which showOpenDetail overload the null argument binds to.
            presenter.view.showOpenDetail((LotteryOpenDetailResponse) null);
        } else
        {
            // Assumes the response is a LotteryOpenDetailResponse; any other type makes this cast
            // throw ClassCastException.
            LotteryOpenDetailResponse lotteryOpenDetailResponse = (LotteryOpenDetailResponse)response;
            presenter.view.showOpenDetail(lotteryOpenDetailResponse);
        }
    }
}
