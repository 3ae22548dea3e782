/*
 * Lets a signed-in user set a nickname and avatar, prefilled from the current AccountService user.
 * The avatar is edited in UpdateAvatarActivity and reloaded when that screen returns. The nickname
 * is saved through an RPC guarded by the saving flag. Every UI change from the RPC callback is
 * posted to mainHandler. Success stores the returned user data and finishes with -1 (RESULT_OK),
 * the same result as skipping. Failure shows a toast and restores the save label chosen by source.
 * Clicks and page lifecycle are reported to SpmTracker.
 */
package com.snail.android.lucky.account.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateUserRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUCircleImageView;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.rpc.RpcServiceBiz;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.account.utils.SpmUtils;
import com.snail.android.lucky.account.utils.Utils;

import java.util.HashMap;

public class CompleteInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = CompleteInfoActivity.class.getSimpleName();

    /**
     * Both start empty and are overwritten from the current user in onCreate; avatarUrl is also
     * refreshed after the avatar screen returns.
     */
    private String nickName = "";
    private String avatarUrl = "";

    private View backButton;
    private TextView skipButton;
    EditText nicknameInput;
    RelativeLayout saveContainer;
    TextView saveText;
    ProgressBar progressBar;
    private AUCircleImageView avatarView;
    private MultimediaImageService imageService;

    /**
     * Set on the main thread when saving starts and cleared inside the RPC callback, whose thread
     * is not assumed to be main; volatile makes the clear visible to the next click.
     */
    volatile boolean saving;

    /**
     * Bound to the main looper so RPC callback results can touch views.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the "source" extra; "task", compared case-insensitively, selects the shorter save
     * label here and when a failed save resets it.
     */
    String source;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 1, the avatar screen, returning result code 0
        // (Activity.RESULT_CANCELED); the new avatar is re-read from the account service rather
        // than from the returned intent.
        if (resultCode == 0 && requestCode == 1) {
            AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
            if (accountService != null) {
                SnailUserInfo snailUserInfo = accountService.currentUser();
                avatarUrl = snailUserInfo.avatar;

                // An empty URL leaves the current image in place; a non-empty one loads with
                // default_avatar as placeholder and the "snail_avatar" tag.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ((MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                            findServiceByInterface(MultimediaImageService.class.getName())).loadImage(avatarUrl, avatarView, getResources().getDrawable(R.drawable.default_avatar), "snail_avatar");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            SpmUtils.click(this, SpmUtils.b21083.c53906.d111407);
            // Skipping reports -1 (RESULT_OK), the same result as a successful save, so the caller
            // cannot tell them apart by result code.
            setResult(-1);
            finish();
        } else if (v == avatarView) {
            Intent intent = new Intent(this, UpdateAvatarActivity.class);
            intent.putExtra("avatar_url", avatarUrl);
            // Request code 1 is the value onActivityResult checks to reload the avatar.
            startActivityForResult(intent, 1);

            SpmUtils.click(this, SpmUtils.b21083.c53906.d111410);
        } else if (v == saveContainer) {
            // Ignores taps while a save is in flight so only one request is outstanding; the click
            // is still logged below.
            if (!saving) {
                saving = true;

                saveText.setText("保存中");
                progressBar.setVisibility(View.VISIBLE);

                // Read at tap time; the text watcher keeps the save container disabled while this
                // is empty.
                final String nickname = nicknameInput.getText().toString();
                UpdateUserRequest request = new UpdateUserRequest();
                request.nickName = nickname;
                request.source = source;
                new RpcServiceBiz().updateUserInfo(request, new com.snail.android.lucky.base.api.rpc.RpcServiceBiz.RpcCallBack() {
                    public void onResult(final BaseRpcResponse rpcResponse) {
                        // Cleared before inspecting the response, so the user can retry after any
                        // outcome.
                        saving = false;
                        if (rpcResponse instanceof UpdateUserInfoResponse) {
                            final UpdateUserInfoResponse updateResponse = (UpdateUserInfoResponse) rpcResponse;
                            if (updateResponse.success) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveText.setText("");
                                        Drawable drawable = getResources().getDrawable(R.drawable.country_selected);
                                        // setCompoundDrawables draws the drawable at its bounds,
                                        // so they are set to a 15 dp square converted to pixels
                                        // for the screen density.
                                        drawable.setBounds(0, 0, Utils.dip2px(CompleteInfoActivity.this, 15.0F), Utils.dip2px(CompleteInfoActivity.this, 15.0F));
                                        saveText.setCompoundDrawables(drawable, null, null, null);
                                        progressBar.setVisibility(View.GONE);

                                        // Persistence happens only when the server returns the
                                        // updated user; otherwise the activity still finishes with
                                        // RESULT_OK.
                                        if(updateResponse.snailUserVo != null) {
                                            DataPersistence.updateSnailUserVo(CompleteInfoActivity.this, updateResponse.snailUserVo.avatar, updateResponse.snailUserVo.nickName);
                                        }
                                        setResult(-1);
                                        finish();
                                    }
                                });
                            } else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Toast failures are swallowed so the label and
                                            // progress reset below still run.
                                            AUToast.makeToast(CompleteInfoActivity.this, 0, updateResponse.errorMsg, 0).show();
                                        } catch (Throwable ignore) {
                                        }

                                        // Restores the label that onCreate chose for this source
                                        // and removes any check icon.
                                        if ("task".equalsIgnoreCase(source)) {
                                            saveText.setText("保存");
                                        } else {
                                            saveText.setText("保存并去抽奖");
                                        }
                                        progressBar.setVisibility(View.GONE);
                                        saveText.setCompoundDrawables(null, null, null, null);
                                    }
                                });
                            }

                        } else {
                            // Any response that is not an UpdateUserInfoResponse, null included,
                            // is treated as a network error.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AUToast.makeToast(CompleteInfoActivity.this, 0, R.string.network_error, 0).show();
                                    } catch (Throwable ignore) {
                                    }

                                    if ("task".equalsIgnoreCase(source)) {
                                        saveText.setText("保存");
                                    } else {
                                        saveText.setText("保存并去抽奖");
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    saveText.setCompoundDrawables(null, null, null, null);
                                }
                            });
                        }
                    }
                });
            }
            // Logged on every save tap, including ones ignored while saving.
            SpmUtils.click(this, SpmUtils.b21083.c53906.d111408);
        } else if (v == backButton) {
            onBackPressed();
            SpmUtils.click(this, SpmUtils.b21083.c53906.d111411);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);

        imageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());

        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        if (accountService != null) {
            SnailUserInfo snailUserInfo = accountService.currentUser();
            // finish() does not return early; the rest of onCreate still binds views and
            // listeners.
            if (snailUserInfo == null) {
                finish();
            } else {
                nickName = snailUserInfo.nickName;
                avatarUrl = snailUserInfo.avatar;
            }
        }

        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        skipButton = (TextView) findViewById(R.id.id_skip);
        skipButton.setOnClickListener(this);
        nicknameInput = (EditText) findViewById(R.id.id_nickname_input);
        if (!TextUtils.isEmpty(nickName)) {
            nicknameInput.setText(nickName);
        }
        // Added after the prefill so the initial setText does not trigger it.
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before every edit, so the input click is logged once per keystroke or
                // change.
                SpmUtils.click(CompleteInfoActivity.this, SpmUtils.b21083.c53906.d111409);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // saveContainer is assigned further down, which works because this only runs on
                // later user edits.
                if (!TextUtils.isEmpty(s.toString())) {
                    saveContainer.setEnabled(true);
                } else {
                    saveContainer.setEnabled(false);
                }
            }
        });
        // The 200 ms delay lets the layout attach before the keyboard opens; the cursor is then
        // moved to the end of any prefilled nickname.
        nicknameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(nicknameInput);
                nicknameInput.setSelection(nicknameInput.getText().toString().length());
            }
        }, 200);

        saveContainer = (RelativeLayout) findViewById(R.id.id_save_container);
        saveContainer.setOnClickListener(this);
        saveText = (TextView) findViewById(R.id.id_save_text);
        progressBar = (ProgressBar) findViewById(R.id.id_progress_bar);

        avatarView = (AUCircleImageView) findViewById(R.id.id_avatar);
        avatarView.setOnClickListener(this);
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            // Defaults to 1, showing skip; only an explicit 0 swaps the skip button for the back
            // button.
            int needSkip = intentBundle.getInt("needSkip", 1);
            if (needSkip == 0) {
                skipButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
            source = intentBundle.getString("source");
            if ("task".equalsIgnoreCase(source)) {
                saveText.setText("保存");
            }
        }

        // Unlike the reload in onActivityResult, this load passes no business tag.
        if (!TextUtils.isEmpty(avatarUrl)) {
            imageService.loadImage(avatarUrl, avatarView, getResources().getDrawable(R.drawable.default_avatar));
        }
        SpmTracker.onPageCreate(this, SpmUtils.b21083.page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SpmTracker.onPageDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause with an empty extra-parameter map.
        SpmTracker.onPagePause(this, SpmUtils.b21083.page, "snailapp", new HashMap<String, String>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpmTracker.onPageResume(this, SpmUtils.b21083.page);
        // The exposure is logged on every resume, not only the first.
        SpmUtils.expose(this, SpmUtils.b21083.c53906.name);
    }


}
