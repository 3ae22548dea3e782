/*
 * Translucent share dialog with a top picture, a text line, a fixed QR code image, two share
 * buttons and a close button. Both share buttons save the top-picture layout to the album, and the
 * save callback sends the saved image path to WeChat chat or timeline; the optional listener is
 * notified after the save is requested. The setters return the dialog, so they can be chained
 * before show. Only the close button dismisses the dialog, after telling the listener, and every
 * click handler logs its own errors.
 */
package com.snail.android.lucky.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.share.ShareUtil;

/**
 * Function: 分享弹窗
 */
public class LSShareDialog extends Dialog {
  private ImageView topPicView;
  private TextView contentView;
  private TextView wechatButton;
  private TextView timelineButton;
  private ImageView closeButton;
  private RelativeLayout topPicLayout;
  private ImageView qrCodeView;
  /**
   * Optional: every handler checks it for null, so the dialog works without one.
   */
  private OnShareClickListener shareClickListener;
  private SnailBaseHelper helper = new SnailBaseHelper();

  public LSShareDialog(@NonNull Context context) {
    super(context, R.style.dialogTranslucent);
    setContentView(R.layout.dialog_share_ls);
    topPicLayout = (RelativeLayout) findViewById(R.id.rl_top_pic);
    topPicView = (ImageView) findViewById(R.id.iv_top_pic);
    contentView = (TextView) findViewById(R.id.tv_content);
    qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
    wechatButton = (TextView) findViewById(R.id.tv_share_wechat);
    timelineButton = (TextView) findViewById(R.id.tv_share_wechat_timeline);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    // The QR image is loaded as a fixed 58dp square, converted to pixels for the screen density.
    helper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*TTGuTbzcr78AAAAAAAAAAAAAARQnAQ",
        qrCodeView, null,
        DensityUtil.dip2px(getContext(),58),DensityUtil.dip2px(getContext(),58));

    wechatButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          // Saving and sharing use the current top activity rather than the dialog's own context,
          // and a failing lookup lands in the catch below, so nothing is shared.
          final Activity activity = (Activity) LauncherApplicationAgent
              .getInstance()
              .getMicroApplicationContext()
              .getTopActivity()
              .get();
          // The top-picture layout is the source of the saved image, and sharing starts only when
          // onSave supplies the file path.
          ShareUtil.saveImageToAlbum(activity,topPicLayout,true,
              new ShareUtil.SaveImageCallback() {
            @Override public void onSave(String imagePath) {
              try {
                ShareUtil.shareLocalImageToWechat(activity,imagePath);
              } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("LSShareDialog",
                    "shareLocalImageToWechat", e);
              }
            }
          });
          // The listener fires once saveImageToAlbum returns, whether or not onSave runs, so it
          // cannot tell if sharing worked.
          if (shareClickListener != null) {
            shareClickListener.onShareWechat(LSShareDialog.this);
          }
        } catch (Throwable e) {
          LoggerFactory.getTraceLogger().error("LSShareDialog",
              "shareWeChat", e);
        }
      }
    });

    timelineButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          final Activity activity = (Activity) LauncherApplicationAgent
              .getInstance()
              .getMicroApplicationContext()
              .getTopActivity()
              .get();
          // Same flow as the chat button, but the saved image goes to the WeChat timeline.
          ShareUtil.saveImageToAlbum(activity,topPicLayout,true,
              new ShareUtil.SaveImageCallback() {
                @Override public void onSave(String imagePath) {
                  try {
                    ShareUtil.shareLocalImageToWechatTimeline(activity,imagePath);
                  } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("LSShareDialog",
                        "shareLocalImageToWechat", e);
                  }
                }
              });
          if (shareClickListener != null) {
            shareClickListener.onShareTimeline(LSShareDialog.this);
          }
        } catch (Throwable e) {
          LoggerFactory.getTraceLogger().error("LSShareDialog",
              "shareTimeline", e);
        }
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          // The listener hears onClose before dismiss runs, while the dialog is still showing.
          if (shareClickListener != null) {
            shareClickListener.onClose();
          }
          dismiss();
        } catch (Throwable e) {
          LoggerFactory.getTraceLogger().error("LSShareDialog",
              "closeShare", e);
        }

      }
    });
  }

  public LSShareDialog setTopPic(String topPicUrl) {
    // The top picture is requested as a 216dp square, converted to pixels like the QR image.
    helper.loadImageWithSize(topPicUrl,
        topPicView, null,
        DensityUtil.dip2px(getContext(),216),DensityUtil.dip2px(getContext(),216));
    return this;
  }

  public LSShareDialog setContent(String content) {
    contentView.setText(content);
    return this;
  }

  /**
   * Passing null removes the listener, which every handler tolerates.
   */
  public LSShareDialog setOnShareClickListener(OnShareClickListener shareClickListener) {
    this.shareClickListener = shareClickListener;
    return this;
  }

  /**
   * The share callbacks receive the dialog, which stays open after sharing. onClose takes no
   * argument because the dialog dismisses itself right after the call.
   */
  public interface OnShareClickListener {
    void onShareWechat(LSShareDialog dialog);

    void onShareTimeline(LSShareDialog dialog);

    void onClose();
  }
}
