/*
 * A full-screen dialog with a transparent background that shows a membership badge. It holds five
 * level panels with optional up markers, a description, an optional title, subtitle and level
 * block, a detail button and a close button. The constructor inflates the layout and wires the two
 * buttons, each of which calls its optional listener and then dismisses. The nested Builder
 * creates the dialog up front and changes its views directly through chained setters, so each
 * setter takes effect at once. Level setters load a remote badge image into the background view
 * and reveal their panel.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public class LSMemberLevelDialog extends AUDialog {

    private ImageView badgeBackground;
    private RelativeLayout silverLevelLayout, goldLevelLayout, platinumLevelLayout, diamondLevelLayout,
            blackGoldLevelLayout;
    private View silverUpView, goldUpView, platinumUpView, diamondUpView;
    private AUTextView badgeDespTv, titleTv, subtitleTv, badgeLevelTv;
    private AULinearLayout detailLayout;
    private AUButton showDetailButton;
    private AUImageView closeButton;

    public LSMemberLevelDialog(@NonNull Context context, final View.OnClickListener showDetailClickListener, final View.OnClickListener dismissListener) {
        super(context, R.style.noTitleTransBgDialogStyle);
        setContentView(LayoutInflater.from(context).inflate(com.snail.android.lucky.base.R.layout.dialog_member_level, null));
        // A transparent window background and MATCH_PARENT (-1) for both dimensions make the
        // dialog fill the screen, showing only the layout's own drawing.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);

        badgeBackground = findViewById(com.snail.android.lucky.base.R.id.dml_badge_background);

        silverLevelLayout = findViewById(com.snail.android.lucky.base.R.id.dml_badge_rl_1);
        silverUpView = findViewById(com.snail.android.lucky.base.R.id.dml_badge_up_1);

        goldLevelLayout = findViewById(com.snail.android.lucky.base.R.id.dml_badge_rl_2);
        goldUpView = findViewById(com.snail.android.lucky.base.R.id.dml_badge_up_2);

        platinumLevelLayout = findViewById(com.snail.android.lucky.base.R.id.dml_badge_rl_3);
        platinumUpView = findViewById(com.snail.android.lucky.base.R.id.dml_badge_up_3);

        diamondLevelLayout = findViewById(com.snail.android.lucky.base.R.id.dml_badge_rl_4);
        diamondUpView = findViewById(com.snail.android.lucky.base.R.id.dml_badge_up_4);

        blackGoldLevelLayout = findViewById(com.snail.android.lucky.base.R.id.dml_badge_rl_5);

        badgeDespTv = findViewById(com.snail.android.lucky.base.R.id.dml_badge_desp_tv);

        titleTv = findViewById(com.snail.android.lucky.base.R.id.dml_title_tv);
        subtitleTv = findViewById(com.snail.android.lucky.base.R.id.dml_subtitle_tv);
        badgeLevelTv = findViewById(com.snail.android.lucky.base.R.id.dml_badge_level_tv);

        detailLayout = findViewById(com.snail.android.lucky.base.R.id.dml_detail_ll);
        showDetailButton = findViewById(com.snail.android.lucky.base.R.id.dml_show_detail_btn);
        // Shown only when a listener is given. Builder.setShowDetailButton can change this later.
        showDetailButton.setVisibility(showDetailClickListener != null ? View.VISIBLE : View.GONE);
        showDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDetailClickListener != null) {
                    showDetailClickListener.onClick(v);
                }
                // Dismissal follows the listener call whether or not a listener was given.
                dismiss();
            }
        });

        closeButton = findViewById(com.snail.android.lucky.base.R.id.dml_close_dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Holds one dialog for its whole lifetime, so setters called after the dialog is shown update
     * the visible views. Level setters only ever reveal panels, so calling two of them shows both.
     */
    public static class Builder {
        private APSharedPreferences preferences;
        LSMemberLevelDialog dialog;

        public Builder(Context context, final View.OnClickListener showDetailClickListener) {
            this(context, showDetailClickListener, null);
        }

        public Builder(Context context, final View.OnClickListener showDetailClickListener, final View.OnClickListener dismissListener) {
            dialog = new LSMemberLevelDialog(context, showDetailClickListener, dismissListener);
            preferences = SharedPreferencesManager.getInstance(context, "LUCK_SNAIL_COMMON_INFO_SP");
        }

        /**
         * Does nothing unless all three arguments are non-empty. Levels "1" to "5" map to silver,
         * gold, platinum, diamond and black gold, and any other value is ignored. The black-gold
         * level has no up marker, so upState is not used there.
         */
        public Builder setBadgeLevel(String level, String upState, String badgeDesp) {
            if (TextUtils.isEmpty(level) || TextUtils.isEmpty(upState) || TextUtils.isEmpty(badgeDesp)) {
                return this;
            }
            switch (level) {
                case "1":
                    setSilverLevel(upState, badgeDesp);
                    break;
                case "2":
                    setGoldLevel(upState, badgeDesp);
                    break;
                case "3":
                    setPlatinumLevel(upState, badgeDesp);
                    break;
                case "4":
                    setDiamondLevel(upState, badgeDesp);
                    break;
                case "5":
                    setBlackGoldLevel(badgeDesp);
                    break;
            }
            return this;
        }

        public Builder setSilverLevel(String upState, String badgeDesp) {
            loadBadgeImage("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*NGkhS6dtTEoAAAAAAAAAAAAAARQnAQ");
            dialog.silverLevelLayout.setVisibility(View.VISIBLE);
            // An upState of exactly "2" hides the marker but keeps its space. Any other value,
            // including null, shows it.
            dialog.silverUpView.setVisibility("2".equals(upState) ? View.INVISIBLE : View.VISIBLE);
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        /**
         * Asks the helper to load the image into the background view at 301 dp square, converted
         * to pixels for the device density.
         */
        private void loadBadgeImage(String url) {
            SnailBaseHelper helper = new SnailBaseHelper();
            helper.loadImageWithSize(
                url,
                dialog.badgeBackground,
                null,
                DensityUtil.dip2px(dialog.badgeBackground.getContext(), 301),
                DensityUtil.dip2px(dialog.badgeBackground.getContext(), 301));
        }

        public Builder setGoldLevel(String upState, String badgeDesp) {
            loadBadgeImage("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*NGkhS6dtTEoAAAAAAAAAAAAAARQnAQ");
            dialog.goldLevelLayout.setVisibility(View.VISIBLE);
            dialog.goldUpView.setVisibility("2".equals(upState) ? View.INVISIBLE : View.VISIBLE);
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        public Builder setPlatinumLevel(String upState, String badgeDesp) {
            loadBadgeImage("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*NGkhS6dtTEoAAAAAAAAAAAAAARQnAQ");
            dialog.platinumLevelLayout.setVisibility(View.VISIBLE);
            dialog.platinumUpView.setVisibility("2".equals(upState) ? View.INVISIBLE : View.VISIBLE);
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        public Builder setDiamondLevel(String upState, String badgeDesp) {
            loadBadgeImage("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*NGkhS6dtTEoAAAAAAAAAAAAAARQnAQ");
            dialog.diamondLevelLayout.setVisibility(View.VISIBLE);
            dialog.diamondUpView.setVisibility("2".equals(upState) ? View.INVISIBLE : View.VISIBLE);
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        public Builder setBlackGoldLevel(String badgeDesp) {
            loadBadgeImage("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*cIr7QayW2YoAAAAAAAAAAAAAARQnAQ");
            dialog.blackGoldLevelLayout.setVisibility(View.VISIBLE);
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        /**
         * Sets a local image on the same view the level setters load into, so a level setter
         * called afterwards loads its image there too.
         */
        public Builder setBackgroundImage(int resId) {
            dialog.badgeBackground.setImageResource(resId);
            return this;
        }

        public Builder setBadgeDesp(String badgeDesp) {
            dialog.badgeDespTv.setText(badgeDesp);
            return this;
        }

        /**
         * Sets the three lines first, each hiding itself when empty, then hides the whole block
         * only when all three are empty. For example, a title alone shows the block with just that
         * line.
         */
        public Builder setBadgeDetail(String title, String subTitle, String levelTv) {
            setBadgeTitle(title).setBadgeSubTitle(subTitle).setBadgeLevelTv(levelTv);
            dialog.detailLayout.setVisibility(TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)
                && TextUtils.isEmpty(levelTv) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setBadgeTitle(String title) {
            dialog.titleTv.setText(title);
            dialog.titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setBadgeSubTitle(String subTitle) {
            dialog.subtitleTv.setText(subTitle);
            dialog.subtitleTv.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setBadgeLevelTv(String levelTv) {
            dialog.badgeLevelTv.setText(levelTv);
            dialog.badgeLevelTv.setVisibility(TextUtils.isEmpty(levelTv) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setShowDetailButton(boolean visible) {
            dialog.showDetailButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Returns the dialog created in the constructor without showing it, so the caller still
         * has to call show().
         */
        public LSMemberLevelDialog buildDialog() {
            return getDialog();
        }

        public LSMemberLevelDialog getDialog() {
            return dialog;
        }
    }
}
