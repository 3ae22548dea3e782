/*
 * Paged request adding a material ID, a Date starting point for remaining time, and favoritesId.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import java.util.Date;

/**
 * 首页请求
 */
public class IndexRequest extends BasePageRequest{
    /**
     * 首屏物料ID
     */
    public String materialId;

    /**
     * 剩余时间起点
     */
    public Date startRemainTime;

    public String favoritesId;
}
