/*
 * Declares the signed RPC operations for the guess-the-price game: the activity list, placing a
 * guess, betting on and judging the free-item guess, the leaderboard, comments, item content, live
 * guess records, a user's records grouped by activity, and reveal details and records. guess,
 * guessFreeBet and guessFreeJudge all take the same GuessRequest, so a change to that type affects
 * all three. Only guess returns a dedicated GuessResponse; the free bet and judge return a bare
 * BaseRpcResponse. The leaderboard needs only a BaseRequest, and the per-user record list takes a
 * SnailMemberRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.CommentGuessRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessItemInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SnailMemberRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.CommentGuessResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessItemInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessLeaderboardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessOpenRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessRecordGroupByActivityResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 猜价格
 */
public interface GuessRpc {

    /**
     * 猜价格活动列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.index")
    @SignCheck
    GuessIndexResponse index(GuessIndexRequest request);

    /**
     * 猜价格
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.item.guess")
    @SignCheck
    GuessResponse guess(GuessRequest request);

    /**
     * 猜免费宝贝
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.free.guess")
    @SignCheck
    BaseRpcResponse guessFreeBet(GuessRequest request);

    /**
     * 评判猜免费宝贝
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.free.judge")
    @SignCheck
    BaseRpcResponse guessFreeJudge(GuessRequest request);

    /**
     * 猜价格排行榜
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.leaderboard")
    @SignCheck
    GuessLeaderboardResponse leaderboard(BaseRequest request);

    /**
     * 猜价格评论
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.item.comment")
    @SignCheck
    CommentGuessResponse comment(CommentGuessRequest request);

    /**
     * 猜价格内容
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.item.info")
    @SignCheck
    GuessItemInfoResponse guessInfo(GuessItemInfoRequest request);

    /**
     * 猜价格实时记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.activity.item.record.list")
    @SignCheck
    GuessRecordResponse guessRecord(GuessRecordRequest request);

    /**
     * 猜价格记录表
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.record.groupByActivity")
    @SignCheck
    GuessRecordGroupByActivityResponse guessUserRecord(SnailMemberRequest request);

    /**
     * Reveal detail for a guess record, under the "guess.record.open" operation string next to the
     * grouped user records. Its request type is GuessOpenDetailRequest. It is the only parameter
     * in this interface named detailRequest rather than request.
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.record.open.detail")
    @SignCheck
    GuessOpenDetailResponse guessOpenDetail(GuessOpenDetailRequest detailRequest);

    /**
     * Paged list of guess reveal records. It takes the generic BasePageRequest rather than a
     * guess-specific request, and FreeGetRpc uses the same type for its item page and record list.
     * Its paging fields therefore come from that shared type.
     */
    @OperationType("alipay.mobile.aggrbillinfo.guess.open.record")
    @SignCheck
    GuessOpenRecordResponse guessOpenRecord(BasePageRequest request);
}
