/*
 * A named category tied to a favorites id and a material id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class MallCateGory {

    public String favoritesId;
    public String materialId;
    public String name;
}
