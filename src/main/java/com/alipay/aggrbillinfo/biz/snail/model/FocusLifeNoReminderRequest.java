/*
 * Paged request, through BasePageRequest, adding a business type and a public account ID, both
 * strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class FocusLifeNoReminderRequest extends BasePageRequest {

    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 服务窗id
     */
    public String publicId;

}
