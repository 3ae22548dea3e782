/*
 * Declares what a square host offers: an int browse interval, and handlers for refreshed square
 * and recommendation data, for gift boxes and for item changes flagged by isAdd. It also declares
 * a thumb-up animation taking a start position, an icon and a Runnable.
 */
package com.snail.android.lucky.square.api;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.RecommendShareInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareSquareInfoVo;

public interface ISquare {

    int getBrowseSquareTimeInterval();

    void squareRefreshOnce(ShareSquareInfoVo squareInfo, RecommendShareInfoVo recommendShareInfoVo);

    void processSquareGiftBox(PropsGiftBoxVo propsGiftBoxVo);

    void showSquareThumbUpAnim(int[] startPosition, int iconResId, Runnable runnable);

    void notifySquareItemUpdate(boolean isAdd, ShareRecordVo recordVo);
}
