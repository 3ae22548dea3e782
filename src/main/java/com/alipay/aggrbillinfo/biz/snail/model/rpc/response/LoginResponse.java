/*
 * Login RPC response: a bind key, a nullable register flag, a login token and the user value
 * object.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SnailUserVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class LoginResponse extends BaseRpcResponse {
    public String bindKey;
    public Boolean isRegister;
    public String loginToken;
    public SnailUserVo snailUserVo;
}
