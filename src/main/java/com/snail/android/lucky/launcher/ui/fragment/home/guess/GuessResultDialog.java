/*
 * A full-screen dialog that shows a guess result: the activity title, the rule source, the lucky
 * code, the user's guess, and one GuessInfoAdapter row per guess. The constructor keeps the popup,
 * and onCreate binds the views and chooses the success, fail or other state from userPartStatus.
 * The close button and the action button only dismiss, and the detail area dismisses after
 * starting an app, so each one reaches the caller's dismiss listener. Each exposure and click is
 * tracked with the map from buildTrackParams.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessPopupVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.ui.LSLotteryCodeList;

import java.util.HashMap;

public final class GuessResultDialog extends AUDialog {
    private AUImageView closeButton;
    private AULinearLayout detailLayout;
    private AUTextView titleText;
    private AUTextView ruleText;
    private LSLotteryCodeList lotteryCodeList;
    private AUTextView guessDetailText;
    private AULinearLayout successLayout;
    private AUTextView goldText;
    private AULinearLayout failLayout;
    private RecyclerView recyclerView;
    private AUButton actionButton;
    private AUImageView statusImage;
    /**
     * Nothing in this class changes it, so onCreate always makes the dialog cancelable.
     */
    private boolean cancelable = true;
    private AUTextView successHint;
    private GuessPopupVo popup;

    /**
     * Passes true and a null cancel listener to super. The caller's dismiss listener then runs on
     * every dismissal: close, detail, action button or an outside tap.
     */
    public GuessResultDialog(final Context context, DialogInterface.OnDismissListener onDismissListener, final GuessPopupVo popup) {
        super(context, true, null);
        this.popup = popup;
        setOnDismissListener(onDismissListener);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(604176396);
        setCanceledOnTouchOutside(true);
        setCancelable(cancelable);
        // A transparent window background and a match-parent size in both directions let the
        // layout draw its own card over the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        closeButton = (AUImageView) findViewById(604438577);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                GuessResultDialog.this.dismiss();
                SpmTracker.click("a2098.b29714", "a2098.b29714.c75779.d156371", "snailapp", buildTrackParams());
            }
        });
        detailLayout = (AULinearLayout) findViewById(604438578);
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                // Starts app 60000007 with the popup's activityId, then dismisses the dialog and
                // records the click.
                bundle.putString("activityId", popup.activityId);
                MPFramework.getMicroApplicationContext().startApp("", "60000007", bundle);
                GuessResultDialog.this.dismiss();
                SpmTracker.click("a2098.b29714", "a2098.b29714.c75779.d156368", "snailapp", buildTrackParams());
            }
        });
        titleText = (AUTextView) findViewById(604438587);
        ruleText = (AUTextView) findViewById(604438579);
        lotteryCodeList = (LSLotteryCodeList) findViewById(604438580);
        guessDetailText = (AUTextView) findViewById(604438581);
        successLayout = (AULinearLayout) findViewById(604438583);
        goldText = (AUTextView) findViewById(604438584);
        failLayout = (AULinearLayout) findViewById(604438585);
        recyclerView = (RecyclerView) findViewById(604438586);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The rows come straight from popup.guessInfos. Whether the list is visible is decided
        // later by the status.
        GuessInfoAdapter infoAdapter = new GuessInfoAdapter(popup.guessInfos);
        recyclerView.setAdapter(infoAdapter);
        actionButton = (AUButton) findViewById(604438588);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                GuessResultDialog.this.dismiss();
                // The click code follows the status: SUCCESS reports d156369 and anything else
                // reports d156370, matching the exposure sent in onCreate.
                if (GuessResultDialog.this.popup != null) {
                    if (TextUtils.equals(GuessResultDialog.this.popup.userPartStatus, "SUCCESS")) {
                        SpmTracker.click("a2098.b29714", "a2098.b29714.c75779.d156369", "snailapp", buildTrackParams());
                    } else {
                        SpmTracker.click("a2098.b29714", "a2098.b29714.c75779.d156370", "snailapp", buildTrackParams());
                    }
                }
            }
        });
        statusImage = (AUImageView) findViewById(604438582);
        successHint = (AUTextView) findViewById(604438589);
        // Content is bound only when popup has a non-empty activityName and a non-null
        // guessDetail. Otherwise the views keep their layout defaults, but the block exposure
        // below still fires.
        if (popup != null && !TextUtils.isEmpty(popup.activityName) && popup.guessDetail != null) {
            this.popup = popup;
            titleText.setText(popup.activityName);
            ruleText.setText("结果依据：" + popup.activityContent + " >");
            guessDetailText.setText(popup.guessDetail.guessContent);
            lotteryCodeList.showType("blue_shadow");
            lotteryCodeList.setLotteryCode(popup.guessDetail.luckyCode, 0.88f);
            // SUCCESS shows the win block, the total gold and the reward label, and FAIL shows the
            // fail block and the retry label. Any other status hides both blocks and the row list,
            // leaves the layout's status image, and still reports the fail exposure code.
            if (TextUtils.equals(popup.userPartStatus, "SUCCESS")) {
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                goldText.setText(popup.goldTotalWin);
                recyclerView.setVisibility(View.VISIBLE);
                actionButton.setText("收下奖励");
                statusImage.setImageResource(604110892);
                successHint.setVisibility(View.VISIBLE);
                SpmTracker.expose("a2098.b29714", "a2098.b29714.c75779.d156369", "snailapp", buildTrackParams());
            } else if (TextUtils.equals(popup.userPartStatus, "FAIL")) {
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                actionButton.setText("再猜一次");
                statusImage.setImageResource(604110889);
                successHint.setVisibility(View.GONE);
                SpmTracker.expose("a2098.b29714", "a2098.b29714.c75779.d156370", "snailapp", buildTrackParams());
            } else {
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                actionButton.setText("再猜一次");
                successHint.setVisibility(View.GONE);
                SpmTracker.expose("a2098.b29714", "a2098.b29714.c75779.d156370", "snailapp", buildTrackParams());
            }
        }
        // Fires once per onCreate, whether or not the content above was bound.
        SpmTracker.expose("a2098.b29714", "a2098.b29714.c75779", "snailapp", buildTrackParams());
    }

    /**
     * Returns a new map each call. It holds activity_id when popup is set and is empty otherwise.
     */
    private HashMap buildTrackParams() {
        final HashMap<String, String> map = new HashMap<>();
        if (popup != null) {
            map.put("activity_id", popup.activityId);
        }
        return map;
    }
}
