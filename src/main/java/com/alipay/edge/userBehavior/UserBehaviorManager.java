/*
 * Turns a UI behavior event into a coarse hashed user-action record and posts it to the edge risk
 * service. filterBehavior stores the context and hands the event to a thread pool, where
 * doFilterBehavior runs. doFilterBehavior checks service state, feature switches and rush time,
 * and first flushes any report still held in secure storage. It then parses the event's xPath into
 * a page name and action id, which mapActionId and the dotted-id rules make coarser. The result
 * goes through md5Bucket into a bucket number from 0 to 65535, and that number is posted as JSON
 * together with a timestamp and the user id.
 */
package com.alipay.edge.userBehavior;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreNativeBridge;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigStorage;
import com.alipay.apmobilesecuritysdk.tool.application.MpassHelper;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolCustom;
import com.alipay.apmobilesecuritysdk.tool.tool.RushTimeTool;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.EdgeRiskService;
import com.alipay.edge.impl.EdgeRiskServiceImpl;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UserBehaviorManager {
    public static String wildcard = "*";
    /**
     * Keyword and page tables are static and filled once in the static block, so mapActionId reads
     * fixed data shared by all threads.
     */
    public static final Vector<String> settingsActivities = new Vector();
    public static final Vector<String> payeeResultActivities;
    public static final Vector<String> payeeResultViews;
    public static final Vector<String> bankKeywords;
    public static String bankLabel;
    public static final Vector<String> balanceKeywords;
    public static String balanceLabel;
    public static final Vector<String> photoKeywords;
    public static String photoLabel;
    public static final Vector<String> remarkKeywords;
    public static String remarkLabel;
    public static final Vector<String> shareKeywords;
    public static String shareLabel;
    public static final Vector<String> chatAppKeywords;
    public static final Vector<String> payeeResultClassNames;
    public static final Vector<String> payeeResultViewIds;
    public static final Vector<String> accountControllers;
    public static final Vector<String> accountSwitchActions;
    /**
     * Only filterBehavior assigns this, so doFilterBehavior reads a null context for the
     * behavior-switch check unless filterBehavior ran first.
     */
    private static Context appContext;

    public static void filterBehavior(final Behavor behavor, Context context) {
        // Assigned before the task is queued so the background thread sees the context it needs
        // for the switch lookup.
        appContext = context;

        try {
            ThreadPoolCustom.getInstance().execute(new Runnable() {
                public void run() {
                    MLog.info("behavior", "filterBehavior! start a thread to collect------");

                    try {
                        // Every throwable from the collection path is swallowed, so a failure
                        // loses only this one event and never reaches the caller.
                        UserBehaviorManager.doFilterBehavior(behavor);
                    } catch (Throwable ignored) {
                        ;
                    }

                }
            });
        } catch (Throwable ignored) {
            ;
        }

    }

    /**
     * Returns 0 when the hex string or modulus cannot be parsed, instead of throwing.
     */
    private static BigInteger hexMod(String hashHex, String bigNumStr) {
        BigInteger bigNum = new BigInteger("0");

        try {
            BigInteger hashNum = new BigInteger(hashHex, 16);
            bigNum = hashNum.mod(new BigInteger(bigNumStr));
        } catch (Throwable ignored) {
            ;
        }

        return bigNum;
    }

    /**
     * Because 65536 is 16^4, the remainder equals the last four hex digits of the MD5 read as a
     * number, for example a digest ending in "00ff" gives "255". Returns null if hashing fails.
     */
    private static String md5Bucket(String str) {
        String res = null;
        try {

            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            // update自动执行，结果不返回
            md.update(str.getBytes());
            // digest：1.完成哈希计算，2.返回哈希值，3.重置哈希（全零）
            byte[] bytes = md.digest();

            StringBuffer sb = new StringBuffer("");
            //字节数组转成字符串 16进制数
            for (int i = 0; i < bytes.length; i++) {
                int temp = bytes[i];
                // Java bytes are signed, so -1 becomes 255 and prints as "ff" rather than a
                // negative value.
                if (temp < 0) {
                    temp += 256;
                }
                // Pads single-digit values so every byte is exactly two hex characters, for
                // example 10 becomes "0a", which keeps the hex string a fixed 32 characters.
                if (temp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }

            res = sb.toString();
            res = hexMod(res, "65536").toString();

        } catch (Throwable e) {
            ;
        }


        return res;
    }

    /**
     * Plain substring test that stops at the first keyword found; an empty keyword list gives
     * false.
     */
    private static boolean containsAny(Vector<String> keywords, String actionId) {
        boolean contains = false;
        for (int i = 0; i < keywords.size(); i++) {
            if (actionId.contains((String) keywords.get(i))) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * The keyword groups are tested against the action id in a fixed priority: bank, balance,
     * photo, remark, then share, and the first group that matches replaces the id with its label.
     * Only when none match do the page rules apply, and each of those collapses the id to the
     * wildcard. These rules fire for chat-app pages, the settings page, payee result pages unless
     * the id is a known result view, and the account controller unless the id is a listed switch
     * action. In every other case the id is returned unchanged.
     */
    private static String mapActionId(String pageName, String actionId) {
        if (containsAny(bankKeywords, actionId)) {
            actionId = bankLabel;
        } else if (containsAny(balanceKeywords, actionId)) {
            actionId = balanceLabel;
        } else if (containsAny(photoKeywords, actionId)) {
            actionId = photoLabel;
        } else if (containsAny(remarkKeywords, actionId)) {
            actionId = remarkLabel;
        } else if (containsAny(shareKeywords, actionId)) {
            actionId = shareLabel;
        } else {
            if (containsAny(chatAppKeywords, pageName))
                actionId = wildcard;
            else if (settingsActivities.contains(pageName))
                actionId = wildcard;
            else if (payeeResultClassNames.contains(pageName)
                    && (!payeeResultViewIds.contains(actionId)))
                actionId = wildcard;
            else if (accountControllers.contains(pageName)
                    && (!accountSwitchActions.contains(actionId)))
                actionId = wildcard;
        }
        return actionId;
    }

    public static void doFilterBehavior(Behavor behavor) {
        String ua = "";
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // Returns without doing anything until the edge risk service has finished initializing.
        if (!EdgeRiskServiceImpl.initializedStatic.get()) {
            MLog.info("behavior", "edgeRiskServiceImpl not on......");
            return;
        }

        if (!Constants.isDlEnabled("deepModel") || !Constants.isBehaviorEnabled("deepModel") || !SensorConfigStorage.isBehaviorSwitchOn(appContext)) {
            MLog.info("behavior", "deepBehavior switch off.....");
            return;
        }
        if (RushTimeTool.isRushTime()) {
            MLog.info("behavior", "deepBehavior rush time....");
            return;
        }

        MLog.info("behavior", "Try to get behavior mdap log!! key: deepBehaviorD10");
        // Reports a pending record left in secure storage by earlier processing. The entry is
        // deleted only after the report succeeds, so a failed report leaves it for the next event.
        String behaviorMdapLog = SecStoreNativeBridge.getSecStore("deepBehaviorD10");
        if (behaviorMdapLog != null && !behaviorMdapLog.isEmpty()) {
            MLog.info("behavior", "doFilterBehavior do mdap log " + behaviorMdapLog);
            try {
                Mdap.reportBehaviorData(behaviorMdapLog);
                SecStoreNativeBridge.delSecStore("deepBehaviorD10");
                MLog.info("behavior", "delete mdap log ");
            } catch (Throwable t) {
                MLog.error("behavior", "[-]deepBehavior mdap error!");
            }
        }

        try {
            String xPath = behavor.getxPath();
            if ((xPath != null) && !xPath.isEmpty()) {
                MLog.info("behavior", "xPath: " + xPath);

                // A leading "//" is dropped so the split below puts the page name in the first
                // segment.
                if (xPath.startsWith("//")) {
                    xPath = xPath.substring(2);
                }


                String actionId = "";
                String pageName;
                if (xPath.startsWith("http")) {
                    // For web pages the URL without its query string is the page name, and the
                    // action id stays empty.
                    pageName = xPath.split("\\?")[0];
                } else {
                    String[] parts = xPath.split("/");
                    pageName = parts[0];
                    int length = parts.length;
                    if (length > 1) {

                        //parse actionId
                        String aws = parts[length - 1];
                        String[] awss = aws.split("\\|");
                        if (awss.length == 3) {
                            actionId = awss[1];
                        } else if (awss.length == 2) {
                            String[] awssS = awss[0].split(":");
                            if (awssS.length == 2) {
                                actionId = awssS[1];
                            } else {
                                actionId = wildcard;
                            }
                        } else {
                            actionId = wildcard;
                        }


                        //parse actionId
                        if (Pattern.matches("(a[0-9]+)\\.(b[0-9]+)\\.(c[0-9]+.+)", actionId)) {
                            String[] parts2 = actionId.split("\\.");
                            MLog.info("behavior", "parseActionIdaxbxcx " + actionId + " len " + parts2.length);
                            if (parts2.length >= 3) {
                                if (parts2.length == 4) {
                                    String last = parts2[3];
                                    if (last.startsWith("d"))
                                        parts2[3] = last.split("_")[0];
                                    else if (new Scanner(last).hasNextInt()) { //pure number
                                        parts2 = Arrays.copyOfRange(parts2, 0, 3);
                                        String cStr = parts2[2];
                                        MLog.info("behavior", "cStr " + cStr);
                                        parts2[2] = cStr.split("_")[0];
                                    } else {
                                        //last is like 1_5
                                        String[] stringsLas = last.split("_");
                                        if (stringsLas.length > 1) {
                                            MLog.info("behavior", "catch like 1_5");
                                            parts2[3] = stringsLas[0];
                                            MLog.info("behavior", "items[3] " + parts2[3]);
                                        } else {
                                            //drop the fourth part
                                            MLog.info("behavior", "drop...");
                                            parts2 = Arrays.copyOfRange(parts2, 0, 3);
                                        }
                                    }
                                } else if (parts2.length == 3) {
                                    parts2[2] = parts2[2].split("_")[0];
                                }
                                actionId = StringUtils.join(parts2, ".");
                            }
                        } else {
                            //actionId
                            actionId = mapActionId(pageName, actionId);
                        }


                        MLog.info("behavior", "actionId: " + actionId);
                    }
                }

                // A page name of "-" yields no hash, so nothing is posted for it.
                if (pageName.equals("-")) {
                    ua = "";
                } else {
                    // With a single path segment the action id stays empty and only the page name
                    // is hashed.
                    if (!actionId.isEmpty()) {
                        pageName = pageName + '|' + actionId;
                    }
                    //hash
                    ua = md5Bucket(pageName);
                }
            }


        } catch (Throwable e) {
            MLog.error("behavior", "Parse xpath error!");
        }

        if (!ua.isEmpty()) {

            JSONObject userAction = new JSONObject();
            try {
                long ts = System.currentTimeMillis();
                // The timestamp is sent in seconds with millisecond fraction, for example 1234567
                // ms becomes 1234.567.
                double secondsTs = ts / 1000.0;

                MLog.info("behavior", "[*] long ts:" + ts + " ts: " + String.format("%.4f", secondsTs));
                userAction.put("hashKey", ua);
                userAction.put("ts", secondsTs);//单位1S
                userAction.put("platform", "android");
                String userId = MpassHelper.getUserId();
                userAction.put("userid", StringTool.isBlank(userId) ? "insideUserId" : userId);

            } catch (Throwable ignored) {
            }

            MLog.info("behavior", "doFilterBehavior postUA: " + userAction.toString());

            Map<String, String> bundle = new HashMap<>();
            bundle.put("behaviorD", userAction.toString());
            // The service is looked up on every event through the framework context and not cached
            // here.
            EdgeRiskService edgeRiskService = (EdgeRiskService) microApplicationContext.getExtServiceByInterface(EdgeRiskService.class.getName());
            edgeRiskService.postUserAction("deepBehavior", bundle);
        }


    }

    static {
        // 设置页面
        settingsActivities.add("com.alipay.mobile.profilesetting.ui.SettingsActivity_");

        // payeeResultClassNames below copies entries 0 and 1 of this list, so these two adds must
        // stay first and in this order.
        payeeResultActivities = new Vector();
        payeeResultActivities.add(
                "com.alipay.mobile.payee.ui.PayeeQRPayerPayResultActivity");
        payeeResultActivities.add(
                "com.alipay.mobile.payee.ui.PayeeQRPayerPayResultActivity_");
        payeeResultViews = new Vector();
        payeeResultViews.add("payee_resultTableView");
        payeeResultViews.add("payee_payresult_complete");


        bankKeywords = new Vector();
        bankKeywords.add("银行");
        bankKeywords.add("信用联社");
        bankKeywords.add("信用合作联社");
        bankKeywords.add("信合");

        bankLabel = "银行";

        balanceKeywords = new Vector();
        balanceKeywords.add("户余额");

        balanceLabel = "账户余额";

        photoKeywords = new Vector();
        photoKeywords.add("照片");

        photoLabel = "照片";

        remarkKeywords = new Vector();
        remarkKeywords.add("备注");

        remarkLabel = "备注信息";

        shareKeywords = new Vector();
        shareKeywords.add("分享");

        shareLabel = "分享";


        chatAppKeywords = new Vector();
        chatAppKeywords.add("chatapp");


        // Same entries as the payee result activities and views, kept as the lists mapActionId
        // reads.
        payeeResultClassNames = new Vector();
        payeeResultClassNames.add(payeeResultActivities.get(0));
        payeeResultClassNames.add(payeeResultActivities.get(1));
        payeeResultViewIds = new Vector();
        payeeResultViewIds.add(payeeResultViews.get(0));
        payeeResultViewIds.add(payeeResultViews.get(1));

        // 切换账号
        accountControllers = new Vector();
        accountControllers.add("SWUserAccountManagerController");
        accountSwitchActions = new Vector();
        accountSwitchActions.add("换个新账号登录");
        accountSwitchActions.add("-");
        accountSwitchActions.add("_actionButtonPushed#");
        accountSwitchActions.add("_toggleRotate");

        accountSwitchActions.add("换个新账户登录");
        accountSwitchActions.add("_tappedButton#");
        accountSwitchActions.add("clicked#");
        accountSwitchActions.add("換個新帳號登");


        // Cleared at class load; filterBehavior supplies the real context later.
        appContext = null;


    }
}
