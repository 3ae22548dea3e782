/*
 * Wraps a list of FreeGetItemSimpleVo entries; the list stays null until assigned.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

import java.util.List;

public class FreeGetIndexVo {
    public List<FreeGetItemSimpleVo> freeItemList;
}
