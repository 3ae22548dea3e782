/*
 * Settings screen that shows the app version, offers an upgrade check and logs the user out.
 * Services are found by interface name through the micro application context, and errors from them
 * are swallowed or logged so the screen stays usable. loadVersionInfo runs from initView and again
 * from onNewIntent; it fills the short version and asks the upgrade service whether to show the
 * new-version tip. initView also calls LSFlutter's downloadAndInstall(false).
 */
package com.snail.android.lucky.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.api.LSFlutter;
import com.snail.android.lucky.base.api.service.UpgradeService;
import com.snail.android.lucky.base.api.utils.AppUtils;
import com.snail.android.lucky.ui.base.LSBaseFragmentActivity;

/**
 * 设置
 */
public class SettingsActivity extends LSBaseFragmentActivity {

    private LinearLayout updateRow;
    TextView newVersionTip;
    private TextView versionText;
    private TextView logoutRow;

    /**
     * fullVersion is the raw versionName; shortVersion drops its last dot-separated part, and the
     * update row toggles the label between the two.
     */
    private String fullVersion;
    private String shortVersion;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.loadVersionInfo();
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ls_settings_activity;
    }

    @Override
    protected void initView() {
        super.initView();

        updateRow = (LinearLayout) findViewById(R.id.update_row);
        newVersionTip = (TextView) findViewById(R.id.new_version_tip);
        versionText = (TextView) findViewById(R.id.version);
        logoutRow = (TextView) findViewById(R.id.logout_row);
        mTitleTv.setText("设置");

        updateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null service makes this line throw, which the catch below swallows; the
                    // label still toggles.
                    UpgradeService operation = (UpgradeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
                    operation.checkAndPopupDialog(SettingsActivity.this, true);
                } catch (Exception e) {// ignored
                }
                // Each tap flips the label: the short version switches to the full one and back.
                if (TextUtils.equals(versionText.getText(), fullVersion)) {
                    versionText.setText(shortVersion);
                } else {
                    versionText.setText(fullVersion);
                }
            }
        });

        logoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
                    if (null != accountService) {
                        accountService.logout(new AccountService.LogoutCallback() {
                            @Override
                            public void onLogout() {
                                // Once logout finishes, launches the micro app with this id and an
                                // empty bundle.
                                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp("", "60000001", new Bundle());
                            }
                        });
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().warn("LSBaseFragmentActivity", e);
                }
            }
        });
        loadVersionInfo();
        // Requests the Flutter download from this screen too, with the same false argument the
        // loading page uses.
        LSFlutter.get().downloadAndInstall(false);
    }

    /**
     * Each call re-reads the package info and queries the upgrade service again, so a new intent
     * refreshes both.
     */
    private void loadVersionInfo() {
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            PackageInfo packageInfo = AppUtils.getPackageInfo(context, context.getPackageName());
            fullVersion = packageInfo.versionName;
            // Example: "1.2.3" becomes "1.2"; a name without a dot, such as "7", is kept whole. A
            // null versionName throws and is swallowed, leaving the label unchanged.
            if (packageInfo.versionName.contains(".")) {
                shortVersion = packageInfo.versionName.substring(0, packageInfo.versionName.lastIndexOf("."));
            } else {
                shortVersion = packageInfo.versionName;
            }
            versionText.setText(shortVersion);
        } catch (Throwable e) {
            // ignore
        }
        try {
            UpgradeService operation = (UpgradeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
            if (operation != null) {
                operation.onlyCheckNewVersion(new UpgradeService.ICallback() {
                    @Override
                    public void onResult(Object param) {
                        // The callback's parameter is read as a Boolean telling whether a newer
                        // version exists.
                        final Boolean b = (Boolean) param;
                        // The callback can arrive off the main thread, so the view update is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    newVersionTip.setVisibility(b ? View.VISIBLE : View.GONE);
                                } catch (Throwable e) {
                                    LoggerFactory.getTraceLogger().error("LSBaseFragmentActivity", "checkNewVersion: " + e.toString());
                                }
                            }
                        });
                    }
                });
            }
        } catch (Throwable e) {
        }
    }
}
