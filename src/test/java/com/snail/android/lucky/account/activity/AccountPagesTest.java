package com.snail.android.lucky.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.ImageMemCacheService;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** S5-S7: the account micro-app's profile, avatar and phone-code pages, opened by action. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    /** S5: {action:"update"} saves the typed nickname and stores what the server returns; an empty one cannot be saved. */
    @Test
    public void completeProfileSavesTheNicknameAndEmptyDisablesSave() throws Exception {
        gateway("{\"alipay.mobile.aggrbillinfo.user.updateUserInfo\": {\"success\": true,"
                + " \"snailUserVo\": {\"nickName\": \"小蜗牛\", \"avatar\": \"https://img/a.png\"}}}");
        Device device = loggedIn(new Device().launch(null));

        device.startApp("60000002", action("update"));
        Activity page = device.top();
        assertEquals(CompleteInfoActivity.class, page.getClass());
        assertTrue(device.view("id_back").isShown());
        device.type("id_nickname_input", "");
        assertFalse(device.view("id_save_container").isEnabled());

        device.type("id_nickname_input", "小蜗牛").tap("id_save_container");
        waitFor(device, page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.updateUserInfo").contains("小蜗牛"));
        SnailUserInfo user = account().currentUser();
        assertEquals("小蜗牛", user.nickName);
        assertEquals("https://img/a.png", user.avatar);
    }

    /** S6: {action:"updateAvatar"}: a denied camera shows a toast; an album photo is cropped square and sent up. */
    @Test
    public void avatarFromTheAlbumIsCroppedSquareAndADeniedCameraToasts() throws Exception {
        Device device = loggedIn(new Device().launch(null));
        int updates = calls("alipay.mobile.aggrbillinfo.user.updateUserInfo");
        device.startApp("60000002", action("updateAvatar"));
        Activity avatar = device.top();
        assertEquals(UpdateAvatarActivity.class, avatar.getClass());

        device.tap("camera_image_button");
        avatar.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在系统设置中允许使用相机", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        device.tap("album_image_button");
        Activity edit = device.top();
        assertEquals(EditAvatarActivity.class, edit.getClass());
        File photo = folder.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(3000, 4000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        device.pump(3);
        clickText(edit, "使用");
        device.pump(3);

        Bitmap cropped = ((ImageMemCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ImageMemCacheService.class.getName())).get("Aliuser", "head_img_bitmap");
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(edit.isFinishing());
        shadowOf(avatar).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        device.pump(3);
        assertEquals(cropped, ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) device.view("account_avatar_image")).getDrawable()).getBitmap());
        // the upload reached the image service, which has no server here: the progress closes, nothing is saved
        assertEquals(updates, calls("alipay.mobile.aggrbillinfo.user.updateUserInfo"));
        assertEquals(avatar, device.top());
    }

    /** S7: {action:"validate"} sends a code, cancels the account with it once even on a double tap, and goes home. */
    @Test
    public void cancelAccountByCodeIgnoresTheSecondTapAndGoesHome() throws Exception {
        gateway("{\"alipay.mobile.aggrbillinfo.identifyingcode.sendcode\": {\"success\": true, \"result\": \"tok-7\"},"
                + " \"alipay.mobile.aggrbillinfo.account.cancel\": {\"success\": true}}");
        Device device = loggedIn(new Device().launch(null));

        device.startApp("60000002", action("validate"));
        assertEquals(VerifyCaptchaActivity.class, device.top().getClass());
        waitFor(device, () -> lastBody("alipay.mobile.aggrbillinfo.identifyingcode.sendcode").contains("13800000000"));
        int cancels = calls("alipay.mobile.aggrbillinfo.account.cancel");
        device.type("verify_code_input", "1234");
        View verify = device.view("verify_btn_container");
        verify.performClick();
        verify.performClick();
        waitFor(device, () -> device.top() instanceof MainActivity);

        assertEquals(cancels + 1, calls("alipay.mobile.aggrbillinfo.account.cancel"));
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.account.cancel").contains("tok-7"));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(account().isLogin());
    }

    private static Bundle action(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        return bundle;
    }

    private static AccountService account() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
    }

    /** A stored login, as a finished phone-code login leaves it. */
    private static Device loggedIn(Device device) {
        SnailUserInfo user = new SnailUserInfo();
        user.userId = "u5";
        user.nickName = "旧名字";
        user.phoneNum = "13800000000";
        DataPersistence.saveSnailUserVo(RuntimeEnvironment.getApplication(), user, "t5");
        return device;
    }

    /** The sample replies (they fill home) with these on top. */
    private void gateway(String json) throws Exception {
        JSONObject data;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("gateway/sample.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        data.putAll(JSON.parseObject(json));
        File file = folder.newFile();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getPath());
    }

    private static int calls(String op) {
        int n = 0;
        for (RpcGateway.Call call : RpcGateway.calls()) {
            n += call.operationType.equals(op) ? 1 : 0;
        }
        return n;
    }

    private static String lastBody(String op) {
        String body = "";
        for (RpcGateway.Call call : RpcGateway.calls()) {
            body = call.operationType.equals(op) ? call.body : body;
        }
        return body;
    }

    private static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent(); // the row or chip around the text takes the tap
        }
        view.performClick();
    }

    /** Lets time pass (up to 10 s of device time) until the condition holds. */
    private static void waitFor(Device device, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !holds(condition); i++) {
            device.pump(1);
        }
        assertTrue(holds(condition));
    }

    private static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false; // not shown yet
        }
    }
}
