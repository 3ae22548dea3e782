/*
 * Drives the account micro-app's pages through a Device. Each server-facing test first writes
 * canned gateway replies into the temporary folder and stores a login with loggedIn. It then
 * starts micro-app 60000002 with an action bundle, types and taps by view id, and checks the
 * page's result, the request body sent to the gateway, toasts and the stored user. clearGateway
 * resets the gateway after each test. The recreation test instead builds EditAvatarActivity
 * directly with a controller, so it can recreate the Activity.
 */
package com.snail.android.lucky.account.activity;

import static com.snail.android.lucky.base.TestSupport.clickText;
import static com.snail.android.lucky.base.TestSupport.lastBody;
import static com.snail.android.lucky.base.TestSupport.waitFor;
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
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.ImageMemCacheService;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.account.utils.Constants;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The account micro-app's profile, avatar and phone-code pages, opened by action. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Holds the gateway data files and the generated photos; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    /** {action:"update"} saves the typed nickname and stores what the server returns; an empty one cannot be saved. */
    @Test
    public void completeProfileSavesTheNicknameAndEmptyDisablesSave() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.user.updateUserInfo\": {\"success\": true,"
                + " \"snailUserVo\": {\"nickName\": \"小蜗牛\", \"avatar\": \"https://img/a.png\"}}}");
        Device device = loggedIn(new Device().launch(null));

        device.startApp("60000002", action("update"));
        Activity page = device.top();
        assertEquals(CompleteInfoActivity.class, page.getClass());
        assertTrue(device.view("id_back").isShown());
        // Typing an empty nickname first proves the save button is disabled before a valid name
        // enables it.
        device.type("id_nickname_input", "");
        assertFalse(device.view("id_save_container").isEnabled());

        device.type("id_nickname_input", "小蜗牛").tap("id_save_container");
        // The test waits until the page is finishing, which only happens after the tapped save has
        // been handled.
        waitFor(device, page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Both directions are checked: the sent body must contain the typed name, and the stored
        // user must match the canned reply, including its avatar URL.
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.user.updateUserInfo").contains("小蜗牛"));
        SnailUserInfo user = TestSupport.account().currentUser();
        assertEquals("小蜗牛", user.nickName);
        assertEquals("https://img/a.png", user.avatar);
    }

    /** {action:"updateAvatar"}: a denied camera shows a toast; an album photo is cropped square, uploaded and saved. */
    @Test
    public void avatarFromTheAlbumIsCroppedSquareUploadedAndSavedAndADeniedCameraToasts() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.user.updateUserInfo\": {\"success\": true,"
                + " \"snailUserVo\": {\"nickName\": \"旧名字\", \"avatar\": \"https://img/new.png\"}}}");
        Device device = loggedIn(new Device().launch(null));
        device.startApp("60000002", action("updateAvatar"));
        Activity avatar = device.top();
        assertEquals(UpdateAvatarActivity.class, avatar.getClass());

        // The tap asks for the camera, and the denial is then delivered by hand, because
        // Robolectric shows no permission dialog.
        device.tap("camera_image_button");
        avatar.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在系统设置中允许使用相机", ShadowToast.getTextOfLatestToast());

        // With storage read already granted, the album tap is expected to open the cropper
        // directly, as the next assertion requires.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        device.tap("album_image_button");
        Activity edit = device.top();
        assertEquals(EditAvatarActivity.class, edit.getClass());
        File photo = folder.newFile("photo.jpg");
        // The photo is 3000 wide and 4000 high, so a bitmap with equal width and height afterwards
        // shows that a square crop was made.
        ImageIO.write(new BufferedImage(3000, 4000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Delivers the photo file to the cropper as the result of the pick intent, as the system
        // picker would answer.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        device.pump(3);
        clickText(edit.getWindow().getDecorView(), "使用");
        device.pump(3);

        // The cropped bitmap is read back from the image memory cache under the "Aliuser" group
        // and the "head_img_bitmap" key.
        Bitmap cropped = ((ImageMemCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ImageMemCacheService.class.getName())).get("Aliuser", "head_img_bitmap");
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(edit.isFinishing());
        // Robolectric does not route a finished Activity's result to its caller, so the cropper's
        // result code and Intent are handed to the avatar page by hand.
        shadowOf(avatar).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        device.pump(3);
        assertEquals(cropped, ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) device.view("account_avatar_image")).getDrawable()).getBitmap());
        waitFor(device, () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The update body is a JSON array, and the avatar field of its first object is a local
        // file path that must name a non-empty file.
        String stored = JSON.parseArray(lastBody("alipay.mobile.aggrbillinfo.user.updateUserInfo"))
                .getJSONObject(0).getString("avatar");
        assertTrue(stored, new File(stored).length() > 0);
        // The stored avatar is the URL from the canned reply, not the uploaded local path.
        assertEquals("https://img/new.png", TestSupport.account().currentUser().avatar);
        assertEquals(avatar, device.top());
    }

    /** A picked picture stays in the cropper when the screen is made again, as on a rotation. */
    @Test
    public void pickedPictureStaysAfterTheScreenIsRecreated() throws Exception {
        // Only the construction of a Device is needed here; the instance is not kept.
        new Device();
        ActivityController<EditAvatarActivity> controller = Robolectric.buildActivity(EditAvatarActivity.class,
                new Intent().putExtra(Constants.EXTRA_INPUT, Constants.PICTURE)).setup();
        File photo = folder.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // recreate destroys and rebuilds the Activity as a rotation would. The picked picture must
        // survive that, which the EDIT_RESULT_OK result code after confirming shows.
        controller.recreate();
        clickText(controller.get().getWindow().getDecorView(), "使用");

        assertEquals(Constants.EDIT_RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    /** {action:"validate"} sends a code, cancels the account with it once even on a double tap, and goes home. */
    @Test
    public void cancelAccountByCodeIgnoresTheSecondTapAndGoesHome() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{\"alipay.mobile.aggrbillinfo.identifyingcode.sendcode\": {\"success\": true, \"result\": \"tok-7\"},"
                + " \"alipay.mobile.aggrbillinfo.account.cancel\": {\"success\": true}}");
        Device device = loggedIn(new Device().launch(null));

        device.startApp("60000002", action("validate"));
        assertEquals(VerifyCaptchaActivity.class, device.top().getClass());
        waitFor(device, () -> lastBody("alipay.mobile.aggrbillinfo.identifyingcode.sendcode").contains("13800000000"));
        // Counting before the taps makes the later check about exactly one new cancel call,
        // whatever was recorded earlier.
        int cancels = TestSupport.calls(0, "alipay.mobile.aggrbillinfo.account.cancel").size();
        device.type("verify_code_input", "1234");
        View verify = device.view("verify_btn_container");
        // Real touch events are used here, not performClick, so that a button disabled by the
        // first tap can refuse the second one.
        fingerTap(verify);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap comes after the main looper has run the first tap's work, and it must not
        // produce another cancel request.
        fingerTap(verify);
        waitFor(device, () -> device.top() instanceof MainActivity);

        // For example, with 0 cancel calls counted before, exactly 1 is required after the double
        // tap.
        assertEquals(cancels + 1, TestSupport.calls(0, "alipay.mobile.aggrbillinfo.account.cancel").size());
        // The cancel request must carry the token "tok-7" that the canned sendcode reply returned.
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.account.cancel").contains("tok-7"));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.account().isLogin());
    }

    /** A finger's tap: the view clicks only while it is enabled. */
    private static void fingerTap(View view) {
        // performClick calls the listener even on a disabled view, whereas a disabled view's touch
        // handling does not click. A DOWN and UP pair is therefore sent instead.
        long now = SystemClock.uptimeMillis();
        // Both events use the same time and the point (1,1), so the pair forms a short tap inside
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The "action" string picks the account page to open, e.g. "update", "updateAvatar" or
     * "validate" in these tests.
     */
    private static Bundle action(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        return bundle;
    }

    /** A stored login, as a finished phone-code login leaves it. */
    private static Device loggedIn(Device device) {
        // DataPersistence stores the user and token "t5" before the micro-app starts. The phone
        // number is the one the validate test later expects in the sendcode body.
        SnailUserInfo user = new SnailUserInfo();
        user.userId = "u5";
        user.nickName = "旧名字";
        user.phoneNum = "13800000000";
        DataPersistence.saveSnailUserVo(RuntimeEnvironment.getApplication(), user, "t5");
        return device;
    }
}
