/*
 * RPC callback that passes a guess open-detail response, or null when the call produced none, to
 * the view held by the given GuessPresenter.
 */
package com.snail.android.lucky.playbiz.presenter;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public final class GuessPresenter$1 implements RpcServiceBiz.RpcCallBack
{
    final GuessPresenter presenter;
	
	public GuessPresenter$1(GuessPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

	@Override
	public final void onResult(BaseRpcResponse response)
    {
        if(response == null)
        {
            presenter.view.onGuessOpenDetail(null);
        } else
        {
            // Precondition: the response must be a GuessOpenDetailResponse, or this cast throws
            // ClassCastException.
            GuessOpenDetailResponse guessOpenDetailResponse = (GuessOpenDetailResponse)response;
            presenter.view.onGuessOpenDetail(guessOpenDetailResponse);
        }
    }
}
