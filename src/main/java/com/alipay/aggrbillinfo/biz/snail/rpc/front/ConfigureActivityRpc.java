/*
 * Declares the signed RPC operations for configurable marketing activities, one method per
 * operation, each bound by @OperationType to the string that names it and each marked @SignCheck.
 * Operation strings under "backstage.configure.activity" cover management: listing, detail,
 * saving, releasing, taking down, link lookup and task listing. Those under "configure.activity"
 * serve users: home page, home tasks, invite and assist, task-completion reporting, leaderboard
 * and comments. Shelving reuses the detail request type, so both address an activity the same way.
 * The interface fixes no call order; any rule such as saving before releasing belongs to the
 * implementation.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.activity.CommentConfigureRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityIndexTaskRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityInviteRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityLeaderboardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityLinkRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityPreserveRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityQueryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityReleaseRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityTaskAssistRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.activity.ConfigureActivityTaskReportRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DomainResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityIndexTaskResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityInviteResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityLeaderboardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityLinkResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityPreserveResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityTaskAssistResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity.ConfigureActivityTaskResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 可配置营销活动
 */
public interface ConfigureActivityRpc {

    /**
     * Returns domain information for a bare BaseRequest. Its operation string
     * "alipay.mobile.aggrbillinfo.domain.get" lies outside the configure.activity namespace that
     * every other method here uses, so clients reach it by that separate name. It is the only
     * method in this interface without a doc comment. It also takes no activity-specific request
     * type.
     */
    @OperationType("alipay.mobile.aggrbillinfo.domain.get")
    @SignCheck
    DomainResponse getDomain(BaseRequest request);

    /**
     * 可配置营销活动列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.list")
    @SignCheck
    ConfigureActivityListResponse configureActivityList(ConfigureActivityQueryRequest request);

    /**
     * 可配置营销活动详情
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.detail")
    @SignCheck
    ConfigureActivityDetailResponse configureActivityDetail(ConfigureActivityDetailRequest request);

    /**
     * 可配置营销活动保存信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.preserve")
    @SignCheck
    ConfigureActivityPreserveResponse configureActivityPreserve(ConfigureActivityPreserveRequest request);

    /**
     * 发布活动
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.release")
    @SignCheck
    BaseRpcResponse configureActivityRelease(ConfigureActivityReleaseRequest request);

    /**
     * 活动下架
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.shelf")
    @SignCheck
    BaseRpcResponse configureActivityShelf(ConfigureActivityDetailRequest request);

    /**
     * 获取活动所有的链接
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.link")
    @SignCheck
    ConfigureActivityLinkResponse configureActivityLink(ConfigureActivityLinkRequest request);

    /**
     * 活动所有的任务
     */
    @OperationType("alipay.mobile.aggrbillinfo.backstage.configure.activity.task")
    @SignCheck
    ConfigureActivityTaskResponse configureActivityTasks(BaseRequest request);

    /**
     * 活动首页
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.index")
    @SignCheck
    ConfigureActivityIndexResponse configureActivityIndex(ConfigureActivityIndexRequest request);

    /**
     * 首页任务列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.index.task")
    @SignCheck
    ConfigureActivityIndexTaskResponse configureActivityIndexTasks(ConfigureActivityIndexTaskRequest request);

    /**
     * 用户分享后助力信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.invite")
    @SignCheck
    ConfigureActivityInviteResponse activityInvite(ConfigureActivityInviteRequest request);

    /**
     * 助力
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.task.assist")
    @SignCheck
    ConfigureActivityTaskAssistResponse activityTaskAssist(ConfigureActivityTaskAssistRequest request);

    /**
     * 任务完成上报
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.task.report")
    @SignCheck
    BaseRpcResponse activityTaskReport(ConfigureActivityTaskReportRequest request);

    /**
     * 排行榜
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.leaderboard")
    @SignCheck
    ConfigureActivityLeaderboardResponse configureActivityLeaderboard(ConfigureActivityLeaderboardRequest request);

    /**
     * 提交留言
     */
    @OperationType("alipay.mobile.aggrbillinfo.configure.activity.comment")
    @SignCheck
    BaseRpcResponse comment(CommentConfigureRequest request);

}
