/*
 * A compound view that inflates a small layout of a logo and an asset text into itself and exposes
 * setters for the logo image and the text.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.snail.android.lucky.base.R;

/**
 * 资产显示控件
 */

public class LSAssetView extends AURelativeLayout {
    private LinearLayout container;
    private TextView assetText;
    private ImageView logoView;
    
    public LSAssetView(Context context) {
        super(context);
        initView();
    }
    
    public LSAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public LSAssetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    /**
     * Each constructor calls this. Because the layout is inflated with attachToRoot true, its
     * views become children of this view and findViewById can locate them.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_asset_ls, this, true);
        container = (LinearLayout) findViewById(R.id.ll_asset);
        assetText = (TextView) findViewById(R.id.tv_asset);
        logoView = (ImageView) findViewById(R.id.iv_logo);
    }
    
    public void setLogo(int logoResId){
        logoView.setImageResource(logoResId);
    }
    
    public void setText(String text){
        // getText() reads back from the same TextView, so it returns what was last set here.
        assetText.setText(text);
    }
    
    public CharSequence getText() {
        return assetText.getText();
    }
}
