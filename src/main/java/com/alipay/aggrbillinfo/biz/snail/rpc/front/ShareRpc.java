package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.OfficialHomepageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.OfficialShareRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareAuditListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareAuditRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareAuditRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentDeleteRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentOperateRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentPullBlackRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentReportRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentTransThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareContentModifyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareImagesModifyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareOffShelfRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareRecordSingleRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSettingRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSquareRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareSubmitRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareVideosModifyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.NoviceGuideShareResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.OfficialShareResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.OfficialVersionResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ReportTemplateResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareAuditListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareAuditRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareAuditResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentDeleteResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentPullBlackResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentTransResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentTransThumbUpResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareContentModifyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareImagesModifyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareOffShelfResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareSettingResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareSquareResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareSubmitResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareThumbUpResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareVideosModifyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.OfficialShowRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.OfficialShowSingleRecordResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 晒账单
 */
public interface ShareRpc {

    /**
     * 晒账单-提交
     * ***/
    @OperationType("alipay.mobile.aggrbillinfo.share.submit")
    @SignCheck
    public ShareSubmitResponse submit(ShareSubmitRequest request);


    /**
     * 晒账单-查询用户设置
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.record.setting")
    @SignCheck
    public ShareSettingResponse recordSetting(ShareSettingRequest request);


    /**
     * 晒账单-修改标题文案
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.modify.share.content")
    @SignCheck
    public ShareContentModifyResponse shareContentModify(ShareContentModifyRequest request);

    /**
     * 晒账单-修改晒账单视频
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.modify.share.videos")
    @SignCheck
    public ShareVideosModifyResponse shareVideosModify(ShareVideosModifyRequest request);

    /**
     * 晒账单-修改晒账单封面图
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.modify.share.images")
    @SignCheck
    public ShareImagesModifyResponse shareImagesModify(ShareImagesModifyRequest request);

    /**
     * 晒账单-官方晒账单
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.official.share")
    @SignCheck
    public OfficialShareResponse officialShare(OfficialShareRequest request);

    /**
     * 晒账单-下架晒账单
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.off.shelf")
    @SignCheck
    public ShareOffShelfResponse offShelf(ShareOffShelfRequest request);

    /**
     * 晒账单广场
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.square")
    @SignCheck
    public ShareSquareResponse shareSquare(ShareSquareRequest request);


    /**
     * 晒账单-index
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.index")
    @SignCheck
    public ShareIndexResponse index(ShareIndexRequest request);


    /**
     * 官方晒账单-当前版本
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.official.version")
    @SignCheck
    public OfficialVersionResponse officialVersion(BaseRequest request);


    /**
     * 官方晒账单-点赞，取消点赞
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.interaction.thumb.up")
    @SignCheck
    public ShareThumbUpResponse thumbUp(ShareThumbUpRequest request);


    /**
     * 官方晒账单-评论，取消评论
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.interaction.comment")
    @SignCheck
    public ShareCommentResponse comment(ShareCommentRequest request);


    /**
     * 官方晒账单-评论列表
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.interaction.comment.list")
    @SignCheck
    public ShareCommentListResponse commentList(ShareCommentListRequest request);


    /**
     * 晒账单审核列表
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.audit.list")
    @SignCheck
    public ShareAuditListResponse shareAuditList(ShareAuditListRequest request);
    /**
     *
     * 晒账单审核
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.audit")
    @SignCheck
    public ShareAuditResponse audit(ShareAuditRequest request);

    /**
     *
     * 晒账单审核记录
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.audit.record")
    @SignCheck
    public ShareAuditRecordResponse shareAuditRecord(ShareAuditRecordRequest request);


    /**
     * 评论的评论-列表
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.interaction.comment.trans.list")
    @SignCheck
    public ShareCommentTransResponse commentTrans(ShareCommentTransRequest request);


    /**
     * 评论的评论-点赞，取消点赞
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.interaction.comment.trans.thumbup")
    @SignCheck
    public ShareCommentTransThumbUpResponse commentTransThumpUp(ShareCommentTransThumbUpRequest request);


    /**
     * 评论举报
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.report")
    @SignCheck
    public BaseRpcResponse commentTransReport(ShareCommentReportRequest request);


    /**
     * 官方晒账单-评论删除
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.delete")
    @SignCheck
    public ShareCommentDeleteResponse commentTransDelete(ShareCommentDeleteRequest request);

    /**
     * 官方晒账单-评论删除取消
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.del.cancel")
    @SignCheck
    public BaseRpcResponse cancelCommentTransDel(ShareCommentOperateRequest request);

    /**
     * 官方晒账单-评论拉黑
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.pull.black")
    @SignCheck
    public ShareCommentPullBlackResponse commentTransPullBlack(ShareCommentPullBlackRequest request);

    /**
     * 官方晒账单-评论拉黑取消
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.pull.black.cancel")
    @SignCheck
    public BaseRpcResponse cancelCommentTransPullBlack(ShareCommentPullBlackRequest request);

    /**
     * 官方晒账单-用户主页
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.official.homepage.show")
    @SignCheck
    public OfficialShowRecordResponse officialShow(OfficialHomepageRequest request);

    /**
     * 官方晒账单-用户主页单条账单
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.official.homepage.show.single")
    @SignCheck
    public OfficialShowSingleRecordResponse officialShowSingle(ShareRecordSingleRequest request);

    /**
     * 查询举报模板
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.share.op.comment.trans.report.template")
    @SignCheck
    public ReportTemplateResponse queryCommentReportTemplate(BaseRequest request);


    /**
     * 获取新手引导晒账单
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.lottery.share.record")
    @SignCheck
    public NoviceGuideShareResponse noviceShare(BaseRequest request);

}
