/*
 * Observes completed RPC calls and turns selected ones into risk events. postHandle reads the
 * operation type from an OperationType annotation and, when the cashier switch is on, first lets
 * RpcPbFilter capture a cashier result. It then chooses one outcome: a code from operationCodes
 * posted as an "rpc" action, a "deepBehaviorTriger" action for the login-check type, or a
 * "deepSensorPayOk" action for the pay type. The pay branch consumes the tradeNo that RpcPbFilter
 * leaves in GlobalCache, so the filter call has to run before it. One shared instance holds the
 * analyzer, and preHandle and exceptionHandle only return false.
 */
package com.alipay.edge.interceptor;

import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.tool.MapTool;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.face.EdgeRiskAnalyzer;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RpcEdgeInterceptor implements RpcInterceptor {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RpcEdgeInterceptor instance = null;

    /**
     * These operation types have their own branches in postHandle. Neither is a key in
     * operationCodes, so they are reached only after the map lookup misses.
     */
    private final String loginCheckOpType = "alipay.msp.cashier.dispatch.logincheck.v3";
    /**
     * Same literal that RpcPbFilter.reportCashierResult tests for, so both classes act on the same
     * pay call.
     */
    private final String payOpType = "alipay.msp.cashier.dispatch.pb.v3";

    // RPC operation type -> user action code reported to the risk analyzer
    private final HashMap<String, String> operationCodes = new HashMap<String, String>() {{
        // Keys are matched exactly by containsKey. Several types share one code, so the analyzer
        // sees both nickname-update types, for example, as the same r49 action.
        put("alipay.mobile.bill.deleteSingleBill","r12");
        put("alipay.mobile.relation.getMultiFriends","r17");
        put("alipay.mobile.relation.getMyProfileV2","r18");
        put("alipay.mobile.security.account.auth.list","r20");
        put("alipay.mobile.security.accoutsetting.getAccountSettingItems.pb","r67");
        put("alipay.mobile.security.auth.mdeduct.list","r67");
        put("alipay.mobile.security.securitycenter.check.pb","r25");
        put("alipay.mobile.transfer.queryReceiverInfo","r32");
        put("alipay.wealth.account.home","r67");
        put("alipay.wealth.home.queryNewWealthAnalysis","r67");
        put("alipay.wealth.home.queryWealthHomeInfoV92","r38");
        put("alipay.wealth.home.queryWealthHomeInfoV99","r38");
        put("alipay.wealth.home.queryWealthHomeInfoV90","r38");
        put("alipay.wealth.home.queryWealthHomeInfoV0320","r38");
        put("alipay.wealth.home.queryWealthHomeInfoV996","r38");
        put("alipay.wealth.home.queryWealthHomeInfo","r38");
        put("alipay.mcomment.lifecircle.pb.getUserHomeFeedList","r42");
        put("alipay.mobile.relation.getMyProfile","r18");
        put("alipay.mobile.relation.getProfile","r44");
        put("alipay.mobile.relation.getProfileV2","r44");
        put("alipay.mobile.relation.pb.setArea","r46");
        put("alipay.mobile.relation.setArea","r46");
        put("alipay.mobile.relation.setBlacked","r48");
        put("alipay.mobile.security.nickname.updateNickname","r49");
        put("alipay.secuprod.user.updateNickname","r49");
        put("alipay.mobile.transfer.removeUserFromHistoryRecord","r12");
        put("alipay.mobile.transfer.delHistoryCard","r12");
        put("alipay.mobile.bill.QueryBillList","r67");
        put("alipay.mobile.bill.queryBillCategoryList","r67");
        put("alipay.mobile.bill.queryBillListPB","r67");
        put("alipay.mobile.bill.QuerySingleBillDetail","r67");
        put("alipay.wealth.home.queryPersonCenterV996","r67");
        put("alipay.pcredit.huabei.prod.main","r67");
        put("com.alipay.pcreditweb.h5.index","r67");
        put("com.alipay.pcreditweb.h5.main","r67");
        put("com.alipay.lendweb.loanh5.initIndex","r67");
        put("com.alipay.lendweb.loanh5.doApply","r67");
        put("com.alipay.lendweb.loanh5.initApplyForm","r67");
        put("com.alipay.lendweb.loanh5.queryLoanApplyResult","r67");
        put("com.alipay.lendweb.loanh5.initLoanList","r67");
        put("com.alipay.lendweb.loanh5.initLoanDetail","r67");
        put("alipay.wealth.mfund.query.queryFundHomeInfoV99","r67");
        put("alipay.wealth.mfund.query.queryFundHomeInfoV0320","r67");
        put("alipay.wealth.home.queryWealthAnalysis","r67");
        put("alipay.insmobile.platform.prePolicyDetail","r67");
        put("alipay.insmobile.platform.buy","r67");
        put("alipay.insmobile.platform.policyHome","r67");
        put("alipay.insmobile.platform.sceneHome","r67");
        put("alipay.insmobile.platform.financialEntry","r67");
        put("alipay.insmobile.platform.home","r67");
        put("com.alipay.insbffweb.portal.home.index","r67");
        put("alipay.publicplatform.account.queryUserFollower","r102");
        put("alipay.mobile.security.logic.getIndexAndServerTime","r103");
        put("alipay.livetradeprod.soundWave.getPayChannel.pb","r104");
        put("alipay.mobilecsa.querySellerInfo","r105");
        put("alipay.customer.bis.user.showname","r106");
    }};

    /**
     * The rpc and login-check branches check this for null and log a message instead of posting.
     */
    private EdgeRiskAnalyzer riskAnalyzer = null;

    private RpcEdgeInterceptor(EdgeRiskAnalyzer analyzer) {
        MLog.info("edge", "构造 RpcEdgeInterceptor");
        riskAnalyzer = analyzer;
    }

    /**
     * Only the first call's analyzer is kept. Later calls return the existing instance and ignore
     * their argument, so the analyzer has to be supplied on the first call.
     */
    public static RpcEdgeInterceptor getInstance(EdgeRiskAnalyzer analyzer) {
        if (instance == null) {
            synchronized (RpcEdgeInterceptor.class) {
                if (instance == null) {
                    instance = new RpcEdgeInterceptor(analyzer);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean preHandle(Object target, ThreadLocal<Object> objects, byte[] attachment, Class<?> clazz,
                             Method method, Object[] args, Annotation annotation,
                             ThreadLocal<Map<String, Object>> interceptorContext) {
        // Returns false without inspecting the call; all reporting happens afterwards in
        // postHandle.
        return false;
    }

    @Override
    public boolean postHandle(Object target, ThreadLocal<Object> objects, byte[] attachment, Class<?> clazz,
                              Method method, Object[] args, Annotation annotation) {
        // Only an OperationType annotation supplies the op type. Any other annotation, or null,
        // falls to the final else and is only logged.
        if (annotation instanceof OperationType) {
            String opType = ((OperationType) annotation).value();
            MLog.info("edge", "RpcEdgeInterceptor#postHandle: " + opType);
            // Runs before the branches below because the pay branch reads the tradeNo this call
            // may cache. With the switch at 0 nothing new is cached, and the pay branch reports a
            // leftover value or -1.
            if (Constants.getEdgeCashierSwitch() != 0) RpcPbFilter.reportCashierResult(opType, objects);

            // The op type is put into a map and read back with an empty-string default. A blank
            // result is logged and nothing is posted.
            HashMap jsonParam = new HashMap();
            jsonParam.put("OperationType", opType);
            String code = MapTool.getString(jsonParam, "OperationType", "");
            if (StringTool.isBlank(code)) MLog.info("edge", "OperationType is empty");
            else if (operationCodes.containsKey(code)) {
                if (riskAnalyzer != null) {
                    HashMap edgeParam = new HashMap();
                    // The analyzer receives the mapped code, not the op type:
                    // alipay.mobile.bill.deleteSingleBill posts {operationType=r12}.
                    edgeParam.put("operationType", operationCodes.get(code));
                    riskAnalyzer.postUserAction("rpc", edgeParam);
                    MLog.info("edge", "edgeRiskAnalyzer post ua " + code);
                } else {
                    MLog.info("edge", "edgeRiskAnalyzer initialize failed");
                }
            } else if (code.equals(loginCheckOpType)) {
                if (riskAnalyzer == null)
                    MLog.info("edge", "edgeRiskAnalyzer initialize failed");
                else {
                    HashMap<String, String> edgeParam = new HashMap<>();
                    // Posts an empty parameter map; the action name alone identifies the login
                    // check.
                    riskAnalyzer.postUserAction("deepBehaviorTriger", edgeParam);
                }
            } else if (code.equals(payOpType)) {
                // Any exception while building or posting is swallowed, so postHandle still
                // returns normally.
                try {
                    JSONObject pa = new JSONObject();
                    // Reads and then deletes the cached tradeNo so each value is reported once.
                    // With T1 cached this posts payOkData {"tradeNo":"T1"}; a second pay call with
                    // nothing newly cached posts {"tradeNo":"-1"}.
                    String tradeNo = GlobalCache.getValue("COMMON_APPNAME", "tradeNo");
                    if (StringTool.isBlank(tradeNo)) tradeNo = "-1";
                    else GlobalCache.deleteKey("COMMON_APPNAME", "tradeNo");
                    pa.put("tradeNo", tradeNo);
                    Map<String, String> paMap = new HashMap<>();
                    paMap.put("payOkData", pa.toString());
                    riskAnalyzer.postUserAction("deepSensorPayOk", paMap);
                    MLog.info("edge", "edgeRiskAnalyzer post ua deepSensorPayOk opType " + code + " pa " + pa.toString());
                } catch (Throwable e) {

                }
            } else {
                // Op types that are neither mapped nor one of the two special types are only
                // logged.
                MLog.info("edge", "not in ");
            }
        } else {
            MLog.info("edge", "RpcEdgeInterceptor#postHandle: not found!");
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public boolean exceptionHandle(Object target, ThreadLocal<Object> objects, byte[] attachment, Class<?> clazz,
                                   Method method, Object[] args, RpcException exception, Annotation annotation) {
        // Returns false without reporting anything about failed calls.
        return false;
    }
}
