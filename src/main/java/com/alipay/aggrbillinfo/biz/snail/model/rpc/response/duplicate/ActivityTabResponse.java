package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: ActivityTab response
 */
public class ActivityTabResponse extends BaseRpcResponse {
    /**
     * List of activity, top homepage
     */
    public List<DuplicateActivityVo> duplicateActivityVos = new ArrayList<>();
    /**
     * User's prop
     */
    public int                       userPropNum          = 0;
    /**
     * Jump link
     */
    public String                    linkUrl;
    /**
     * Rule url
     */

    public String                    ruleUrl;
    /**
     * Lucky dog list
     */
    public List<UserHandleVo>        list                 = new ArrayList<>();


    /**
     * List of the recommend goods
     */
    public List<IndexItemVo>         indexItemVoList      = new ArrayList<>();

    /**
     * Props card
     */
    public PropsCardVo               propsCardVo;

    /**
     * User lottery code
     */
    public String                    luckyCode;

}
