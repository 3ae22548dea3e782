/*
 * Runs the WeChat login path of a new account. The canned gateway replies supply a login config, a
 * failed third-account login carrying a bind key, a code send and a registration. The test
 * installs a package under WeChat's name, starts AccountService.login, taps the WeChat entry on
 * the login page and feeds an auth response into WXEntryActivity. It then fills the bind-phone
 * page and checks three things: the bind key reaches registration, the caller receives the new
 * user and token, and both pages finish.
 */
package com.snail.android.lucky.account.utils;

import static com.snail.android.lucky.base.TestSupport.lastBody;
import static com.snail.android.lucky.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.BindPhoneActivity;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat login from the login page, with the login config and the bind-phone step of a new account. */
@RunWith(RobolectricTestRunner.class)
public class SnailLoginHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void wechatCodeOfANewAccountGoesThroughBindPhoneToLoginComplete() throws Exception {
        // The config value is itself a JSON string, so it is encoded twice: once by toJSONString
        // on the object, and again when JSON.toJSONString quotes it as a string value inside the
        // reply.
        JSONObject config = new JSONObject();
        config.put("WISHEEP_LOGIN_CONFIG", "{\"loginTitle\": \"欢迎回来\", \"codeCountdown\": 0}");
        TestSupport.gateway(folder.getRoot(),
                "{\"alipay.mobile.aggrbillinfo.drm.client.info\": {\"success\": true, \"value\": " + JSON.toJSONString(config.toJSONString()) + "},"
                + " \"alipay.mobile.aggrbillinfo.user.loginByThirdAccount\": {\"success\": false, \"errorCode\": \"1005\", \"bindKey\": \"bk-1\"},"
                + " \"alipay.mobile.aggrbillinfo.identifyingcode.sendcode\": {\"success\": true, \"result\": \"tok-8\"},"
                + " \"alipay.mobile.aggrbillinfo.user.registerSnailUser\": {\"success\": true, \"loginToken\": \"T-8\","
                + " \"snailUserVo\": {\"userId\": \"u8\", \"nickName\": \"微信用户\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        // A package under WeChat's name is installed so that the login page finds WeChat present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = Constants.WX_PKG_NAME;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Device device = new Device().launch(null);
        final List<String> heard = new ArrayList<>();
        TestSupport.account().login(new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String loginToken) {
                heard.add(userInfo.nickName + " " + loginToken);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        device.pump(5);

        Activity login = device.top();
        assertEquals(LoginActivity.class, login.getClass());
        waitFor(device, () -> device.texts().contains("欢迎回来"));
        // The default of -1 tells a missing key apart from a stored value; the stored countdown
        // must be 60.
        assertEquals(60, SharedPreferencesManager.getInstance(app, "snail_account_service")
                .getInt("ACCOUNT_CONFIG_KEY_CODE_COUNTDOWN", -1));
        find(login, CheckBox.class, null).setChecked(true);
        find(login, TextView.class, "微信登录").performClick();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the request goes to the WeChat app
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c";
        // The auth response goes straight into WXEntryActivity with ERR_OK and code "c". That code
        // must then appear in the third-account login body.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(device, () -> device.top() instanceof BindPhoneActivity);

        Activity bind = device.top();
        assertEquals(BindPhoneActivity.class, bind.getClass());
        assertEquals("bk-1", bind.getIntent().getStringExtra("bind_key"));
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.loginByThirdAccount").contains("\"c\""));
        List<EditText> inputs = new ArrayList<>();
        // The shown EditTexts are collected in tree order: the first takes the phone number and
        // the second the code.
        collect(bind.getWindow().getDecorView(), EditText.class, inputs);
        inputs.get(0).setText("13900000000");
        find(bind, TextView.class, "获取验证码").performClick();
        waitFor(device, () -> lastBody("alipay.mobile.aggrbillinfo.identifyingcode.sendcode").contains("13900000000"));
        device.pump(2);
        inputs.get(1).setText("5678");
        find(bind, TextView.class, "绑定并登录").performClick();
        waitFor(device, () -> !heard.isEmpty());

        // Registration must send the bind key that came from the failed third-account login.
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.registerSnailUser").contains("bk-1"));
        assertEquals("[微信用户 T-8]", heard.toString());
        assertTrue(bind.isFinishing());
        // Once the login completes, both the bind-phone page and the login page are finishing.
        assertTrue(login.isFinishing());
    }

    /**
     * Returns the first shown view of the type whose text equals text, or the first one of any
     * text when text is null. The cast to TextView runs only when a text is given. Instead of
     * returning null, it throws with the type and text, so a missing view fails with a clear
     * message.
     */
    private static <T extends View> T find(Activity activity, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        for (T view : found) {
            if (text == null || text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no shown " + type.getSimpleName() + " " + text);
    }

    /**
     * A pre-order, depth-first collection: a view that is not shown is skipped together with its
     * subtree, and matches are appended in tree order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
