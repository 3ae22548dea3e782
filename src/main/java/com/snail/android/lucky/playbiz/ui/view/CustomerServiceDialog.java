/*
 * Builds a dialog whose layout and child views are all set up in the constructor, with a call
 * button that checks the CALL_PHONE permission, requests it unless a rationale is due, and then
 * starts a call intent from the hosting activity. The same permission state, read once at
 * construction, decides whether the call container is shown at all. A close button dismisses the
 * dialog. The Builder wraps construction and turns off cancelling by an outside touch.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.ui.LSRoundImageView;

public final class CustomerServiceDialog extends Dialog {
    public int index;
    public ActionLogger data;
    public LSRoundImageView avatarView;
    public String number;
    public TextView nameView;
    public TextView phoneView;
    public ImageView iconView;
    public TextView labelView;
    public ImageView secondIcon;
    public TextView detailView;
    public TextView extraView;
    private ImageView closeButton;
    private TextView callButton;
    private LinearLayout callContainer;

    public CustomerServiceDialog(@NonNull Context context) {
        // The int is the theme resource id handed to Dialog. The views below are found only after
        // setContentView, and the call, container and close views must exist because listeners and
        // visibility are set on them.
        super(context, 1376190464);

        View contentView = LayoutInflater.from(context).inflate(1375928326, null);

        this.setContentView(contentView);

        View avatarView = this.findViewById(1376256092);

        this.avatarView = (LSRoundImageView)avatarView;
        View nameView = this.findViewById(1376256083);

        this.nameView = (TextView)nameView;
        View phoneView = this.findViewById(1376256084);

        this.phoneView = (TextView)phoneView;
        View iconView = this.findViewById(1376256085);

        this.iconView = (ImageView)iconView;
        View labelView = this.findViewById(1376256086);

        this.labelView = (TextView)labelView;
        View secondIcon = this.findViewById(1376256087);

        this.secondIcon = (ImageView)secondIcon;
        View detailView = this.findViewById(1376256088);

        this.detailView = (TextView)detailView;
        View extraView = this.findViewById(1376256089);

        this.extraView = (TextView)extraView;
        View closeButton = this.findViewById(1376256078);

        this.closeButton = (ImageView)closeButton;

        this.callButton = (TextView)this.findViewById(1376256091);

        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The context is cast to Activity because the permission calls and startActivity
                // need one; a null context only logs.
                Activity activity = (Activity)context;
                if (activity == null) {
                    LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: activity == null");
                }
                else {
                    try {
                        if(ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                            // Not granted and a rationale is due: the click logs and returns
                            // without asking or calling.
                            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE")) {
                                LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: no permission");
                                return;
                            }

                            LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: request permission");
                            // Otherwise the permission is requested with code 1. Its answer goes
                            // to the activity's own result callback, so this click only places a
                            // call if the re-check right after the request already finds the
                            // permission granted.
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, 1);
                            if(ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                                LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: double check, no permission");
                                return;
                            }
                        }
                        else {
                            LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: has permission");
                        }

                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which is why the permission gate above is needed.
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:555-0100"));
                        activity.startActivity(intent);
                    }
                    catch(SecurityException e) {
                        LoggerFactory.getTraceLogger().error("Snail.PhoneUtil", e);
                    }
                    catch(Throwable e) {
                        LoggerFactory.getTraceLogger().error("Snail.PhoneUtil", e);
                    }
                }
            }
        });

        View callContainer = findViewById(1376256090);
        this.callContainer = (LinearLayout)callContainer;

        // The call entry stays hidden when there is no activity or the phone permission was denied with a rationale due.
        boolean canCall;

        Activity activity = (Activity)context;
        if (activity == null) {
            LoggerFactory.getTraceLogger().debug("Snail.PhoneUtil", "call :: activity == null");
            canCall = false;
        }
        else {
            // canCall is the negation of the click handler's early-return test. It is false only
            // when the permission is missing and a rationale is due, the one case where a tap
            // would stop without requesting.
            canCall = ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == 0
                    || !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE");
        }

        if(!canCall) {
            this.callContainer.setVisibility(View.GONE);
        }

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This uses dismiss rather than cancel, so any cancel listener set on the dialog
                // is not notified.
                CustomerServiceDialog.this.dismiss();
            }
        });
    }


    public static final class ViewType {
        /**
         * Two int constants, 1 and 2, with a private array listing them in that order.
         */
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        private static final int[] VALUES = new int[]{FIRST, SECOND};

        protected ViewType() {
        }
    }

    public static final class Builder {
        public CustomerServiceDialog dialog;

        public Builder(Context context) {
            this.dialog = new CustomerServiceDialog(context);
            // The Builder only constructs the dialog and blocks outside-touch cancel; the dialog
            // is reached through its public field.
            this.dialog.setCanceledOnTouchOutside(false);
        }
    }
}
