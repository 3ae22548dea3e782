package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.FeedSheepRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepFarmInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepRecallRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepSpeakRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepWorkRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.TaskRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UseCardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ClickSheepNewResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ClickSheepResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.FarmWithdrawalResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.FeedSheepResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PropListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepCollectResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepFodderPopupResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepInfoExtraResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepMoodResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepParkResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepRecallResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepSpeakResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepWorkResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.TaskListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.TaskResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 羊游戏
 * **/
public interface SheepFarmRpc {

    /**
     * 羊游戏-农场信息
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.info")
    @SignCheck
    public SheepInfoResponse sheepInfo(SheepFarmInfoRequest request);

    /**
     * 羊游戏-农场额外信息
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.info.extra")
    @SignCheck
    public SheepInfoExtraResponse sheepInfoExtra(BaseRequest request);


    /**
     * 羊游戏-点击羊
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.click")
    @SignCheck
    public ClickSheepResponse clickSheep(BaseRequest request);


    /**
     * 羊游戏-饲料弹窗
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.fodder.popup")
    @SignCheck
    public SheepFodderPopupResponse fodderPopup(BaseRequest request);


    /**
     * 羊游戏-领取羊
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.acquire")
    @SignCheck
    public BaseRpcResponse acquireSheep(BaseRequest request);

    /**
     * 羊游戏-喂养
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.feed")
    @SignCheck
    public FeedSheepResponse feedSheep(FeedSheepRequest request);


    /**
     * 羊游戏-收集奶
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.collectMilk")
    @SignCheck
    public FeedSheepResponse collectMilk(BaseRequest request);


    /**
     * 羊游戏-羊心情信息
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.sheepMoodInfo")
    @SignCheck
    public SheepMoodResponse sheepMoodInfo(BasePageRequest request);

    /**
     * 羊游戏-打工
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.work")
    @SignCheck
    public SheepWorkResponse work(SheepWorkRequest request);


    /**
     * 羊游戏-参与任务
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.participate")
    @SignCheck
    public TaskResponse participate(TaskRequest request);

    /**
     * 羊游戏获取任务列表
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.tasklist")
    @SignCheck
    public TaskListResponse taskList(BaseRequest request);


    /**
     * 羊游戏-任务奖励
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.taskaward")
    @SignCheck
    public TaskResponse taskAward(TaskRequest request);

    /**
     * 羊游戏-任务完成
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.finishtask")
    @SignCheck
    public TaskResponse finishedTask(TaskRequest request);

    /**
     * 羊游戏-使用道具
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.use.card")
    @SignCheck
    public BaseRpcResponse userCard(UseCardRequest request);


    /**
     * 羊游戏-提现记录
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.withdrawal.list")
    @SignCheck
    public FarmWithdrawalResponse withdrawalList(BaseRequest request);

    /**
     * 羊游戏-道具列表
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.prop.list")
    @SignCheck
    public PropListResponse propList(BaseRequest request);


    /**
     * 羊游戏-喊一声
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.speak")
    @SignCheck
    public SheepSpeakResponse speak(SheepSpeakRequest request);

    /**
     * 养羊乐园
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.park")
    @SignCheck
    public SheepParkResponse sheepPark(BaseRequest request);


    /**
     * 养羊乐园召回
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.call.back")
    @SignCheck
    public SheepRecallResponse callBack(SheepRecallRequest request);


    /**
     * 收集羊毛
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.wool.collect")
    @SignCheck
    public SheepCollectResponse collectWool(SheepFarmInfoRequest request);


    /**
     * 点击羊-新版
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.sheep.click.new")
    @SignCheck
    public ClickSheepNewResponse clickSheep2(BaseRequest request);


}
