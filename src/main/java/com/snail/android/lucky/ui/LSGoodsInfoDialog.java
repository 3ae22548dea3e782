/*
 * A dialog showing a goods image, two lines of text, an OK button and a close icon. Its Builder
 * creates the dialog with a transparent no-title theme that does not close on outside touch. The
 * Builder's setters write straight into the dialog's views, which the constructor has already
 * looked up. Only the close handler dismisses the dialog itself; showing it is left to the caller.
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

public class LSGoodsInfoDialog extends Dialog {

    public LSGoodsInfoDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LSGoodsInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected LSGoodsInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private LSRoundImageView goodsImage;
    private TextView contentText1;
    private TextView contentText2;
    private TextView okButton;
    private ImageView closeIcon;


    private void initView(Context context){
        // Called from every constructor, so the view fields below are set before any Builder
        // setter can use them.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_goods_info,null));
        goodsImage = (LSRoundImageView)findViewById(R.id.goods_item_img);
        contentText1 = (TextView)findViewById(R.id.content_text_1);
        contentText2 = (TextView)findViewById(R.id.content_text_2);
        okButton = (TextView)findViewById(R.id.ok_button);
        closeIcon = (ImageView)findViewById(R.id.iv_close);
    }




    public static class Builder{

        LSGoodsInfoDialog dialog;


        public Builder(Context context){
            // Outside touches do not close the dialog, but the back key still cancels it under
            // Dialog's default behavior.
            dialog = new LSGoodsInfoDialog(context,com.alipay.mobile.antui.R.style.noTitleTransBgDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
        }

        public Builder setGoodsImage(String obId){
            SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
            // obId goes to loadProductImageWithSize, requested at 180 by 180.
            snailBaseHelper.loadProductImageWithSize(obId,dialog.goodsImage,180,180);
            return this;
        }

        public Builder setConText1(String text1){
            dialog.contentText1.setText(text1);
            return this;
        }

        public Builder setConText2(String text2){
            dialog.contentText2.setText(text2);
            return this;
        }

        public Builder setOkButtonText(String text){
            dialog.okButton.setText(text);
            return this;
        }


        /**
         * The OK listener is installed as given and does not dismiss the dialog; the caller's
         * listener must do that if needed.
         */
        public Builder setOkBtListener(View.OnClickListener listener){
            dialog.okButton.setOnClickListener(listener);
            return this;
        }

        public Builder setCloseBtListener(final View.OnClickListener listener){
            // Dismisses first and then calls the listener; a null listener just dismisses. Until
            // this is called, the close icon has no handler from this class.
            dialog.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(listener != null){
                        listener.onClick(v);
                    }
                }
            });
            return this;
        }

        /**
         * buildDialog and getDialog return the same instance, which has not been shown yet.
         */
        public LSGoodsInfoDialog buildDialog(){
            return dialog;
        }

        public Dialog getDialog(){
            return dialog;
        }
    }

}
