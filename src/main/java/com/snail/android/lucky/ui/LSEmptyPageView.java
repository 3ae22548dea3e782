/*
 * A compound view for a placeholder page that switches between two states, empty data and network
 * error, each showing its own logo and text with one shared button. Each constructor inflates the
 * layout into this view and starts in the network-error state; setType then switches states and
 * the getters let callers adjust the button, text or error logo directly.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.base.R;

/**
 * 空数据页
 */

public class LSEmptyPageView extends AULinearLayout {
    /**
     * These are the only values setType tells apart; TYPE_EMPTY is the only one compared against.
     */
    public static final String TYPE_EMPTY = "empty";
    public static final String TYPE_NET_ERROR = "net_error";
    
    private AUButton mainButton;
    private AUImageView errorLogo;
    private AUImageView noneLogo;
    
    private AUTextView textView;
    public LSEmptyPageView(Context context) {
        super(context);
        initView(context);
    }
    
    public LSEmptyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public LSEmptyPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_empty_page, this, true);
        mainButton = (AUButton) findViewById(R.id.empty_page_main_btn);
        textView = (AUTextView) findViewById(R.id.empty_page_txt);
        noneLogo = (AUImageView) findViewById(R.id.empty_page_logo_none);
        errorLogo = (AUImageView) findViewById(R.id.empty_page_logo_error);
        // The view therefore starts in the network-error state until setType is called.
        setType(TYPE_NET_ERROR);
    }
    
    public void setMainBtnOnClick(OnClickListener onClickListener){
        mainButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置空页面的类型
     * @param type ’empty‘:空页面；’net_error‘:网络出错页面
     */
    public void setType(String type){
        // Any value other than "empty", including null or an unknown string, shows the
        // network-error state.
        if (TextUtils.equals(type,TYPE_EMPTY)){
            noneLogo.setVisibility(View.VISIBLE);
            errorLogo.setVisibility(View.GONE);
            
            // The text is reset on each call, so text a caller set through getTextView() is
            // replaced by the next setType.
            textView.setText(R.string.empty_page_none);
        }else {
            errorLogo.setVisibility(View.VISIBLE);
            noneLogo.setVisibility(View.GONE);

            textView.setText(R.string.empty_page_net_error);
        }
    }

    public AUButton getButton() {
        return mainButton;
    }

    public AUTextView getTextView(){
        return textView;
    }

    public AUImageView getImageView() {
        // Returns the error logo only; the empty-state logo is not reachable from outside.
        return errorLogo;
    }
}
