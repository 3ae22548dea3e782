package com.snail.android.lucky.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.request.IdentifyingCodeRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.rpc.RpcRequestGenerator;
import com.snail.android.lucky.account.rpc.RpcServiceBiz;

/**
 * 登录、绑定手机号、验证码页面共用的控件和步骤
 */
final class FormViews {
    private FormViews() {
    }

    static TextView text(Context context, String text, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(context.getResources().getColor(colorRes));
        return view;
    }

    /** 11 位手机号输入框 */
    static EditText phoneInput(Context context) {
        EditText input = new EditText(context);
        input.setHint("请输入手机号");
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        input.setSingleLine(true);
        return input;
    }

    /** Whether phone is an 11-digit mobile number; tells the user when it is not. */
    static boolean isPhone(Activity activity, String phone) {
        if (!phone.matches("1\\d{10}")) {
            AUToast.makeToast(activity, 0, "请输入正确的手机号", 0).show();
            return false;
        }
        return true;
    }

    /** Asks the server to send a code of bizType to phone; the callback gets the code's token or the error. */
    static void sendCode(Activity activity, String bizType, String rdsType, String phone,
                         RpcServiceBiz.RpcCallBack callBack) {
        IdentifyingCodeRequest request = new IdentifyingCodeRequest();
        request.bizType = bizType;
        request.phone = phone;
        new RpcServiceBiz().sendCode(request, RpcRequestGenerator.rdsRequest(activity, rdsType), callBack);
    }

    /** Shows the server's error message, or the generic failure when it sent none. */
    static void toastRpcError(Activity activity, BaseRpcResponse response) {
        if (response != null && !TextUtils.isEmpty(response.errorMsg)) {
            AUToast.makeToast(activity, 0, response.errorMsg, 0).show();
        } else {
            AUToast.makeToast(activity, 0, R.string.verify_request_failed, 0).show();
        }
    }

    /**
     * Counts down once a second on the resend text; at zero (or on stop) the resend text becomes
     * tappable again.
     */
    static final class Countdown implements Runnable {
        private final TextView text;
        private final Handler handler;
        private int remainSeconds;

        Countdown(TextView text, Handler handler) {
            this.text = text;
            this.handler = handler;
        }

        /** The resend text stays disabled for seconds. */
        void start(int seconds) {
            handler.removeCallbacks(this);
            remainSeconds = seconds + 1;
            text.setEnabled(false);
            run();
        }

        void stop() {
            handler.removeCallbacks(this);
            remainSeconds = 0;
            text.setEnabled(true);
            text.setText(R.string.verify_resend_code);
        }

        @Override
        public void run() {
            remainSeconds--;
            if (remainSeconds > 0) {
                text.setText(text.getContext().getString(R.string.verify_resend_countdown, remainSeconds));
                handler.postDelayed(this, 1000L);
            } else {
                stop();
            }
        }
    }
}
