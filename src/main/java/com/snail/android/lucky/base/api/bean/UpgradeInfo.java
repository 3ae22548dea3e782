package com.snail.android.lucky.base.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or changing fields changes the implicit one.
 */
public class UpgradeInfo implements Serializable {
    public Integer resultStatus = 0; // 请求结果状态

    public String userId; // 用户id
    public String newestVersion; // 最新版本号
    public int isWifi; // 当前网络是否是wifi
    public int silentType; // 静默升级类型
    public String memo; // 升级描述
    public String fullMd5; // 文件校验码
    public String downloadURL; // 下载地址
    public String netType; // 网络类型
    public String upgradeVersion; // 当前版本
    public String guideMemo;
}
