/*
 * A titled group of tab configurations, held in a list that starts null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

public class IndexCateConf {

    public String title;
    public List<IndexTabConfVo> indexTabConfVos;
}
