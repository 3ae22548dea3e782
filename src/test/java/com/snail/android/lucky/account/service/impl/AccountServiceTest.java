/*
 * Exercises the registered AccountService on a launched Device. Each test points the RPC gateway
 * at a JSON file of canned replies through a system property, calls the service, and drives any
 * pages the service opens. Callbacks and local-broadcast receivers append their lines to the
 * shared heard list. Assertions compare that list with the request bodies the gateway recorded and
 * with the login state the service reports. The gateway is cleared after every test.
 */
package com.snail.android.lucky.account.service.impl;

import static com.snail.android.lucky.base.TestSupport.lastBody;
import static com.snail.android.lucky.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.activity.VerifyCaptchaActivity;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Log in, log out, who is logged in, Alipay bind, all through the registered AccountService. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * gateway writes each set of canned replies to a new file here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every callback and receiver of one test appends here. The synchronized list lets them add
     * while the test's wait conditions read it.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    /** The phone-code login settles the waiting caller; a completion without a result cancels. */
    @Test
    public void phoneCodeLoginSettlesTheCallerAndABareCompletionCancels() throws Exception {
        Device device = new Device().launch(null);
        gateway("{\"alipay.mobile.aggrbillinfo.identifyingcode.sendcode\": {\"success\": true, \"result\": \"tok-1\"},"
                + " \"alipay.mobile.aggrbillinfo.user.loginByPhone\": {\"success\": true, \"isRegister\": false,"
                + " \"loginToken\": \"T-9\", \"snailUserVo\": {\"userId\": \"u1\", \"nickName\": \"小蜗牛\"}}}");
        AccountService account = TestSupport.account();
        // The login broadcast's arrival is the signal that the whole phone-code flow has finished.
        listen(AccountService.BROADCAST_ACCOUNT_LOGIN);

        account.login(callback("first"));
        device.pump(5);
        assertEquals(LoginActivity.class, device.top().getClass());
        // The login page is filled by position rather than by id: the first shown EditText takes
        // the phone number and the first shown CheckBox is checked. The code button is found by
        // its text.
        first(device, EditText.class).setText("13800000000");
        first(device, CheckBox.class).setChecked(true);
        TestSupport.withText(device.top().getWindow().getDecorView(), "获取验证码").performClick();
        waitFor(device, () -> device.top() instanceof VerifyCaptchaActivity);

        Activity verify = device.top();
        device.type("verify_code_input", "1234").tap("verify_btn_container");
        waitFor(device, verify::isFinishing);
        // The code page finished with a result, which is now handed to the login page so the login
        // can complete.
        returnResult(device, verify);
        waitFor(device, () -> heard.contains(AccountService.BROADCAST_ACCOUNT_LOGIN));

        // (services of earlier tests in this JVM also hear the local broadcasts, so only presence counts)
        assertEquals("first ok 小蜗牛 T-9", heard.get(0));
        assertTrue(account.isLogin());
        assertEquals("u1", account.currentUid());
        // The login request must carry the token "tok-1" returned by sendcode.
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.loginByPhone").contains("tok-1"));

        // The second login gets only a bare completion broadcast, with no result in it. The
        // pending call must then end as "second cancel", with no success line.
        heard.clear();
        account.login(callback("second"));
        device.pump(5);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(AccountServiceImpl.ACTION_LOGIN_COMPLETE));
        waitFor(device, () -> heard.contains("second cancel"));
        assertFalse(heard.toString().contains("ok"));
    }

    /** Logging out clears the stored login and tells the app and the caller. */
    @Test
    public void logoutClearsTheStoredLogin() throws Exception {
        Device device = new Device().launch(null);
        gateway("{\"alipay.mobile.aggrbillinfo.user.logout\": {\"success\": true}}");
        AccountService account = TestSupport.account();
        // Saving an id and a token by hand is enough for isLogin to report true.
        account.saveUserId("u2");
        account.saveToken("t2");
        assertTrue(account.isLogin());
        listen(AccountService.BROADCAST_ACCOUNT_LOGOUT);
        // Counting before the call makes the wait about one new logout request.
        int logouts = TestSupport.calls(0, "alipay.mobile.aggrbillinfo.user.logout").size();

        account.logout(new AccountService.LogoutCallback() {
            @Override
            public void onLogout() {
                heard.add("logout");
            }
        });
        // The wait ends only when both the new logout request and the logout broadcast have been
        // seen.
        waitFor(device, () -> TestSupport.calls(0, "alipay.mobile.aggrbillinfo.user.logout").size() == logouts + 1
                && heard.contains(AccountService.BROADCAST_ACCOUNT_LOGOUT));

        assertFalse(account.isLogin());
        // After logout the token reads back as an empty string.
        assertEquals("", account.currentToken());
        // The caller's "logout" entry must precede the broadcast's action in heard.
        assertEquals("logout", heard.get(0));
    }

    /** The stored login reads back; a refresh re-caches the user and keeps the token; no user is an error. */
    @Test
    public void refreshRecachesTheUserAndAReplyWithoutUserIsAnError() throws Exception {
        Device device = new Device().launch(null);
        AccountService account = TestSupport.account();
        account.saveUserId("u3");
        account.saveToken("t3");
        assertEquals("u3", account.currentUid());
        assertEquals("t3", account.currentToken());

        // The reply's superAdmin true must map to the user's isSuperAdmin field.
        gateway("{\"alipay.mobile.aggrbillinfo.user.userInfo\": {\"success\": true,"
                + " \"snailUserVo\": {\"userId\": \"u3\", \"nickName\": \"阿福\", \"superAdmin\": true}}}");
        account.refreshUserInfo(refreshCallback());
        waitFor(device, () -> !heard.isEmpty());
        assertEquals(Collections.singletonList("ok 阿福"), heard);
        SnailUserInfo user = account.currentUser();
        assertEquals("阿福", user.nickName);
        assertTrue(user.isSuperAdmin);
        // The refresh reply carries no token, yet the stored "t3" must survive it.
        assertEquals("t3", account.currentToken());

        heard.clear();
        // This reply has success true but no snailUserVo. The service must report its errorCode
        // and errorMsg through onError, and the user cached by the first refresh stays.
        gateway("{\"alipay.mobile.aggrbillinfo.user.userInfo\": {\"success\": true, \"errorCode\": \"2001\", \"errorMsg\": \"无此用户\"}}");
        account.refreshUserInfo(refreshCallback());
        waitFor(device, () -> !heard.isEmpty());
        assertEquals(Collections.singletonList("error 2001 无此用户"), heard);
        assertEquals("阿福", account.currentUser().nickName);
    }

    /** The Alipay client cannot authorise here, so a bind sends nothing and reports ERR; unbinding reports the server's answer. */
    @Test
    public void bindReportsTheCancelledAuthorisationAsFailedAndUnbindReportsTheReply() throws Exception {
        Device device = new Device().launch(null);
        gateway("{\"alipay.mobile.aggrbillinfo.user.cancelThirdBind\": {\"success\": true, \"result\": \"ok\"},"
                + " \"alipay.mobile.aggrbillinfo.user.loginByThirdAccount\": {\"success\": true}}");
        AccountService account = TestSupport.account();
        // Taking the count before the bind lets the later check prove that no third-account login
        // was sent.
        int thirdLogins = TestSupport.calls(0, "alipay.mobile.aggrbillinfo.user.loginByThirdAccount").size();

        account.bindAlipay(new AccountService.BindAlipayCallback() {
            @Override
            public void onBindSuccess() {
                heard.add("bound");
            }

            @Override
            public void onBindFail(String msg) {
                heard.add("bind " + msg);
            }
        });
        // A fixed number of pumps is used here rather than a condition wait, since no gateway call
        // is expected for the bind.
        device.pump(3);
        assertEquals(thirdLogins, TestSupport.calls(0, "alipay.mobile.aggrbillinfo.user.loginByThirdAccount").size());
        assertEquals(Arrays.asList("bind ERR"), heard);

        account.cancelThirdBind(unbindCallback());
        waitFor(device, () -> heard.size() == 2);
        // The unbind request names the ALIPAY account type.
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.cancelThirdBind").contains("ALIPAY"));
        // Writing a new data file switches the next unbind reply to a failure carrying code 3001.
        gateway("{\"alipay.mobile.aggrbillinfo.user.cancelThirdBind\": {\"success\": false, \"errorCode\": \"3001\", \"errorMsg\": \"未绑定\"}}");
        account.cancelThirdBind(unbindCallback());
        waitFor(device, () -> heard.size() == 3);
        // The order recorded is the bind failure, then the first unbind's success, then the second
        // unbind's error.
        assertEquals(Arrays.asList("bind ERR", "unbound", "unbind 3001 未绑定"), heard);
    }

    /**
     * Writes the replies, keyed by operation type, as UTF-8 JSON and points the gateway's data
     * property at the file. A later call replaces the earlier file, as the refresh and unbind
     * tests rely on.
     */
    private void gateway(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getPath());
    }

    private void listen(String action) {
        // The receiver records only the action string of each broadcast that matches the filter.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    /**
     * Each line starts with the given name, so the lines of two logins can be told apart in heard.
     */
    private AccountService.LoginCallback callback(final String name) {
        return new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String loginToken) {
                heard.add(name + " ok " + userInfo.nickName + " " + loginToken);
            }

            @Override
            public void onCancel() {
                heard.add(name + " cancel");
            }
        };
    }

    /**
     * Success lines read "ok <nickname>", and error lines read "error <code> <message>".
     */
    private AccountService.RefreshUserInfoCallback refreshCallback() {
        return new AccountService.RefreshUserInfoCallback() {
            @Override
            public void onSuccess(SnailUserInfo snailUserInfo) {
                heard.add("ok " + snailUserInfo.nickName);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                heard.add("error " + errorCode + " " + errorMsg);
            }
        };
    }

    /**
     * Success adds "unbound"; an error adds "unbind <code> <message>".
     */
    private AccountService.UnbindCallback unbindCallback() {
        return new AccountService.UnbindCallback() {
            @Override
            public void onSuccess() {
                heard.add("unbound");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                heard.add("unbind " + errorCode + " " + errorMsg);
            }
        };
    }

    /** The device's part for a page that finished with a result: hands it to the page below. */
    private static void returnResult(Device device, Activity finished) {
        // Robolectric does not pass a finished Activity's result to the page below it. The result
        // code and Intent are therefore delivered by hand to the current top page, and the device
        // is then pumped.
        assertTrue(finished.isFinishing());
        shadowOf(device.top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        device.pump(3);
    }

    private static <T extends View> T first(Device device, Class<T> type) {
        View found = find(device.top().getWindow().getDecorView(), type);
        // When nothing matches, found is null and the cast also returns null, so callers get null
        // rather than an exception.
        return type.cast(found);
    }

    /**
     * A depth-first search over shown views: a hidden view is skipped together with its whole
     * subtree, and the first match in child order wins.
     */
    private static View find(View view, Class<? extends View> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
