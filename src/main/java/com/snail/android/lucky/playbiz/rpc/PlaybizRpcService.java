/*
 * Wraps the playbiz RPC interfaces behind one string-keyed entry point. sendRequest gives sendRpc
 * a Runnable that picks the RPC proxy and method by the type key, casts the request to that
 * method's type, checks login status and logs the response as JSON. In the end it reports the
 * response to the callback. The public helpers each forward a typed request under a fixed key,
 * while keys such as award and discountBuy have no helper and are reached by calling sendRequest
 * directly. Exceptions are logged and not rethrown, so the callback still runs.
 */
package com.snail.android.lucky.playbiz.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.DiscountBuyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DuplicateYaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GroupIdListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GroupListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalPaymentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalRandomRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserFodderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SnailGoodsCollectRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.YaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.DuplicateActivityAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodLotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodsInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.quota.UserGoldRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.AdsenseReportRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.DuplicateActivityRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.GroupRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.GuessRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.LotteryRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.MallRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.QuotaRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.SnailGoodsCollectRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.UserSignRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

/**
 * 这里作统一的rpc请求封装
 * 
 */
public class PlaybizRpcService extends RpcServiceBiz {
	private static final String TAG = PlaybizRpcService.class.getSimpleName();
	
    /**
     * The work runs in the Runnable given to sendRpc, so when and on which thread the callback
     * fires is up to sendRpc. request must be the subclass that the matching branch casts to.
     */
    public final void sendRequest(final String type, final BaseRequest request, final RpcCallBack rpcCallBack){
    	sendRpc(new Runnable() {
    		@Override
    		public void run() {
    			// Starts as null, so the finally block reports null when no key matches or the RPC
    			// throws.
    			BaseRpcResponse response = null;
    			try {
    				// Passed to isLoginStatusValid; only the lotteryInfo and duplicateInfo
    				// branches set it to false.
    				boolean validity = true;
    				// buildBaseParams runs for every key, but its result feeds only the
    				// lotteryInfo branch; all other branches send the original request.
    				BaseRequest baseParams = buildBaseParams(request);
    				// Some keys are compared ignoring case (lotteryInfo, lottery, shakeToGroup,
    				// groupRecordList, createCollectRelation, cancelCollectRelation, award) and
    				// the rest exactly. For example, "Award" reaches the award RPC, but
    				// "DiscountBuy" matches nothing and leaves response null.
    				if( "lotteryInfo".equalsIgnoreCase(type) ) {
    					// The cast requires the buildBaseParams result to be a LotteryInfoRequest
    					// for this key.
    					response = getRpcProxy(LotteryRpc.class).lotteryInfo((LotteryInfoRequest) baseParams);
    					validity = false;
    				} else if( "lottery".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lottery((LotteryRequest) request);
    				} else if( "shakeToGroup".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(GroupRpc.class).yaoyiyao((YaoYiYaoRequest) request);
    				} else if( "groupRecordList".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(GroupRpc.class).groupRecordList((GroupListRequest) request);
    				} else if( "groupsRecordList".equals(type) ) {
    					// groupRecordList and groupsRecordList differ by one letter and reach
    					// different GroupRpc methods, and only this key is case-sensitive.
    					response = getRpcProxy(GroupRpc.class).lotteryOpenGroupRecordList((GroupIdListRequest) request);
    				} else if( "createCollectRelation".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(SnailGoodsCollectRpc.class).createCollectRelation((SnailGoodsCollectRequest) request);
    				} else if( "cancelCollectRelation".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(SnailGoodsCollectRpc.class).cancelCollectRelation((SnailGoodsCollectRequest) request);
    				} else if( "lotteryOpenDetail".equals(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lotteryOpenDetail((LotteryOpenDetailRequest) request);
    				} else if( "guessOpenDetail".equals(type) ) {
    					response = getRpcProxy(GuessRpc.class).guessOpenDetail((GuessOpenDetailRequest) request);
    				} else if( "award".equalsIgnoreCase(type) ) {
    					response = getRpcProxy(LotteryRpc.class).award((LotteryAwardRequest) request);
    				} else if( "discountBuy".equals(type) ) {
    					response = getRpcProxy(MallRpc.class).discountBuy((DiscountBuyRequest) request);
    				}  else if( "duplicateInfo".equals(type) ) {
    					response = getRpcProxy(DuplicateActivityRpc.class).goodsInfo((GoodsInfoRequest) request);
    					validity = false;
    				} else if( "duplicateLottery".equals(type) ) {
    					response = getRpcProxy(DuplicateActivityRpc.class).lottery((GoodLotteryRequest) request);
    				} else if( "duplicateShakeToGroup".equals(type) ) {
    					response = getRpcProxy(DuplicateActivityRpc.class).yaoyiyao((DuplicateYaoYiYaoRequest) request);
    				} else if( "duplicateAward".equals(type) ) {
    					response = getRpcProxy(DuplicateActivityRpc.class).award((DuplicateActivityAwardRequest) request);
    				} else if( "lotteryAwardHistoryList".equals(type) ) {
    					// Takes the same GroupListRequest type as groupRecordList, but is routed
    					// to allGroupRecordList.
    					response = getRpcProxy(GroupRpc.class).allGroupRecordList((GroupListRequest) request);
    				} else if( "lotteryUserRecordsList".equals(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lotteryUserRecords((LotteryUserRecordRequest) request);
    				}  else if( "newUserGoldNum".equals(type) ) {
    					// This branch alone passes the request uncast, so any BaseRequest is
    					// accepted here.
    					response = getRpcProxy(UserSignRpc.class).newUserGoldNum(request);
    				}  else if( "newUserReceiveGold".equals(type) ) {
    					response = getRpcProxy(QuotaRpc.class).newUserReceiveGold((UserGoldRequest) request);
    				} else if( "lotteryFodderReceive".equals(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lotteryFodderReceive((LotteryUserFodderRequest) request);
    				}  else if( "randomLotteryCode".equals(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lotteryOptionalRandom((LotteryOptionalRandomRequest) request);
    				}  else if( "payOptionalLotteryCode".equals(type) ) {
    					response = getRpcProxy(LotteryRpc.class).lotteryOptionalPay((LotteryOptionalPaymentRequest) request);
    				} else if ("reportFullScreenAdSuccess".equals(type)){
						// The ad report reuses LotteryOptionalRandomRequest as its request type,
						// matching the parameter of the reportFullScreenAdSuccess helper.
						response = getRpcProxy(AdsenseReportRpc.class).optionalReport((LotteryOptionalRandomRequest) request);
					}
    				
    				
    				// Called for every key, even with the null response of an unmatched key, and
    				// given the validity flag set above.
    				isLoginStatusValid(validity, response);
    				
    				// Serializes the whole response to JSON for the trace log on each pass that
    				// reaches this line.
    				LoggerFactory.getTraceLogger().info(TAG, type + ":" + JSON.toJSONString(response));
    			} catch (RpcException rpcException) {
    				// RpcException is caught first, so RPC failures are logged apart from other
    				// errors; neither kind is rethrown.
    				LoggerFactory.getTraceLogger().error(TAG, type +" rpc exp: ", rpcException);
    			} catch (Throwable throwable) {
    				// Catching Throwable also absorbs the ClassCastException from a mismatched
    				// request type, so the caller sees only a null result.
    				LoggerFactory.getTraceLogger().error(TAG, type +" exp: ", throwable);
    			} finally {
    				// The finally block runs the callback once per run, whether the call
    				// succeeded, failed or matched no key. A null callback means nothing is
    				// reported.
    				if( rpcCallBack != null ) {
    					rpcCallBack.onResult(response);
    				}
    			}
    		}
    	});
    }
    
    /**
     * 抽奖信息
     */
    public final void lotteryInfo(LotteryInfoRequest request, RpcCallBack rpcCallBack){
    	// This key sets validity to false and sends the buildBaseParams result rather than the
    	// request passed here.
    	sendRequest("lotteryInfo", request, rpcCallBack);
    }
    
    /**
     * 抽奖
     */
    public final void lottery(LotteryRequest request, RpcCallBack rpcCallBack){
    	// The key is matched ignoring case and sent to LotteryRpc.lottery with the request
    	// unchanged.
    	sendRequest("lottery", request, rpcCallBack);
    }
    
    /**
     * 摇一摇
     */
    public final void shakeToGroup(YaoYiYaoRequest request, RpcCallBack rpcCallBack){
    	// Routed to GroupRpc.yaoyiyao with the request unchanged.
    	sendRequest("shakeToGroup", request, rpcCallBack);
    }

    /**
     * 设置彩票的关注值
     */
    public final void createCollectRelation(SnailGoodsCollectRequest request, RpcCallBack rpcCallBack){
    	// Both collect helpers share SnailGoodsCollectRequest and differ only in the RPC method
    	// chosen.
    	sendRequest("createCollectRelation", request, rpcCallBack);
    }
    
    /**
     * 取消彩票的关注值
     */
    public final void cancelCollectRelation(SnailGoodsCollectRequest request, RpcCallBack rpcCallBack){
    	sendRequest("cancelCollectRelation", request, rpcCallBack);
    }

    /**
     * 分会场的商品列表
     */
    public final void duplicateInfo(GoodsInfoRequest request, RpcCallBack rpcCallBack){
    	// Like lotteryInfo, this key sets validity to false before the login check, but it sends
    	// the original request.
    	sendRequest("duplicateInfo", request, rpcCallBack);
    }
    
    /**
     * 分会场抽奖
     */
    public final void duplicateLottery(GoodLotteryRequest request, RpcCallBack rpcCallBack){
    	// Duplicate-activity counterpart of lottery, sent to DuplicateActivityRpc.lottery.
    	sendRequest("duplicateLottery", request, rpcCallBack);
    }
    
    /**
     * 分会场摇一摇
     */
    public final void duplicateShakeToGroup(DuplicateYaoYiYaoRequest request, RpcCallBack rpcCallBack){
    	// Sent to DuplicateActivityRpc.yaoyiyao as a DuplicateYaoYiYaoRequest.
    	sendRequest("duplicateShakeToGroup", request, rpcCallBack);
    }
    
    /**
     * 获取历史抽奖记录
     */
    public final void lotteryAwardHistoryList(GroupListRequest request, RpcCallBack rpcCallBack){
    	// The key is matched exactly, and the call goes to GroupRpc.allGroupRecordList.
    	sendRequest("lotteryAwardHistoryList", request, rpcCallBack);
    }
    
    /**
     * 获取用户抽奖记录
     */
    public final void lotteryUserRecordsList(LotteryUserRecordRequest request, RpcCallBack rpcCallBack){
    	// Sent to LotteryRpc.lotteryUserRecords; the key is matched exactly.
    	sendRequest("lotteryUserRecordsList", request, rpcCallBack);
    }
    
    public final void lotteryFodderReceive(LotteryUserFodderRequest request, RpcCallBack rpcCallBack){
    	// Sent to LotteryRpc.lotteryFodderReceive with the request unchanged.
    	sendRequest("lotteryFodderReceive", request, rpcCallBack);
    }
    
	public final void randomLotteryCode(LotteryOptionalRandomRequest request, RpcCallBack rpcCallBack) {
		// Sent to LotteryRpc.lotteryOptionalRandom; the same request type also serves the ad
		// report helper.
		sendRequest("randomLotteryCode", request, rpcCallBack);
	}
	
	/*=======   可选券start   =======*/
	public final void payOptionalLotteryCode(LotteryOptionalPaymentRequest request, RpcCallBack rpcCallBack) {
		// Sent to LotteryRpc.lotteryOptionalPay as a LotteryOptionalPaymentRequest.
		sendRequest("payOptionalLotteryCode", request, rpcCallBack);
	}
	/*=======   可选券end   =======*/
	
	
	public final void reportFullScreenAdSuccess(LotteryOptionalRandomRequest adReportRequest, RpcCallBack rpcCallBack) {
		// Goes through the same dispatch, so this callback also receives null if
		// AdsenseReportRpc.optionalReport throws.
		sendRequest("reportFullScreenAdSuccess", adReportRequest, rpcCallBack);
	}

}
