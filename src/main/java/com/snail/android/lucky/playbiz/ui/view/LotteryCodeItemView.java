/*
 * Displays one lottery code entry as a FrameLayout whose child views are inflated and looked up
 * once in initViews, then filled by bind from a LotteryCodeVo. bind picks a status label from the
 * record's status, passes the code and an optional name to the code list, and shapes the avatar by
 * source. It also installs click handlers that open a user page or a link. The clickable flag,
 * fixed by which constructor is used, decides whether AUTO entries show a link icon and respond to
 * taps.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryCodeVo;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.LSRoundImageView;
import com.snail.android.lucky.ui.LSSmallLotteryCodeList;

public final class LotteryCodeItemView extends FrameLayout {
    public LSRoundImageView avatarView;
    public TextView contentView;
    public ImageView linkIcon;
    public LSSmallLotteryCodeList codeList;
    public LinearLayout statusLayout;
    public TextView statusView;
    public ImageView tagIcon;

    /**
     * The flag is true when the byte-argument constructor is used and false for the one-argument
     * form. It gates the AUTO link icon and AUTO click handling in bind.
     */
    private final boolean clickable;
    /**
     * The helper loads avatar images in bind; the click handlers create their own SnailBaseHelper
     * instead.
     */
    private SnailBaseHelper helper;

    public LotteryCodeItemView(@NonNull Context context) {
        super(context);

        this.helper = new SnailBaseHelper();

        this.clickable = false;

        this.initViews();
    }

    public LotteryCodeItemView(@NonNull Context context, byte clickType) {
        super(context);

        this.helper = new SnailBaseHelper();

        this.clickable = true;

        this.initViews();
    }

    private void initViews() {
        // The layout is inflated into this view itself, so the looked-up children belong to this
        // FrameLayout. Both constructors set clickable before calling this.
        LayoutInflater.from(this.getContext()).inflate(1375928353, this);

        View avatarView = this.findViewById(1376256168);

        this.avatarView = (LSRoundImageView)avatarView;

        View contentView = this.findViewById(1376256200);

        this.contentView = (TextView)contentView;

        View codeList = this.findViewById(1376256196);

        this.codeList = (LSSmallLotteryCodeList)codeList;

        View statusLayout = this.findViewById(1376256197);

        this.statusLayout = (LinearLayout)statusLayout;

        View statusView = this.findViewById(1376256198);

        this.statusView = (TextView)statusView;

        View tagIcon = this.findViewById(1376256199);

        this.tagIcon = (ImageView)tagIcon;

        View linkIcon = this.findViewById(1376256201);

        this.linkIcon = (ImageView)linkIcon;
    }

    public final void bind(LotteryCodeVo vo, String name) {
        // A null record hides the whole item and removes its click listener, so a handler left
        // from an earlier bind cannot still fire.
        if(vo == null) {
            this.setVisibility(View.GONE);
            this.setOnClickListener(null);
        }
        else {
            this.setVisibility(View.VISIBLE);
            // The tag icon is reset to hidden on every bind and re-shown only for a PERSON_SIMILAR
            // record with a tag link, so state from a previous record does not linger.
            this.tagIcon.setVisibility(View.GONE);

            String status = "PERSON";
            // SUCCESS and PERSON share the same winning label, while PERSON_SIMILAR and GROUP each
            // get their own. Any other status, null included, hides the status area.
            if(TextUtils.equals(vo.status, "SUCCESS")) {
                this.statusLayout.setVisibility(View.VISIBLE);
                this.statusView.setText("中奖");
            }
            else if(TextUtils.equals(vo.status, status)) {
                this.statusLayout.setVisibility(View.VISIBLE);
                this.statusView.setText("中奖");
            }
            else if(TextUtils.equals(vo.status, "PERSON_SIMILAR")) {
                this.statusLayout.setVisibility(View.VISIBLE);
                this.statusView.setText("相似中奖");
                if(!TextUtils.isEmpty(vo.tagClickUrl)) {
                    this.tagIcon.setVisibility(View.VISIBLE);
                }
            }
            else if(TextUtils.equals(vo.status, "GROUP")) {
                this.statusLayout.setVisibility(View.VISIBLE);
                this.statusView.setText("组队中奖");
            }
            else {
                this.statusLayout.setVisibility(View.GONE);
            }

            // A name that is empty or equal to the fixed question-mark string is replaced by an
            // empty string before reaching the code list. The status is passed along in both
            // branches.
            if(TextUtils.isEmpty(name) || TextUtils.equals("???????", name)) {
                LSSmallLotteryCodeList codeList = this.codeList;
                codeList.setLotteryCode(vo.lotteryCode, vo.status, "");
            }
            else {
                this.codeList.setLotteryCode(vo.lotteryCode, vo.status, name);
            }

            String source = "GROUP";
            // GROUP sources get a 12 dp avatar corner radius and every other source gets 0. The
            // radius is set on every bind, so one from an earlier GROUP record is cleared.
            if(TextUtils.equals(vo.source, source)) {
                this.avatarView.setRadius(DensityUtil.dip2px(this.getContext(), 12f));
            }
            else {
                this.avatarView.setRadius(0f);
            }

            source = "AUTO";
            // The link icon shows only when all three conditions hold: source AUTO, a non-empty
            // clickUrl and a clickable view. For example, an AUTO record with a URL, bound in a
            // view built by the one-argument constructor, keeps the icon hidden.
            if(TextUtils.equals(vo.source, source) && !TextUtils.isEmpty(vo.clickUrl) && this.clickable) {
                this.linkIcon.setVisibility(View.VISIBLE);
            }
            else {
                this.linkIcon.setVisibility(View.GONE);
            }

            this.helper.loadAvatarImage(vo.icon, this.avatarView);

            this.contentView.setText(vo.content);

            // The status area always gets a listener, but it acts only for PERSON_SIMILAR with a
            // tag link, the same condition under which the tag icon is shown.
            this.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if(TextUtils.equals(vo.status, "PERSON_SIMILAR") && !TextUtils.isEmpty(vo.tagClickUrl)) {
                        new SnailBaseHelper().processSchema(vo.tagClickUrl);
                    }
                }
            });

            // On a tap of the whole item, GROUP records open the user's home page when userId is
            // set, regardless of clickable. AUTO records open clickUrl under the same three
            // conditions that show the link icon, and other sources do nothing. Both listeners
            // capture vo, so each bind replaces them with handlers for the new record.
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String strGroup = "GROUP";
                    if(TextUtils.equals(vo.source, strGroup)) {
                        if (!TextUtils.isEmpty(vo.userId)) {
                            H5PageRouter.goUserHomePage(vo.userId);
                        }
                    }
                    else if(TextUtils.equals(vo.source, "AUTO") && !TextUtils.isEmpty(vo.clickUrl) && LotteryCodeItemView.this.clickable) {
                        SnailBaseHelper helper = new SnailBaseHelper();
                        helper.processSchema(vo.clickUrl);
                    }
                }
            });
        }
    }
}
