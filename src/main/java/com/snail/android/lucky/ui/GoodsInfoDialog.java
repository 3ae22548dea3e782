/*
 * Shows a modal dialog with a product image, two text lines, an OK button and a close icon that
 * dismisses it. Each constructor inflates the layout and binds the views right away, so Builder
 * can write into them before the dialog is shown. Builder creates one dialog with a no-title style
 * that ignores outside touches, each setter changes that instance and returns the builder for
 * chaining, and both buildDialog and getDialog return the same instance.
 */
package com.snail.android.lucky.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public class GoodsInfoDialog extends Dialog {

    private LSRoundImageView goodsImage;
    private TextView contentText1;
    private TextView contentText2;
    private TextView okButton;

    private ImageView closeButton;

    public GoodsInfoDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GoodsInfoDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected GoodsInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    private void  initView(Context context){
        // The views are looked up on the dialog after setContentView, so they exist as soon as the
        // constructor returns.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_info,null);
        this.setContentView(rootView);
        goodsImage = (LSRoundImageView) findViewById(R.id.goods_item_img);
        contentText1 = (TextView) findViewById(R.id.content_text_1);
        contentText2 = (TextView) findViewById(R.id.content_text_2);
        okButton = (TextView) findViewById(R.id.ok_button);
        closeButton = (ImageView) findViewById(R.id.close_bt);

        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                GoodsInfoDialog.this.dismiss();
            }
        });

    }
    public static  class Builder{
        GoodsInfoDialog dialog;
        public Builder(Context context){
            dialog = new GoodsInfoDialog(context, com.alipay.mobile.antui.R.style.noTitleTransBgDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
        }
        public Builder setGoodsImage(String  url){
            SnailBaseHelper baseHelper = new SnailBaseHelper();
            // The image is requested at 180 by 180 for the goods_item_img view.
            baseHelper.loadProductImageWithSize(url,dialog.goodsImage,180,180);
            return this;
        }
        public Builder setConText1(String text){
            dialog.contentText1.setText(text);
            return this;
        }
        public Builder setConText2(String text){
            dialog.contentText2.setText(text);
            return this;
        }
        public Builder setOkButtonText(String  text){
            dialog.okButton.setText(text);
            return this;
        }
        public Builder setOkBtListener(View.OnClickListener listener){
            // The OK button has no default action; without this listener tapping it does nothing,
            // while the close icon always dismisses.
            dialog.okButton.setOnClickListener(listener);
            return this;
        }
        public GoodsInfoDialog buildDialog(){
            return dialog;
        }
        public Dialog getDialog(){ return dialog;}
    }
}
