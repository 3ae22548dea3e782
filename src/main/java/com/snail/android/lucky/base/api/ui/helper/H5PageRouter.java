/*
 * Opens H5 pages inside mPaaS Nebula apps. Each route builds a Bundle whose "url" holds the page
 * path, often a hash route under /www/index.html, adds parameters and calls MPNebula.startApp with
 * one of two fixed app ids. Four routes call SnailBaseHelper.isLogin first: they launch directly
 * when it returns true, and otherwise leave the launch to the callback's onLoginSuccess, so the
 * two copies of each bundle must stay identical. The two tab methods only return a Bundle with the
 * app id and path for a caller to open. Several routes add optional strings only when they are
 * non-empty, so the key is then absent rather than empty.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public class H5PageRouter {

    /**
     * 跳转到搜索页面
     *
     * @param searchKey
     */
    public static void goSearchPage(@Nullable String searchKey) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/search.html");
        // A null or empty key leaves "searchKey" out of the bundle entirely.
        if (!TextUtils.isEmpty(searchKey)) {
            startParams.putString("searchKey", searchKey);
        }
        MPNebula.startApp("20200714", startParams);
    }


    /**
     * 跳转到意见反馈页面
     */
    public static void goFeedbackPage() {
        // Like the search page, this uses the app id that getMessageTabInfo returns, not the one
        // used by the routes below, and it needs no login.
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/feedback.html");
        MPNebula.startApp("20200714", startParams);
    }


    /**
     * 跳转到提现页面
     *
     * @param fromPage 跳转的来源
     */
    public static void goWithdrawPage(@Nullable String fromPage) {
        // If isLogin returns true, the page opens right away in the block below; otherwise it
        // opens only from onLoginSuccess, and onCancel starts nothing.
        if (new SnailBaseHelper().isLogin(true, new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String autoToLoginPage) {
                Bundle startParams = new Bundle();
                // This bundle must match the one built in the logged-in branch, or the page would
                // get different parameters depending on whether login was needed.
                startParams.putString("url", "/www/index.html#/pages/withdraw/index");
                if (!TextUtils.isEmpty(fromPage)) {
                    startParams.putString("fromPage", fromPage);
                }
                MPNebula.startApp("20201119", startParams);
            }

            @Override
            public void onCancel() {//取消登录

            }
        })) {//前面有登录，则返回true，这里面则登录已完成
            Bundle startParams = new Bundle();
            startParams.putString("url", "/www/index.html#/pages/withdraw/index");
            if (!TextUtils.isEmpty(fromPage)) {
                startParams.putString("fromPage", fromPage);
            }
            MPNebula.startApp("20201119", startParams);
        }
    }

    /**
     * 消息tab
     */
    public static Bundle getMessageTabInfo() {
        // Returns the parameters instead of launching; unlike the launch routes, it carries the
        // app id inside the bundle under "appId".
        Bundle startParams = new Bundle();
        startParams.putString("appId", "20200714");
        startParams.putString("url", "/www/messages.html"); // 注意：为了传值url不要带querString 例：h5://www/messages.html?key=value，可以通过bundle传值startParams.putString(key, value);
        return startParams;
    }

    /**
     * 我的tab
     */
    public static Bundle getMineTabInfo() {
        // Same shape as the message tab, but with the second app id and the mine page, which
        // goUserHomePage also opens.
        Bundle startParams = new Bundle();
        startParams.putString("appId", "20201119");
        startParams.putString("url", "/www/index.html#/pages/mine/index"); // 注意：为了传值url不要带querString 例：h5://www/messages.html?key=value，可以通过bundle传值startParams.putString(key, value);
        return startParams;
    }

    /**
     * 充值页
     */
    public static void goPickAmountPage() {
        // Gated on login in the same way as goWithdrawPage; the launch appears twice, and both
        // copies must change together.
        if (new SnailBaseHelper().isLogin(true, new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String autoToLoginPage) {

                Bundle startParams = new Bundle();
                startParams.putString("url", "/www/index.html#/pages/pickAmount/index");
                MPNebula.startApp("20201119", startParams);
            }

            @Override
            public void onCancel() {//取消登录

            }
        })) {//前面有登录，则返回true，这里面则登录已完成
            Bundle startParams = new Bundle();
            startParams.putString("url", "/www/index.html#/pages/pickAmount/index");
            MPNebula.startApp("20201119", startParams);
        }
    }

    /**
     * 跳转到消息盒子专属页（用户/系统/奖励消息等）
     *
     * @param bizType 消息业务类型
     * @param title   页面标题
     */
    public static void goMessageBoxPage(String bizType, String title) {
        // bizType and title are put in as given with no empty check, so a null value is stored as
        // a null entry.
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/messageBox/index");
        startParams.putString("bizType", bizType);
        startParams.putString("title", title);
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开活动列表页面
     */
    public static void goLotteryAllListPage() {
        // Passes "" rather than null, and goLotteryListPage does not filter empty values, so the
        // bundle gets an empty "activityType".
        goLotteryListPage("");
    }

    /**
     * 跳转活动大厅页
     *
     * @param activityType：活动类型tab
     */
    public static void goLotteryListPage(@Nullable String activityType) {
        if (new SnailBaseHelper().isLogin(true, new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String autoToLoginPage) {
                Bundle startParams = new Bundle();
                startParams.putString("url", "/www/index.html#/pages/lotteryAllList/index");
                // Unlike the search and user routes, activityType is added even when it is null or
                // empty.
                startParams.putString("activityType", activityType);
                MPNebula.startApp("20201119", startParams);
            }

            @Override
            public void onCancel() {//取消登录

            }
        })) {//前面有登录，则返回true，这里面则登录已完成
            Bundle startParams = new Bundle();
            startParams.putString("url", "/www/index.html#/pages/lotteryAllList/index");
            startParams.putString("activityType", activityType);
            MPNebula.startApp("20201119", startParams);
        }
    }

    /**
     * 跳转大事件列表页
     *
     * @param eventId 作为activityType传入
     */
    public static void goDuplicateListPage(@Nullable String eventId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/eventsList/index");
        // Unlike goLotteryListPage, which shares the "activityType" key, this list opens with no
        // login check.
        startParams.putString("activityType", eventId);
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 去免费抽页面
     */
    public static void goActivityForFreePage() {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/activityForFree/index");
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开订单确认页面
     *
     * @param redBagOrderId 作为redBagId传入
     * @param itemInfo      作为itemId传入
     */
    public static void goConfirmOrderPage(String redBagOrderId, String itemInfo) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/confirmOrder/index");
        // Neither id is checked, so a null or empty value still reaches the page as a key.
        startParams.putString("redBagId", redBagOrderId);
        startParams.putString("itemId", itemInfo);
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开订单详情页面
     *
     * @param recordId 作为orderId传入
     */
    public static void goOrderDetailPage(String recordId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/orderDetail/index");
        // recordId is stored without an empty check, so a null id still adds "orderId" with a null
        // value.
        startParams.putString("orderId", recordId);
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开我的背包列表
     */
    public static void goMyBackPackListPage() {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/myBackPackList/index");
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开会员中心
     */
    public static void goMemberCenterPage() {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/memberCenter/index");
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 打开成长值页面
     */
    public static void goGrowthPage() {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/growth/index");
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转到用户主页
     *
     * @param memberUserId
     */
    public static void goUserHomePage(@Nullable String memberUserId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/mine/index");
        // With a null or empty id, no "memberUserId" is added, which gives the same bundle as
        // goUserHomePage with null extras.
        if (!TextUtils.isEmpty(memberUserId)) {
            startParams.putString("memberUserId", memberUserId);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转到用户主页
     *
     * @param extras 启动参数
     */
    public static void goUserHomePage(@Nullable Bundle extras) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/mine/index");
        // putAll runs after the path is set, so an extras entry named "url" replaces the mine page
        // path; other keys pass through unchanged.
        if (extras != null) {
            startParams.putAll(extras);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转到管理员主页
     *
     * @param memberUserId
     */
    public static void goAdminHomePage(@Nullable String memberUserId) {
        Bundle startParams = new Bundle();
        // Handles the id the same way as goUserHomePage(String), but opens the adminHome page.
        startParams.putString("url", "/www/index.html#/pages/adminHome/index");
        if (!TextUtils.isEmpty(memberUserId)) {
            startParams.putString("memberUserId", memberUserId);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转晒单详情页面
     *
     * @param lotteryRecordId 抽奖记录id
     */
    public static void goShareLuckyDetailPage(String lotteryRecordId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/shareLuckyDetail/index");
        // lotteryRecordId has no @Nullable mark yet is still checked; a null or empty id adds no
        // record key.
        if (!TextUtils.isEmpty(lotteryRecordId)) {
            startParams.putString("lotteryRecordId", lotteryRecordId);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转完善信息页面
     *
     * @param lotteryRecordId 抽奖记录id
     */
    public static void goCompleteUserPage(String lotteryRecordId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/completeUser/index");
        if (!TextUtils.isEmpty(lotteryRecordId)) {
            startParams.putString("lotteryRecordId", lotteryRecordId);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 跳转物流信息
     *
     * @param lotteryRecordId 抽奖记录id
     */
    public static void goLogisticsInfoPage(String lotteryRecordId) {
        Bundle startParams = new Bundle();
        startParams.putString("url", "/www/index.html#/pages/logisticsInfo/index");
        // Same empty-id handling as goShareLuckyDetailPage and goCompleteUserPage, with a
        // different page path.
        if (!TextUtils.isEmpty(lotteryRecordId)) {
            startParams.putString("lotteryRecordId", lotteryRecordId);
        }
        MPNebula.startApp("20201119", startParams);
    }

    /**
     * 进入竞猜列表
     */
    public static void goGuessListPage() {
        // Gated on login like goWithdrawPage, with no extra parameters, so both launch copies
        // build the same one-entry bundle.
        if (new SnailBaseHelper().isLogin(true, new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String autoToLoginPage) {
                Bundle startParams = new Bundle();
                startParams.putString("url", "/www/index.html#/pages/guessAllList/index");
                MPNebula.startApp("20201119", startParams);
            }

            @Override
            public void onCancel() {//取消登录

            }
        })) {//前面有登录，则返回true，这里面则登录已完成
            Bundle startParams = new Bundle();
            startParams.putString("url", "/www/index.html#/pages/guessAllList/index");
            MPNebula.startApp("20201119", startParams);
        }
    }
}
