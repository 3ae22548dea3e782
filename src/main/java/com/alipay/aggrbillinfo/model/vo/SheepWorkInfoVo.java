package com.alipay.aggrbillinfo.model.vo;

/**
 * 羊羊打工信息
 */
public class SheepWorkInfoVo {
}
