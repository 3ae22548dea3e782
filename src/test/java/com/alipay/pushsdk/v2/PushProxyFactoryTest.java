package com.alipay.pushsdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.thirdparty.xiaomi.XiaoMiMsgReceiver;
import com.snail.android.lucky.base.api.service.PushService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.List;

/**
 * On a Xiaomi phone with MIUI the app's push start-up registers with the Xiaomi channel, using
 * the ids of the manifest meta-data; without them nothing is registered and nothing crashes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushProxyFactoryTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        forgetProxy();
    }

    @After
    public void tearDown() throws Exception {
        forgetProxy();
    }

    /** The factory keeps its choice for the process; each test starts as a new process would. */
    private static void forgetProxy() throws Exception {
        Field proxy = PushProxyFactory.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        proxy.set(null, null);
    }

    private void setMetaData(Bundle metaData) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    private MiPushCommandMessage registerAnswer() {
        shadowOf(Looper.getMainLooper()).idle();
        MiPushCommandMessage answer = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (MiPushClient.ACTION_RECEIVE.equals(intent.getAction())) {
                answer = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
                new XiaoMiMsgReceiver().onReceive(app, intent);
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return answer;
    }

    private void initPush() {
        PushService pushService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(PushService.class.getName());
        pushService.initPush(app, app);
    }

    @Test
    public void xiaomiPhoneRegistersWithTheManifestIds() throws Exception {
        // mistake: no meta-data, the proxy cannot read its ids
        setMetaData(null);
        shadowOf(app).clearBroadcastIntents();
        initPush();
        assertEquals(PushOsType.XIAOMI, PushProxyFactory.getProxy(app).getType());
        assertNull(registerAnswer());

        Bundle ids = new Bundle();
        ids.putString("xiaomi_appid", " 2882303761517 ");
        ids.putString("xiaomi_appkey", "5601751730517");
        setMetaData(ids);
        PushProxyFactory.getProxy(app).init();
        MiPushCommandMessage answer = registerAnswer();
        assertEquals("register", answer.getCommand());
        // no Xiaomi push service here: the channel answers with a failure, so no token goes on
        assertEquals(MiPushClient.ERROR_SERVICE_UNAVAILABLE, answer.getResultCode());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
