/*
 * A translucent dialog whose only content is a loading view; the static show helper creates and
 * displays one in a single call.
 */
package com.snail.android.lucky.ui;

import android.app.Dialog;
import android.content.Context;

import com.snail.android.lucky.base.R;

public class LSLoadingDialog extends Dialog {
    private LSLoadingView loadingView;
    
    public LSLoadingDialog(Context context) {
        super(context, R.style.dialogTranslucent);
        setContentView(R.layout.dialog_loading_ls);
        loadingView = (LSLoadingView) findViewById(R.id.lv_loading);
    }
    
    public static LSLoadingDialog show(Context context) {
        LSLoadingDialog loadingDialog = new LSLoadingDialog(context);
        // Any Throwable from show() is swallowed, so the dialog is returned even if it never
        // appeared; the caller still owns it and should dismiss it.
        try {
            loadingDialog.show();
        } catch (Throwable ignored) {
        }
        return loadingDialog;
    }
}
