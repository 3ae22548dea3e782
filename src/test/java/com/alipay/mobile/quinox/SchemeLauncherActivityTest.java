/*
 * Builds SchemeLauncherActivity from a VIEW intent under Robolectric and inspects the next intent
 * it starts. With no verification settings, a startapp link goes straight on to LauncherActivity.
 * When the link's scheme needs verification and a black-list pattern matches the link, a dialog
 * comes first, and LauncherActivity starts only after the positive button. A last check covers
 * SchemeUtil's signature lookup for an empty package name.
 */
package com.alipay.mobile.quinox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.quinox.schema.SchemeUtil;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

/** The scheme guard lets a plain start link through to the launcher and questions a black-listed one. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLauncherActivityTest {
    /**
     * The explicit component makes Robolectric build exactly this activity, with the link as its
     * data.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClass(RuntimeEnvironment.getApplication(), SchemeLauncherActivity.class);
    }

    @Test
    public void plainStartLinkGoesToTheLauncher() {
        new Device();
        SchemeLauncherActivity activity = Robolectric.buildActivity(SchemeLauncherActivity.class,
                view("snail://platformapi/startapp?appId=1")).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alipay.mobile.quinox.LauncherActivity", next.getComponent().getClassName());
        // The original link travels on as a Uri extra, unchanged.
        assertEquals(Uri.parse("snail://platformapi/startapp?appId=1"), next.getParcelableExtra("launcherSchemeUri"));
        assertTrue(next.getBooleanExtra("isFromSchemeRouter", false));
    }

    @Test
    public void blackListedLinkFromAnotherAppAsksFirst() throws Exception {
        // These are the settings the guard reads: the scheme to verify, and a black list whose
        // value is a name, then "=", then a URL-encoded regular expression. The pattern
        // .*transfer.* matches the link's action=transfer.
        RuntimeEnvironment.getApplication().getSharedPreferences("SchemeVerifyReg", Context.MODE_PRIVATE).edit()
                .putString("SchemeNeedVerify", "snail")
                .putString("SchemeVerifyRegBlackList", "evil=" + URLEncoder.encode(".*transfer.*", "UTF-8"))
                .commit();
        ActivityController<SchemeLauncherActivity> controller = Robolectric.buildActivity(SchemeLauncherActivity.class,
                view("snail://platformapi/startapp?appId=1&action=transfer"));
        // the sender's package, as the system hands it to the started activity
        ReflectionHelpers.setField(controller.get(), "mReferrer", "com.example.other");
        // setup runs onCreate through onResume, so the referrer has to be set before this call.
        SchemeLauncherActivity activity = controller.setup().get();
        // Idling the main looper lets any posted work, such as showing the dialog, run before the
        // checks.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前应用要打开“蜗牛”", shadowOf(dialog).getMessage().toString());
        // Nothing starts while the dialog waits for an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alipay.mobile.quinox.LauncherActivity", next.getComponent().getClassName());
        assertEquals("com.example.other", next.getStringExtra("sourcePackageName"));
        assertTrue(next.getBooleanExtra("schemeDialogShow", false));
    }

    @Test
    public void signatureOfNoPackageIsNull() {
        assertNull(SchemeUtil.getAppSignatureInfo(RuntimeEnvironment.getApplication(), ""));
    }
}
