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

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.StringRpcResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.activity.verify.BaseVerifyHelper;
import com.snail.android.lucky.account.activity.verify.LoginVerifyHelper;
import com.snail.android.lucky.account.activity.verify.WithdrawVerifyHelper;
import com.snail.android.lucky.account.data.LoginConfig;
import com.snail.android.lucky.account.rpc.RpcServiceBiz;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.account.utils.Utils;

/**
 * Enters the SMS code sent to a phone number and verifies it. The helper picked by the "bizType"
 * extra does the verifying: SNAIL_LOGIN logs in (the code was already sent by the login page and
 * its token comes in "identifyingCodeToken"); any other value, as with the "validate" action,
 * cancels the account and sends its own code first. "phoneNum" is the number; without it the
 * current user's number is used.
 */
public class VerifyCaptchaActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String EXTRA_PHONE_NUM = "phoneNum";
    public static final String EXTRA_CODE_TOKEN = "identifyingCodeToken";
    public static final String EXTRA_BIZ_TYPE = "bizType";

    private BaseVerifyHelper verifyHelper;
    private String phoneNum;
    /**
     * Token of the last code sent. Replaced by every resend.
     */
    private volatile String identifyingCodeToken;

    private View backButton;
    private EditText codeInput;
    private TextView resendText;
    private RelativeLayout verifyBtnContainer;
    private ProgressBar progressBar;
    private TextView verifyBtnText;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FormViews.Countdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_captcha);

        Bundle extras = getIntent().getExtras();
        String bizType = null;
        if (extras != null) {
            phoneNum = extras.getString(EXTRA_PHONE_NUM);
            identifyingCodeToken = extras.getString(EXTRA_CODE_TOKEN);
            bizType = extras.getString(EXTRA_BIZ_TYPE);
        }
        if ("SNAIL_LOGIN".equals(bizType)) {
            verifyHelper = new LoginVerifyHelper(this);
        } else {
            verifyHelper = new WithdrawVerifyHelper(this);
        }
        if (TextUtils.isEmpty(phoneNum)) {
            AccountService accountService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(AccountService.class.getName());
            SnailUserInfo userInfo = accountService == null ? null : accountService.currentUser();
            if (userInfo != null) {
                phoneNum = userInfo.phoneNum;
            }
        }

        backButton = findViewById(R.id.verify_back);
        backButton.setOnClickListener(this);
        TextView phoneText = (TextView) findViewById(R.id.verify_phone_text);
        phoneText.setText(getString(R.string.verify_code_sent_to, phoneNum == null ? "" : phoneNum));
        codeInput = (EditText) findViewById(R.id.verify_code_input);
        resendText = (TextView) findViewById(R.id.verify_resend_text);
        resendText.setOnClickListener(this);
        countdown = new FormViews.Countdown(resendText, mainHandler);
        verifyBtnContainer = (RelativeLayout) findViewById(R.id.verify_btn_container);
        verifyBtnContainer.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.verify_progress_bar);
        verifyBtnText = (TextView) findViewById(R.id.verify_btn_text);
        verifyBtnText.setText(verifyHelper.getDefaultBtnText());
        verifyBtnContainer.setEnabled(false);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyBtnContainer.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(codeInput);
            }
        }, 200);

        verifyHelper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == resendText) {
            doResendCode();
            startTiming();
        } else if (v == verifyBtnContainer) {
            String code = codeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                verifyHelper.doVerify(phoneNum, code, identifyingCodeToken);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the profile page opened for a new account. The login is already saved, so
        // whether the profile was saved, skipped or left, the verification is done.
        if (requestCode == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Starts the resend countdown from the configured length (60 s by default). The resend text
     * stays disabled until it ends.
     */
    public void startTiming() {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(getApplicationContext(), "snail_account_service");
        int seconds = sp.getInt(LoginConfig.CONFIG_KEY_CODE_COUNTDOWN, 60);
        countdown.start(seconds > 0 ? seconds : 60);
    }

    /**
     * Asks the server for a new code for this number and keeps its token. On failure the error is
     * shown and the resend text is offered again at once.
     */
    public void doResendCode() {
        FormViews.sendCode(this, verifyHelper.getBizType(), verifyHelper.getRdsType(), phoneNum,
                new RpcServiceBiz.RpcCallBack() {
                    @Override
                    public void onResult(final BaseRpcResponse response) {
                        if (response instanceof StringRpcResponse && response.success) {
                            identifyingCodeToken = ((StringRpcResponse) response).result;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FormViews.toastRpcError(VerifyCaptchaActivity.this, response);
                                    countdown.stop();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * A verify request is running: the button is locked and shows the helper's busy text.
     */
    public void updateSendingStatus() {
        verifyBtnContainer.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        verifyBtnText.setCompoundDrawables(null, null, null, null);
        verifyBtnText.setText(verifyHelper.getVerifyingBtnText());
    }

    /**
     * The code was accepted: the button shows a check mark.
     */
    public void updateSuccessStatus() {
        progressBar.setVisibility(View.GONE);
        verifyBtnText.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.country_selected);
        drawable.setBounds(0, 0, Utils.dip2px(this, 15.0F), Utils.dip2px(this, 15.0F));
        verifyBtnText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Back to the idle button, usable again when a code is typed.
     */
    public void resetStatus() {
        progressBar.setVisibility(View.GONE);
        verifyBtnText.setCompoundDrawables(null, null, null, null);
        verifyBtnText.setText(verifyHelper.getDefaultBtnText());
        verifyBtnContainer.setEnabled(!TextUtils.isEmpty(codeInput.getText().toString()));
    }

    public void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
