/*
 * Gives subclasses a toString made of their simple class name followed by their fastjson JSON
 * form.
 */
package com.alipay.aggrbillinfo.common.model;

import com.alibaba.fastjson.JSON;

/**
 * VO 基类：toString 输出字段
 */
public class ToString {
    @Override
    public String toString() {
        return getClass().getSimpleName() + JSON.toJSONString(this);
    }
}
